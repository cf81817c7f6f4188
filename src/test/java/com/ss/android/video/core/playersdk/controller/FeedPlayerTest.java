package com.ss.android.video.core.playersdk.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bytedance.article.common.helper.report.ReportUserTest;
import com.bytedance.article.common.ui.SSSeekBar;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.feature.video.TabVideoFragment;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.ttvideoengine.model.VideoInfo;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feed video plays in its cell when its play button is tapped, and the player's own buttons pause, seek and go full screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FeedPlayerTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The device is on Wi-Fi (the player asks before it plays over mobile data). */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** As the device does once the player's render view is on screen: its surface is created. */
    public static void showSurface(View view) {
        if (view instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, 640, 360);
            }
        } else if (view instanceof TextureView && ((TextureView) view).getSurfaceTextureListener() != null) {
            ((TextureView) view).getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showSurface(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** As the device does when the app asks for an orientation: the screen turns, and the activity hears the change. */
    public static void turnAsAsked(ActivityController<?> activity) {
        RuntimeEnvironment.setQualifiers(activity.get().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT ? "+port" : "+land");
        activity.configurationChange();
        ShadowLooper.idleMainLooper();
    }

    private IVideoController controller;
    private View root;
    private MainActivity main;
    private ActivityController<MainActivity> activity;

    private void playInCell() throws Exception {
        playInCell(false);
    }

    /** A finger's tap on the play button of the video's row plays it in its cell: in the Home feed, or in the Video tab after a tap on the tab. */
    private void playInCell(boolean videoTab) throws Exception {
        onWifi();
        HomeFeedTest.freshStart();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        main = activity.get();
        if (videoTab) {
            View tab = ReportUserTest.find(main.getWindow().getDecorView(), main.getString(R.string.main_title_video));
            while (!tab.hasOnClickListeners()) {
                tab = (View) tab.getParent();
            }
            MainScreenTest.tap(tab);
        }
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        // (the Video tab's page as a reader sees it settled: its load done)
        assertTrue(BackendRule.waitFor(() -> (feed[0] = videoTab ? videoPage() : HomeFeedTest.homeFeed(main)) != null && feed[0].getItems().size() > 0
                && !(videoTab && feed[0].isLoading())));
        ListView list = (ListView) feed[0].getListView();
        int position = list.getHeaderViewsCount();
        while (!"延时摄影：一场暴雨是怎样形成的".equals(feed[0].getItems().get(position - list.getHeaderViewsCount()).article.title)) {
            position++;
        }
        if (!videoTab) {
            // scrolled so that the video's row heads the screen (the Video tab shows it as it opens)
            list.setSelection(position);
        }
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        View play = row.findViewById(R.id.cover_play_icon);
        assertTrue("the row shows its play button", play != null && play.isShown());
        MainScreenTest.tap(play);

        controller = main.getVideoController();
        root = controller.getMediaViewLayout().getRootView();
        showSurface(root);
        assertTrue("plays", BackendRule.waitFor(10, controller::isVideoPlaying));
        assertEquals("v6004", controller.getVideoId());
    }

    /** A drag of the player's seek bar (the app's own bar, or the system one) to {@code percent} of its length. */
    public static void dragSeekBar(View root, int percent) {
        SeekBar seekBar = root.findViewById(R.id.video_seekbar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(seekBar).getOnSeekBarChangeListener();
        if (seek != null) {
            seekBar.setProgress(percent);
            seek.onStartTrackingTouch(seekBar);
            seek.onStopTrackingTouch(seekBar);
        } else {
            SSSeekBar bar = root.findViewById(R.id.video_custom_seekbar);
            bar.layout(0, 0, 400, 40);
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 4 * percent - 1, 20, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 4 * percent - 1, 20, 0));
        }
    }

    /** The Video tab's row plays and its seek bar is dragged to {@code percent}: the video ends there, or plays out from there; its end cover's replay button. */
    private View endCoverAfterDrag(int percent) throws Exception {
        playInCell(true);
        return endCoverAfterDrag(controller, root, percent);
    }

    /** The playing video's seek bar dragged to {@code percent}: the video ends there, or plays out from there; its end cover's replay button. */
    public static View endCoverAfterDrag(IVideoController controller, View root, int percent) throws Exception {
        assertTrue("length known", BackendRule.waitFor(10, () -> controller.getDuration() > 0));
        dragSeekBar(root, percent);
        View replay = root.findViewById(R.id.banner_replay_container);
        assertTrue("ended", BackendRule.waitFor(100, () -> replay.isShown() && !controller.isVideoPlaying()));
        return replay;
    }

    /** A video dragged to its end in the Video tab shows its end cover with its replay button (icon and word); a tap on it closes the cover and plays the video again from its start. */
    @Test
    public void videoTabEndCoverShowsReplay() throws Exception {
        View replay = endCoverAfterDrag(100);
        assertTrue("the replay button shows", BackendRule.waitFor(10, () -> replay.getWidth() > 0 && replay.getHeight() > 0));
        assertTrue(ReportUserTest.find(replay, main.getString(R.string.bottom_replay_text)) != null);
        // a dark backing spans the cover behind the white word
        View backing = root.findViewById(R.id.video_end_black_cover);
        int colour = ((android.graphics.drawable.ColorDrawable) backing.getBackground()).getColor();
        assertTrue(backing.isShown() && backing.getHeight() > replay.getHeight() && android.graphics.Color.alpha(colour) >= 0x80 && android.graphics.Color.red(colour) < 0x40);
        MainScreenTest.tap(replay);
        assertFalse(replay.isShown());
        assertTrue("plays again from its start", BackendRule.waitFor(10, () -> controller.isVideoPlaying() && controller.getCurrentPlayPosition() < 10 * 1000));
    }

    /** A video that plays out by itself stays finished under its end cover until the replay button is tapped; then it plays again from its start. */
    @Test
    public void videoTabPlayedOutStaysFinishedUntilReplay() throws Exception {
        View replay = endCoverAfterDrag(90);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse("stays finished", controller.isVideoPlaying());
        assertTrue(replay.isShown());
        MainScreenTest.tap(replay);
        assertTrue("plays again from its start", BackendRule.waitFor(10, () -> controller.isVideoPlaying() && controller.getCurrentPlayPosition() < 10 * 1000));
    }

    /** The Video tab's shown channel page. */
    private ArticleRecentFragment videoPage() {
        Object page = ((TabVideoFragment) main.getSupportFragmentManager().findFragmentByTag("tab_video")).getCateAdapter().getPrimaryItem();
        return page instanceof ArticleRecentFragment ? (ArticleRecentFragment) page : null;
    }

    @Test
    public void playPauseSeekAndFullScreen() throws Exception {
        playInCell();

        tapControl(R.id.video_play);
        assertTrue("paused", BackendRule.waitFor(10, controller::isVideoPaused));
        tapControl(R.id.video_play);
        assertTrue("plays again", BackendRule.waitFor(10, controller::isVideoPlaying));

        assertTrue("length known", BackendRule.waitFor(10, () -> controller.getDuration() > 0));
        dragSeekBar(root, 50);
        assertTrue("seeked to the middle", BackendRule.waitFor(10, () -> controller.getCurrentPlayPosition() >= 60 * 1000));

        assertFalse(controller.isFullScreen());
        dragTheRowWhole();
        tapControl(R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));

        // the clarity list opened in full screen closes with it when the back key leaves full screen
        tapControl(R.id.video_clarity_control_area);
        assertTrue(root.findViewById(R.id.video_clarity_area).isShown());
        main.onBackPressed();
        assertFalse(controller.isFullScreen());
        assertFalse("clarity list closed", root.findViewById(R.id.video_clarity_area).isShown());
    }

    /** In full screen a tap on the player shows its tool bar, which hides after its time; then the main thread rests: no task keeps running with no time passing. */
    @Test
    public void fullScreenToolBarHidesThenTheThreadRests() throws Exception {
        playInCell();
        dragTheRowWhole();
        tapControl(R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));
        turnAsAsked(activity);
        assertTrue("the tool bar hides after its time", BackendRule.waitFor(10, () -> shownControls(root).isEmpty()));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue("a tap shows the tool bar", root.findViewById(R.id.video_full_screen).isShown());
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + 10 * 1000;
        for (int inARow = 0; SystemClock.uptimeMillis() < end && !looper.getNextScheduledTaskTime().isZero(); ) {
            long now = SystemClock.uptimeMillis();
            looper.runOneTask();
            inARow = SystemClock.uptimeMillis() == now ? inARow + 1 : 0;
            assertTrue("the main thread rests", inARow < 1000);
        }
        assertEquals("the tool bar hid with its controls", "", shownControls(root));
        assertTrue(controller.isFullScreen());
    }

    /** The player's bottom controls a user sees: the seek bar, both times, the clarity and the full-screen buttons; the ids of those shown. */
    private static String shownControls(View root) {
        String shown = "";
        for (int id : new int[] {R.id.video_seekbar, R.id.video_custom_seekbar, R.id.video_time_play, R.id.video_time_left_time,
                R.id.video_clarity_control_area, R.id.video_full_screen}) {
            shown += root.findViewById(id).isShown() ? root.getResources().getResourceEntryName(id) + " " : "";
        }
        return shown;
    }

    /** In full screen the clock stands in the top bar clear of the title, hides with the bar after its time and comes back with it on a tap; the row's player shows none, before full screen or after. */
    @Test
    public void fullScreensClockStandsBesideTheTitleAndHidesWithTheTopBar() throws Exception {
        playInCell();
        View clock = root.findViewById(R.id.video_current_time);
        assertFalse("no clock on the row", clock.isShown());
        dragTheRowWhole();
        tapControl(R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));
        turnAsAsked(activity);
        View title = root.findViewById(R.id.video_top_title);
        assertTrue(clock.isShown() && title.isShown());
        android.graphics.Rect clockOn = new android.graphics.Rect();
        android.graphics.Rect titleOn = new android.graphics.Rect();
        clock.getGlobalVisibleRect(clockOn);
        title.getGlobalVisibleRect(titleOn);
        assertFalse(clockOn + " over " + titleOn, android.graphics.Rect.intersects(clockOn, titleOn));
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertFalse("hides with the top bar", clock.isShown());
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue("a tap brings it back", clock.isShown());
        main.onBackPressed();
        turnAsAsked(activity);
        assertFalse("gone with full screen", clock.isShown());
    }

    /** A video's end screen in the Video tab shows its share row with none of the player's controls over it. */
    @Test
    public void theEndScreensShareRowShowsNoControls() throws Exception {
        endCoverAfterDrag(100);
        assertTrue(root.findViewById(R.id.video_complete_share_container).isShown());
        assertEquals("", shownControls(root));
    }

    /** In full screen from a Video tab row a tap shows the share row (朋友圈, ...) whole, clear of the play button and of the bottom bar. */
    @Test
    public void fullScreensShareRowLiesClearOfThePlayButtonAndTheBottomBar() throws Exception {
        playInCell(true);
        tapControl(R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));
        turnAsAsked(activity);
        assertTrue("the tool bar hides after its time", BackendRule.waitFor(10, () -> shownControls(root).isEmpty()));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
        View share = root.findViewById(R.id.share_full_screen);
        View play = root.findViewById(R.id.video_play);
        View bar = root.findViewById(R.id.video_bottom_layout);
        assertTrue(ReportUserTest.find(share, main.getString(R.string.video_complete_share_wxpyq)).isShown() && play.isShown() && bar.isShown());
        android.graphics.Rect shareOn = new android.graphics.Rect();
        android.graphics.Rect playOn = new android.graphics.Rect();
        android.graphics.Rect barOn = new android.graphics.Rect();
        share.getGlobalVisibleRect(shareOn);
        play.getGlobalVisibleRect(playOn);
        bar.getGlobalVisibleRect(barOn);
        assertTrue("whole", !shareOn.isEmpty() && shareOn.width() == share.getWidth() && shareOn.height() == share.getHeight());
        assertFalse(shareOn + " over " + playOn, android.graphics.Rect.intersects(shareOn, playOn));
        assertFalse(shareOn + " over " + barOn, android.graphics.Rect.intersects(shareOn, barOn));
    }

    /** A row played by a tap stays under its player while a finger drags the list: the player's top stays at its row's top. */
    @Test
    public void thePlayerMovesWithItsRowAsTheListScrolls() throws Exception {
        playInCell();
        int rowTop = topOfPlayingRow();
        // the first drag pulls the news over the weather, the next scrolls the list
        MainScreenTest.drag(main, rowTop + 200, rowTop + 40, rowTop + 40);
        rowTop = topOfPlayingRow();
        MainScreenTest.drag(main, rowTop + 100, rowTop + 40, rowTop + 40);
        assertTrue("the list scrolled", topOfPlayingRow() < rowTop);
        int[] at = new int[2];
        root.getLocationInWindow(at);
        assertEquals(topOfPlayingRow(), at[1]);
    }

    /** A finger's drag of the Home list that leaves the playing row in view keeps it playing once the list rests; a drag that takes its cover off the screen lets it go. */
    @Test
    public void aDragThatLeavesThePlayingRowInViewKeepsItPlaying() throws Exception {
        playInCell();
        // the first drag pulls the news over the weather, the next, below the player, scrolls the list back down
        MainScreenTest.drag(main, 400, 260, 260);
        int rowTop = topOfPlayingRow();
        MainScreenTest.drag(main, 300, 360, 360);
        assertTrue("the list scrolled", topOfPlayingRow() > rowTop);
        assertTrue("plays on", controller.isVideoPlaying());
        Rect seen = new Rect();
        assertTrue("the player shows whole", root.getGlobalVisibleRect(seen) && seen.height() == root.getHeight());
        MainScreenTest.drag(main, 400, 100, 100);
        assertEquals("let go with its cover off the screen", null, controller.getVideoId());
    }

    /** The window top of the list's row that shows the playing video's title. */
    private int topOfPlayingRow() {
        ListView list = (ListView) HomeFeedTest.homeFeed(main).getListView();
        View row = ReportUserTest.find(list, "延时摄影：一场暴雨是怎样形成的");
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int[] at = new int[2];
        row.getLocationInWindow(at);
        return at[1];
    }

    /** A Home row's player hides its controls after the tool bar's time and a tap brings them back; it shows no top "more": only a button ad shows it, and never in a list. */
    @Test
    public void aHomeRowShowsNoTopMore() throws Exception {
        playInCell();
        showToolBar();
        assertTrue(root.findViewById(R.id.video_full_screen).isShown());
        assertFalse(root.findViewById(R.id.video_top_more).isShown());
    }

    /** The player's controls hide after the tool bar's time; then a tap on the player, as the screen delivers it. */
    private void showToolBar() {
        assertTrue("the controls hide after the tool bar's time", BackendRule.waitFor(10, () -> shownControls(root).isEmpty()));
        int[] at = new int[2];
        root.getLocationInWindow(at);
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 100, at[1] + 100, 0));
        main.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at[0] + 100, at[1] + 100, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger's tap on the player's control {@code id}; when its tool bar has hidden after its time, a tap on the player first brings it back, as a user does. */
    private void tapControl(int id) {
        tapControl(root, id);
    }

    /** A finger's tap on the control {@code id} of the player {@code root}; when its tool bar has hidden after its time, a tap on the player first brings it back, as a user does. */
    public static void tapControl(View root, int id) {
        if (!root.findViewById(id).isShown()) {
            MainScreenTest.tap(root);
        }
        MainScreenTest.tap(root.findViewById(id));
    }

    /** Once the player's tool bar has hidden, a finger drags the Home list up by the player: the playing row shows whole above the tab bar. */
    private void dragTheRowWhole() {
        assertTrue("the controls hide after the tool bar's time", BackendRule.waitFor(10, () -> shownControls(root).isEmpty()));
        int rowTop = topOfPlayingRow();
        MainScreenTest.drag(main, rowTop + 100, rowTop + 40, rowTop + 40);
    }

    /** In the Video tab, a video taken to full screen and brought back with the back key plays on in its row, at the row's size. */
    @Test
    public void videoTabPlaysOnInlineAfterFullScreen() throws Exception {
        playInCell(true);
        int width = root.getWidth();
        int height = root.getHeight();
        tapControl(R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));
        turnAsAsked(activity);
        main.onBackPressed();
        // the screen draws a frame before it turns back to portrait, as a device does while it rotates
        ShadowLooper.idleMainLooper();
        // back in portrait, the list lays its rows out anew
        turnAsAsked(activity);
        assertTrue("plays on inline", controller.isVideoPlaying());
        assertTrue(root.isShown());
        assertEquals(width + "x" + height, root.getWidth() + "x" + root.getHeight());
    }

    /** In full screen from a Video tab row, a tap shows the player's bottom bar drawn whole, not under the tab bar, and a tap on its button leaves full screen; the tab bar is back as before. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void videoTabFullScreensBottomBarShowsAndItsButtonLeaves() throws Exception {
        playInCell(true);
        View tabs = main.findViewById(android.R.id.tabs);
        Rect before = new Rect();
        tabs.getGlobalVisibleRect(before);
        tapControl(R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));
        turnAsAsked(activity);
        View screen = main.getWindow().getDecorView();
        assertTrue("the tool bar hides after its time", BackendRule.waitFor(10, () -> shownControls(root).isEmpty()));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        ShadowLooper.idleMainLooper();
        View leave = root.findViewById(R.id.video_full_screen);
        assertTrue("a tap shows the tool bar", leave.isShown());
        int[] at = new int[2];
        leave.getLocationInWindow(at);
        at[0] += leave.getWidth() / 2;
        at[1] += leave.getHeight() / 2;
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        assertNotEquals("the tab bar drawn over the button", main.getResources().getColor(R.color.main_tab_bar_bg), drawn.getPixel(at[0], at[1]));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, at[0], at[1], 0));
        ShadowLooper.idleMainLooper();
        assertFalse("its button leaves full screen", controller.isFullScreen());
        turnAsAsked(activity);
        Rect after = new Rect();
        assertTrue("the tab bar is back", tabs.isShown() && tabs.getGlobalVisibleRect(after) && after.equals(before));
    }

    /** A Video tab row whose lower part lies under the tab bar, played by a tap on its title: the tab bar is drawn over the player as it was over the row, and a tap on its Home tab there goes to Home. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabBarLiesOverAPlayingRowAndTakesItsTaps() throws Exception {
        onWifi();
        HomeFeedTest.freshStart();
        activity = Robolectric.buildActivity(MainActivity.class).setup();
        main = activity.get();
        View screen = main.getWindow().getDecorView();
        MainScreenTest.tap(ReportUserTest.find(screen, main.getString(R.string.main_title_video)));
        View[] title = new View[1];
        assertTrue(BackendRule.waitFor(() -> videoPage() != null && !videoPage().isLoading()
                && (title[0] = ReportUserTest.find(videoPage().getListView(), "一分钟看懂：台风为什么会有风眼")) != null));
        ShadowLooper.idleMainLooper();
        Rect bar = new Rect();
        main.findViewById(R.id.tab_widget_container).getGlobalVisibleRect(bar);
        Bitmap before = drawn(screen, bar);
        MainScreenTest.tap(title[0]);
        controller = main.getVideoController();
        root = controller.getMediaViewLayout().getRootView();
        showSurface(root);
        assertTrue("plays", BackendRule.waitFor(10, controller::isVideoPlaying));
        Rect player = new Rect();
        root.getGlobalVisibleRect(player);
        assertTrue(player + " reaches under the tab bar " + bar, Rect.intersects(player, bar));
        assertTrue("the tab bar drawn over the player", drawn(screen, bar).sameAs(before));
        MainScreenTest.tap(ReportUserTest.find(screen, main.getString(R.string.main_title_stream)));
        assertEquals("tab_stream", main.getCurrentTabTag());
    }

    /** The part of the window's drawing that {@code area} covers. */
    private static Bitmap drawn(View screen, Rect area) {
        Bitmap all = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(all));
        return Bitmap.createBitmap(all, area.left, area.top, area.width(), area.height());
    }

    /** While the video plays, the screen going off pauses it; leaving Wi-Fi for mobile data pauses it and shows the traffic tip over the player, naming the MB its first stream takes. */
    @Test
    public void screenOffAndMobileNetworkPause() throws Exception {
        playInCell();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertTrue("paused by the screen going off", BackendRule.waitFor(10, controller::isVideoPaused));
        tapControl(R.id.video_play);
        assertTrue("plays again", BackendRule.waitFor(10, controller::isVideoPlaying));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue("paused", BackendRule.waitFor(10, controller::isVideoPaused));
        View tip = root.findViewById(R.id.video_traffic_tip_layout);
        assertTrue("traffic tip shown", tip != null && tip.getVisibility() == View.VISIBLE);
        // v6004 lasts 185 s; its first stream (360p) is 640x360 at 3 bits a pixel a second
        long mb = (long) Math.ceil(185L * 640 * 360 * 3 / 8 / 1024.0 / 1024);
        assertTrue(mb > 0);
        assertEquals("非WiFi网络，播放将消耗" + mb + "MB流量", ((TextView) root.findViewById(R.id.video_traffic_tip_tv)).getText().toString());
    }

    /** A Video tab row's player shows no clarity button with its tool bar, before a full screen or after; in full screen the button shows and switches the stream. */
    @Test
    public void clarityPanelSwitchesTheStream() throws Exception {
        playInCell(true);
        assertTrue("length known", BackendRule.waitFor(10, () -> controller.getDuration() > 0));
        showToolBar();
        String inline = shownControls(root);
        assertTrue(inline, inline.contains("video_full_screen") && !inline.contains("clarity"));
        tapControl(R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, controller::isFullScreen));
        turnAsAsked(activity);
        TextView title = root.findViewById(R.id.video_clarity_control_area);
        ViewGroup options = root.findViewById(R.id.video_clarity_area);
        assertTrue(title.isShown());
        assertFalse("the clarity list waits for its button", options.isShown());
        MainScreenTest.tap(title);
        assertTrue(options.isShown());
        assertEquals(3, options.getChildCount());
        View best = null;
        for (int i = 0; i < options.getChildCount(); i++) {
            Object info = options.getChildAt(i).getTag();
            if (info instanceof VideoInfo && "720p".equals(((VideoInfo) info).mDefinition)) {
                best = options.getChildAt(i);
            }
        }
        assertTrue("720p offered", best != null);
        MainScreenTest.tap(best);
        assertTrue("plays the 720p stream", BackendRule.waitFor(10, () -> "720p".equals(((VideoController) controller).getCurrentDefinition())));
        assertTrue(best.isSelected());
        assertTrue(BackendRule.waitFor(10, controller::isVideoPlaying));
        main.onBackPressed();
        turnAsAsked(activity);
        showToolBar();
        assertEquals(inline, shownControls(root));
    }
}
