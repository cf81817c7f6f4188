/*
 * Starts the main screen on its video tab and finds the channel pager whose last page title is the
 * short-video channel. It switches to that page and waits for the backend's videos to show, then
 * checks tapping and disliking a video. Views are found by walking the decor view for a visible
 * TextView with an exact text, and a tappable cell is reached by climbing from that text to the
 * nearest parent with a click listener. Started activities are read from Robolectric's record of
 * intents, so following a link means building its target activity by hand.
 */
package com.ss.android.lite.huoshan.callbacks;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import backend.BackendRule;

/** The video tab's short-video channel lists the backend's short videos; a tap opens the video's pager link; a disliked video leaves the list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ShortVideoTabTest {
    /**
     * An instance rule, so each test gets its own backend around it.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The main screen, started as a new process on its Video tab, its short-video channel shown with its list loaded. */
    private static MainActivity shortVideoChannel() throws Exception {
        com.ss.android.article.base.feature.feed.activity.HomeFeedTest.freshStart();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "tab_video");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        // The channel title must show first, since channelPager also needs that title to be
        // visible somewhere in the window.
        BackendRule.waitFor(10, () -> find(root, "小视频") != null);
        ViewPager pager = channelPager(root);
        assertNotNull(pager);
        // The short-video channel is the pager's last page; false skips the scroll animation, so
        // the page is current at once.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // The first video's title showing marks the list as loaded.
        BackendRule.waitFor(10, () -> find(root, "雨后彩虹挂在城市上空") != null);
        return activity;
    }

    @Test
    public void shortVideoChannelListsShortVideosAndATapOpensThePager() throws Exception {
        MainActivity activity = shortVideoChannel();
        final View root = activity.getWindow().getDecorView();
        View title = find(root, "雨后彩虹挂在城市上空");
        assertNotNull(title);
        assertNotNull(find(root, "冰雹砸在车顶的声音"));

        // Climbs from the title to its first ancestor with a click listener, which is the cell;
        // the null check stops the climb past the root.
        View cell = title;
        while (cell != null && !cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        com.ss.android.article.main.MainScreenTest.tap(cell);
        // Robolectric records the started activity rather than running it, and the next started
        // intent is the one the tap fired.
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        String link = String.valueOf(opened.getData());
        // The link must name group 7001 and carry the video feed as its source.
        assertTrue(link, link.startsWith("sslocal://awemevideo?group_id=7001") && link.contains("source_from=video_feed"));

        // the link's screen opens the pager with the list's videos
        android.app.Activity schema = Robolectric.buildActivity(
                com.ss.android.article.base.feature.app.schema.AdsAppActivity.class, opened).setup().get();
        // Building the link activity from the recorded intent makes it start the pager activity,
        // which is again read from the record.
        Intent pager2 = Shadows.shadowOf(schema).getNextStartedActivity();
        assertNotNull(pager2);
        assertTrue(String.valueOf(pager2.getComponent()), pager2.getComponent().getClassName().endsWith("TikTokDetailActivity"));
        // The pager must receive at least the two videos the list showed.
        assertTrue(pager2.getStringArrayListExtra("video_list").size() >= 2);
    }

    /** A video's dislike icon shows on its cell; "Not interested" in its popup takes the video out of the list, and a pull does not bring it back. */
    @Test
    public void dislikedShortVideoLeavesTheList() throws Exception {
        MainActivity activity = shortVideoChannel();
        final View root = activity.getWindow().getDecorView();
        View cell = find(root, "冰雹砸在车顶的声音");
        // The text was just found on screen, and the climb goes up until a clickable ancestor is
        // reached.
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        android.widget.ImageView dislike = cell.findViewById(com.ss.android.article.weather.R.id.dislike_icon);
        assertTrue(dislike.isShown() && dislike.getDrawable() != null);
        com.ss.android.article.main.MainScreenTest.tap(dislike);
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup != null && popup.isShowing());
        com.ss.android.article.main.MainScreenTest.tap(popup.findViewById(com.ss.android.article.weather.R.id.title_ok_btn));
        // The video counts as removed once no visible view shows its title; the other video must
        // still show.
        assertTrue(BackendRule.waitFor(10, () -> find(root, "冰雹砸在车顶的声音") == null));
        assertNotNull(find(root, "雨后彩虹挂在城市上空"));
        // a pull loads the list afresh from the backend, which leaves the video out too
        View pull = find(root, "雨后彩虹挂在城市上空");
        // Climbs to the pull-to-refresh wrapper around the list, so a refresh can be started in
        // code instead of by a drag.
        while (!(pull instanceof PullToRefreshBase)) {
            pull = (View) pull.getParent();
        }
        PullToRefreshBase<?> refresh = (PullToRefreshBase<?>) pull;
        // setRefreshing(true) starts a refresh as a pull would, and waiting for isRefreshing to
        // turn false waits for the reload to end.
        refresh.setRefreshing(true);
        assertTrue(BackendRule.waitFor(10, () -> !refresh.isRefreshing()));
        assertNull(find(root, "冰雹砸在车顶的声音"));
    }

    /**
     * Depth-first search for the first ViewPager with an adapter whose last page title equals 小视频,
     * provided that title also shows somewhere under the root view; otherwise it returns null.
     */
    private static ViewPager channelPager(View view) {
        // getPageTitle may return null, and String.contentEquals throws on a null argument, so the
        // title is checked for null first.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null && find(view.getRootView(), "小视频") != null
                && ((ViewPager) view).getAdapter().getPageTitle(((ViewPager) view).getAdapter().getCount() - 1) != null
                && "小视频".contentEquals(((ViewPager) view).getAdapter().getPageTitle(((ViewPager) view).getAdapter().getCount() - 1))) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager p = channelPager(((ViewGroup) view).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search over visible views only, returning the first TextView whose text equals
     * the string exactly; a hidden parent hides its whole subtree.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the characters of any CharSequence, so styled or spanned text
        // matches by its characters alone.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
