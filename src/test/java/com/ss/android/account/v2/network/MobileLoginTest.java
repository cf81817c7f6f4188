package com.ss.android.account.v2.network;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountInfo;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.ss.android.article.main.MainScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in from the Mine tab: a number and its code sign in (the agreement's links open their pages), as does an account typed into the WeChat sign-in; a number with no code sent to it does not. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class MobileLoginTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    static class Result<T> extends AccountCallback<T> {
        boolean done;
        T value;
        int error;

        @Override
        public void onSuccess(T t) {
            value = t;
            done = true;
        }

        @Override
        public void onError(int code, String message, Object obj) {
            error = code;
            done = true;
        }

        Result<T> await() {
            assertTrue("no answer", BackendRule.waitFor(() -> done));
            return this;
        }
    }

    @After
    public void signOut() {
        SpipeData.getInstance().clearAccount();
        ShadowLooper.idleMainLooper();
    }

    /** The main screen as the launcher opens it, on its Mine tab. */
    private static MainActivity onTheMineTab() {
        MainActivity main = MainScreenTest.startWithLocatedCity();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return main;
    }

    @Test
    public void codeFromTheMineTabSignsIn() throws Exception {
        MainActivity main = onTheMineTab();
        assertFalse(SpipeData.getInstance().isLogin());
        tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.mobile_btn));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class, next).setup().get();
        // the agreement's two links lie on their own words, and the first opens the user agreement
        android.widget.TextView agreement = login.findViewById(R.id.tv_agreement);
        android.text.Spanned terms = (android.text.Spanned) agreement.getText();
        android.text.style.ClickableSpan[] links = terms.getSpans(0, terms.length(), android.text.style.ClickableSpan.class);
        java.util.Arrays.sort(links, java.util.Comparator.comparingInt(terms::getSpanStart));
        assertEquals("用户协议", terms.subSequence(terms.getSpanStart(links[0]), terms.getSpanEnd(links[0])).toString());
        assertEquals("隐私政策", terms.subSequence(terms.getSpanStart(links[1]), terms.getSpanEnd(links[1])).toString());
        links[0].onClick(agreement);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(com.ss.android.newmedia.activity.browser.BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://app.example/user_agreement/", page.getDataString());

        ((EditText) login.findViewById(R.id.edt_mobile_num)).setText("13700137000");
        // (clicks: after other test classes this form lies below the window, out of a finger's reach)
        login.findViewById(R.id.tv_send_auth_code).performClick();
        BackendRule.waitFor(10, () -> !login.findViewById(R.id.tv_send_auth_code).isEnabled());
        ((EditText) login.findViewById(R.id.edt_auth_code)).setText("2468");
        login.findViewById(R.id.btn_confirm).performClick();
        // the address-book permission the sign-in asks for: the reader allows it
        assertTrue(BackendRule.waitFor(10, () -> shadowOf(login).getLastRequestedPermission() != null));
        ShadowActivity.PermissionsRequest asked = shadowOf(login).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        login.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        BackendRule.waitFor(10, () -> SpipeData.getInstance().isLogin());

        assertTrue(SpipeData.getInstance().isLogin());
        assertTrue(SpipeData.getInstance().getUserName().endsWith("7000"));
        assertEquals("13700137000", com.ss.android.account.AccountManager2.getInstance().getMobile());
        // the app log's user sync hands the signed-in user's id to the app log
        assertEquals(String.valueOf(SpipeData.getInstance().getUserId()), com.ss.android.common.applog.UserInfo.getUserId());
        // a new account: the sign-in closes and its profile opens to be filled in
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(login.isFinishing());
        assertEquals(com.ss.android.article.base.feature.user.account.view.AccountEditActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void weixinFromTheMineTabSignsInTheTypedAccount() throws Exception {
        MainActivity main = onTheMineTab();
        android.view.View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
        // (the Mine tab hides this button where WeChat is not installed, as here: a click, not a tap)
        mine.findViewById(R.id.weixin_btn).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        Activity authorize = Robolectric.buildActivity(com.ss.android.account.activity.AuthorizeActivity.class, next).setup().get();
        assertEquals("Sign in with WeChat", ((android.widget.TextView) authorize.findViewById(R.id.authorize_title)).getText().toString());

        ((EditText) authorize.findViewById(R.id.authorize_account)).setText("reader");
        tap(authorize.findViewById(R.id.authorize_ok));
        BackendRule.waitFor(10, () -> SpipeData.getInstance().isLogin());

        assertTrue(SpipeData.getInstance().isLogin());
        assertEquals(100001000L, SpipeData.getInstance().getUserId());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(android.view.View.VISIBLE, mine.findViewById(R.id.usr_info_layout).getVisibility());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aWrongNumberMarksTheNumbersField() throws Exception {
        MainActivity main = onTheMineTab();
        tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.mobile_btn));
        Activity login = Robolectric.buildActivity(AccountLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        int normal = frameColour(login.findViewById(R.id.mobile_num_layout));
        assertEquals(android.graphics.BitmapFactory.decodeResource(login.getResources(), R.drawable.account_round_input_bg).getPixel(0, 0), normal);
        // the code field, which its own error marks, shows the same frame from the start
        assertEquals(normal, frameColour(login.findViewById(R.id.edt_auth_code)));
        ((EditText) login.findViewById(R.id.edt_mobile_num)).setText("1370013");
        tap(login.findViewById(R.id.tv_send_auth_code));
        ShadowLooper.idleMainLooper();
        int error = frameColour(login.findViewById(R.id.mobile_num_layout));
        assertEquals(android.graphics.BitmapFactory.decodeResource(login.getResources(), R.drawable.account_round_input_error_bg).getPixel(0, 0), error);
        // the error frame reads apart from the normal one
        assertTrue(Integer.toHexString(error), Math.abs(android.graphics.Color.red(error) - android.graphics.Color.red(normal))
                + Math.abs(android.graphics.Color.green(error) - android.graphics.Color.green(normal))
                + Math.abs(android.graphics.Color.blue(error) - android.graphics.Color.blue(normal)) > 150);

        // the error frame is drawn around the number typed
        android.graphics.Rect frame = new android.graphics.Rect();
        android.graphics.Rect number = new android.graphics.Rect();
        login.findViewById(R.id.mobile_num_layout).getGlobalVisibleRect(frame);
        login.findViewById(R.id.edt_mobile_num).getGlobalVisibleRect(number);
        assertTrue(frame + " around " + number, frame.contains(number));
        assertTrue(login.findViewById(R.id.tv_mobile_num_error).isShown());
        // a digit typed clears the error, and the field's normal frame comes back
        ((EditText) login.findViewById(R.id.edt_mobile_num)).append("7");
        assertEquals(normal, frameColour(login.findViewById(R.id.mobile_num_layout)));
    }

    /** The colour a field's frame is drawn in, at its top left corner. */
    private static int frameColour(android.view.View field) {
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(field.getWidth(), field.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        field.draw(new android.graphics.Canvas(drawn));
        return drawn.getPixel(1, 1);
    }

    @Test
    public void loginWithoutASentCodeFails() throws Exception {
        AccountRequester requester = new AccountRequester(RuntimeEnvironment.getApplication());
        Result<AccountInfo.LoginResult> login = new Result<>();
        requester.verifyCode("13900139000", "1234", null, login);
        assertNull(login.await().value);
        assertTrue(login.error != 0);
    }
}
