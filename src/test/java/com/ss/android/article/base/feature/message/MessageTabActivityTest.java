package com.ss.android.article.base.feature.message;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: once signed in (through the sign-in stand-in), Mine → Notifications opens on its tab, the tabs switch, and each lists its own kind of message from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class MessageTabActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && view.getHeight() > 0
                && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void signOut() {
        SpipeData.getInstance().clearAccount();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void signedInReaderSeesTheMessages() throws Exception {
        // the message lists are kept for the process: none an earlier test's screen left (loading from a stopped backend)
        for (String field : new String[]{"commentMessages", "defaultMessages", "diggMessages", "notificationMessages"}) {
            BackendRule.field(com.ss.android.article.base.feature.update.comment.UpdateItemManager.class, field).set(null, null);
        }
        SpipeData.getInstance().loginWithToken(RuntimeEnvironment.getApplication(), "weixin", "reader");
        BackendRule.waitFor(10, () -> SpipeData.getInstance().isLogin());
        assertTrue(SpipeData.getInstance().isLogin());

        // Mine tab, then Notifications: the screen opens on its notifications tab
        MainActivity main = MainScreenTest.startWithLocatedCity();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        main.getWindow().getDecorView().findViewWithTag("tab_mine").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.notification_view).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        MessageTabActvity activity = Robolectric.buildActivity(MessageTabActvity.class, next).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());

        // each tab, tapped, lists its own item: a reply, a like (the liker's name), a follow
        int[] tabs = {R.id.reply_tab, R.id.digg_tab, R.id.notification_tab};
        String[] items = {"我也这么觉得", "小李", "关注了你"};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(i, pager.getCurrentItem());
            View page = activity.fragments[i].getView();
            String own = items[i];
            BackendRule.waitFor(10, () -> shows(page, own));
            for (String item : items) {
                assertEquals(own + " / " + item, item.equals(own), shows(page, item));
            }
        }
    }
}
