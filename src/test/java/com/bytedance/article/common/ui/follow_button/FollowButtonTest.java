package com.bytedance.article.common.ui.follow_button;

import android.app.Activity;

import backend.LocalBackend;

import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.weather.ProgramStart;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow and unfollow a user: a tap on the follow button sends the request and the button shows the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FollowButtonTest {
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    private static void waitFor(FollowButton button, boolean selected) throws InterruptedException {
        for (int i = 0; i < 3000 && button.getFollowStatus() != selected; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void tapFollowsThenUnfollows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FollowButton button = new FollowButton(activity);
        activity.setContentView(button);
        SpipeUser user = new SpipeUser(1002);
        button.bindUser(user, true);
        assertFalse(button.getFollowStatus());

        button.performClick();
        waitFor(button, true);
        assertTrue(button.getFollowStatus());
        assertTrue(user.isFollowing());

        Thread.sleep(600); // the button drops a second tap within 500 ms of the first
        button.performClick();
        waitFor(button, false);
        assertFalse(button.getFollowStatus());
        assertFalse(user.isFollowing());
    }
}
