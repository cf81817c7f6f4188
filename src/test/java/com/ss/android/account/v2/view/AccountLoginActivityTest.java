package com.ss.android.account.v2.view;

import android.content.Context;
import android.widget.EditText;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
import com.ss.android.account.v2.AccountLoginService;
import com.ss.android.account.v2.LoginNavigator;
import com.ss.android.article.weather.R;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.ss.android.common.app.BaseApplication;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign-in from the login screen: a number, the code sent to it, confirm; the account is the one entered. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = AccountLoginActivityTest.App.class)
public class AccountLoginActivityTest {
    /** The app's screens read the context that BaseApplication records (until ArticleApplication compiles). */
    public static class App extends BaseApplication {
        public Context getContext() { return this; }
        public String getAppName() { return "weather"; }
        public String getVersion() { return "1.0"; }
        public int getVersionCode() { return 1; }
        public int getUpdateVersionCode() { return 1; }
        public String getChannel() { return "local_test"; }
        public String getTweakedChannel() { return "local_test"; }
        public String getServerDeviceId() { return ""; }
        public int getAid() { return 0; }
    }

    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void numberAndCodeSignInAsThatNumber() throws Exception {
        SpipeData.init(RuntimeEnvironment.getApplication());
        // The address-book permission asked after a sign-in is granted.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS);
        // The app's Application registers the login service this way (BaseApplication.initGaodeLocation).
        ServiceLocator.register(AccountLoginService.class, LoginNavigator.getInstance());
        assertFalse(SpipeData.getInstance().isLogin());
        AccountLoginActivity activity = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();

        ((EditText) activity.findViewById(R.id.edt_mobile_num)).setText("13600136000");
        activity.findViewById(R.id.tv_send_auth_code).performClick();
        BackendRule.waitFor(10, () -> !activity.findViewById(R.id.tv_send_auth_code).isEnabled());
        ((EditText) activity.findViewById(R.id.edt_auth_code)).setText("1357");
        activity.findViewById(R.id.btn_confirm).performClick();
        BackendRule.waitFor(10, () -> SpipeData.getInstance().isLogin());

        assertTrue(SpipeData.getInstance().isLogin());
        assertTrue(SpipeData.getInstance().getUserId() > 0);
        assertTrue(SpipeData.getInstance().getUserName().endsWith("6000"));
        assertEquals("13600136000", com.ss.android.account.AccountManager2.getInstance().getMobile());
    }
}
