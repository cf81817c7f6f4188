package com.ss.android.article.base.feature.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertTrue;

/** Messages: once signed in (through the sign-in stand-in), the message tab lists what others did, from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class MessageTabActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    private static boolean shows(View view, String text) {
        if (view instanceof ListView) {
            view.measure(0, 0);
            view.layout(0, 0, 1080, 4000);
        }
        if (view instanceof TextView && view.getId() == R.id.message_description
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

        MessageTabActvity activity = Robolectric.buildActivity(MessageTabActvity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        BackendRule.waitFor(10, () -> shows(root, "赞了你的评论"));
        assertTrue(shows(root, "赞了你的评论"));
    }
}
