package com.bytedance.article.common.ui.follow_button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.user.detail.NativeProfileActivity;
import com.ss.android.article.common.PullToRefreshSSWebView;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Follow and unfollow: the follow button on a user's page follows the user (the backend counts the follower, the tab's page is told), a second tap unfollows. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FollowFromProfileTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theProfilesButtonFollowsThenUnfollows() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeProfileActivity.class).putExtra("userId", 1004L);
        NativeProfileActivity profile = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup().get();
        // the header is built when the profile has loaded
        assertTrue(BackendRule.waitFor(10, () -> profile.findViewById(R.id.profile_user_name) != null
                && ((TextView) profile.findViewById(R.id.profile_user_name)).getText().length() > 0));
        FollowButton button = profile.findViewById(R.id.follow_btn);
        assertEquals("关注", button.getText());

        button.performClick();
        assertTrue(BackendRule.waitFor(10, () -> "已关注".equals(button.getText())));
        assertTrue(BackendRule.waitFor(10, () -> "1".contentEquals(((TextView) profile.findViewById(R.id.fans_num)).getText())));
        // the page of the user's tab is told of the follow
        WebView tab = ((PullToRefreshSSWebView) profile.findViewById(R.id.webview)).getRefreshableView();
        assertTrue(shadowOf(tab).getLastLoadedUrl().contains("\"__event_id\":\"page_state_change\",\"__params\":{\"type\":\"user_action\",\"id\":1004,\"status\":1}"));

        Thread.sleep(600); // the button drops a second tap within 500 ms of the first
        button.performClick();
        assertTrue(BackendRule.waitFor(10, () -> "关注".equals(button.getText())));
    }
}
