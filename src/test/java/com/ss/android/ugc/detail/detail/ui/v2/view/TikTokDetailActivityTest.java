/*
 * Drives the short-video pager under Robolectric against a local backend held in a class rule.
 * Each test opens TikTokDetailActivity with an open_url extra naming a group id, then polls with
 * BackendRule.waitFor until the backend's answer reaches the front page. The helpers front,
 * shownText and plays read the pager's current cached fragment, its description text, and whether
 * PlayerManager is playing that page's item. get reads the backend's own endpoints to confirm that
 * a like and a comment were stored.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.ugc.detail.detail.model.FeedItem;
import com.ss.android.ugc.detail.video.PlayerManager;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import backend.BackendRule;

/** The short-video pager opened by a link: the linked video shows and plays, a swipe shows and plays the next one, its close button closes the pager. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class TikTokDetailActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    /**
     * The adapter's cached fragment for the current item can be null before the page is built;
     * shownText returns an empty string in that case or while the page has no view yet.
     */
    private static DetailFragment front(TikTokDetailActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.detail_pager);
        return (DetailFragment) ((com.ss.android.ugc.detail.detail.adapter.DetailPagerAdapter) pager.getAdapter())
                .getCachedFragment(pager.getCurrentItem());
    }

    private static String shownText(TikTokDetailActivity activity) {
        DetailFragment page = front(activity);
        return page == null || page.getView() == null ? ""
                : ((TextView) page.getView().findViewById(R.id.video_desc)).getText().toString();
    }

    /**
     * All three must hold: the front item has this group id, the player holds that same media, and
     * it is playing; a player still on the previous video fails.
     */
    private static boolean plays(final TikTokDetailActivity activity, long groupId) {
        FeedItem item = front(activity).getDetailParams().getFeedItem();
        return item != null && item.getGroupId() == groupId && PlayerManager.inst().isSameMedia(item)
                && PlayerManager.inst().isPlaying();
    }

    @Test
    public void linkedVideoShowsAndPlaysThenSwipeGoesToTheNext() throws Exception {
        // With load_more=1 the test waits for more than one page, then expects four, with 7002 and
        // 7003 at positions 1 and 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTokDetailActivity.class)
                .putExtra("open_url", "sslocal://awemevideo?group_id=7001&load_more=1");
        ActivityController<TikTokDetailActivity> controller = Robolectric.buildActivity(TikTokDetailActivity.class, intent).setup();
        final TikTokDetailActivity activity = controller.get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.detail_pager);

        BackendRule.waitFor(() -> plays(activity, 7001) && pager.getAdapter().getCount() > 1);
        assertEquals("雨后彩虹挂在城市上空", shownText(activity));
        assertTrue(plays(activity, 7001));
        assertEquals(4, pager.getAdapter().getCount());

        // Passing false jumps straight to the page without animating, in place of a finger's
        // swipe.
        pager.setCurrentItem(1, false);
        BackendRule.waitFor(() -> plays(activity, 7002));
        assertEquals("冰雹砸在车顶的声音", shownText(activity));
        assertTrue(plays(activity, 7002));

        // the next video, selected just before the screen is left, starts only when it is back
        pager.setCurrentItem(2, false);
        // Page 2 is selected and the activity paused at once. The loop then idles the main looper
        // 100 times, 10 ms apart (about one second of real time), so late work can post back, and
        // the player must still be idle.
        controller.pause();
        for (int i = 0; i < 100; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(!PlayerManager.inst().isPlaying());
        controller.resume();
        // Only after resume may video 7003 on the selected page start.
        assertTrue(BackendRule.waitFor(() -> plays(activity, 7003)));

        // the page's close button (关闭) goes back to the list
        MainScreenTest.tap(front(activity).getView().findViewById(R.id.title_close));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        // Although the close button already finished the activity, the controller still runs
        // through pause, stop and destroy so it is torn down.
        controller.pause().stop().destroy();
    }

    @Test
    public void likeIsCountedAndStoredAndAMissingVideoLeavesAnEmptyPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTokDetailActivity.class)
                .putExtra("open_url", "sslocal://awemevideo?group_id=7003");
        ActivityController<TikTokDetailActivity> controller = Robolectric.buildActivity(TikTokDetailActivity.class, intent).setup();
        final TikTokDetailActivity activity = controller.get();
        // The wait covers both the page being built and its FeedItem arriving. The item is then
        // kept so the like's effect is read on that same object.
        BackendRule.waitFor(() -> front(activity) != null && front(activity).getDetailParams().getFeedItem() != null);
        FeedItem item = front(activity).getDetailParams().getFeedItem();
        assertEquals(310, item.getStats().getDiggCount());

        // The like changes the kept item at once: user digg becomes 1 and the count goes from 310
        // to 311, before anything from the backend is awaited.
        MainScreenTest.tap(front(activity).getView().findViewById(R.id.iv_like_video));
        assertEquals(1, item.getUserDigg());
        assertEquals(311, item.getStats().getDiggCount());
        // The detail endpoint is polled until it reports user_digg 1, showing the like was sent,
        // and its digg_count must then read 311.
        BackendRule.waitFor(() -> get("/ugc/video/v1/detail/?group_id=7003").contains("\"user_digg\":1"));
        assertTrue(get("/ugc/video/v1/detail/?group_id=7003").contains("\"digg_count\":311"));
        controller.pause().stop().destroy();

        intent = new Intent(RuntimeEnvironment.getApplication(), TikTokDetailActivity.class)
                .putExtra("open_url", "sslocal://awemevideo?group_id=7999");
        controller = Robolectric.buildActivity(TikTokDetailActivity.class, intent).setup();
        final TikTokDetailActivity missing = controller.get();
        // The backend has no video for 7999. A toast with the app's ss_error_unknown text must
        // appear, and the front page keeps a null FeedItem.
        BackendRule.waitFor(() -> org.robolectric.shadows.ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ss_error_unknown),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, front(missing).getDetailParams().getFeedItem());
        controller.pause().stop().destroy();
    }

    /**
     * Returns the whole body of a backend path: the \A delimiter makes Scanner.next read to the
     * end of input as one token, and an empty body makes next throw NoSuchElementException.
     */
    private static String get(String path) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.url() + path).openConnection();
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
    }

    /** A comment typed in the pager's write dialog survives a back press and reopening, and is posted. */
    @Test
    public void aCommentWrittenFromThePagerIsPosted() throws Exception {
        // Posting a comment needs a signed-in account, so the test logs in with a token and waits
        // for isLogin before opening the pager.
        com.ss.android.account.SpipeData.getInstance().loginWithToken(RuntimeEnvironment.getApplication(), "weixin", "reader");
        BackendRule.waitFor(() -> com.ss.android.account.SpipeData.getInstance().isLogin());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TikTokDetailActivity.class)
                .putExtra("open_url", "sslocal://awemevideo?group_id=7004");
        ActivityController<TikTokDetailActivity> controller = Robolectric.buildActivity(TikTokDetailActivity.class, intent).setup();
        final TikTokDetailActivity activity = controller.get();
        BackendRule.waitFor(() -> front(activity) != null && front(activity).getDetailParams().getFeedItem() != null);

        // The comment icon opens the comment layer, whose write entry must be visible; tapping
        // that entry must show a CommentPublishDialog.
        MainScreenTest.tap(front(activity).getView().findViewById(R.id.comment_video));
        android.view.View write = activity.findViewById(R.id.comment_layer_write);
        assertTrue(write != null && write.isShown());
        MainScreenTest.tap(write);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof com.ss.android.ugc.detail.detail.CommentPublishDialog && dialog.isShowing());
        ((android.widget.EditText) dialog.findViewById(R.id.edit_comment)).setText("雾凇真美");
        // the back key closes the dialog and keeps the text; the write entry opens it again with it
        android.view.View window = dialog.getWindow().getDecorView();
        // Back is sent as a down then an up on the dialog's window, since a dialog acts on back at
        // the key up that follows a tracked down.
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(!dialog.isShowing());
        // The latest dialog is fetched again after reopening, and its field must still hold the
        // typed text.
        MainScreenTest.tap(write);
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("雾凇真美", ((android.widget.EditText) dialog.findViewById(R.id.edit_comment)).getText().toString());
        MainScreenTest.tap(dialog.findViewById(R.id.publish_comment));
        // The comment list for 7004 (offset 0, count 20) is polled until the posted text appears.
        BackendRule.waitFor(() -> get("/article/v2/tab_comments/?group_id=7004&offset=0&count=20").contains("雾凇真美"));
        assertTrue(get("/article/v2/tab_comments/?group_id=7004&offset=0&count=20").contains("雾凇真美"));
        controller.pause().stop().destroy();
        // This puts the shared account back to signed out after the login made at the start of
        // this test.
        com.ss.android.account.SpipeData.getInstance().clearAccount(); // signed out again for the next tests
    }
}
