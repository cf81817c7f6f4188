package com.bytedance.article.common.ui.follow_button;

import android.app.Activity;

import backend.BackendRule;

import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.weather.ProgramStart;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow and unfollow a user: a tap on the follow button sends the request and the button shows the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FollowButtonTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void tapFollowsThenUnfollows() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FollowButton button = new FollowButton(activity);
        activity.setContentView(button);
        SpipeUser user = new SpipeUser(1002);
        button.bindUser(user, true);
        assertFalse(button.getFollowStatus());

        button.performClick();
        BackendRule.waitFor(() -> button.getFollowStatus());
        assertTrue(button.getFollowStatus());
        assertTrue(user.isFollowing());

        Thread.sleep(600); // the button drops a second tap within 500 ms of the first
        button.performClick();
        BackendRule.waitFor(() -> !button.getFollowStatus());
        assertFalse(button.getFollowStatus());
        assertFalse(user.isFollowing());
    }
}
