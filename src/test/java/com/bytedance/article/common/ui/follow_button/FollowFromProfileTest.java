/*
 * Opens a user's profile page against the test backend and drives its follow button. The first
 * test waits for the header to load and taps follow. It then waits for the button's label and the
 * follower count to change, and checks that the tab's web page received a page_state_change event
 * as its last loaded URL. After the button's debounce it taps again to unfollow. The second test
 * first switches tabs by tapping two tab titles and drawing frames until the pager settles. It
 * then follows and checks that the page in the child under the pager's scroll position got the
 * event.
 */
package com.bytedance.article.common.ui.follow_button;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendRule;

import com.bytedance.article.common.helper.report.ReportUserTest;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Follow and unfollow: the follow button on a user's page follows the user (the backend counts the follower, the tab's page is told), a second tap unfollows; after the reader moves between the tabs, the page shown is told. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FollowFromProfileTest {
    /**
     * A fresh backend for each test, so the first test's follow doesn't carry into the second.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theProfilesButtonFollowsThenUnfollows() throws Exception {
        // User 1004 is the id the follow event's params must name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeProfileActivity.class).putExtra("userId", 1004L);
        NativeProfileActivity profile = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup().get();
        // the header is built when the profile has loaded
        assertTrue(BackendRule.waitFor(10, () -> profile.findViewById(R.id.profile_user_name) != null
                && ((TextView) profile.findViewById(R.id.profile_user_name)).getText().length() > 0));
        FollowButton button = profile.findViewById(R.id.follow_btn);
        // The unfollowed label; after a follow it reads "已关注".
        assertEquals("关注", button.getText());

        com.ss.android.article.main.MainScreenTest.tap(button);
        assertTrue(BackendRule.waitFor(10, () -> "已关注".equals(button.getText())));
        // The follower count goes from nothing to "1"; contentEquals compares it with the
        // CharSequence the view holds.
        assertTrue(BackendRule.waitFor(10, () -> "1".contentEquals(((TextView) profile.findViewById(R.id.fans_num)).getText())));
        // the page of the user's tab is told of the follow
        WebView tab = ((PullToRefreshSSWebView) profile.findViewById(R.id.webview)).getRefreshableView();
        // The event reaches the page as its last loaded URL, and status 1 marks the follow.
        assertTrue(shadowOf(tab).getLastLoadedUrl().contains("\"__event_id\":\"page_state_change\",\"__params\":{\"type\":\"user_action\",\"id\":1004,\"status\":1}"));

        Thread.sleep(600); // the button drops a second tap within 500 ms of the first
        com.ss.android.article.main.MainScreenTest.tap(button);
        assertTrue(BackendRule.waitFor(10, () -> "关注".equals(button.getText())));
    }

    @Test
    public void afterTheReaderMovesBetweenTabsAFollowReachesThePageShown() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeProfileActivity.class).putExtra("userId", 1001L);
        NativeProfileActivity profile = Robolectric.buildActivity(NativeProfileActivity.class, intent).setup().get();
        View decor = profile.getWindow().getDecorView();
        // The tab titles exist only after the profile has loaded.
        assertTrue(BackendRule.waitFor(10, () -> ReportUserTest.find(decor, "问答") != null));
        ViewPager pager = profile.findViewById(R.id.view_pager);
        // One full-size bitmap canvas, reused for every frame.
        Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (String tab : new String[]{"问答", "动态"}) {
            ShadowLooper.idleMainLooper();
            View title = ReportUserTest.find(decor, tab);
            // Climbs from the title's text view to the nearest ancestor with a click listener; one
            // must exist or getParent eventually fails the cast.
            while (!title.hasOnClickListeners()) {
                title = (View) title.getParent();
            }
            com.ss.android.article.main.MainScreenTest.tap(title);
            // the pager moves over its frames (drawn as the host would) until the tab's page is shown
            for (int i = 0; i < 60; i++) {
                // 60 steps of 16 ms give the pager about 960 ms of main-looper time per tab.
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                decor.draw(frame);
            }
        }
        // At rest the scroll equals the current item times the page width: item 2 at width 480
        // gives 960.
        assertEquals(pager.getCurrentItem() * pager.getWidth(), pager.getScrollX());
        FollowButton button = profile.findViewById(R.id.follow_btn);
        com.ss.android.article.main.MainScreenTest.tap(button);
        assertTrue(BackendRule.waitFor(10, () -> "已关注".equals(button.getText())));
        View shown = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The child whose left edge sits at the scroll position is the one on screen; the loop
            // keeps the last such child.
            shown = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : shown;
        }
        // The page inside that child, not the first tab's, must carry the event for user 1001.
        WebView page = ((PullToRefreshSSWebView) shown.findViewById(R.id.webview)).getRefreshableView();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("\"__event_id\":\"page_state_change\",\"__params\":{\"type\":\"user_action\",\"id\":1001,\"status\":1}"));
    }
}
