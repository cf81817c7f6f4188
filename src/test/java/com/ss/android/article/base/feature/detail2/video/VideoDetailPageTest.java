package com.ss.android.article.base.feature.detail2.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;

import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.video.related.VideoContentHolder;
import com.bytedance.article.common.helper.report.ArticleReportTest;
import com.bytedance.article.common.ui.follow_button.FollowButton;
import com.bytedance.article.common.helper.report.ReportUserTest;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.detail.view.ShareDialog;
import com.ss.android.article.base.feature.report.dialog.ReportDialog;
import com.ss.android.article.base.feature.update.activity.UpdateCommentDialog;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.video.core.playersdk.controller.FeedPlayerTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

/** The video page opened from the Home feed: its title and watch count, its related videos and its comments from the backend, its digg, its undo and bury; its cover plays the video; its report and a reply to a comment, which then opens over the video; a tap on a comment opens its replies over the video, a drag down closes them; its author's Follow; a related video opens on the page with its player; a finger's tap on the write-comment bar opens the comment box. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class VideoDetailPageTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void videoPageShowsItsInfoRelatedVideosAndComments() throws Exception {
        HomeFeedTest.freshStart();
        // a tap on the video's row (the backend's article 6004) opens the video page
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("延时摄影");
        assertTrue(BackendRule.waitFor(10, () -> detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame) instanceof VideoDetailFragment));
        View page = detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame).getView();

        // its comments and related videos come from the backend
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(laidOutTall(page)).contains("画面太美了。")));
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(page.findViewById(R.id.video_detail_related_videos_contents)).contains("一分钟看懂：台风为什么会有风眼")));
        // the tool bar (favourite, repost, share) shows under the comments of this first video opened
        assertTrue(page.findViewById(R.id.tool_bar).isShown());
        // the header shows the title; a tap on it unfolds the watch count
        TextView title = (TextView) page.findViewById(R.id.video_title);
        assertEquals("延时摄影：一场暴雨是怎样形成的", title.getText().toString());
        // the author row (天气小站 and its Follow) has its own place: nothing of it lies over the title
        for (TextView author : shownTexts(detail.getWindow().getDecorView(), "天气小站")) {
            assertFalse(android.graphics.Rect.intersects(onScreen(author), onScreen(title)));
        }
        // the page laid out on the screen again (laidOutTall above laid it out for its lists)
        page.requestLayout();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        MainScreenTest.tap(title);
        TextView watchCount = (TextView) page.findViewById(R.id.watch_count);
        assertTrue(watchCount.isShown());
        assertTrue(watchCount.getText().toString(), watchCount.getText().toString().contains("1004"));

        // a digg reaches the server and counts
        int diggs = server("digg_count");
        tap(holderOf(detail).diggLayout);
        assertTrue(BackendRule.waitFor(10, () -> server("digg_count") == diggs + 1));

        // the page refuses a bury while dugg: a second tap takes the digg back, then a bury reaches the server and counts
        tap(holderOf(detail).diggLayout);
        assertFalse(holderOf(detail).diggLayout.isDiggSelected());
        assertTrue(BackendRule.waitFor(10, () -> server("digg_count") == diggs));
        int buries = server("bury_count");
        tap(holderOf(detail).buryLayout);
        assertTrue(BackendRule.waitFor(10, () -> server("bury_count") == buries + 1));
    }

    private static VideoContentHolder holderOf(NewDetailActivity detail) {
        return ((VideoDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame)).viewHolder.contentHolder;
    }

    private static java.util.List<TextView> shownTexts(View view, String text) {
        java.util.List<TextView> found = new java.util.ArrayList<>();
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            found.add((TextView) view);
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            found.addAll(shownTexts(((android.view.ViewGroup) view).getChildAt(i), text));
        }
        return found;
    }

    private static android.graphics.Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new android.graphics.Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** A tap a while after the last one (the page's buttons drop a second tap within half a second), once the page has taken what came in meanwhile (the last action's answer). */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        view.performClick();
    }

    /** The backend's answer at path. */
    private String get(String path) throws Exception {
        try (java.io.InputStream in = new java.net.URL(backend.url() + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** A count of the video (article 6004) as the backend holds it now. */
    private int server(String count) throws Exception {
        return com.google.gson.JsonParser.parseString(get("/2/article/information/v16/?group_id=6004&item_id=6004"))
                .getAsJsonObject().getAsJsonObject("data").get(count).getAsInt();
    }

    /** The video page shows its cover with a play button; a tap on it plays the video (and opens no share menu), and its position moves; in full screen the player fills the screen, and the back key brings it back to its place, playing, with the page's bars as they were. */
    @Test
    public void theCoversPlayButtonPlaysTheVideo() throws Exception {
        FeedPlayerTest.onWifi();
        HomeFeedTest.freshStart();
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("延时摄影");
        assertTrue(BackendRule.waitFor(10, () -> detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame) instanceof VideoDetailFragment));
        IVideoController player = playFromTheCover((VideoDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame));
        assertFalse("no share menu", ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("v6004", player.getVideoId());
        assertTrue("its position moves", BackendRule.waitFor(10, () -> player.getCurrentPlayPosition() > 0));

        // full screen from the player's button, the screen turned as the app asks; the back key brings it back to its size on the page, playing on
        View root = player.getMediaViewLayout().getRootView();
        String size = root.getWidth() + "x" + root.getHeight();
        assertEquals("the picture spans the page's player", size, pictureOf(root).getWidth() + "x" + pictureOf(root).getHeight());
        String bars = barsOf(detail);
        FeedPlayerTest.tapControl(root, R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, player::isFullScreen));
        FeedPlayerTest.turnAsAsked(ArticleDetailTest.opened);
        View screen = detail.getWindow().getDecorView();
        assertEquals("the player fills the screen", screen.getWidth() + "x" + screen.getHeight(), root.getWidth() + "x" + root.getHeight());
        assertEquals("the picture spans its width", screen.getWidth(), pictureOf(root).getWidth());
        detail.onBackPressed();
        FeedPlayerTest.turnAsAsked(ArticleDetailTest.opened);
        assertFalse(player.isFullScreen());
        assertTrue("plays on", player.isVideoPlaying());
        assertEquals(size, root.getWidth() + "x" + root.getHeight());
        assertEquals("the page's bars as before", bars, barsOf(detail));
    }

    /** On the video page each of the player's shown buttons has a picture; the full-screen share and "more" don't show on the page's player, nor its top "more" (only a button ad shows it, and the backend serves none). */
    @Test
    public void thePlayersShownButtonsHavePictures() throws Exception {
        FeedPlayerTest.onWifi();
        IVideoController player = playFromTheCover(openVideoPage());
        View root = player.getMediaViewLayout().getRootView();
        assertTrue("the back arrow", ((TextView) root.findViewById(R.id.video_back)).getCompoundDrawables()[0] != null);
        for (android.view.ViewGroup group : new android.view.ViewGroup[]{(android.view.ViewGroup) root, root.findViewById(R.id.video_bottom_layout)}) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View button = group.getChildAt(i);
                assertFalse(String.valueOf(button), button instanceof android.widget.ImageView && button.isShown() && ((android.widget.ImageView) button).getDrawable() == null);
            }
        }
        assertFalse("full screen's share", root.findViewById(R.id.video_full_screen_share).isShown());
        assertFalse("full screen's more", root.findViewById(R.id.video_fullscreen_top_more).isShown());
        assertFalse("top more", root.findViewById(R.id.video_top_more).isShown());
    }

    /** The player's full-screen back shows only in full screen, in its top bar, with the full-screen title beside it spanning the bar (the page's player shows only its own title); a tap on the back brings the player back to the page, playing. */
    @Test
    public void theFullScreenBackShowsInFullScreenAndLeavesIt() throws Exception {
        FeedPlayerTest.onWifi();
        IVideoController player = playFromTheCover(openVideoPage());
        View root = player.getMediaViewLayout().getRootView();
        View back = root.findViewById(R.id.video_fullscreen_back);
        View title = root.findViewById(R.id.video_top_title);
        assertFalse("not on the page's player", back.isShown());
        assertTrue(root.findViewById(R.id.video_title).isShown());
        assertFalse("one title on the page's player", title.isShown());
        FeedPlayerTest.tapControl(root, R.id.video_full_screen);
        assertTrue("full screen", BackendRule.waitFor(10, player::isFullScreen));
        FeedPlayerTest.turnAsAsked(ArticleDetailTest.opened);
        assertTrue("in full screen", back.isShown());
        assertTrue(title.isShown());
        assertEquals("the article's title", "延时摄影：一场暴雨是怎样形成的", ((TextView) title).getText().toString());
        assertFalse(root.findViewById(R.id.video_title).isShown());
        assertEquals("the title beside the back, to the clock", root.findViewById(R.id.video_current_time).getLeft() - back.getWidth(), title.getWidth());
        MainScreenTest.tap(back);
        FeedPlayerTest.turnAsAsked(ArticleDetailTest.opened);
        assertFalse(player.isFullScreen());
        assertFalse(back.isShown());
        assertFalse(title.isShown());
        assertTrue("plays on", player.isVideoPlaying());
    }

    /** The page's video dragged to its end shows its end screen as a row's does, 重播 and the share row; 重播 plays it again from its start. */
    @Test
    public void theVideosEndShowsReplayAndShare() throws Exception {
        FeedPlayerTest.onWifi();
        IVideoController player = playFromTheCover(openVideoPage());
        View root = player.getMediaViewLayout().getRootView();
        View replay = FeedPlayerTest.endCoverAfterDrag(player, root, 100);
        assertTrue(ReportUserTest.find(replay, root.getContext().getString(R.string.bottom_replay_text)) != null);
        android.view.ViewGroup share = root.findViewById(R.id.video_complete_share_container);
        assertTrue("the share row", share.isShown() && share.getChildCount() > 0);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue("the share row shows its items", share.getHeight() > 0 && share.getChildAt(2).getHeight() > 0);
        MainScreenTest.tap(replay);
        assertTrue("plays again from its start", BackendRule.waitFor(10, () -> player.isVideoPlaying() && player.getCurrentPlayPosition() >= 0 && player.getCurrentPlayPosition() < 10 * 1000));
    }

    /** A tap on a related video opens it on the page with its cover above the list, its play button whole on the screen; the button plays that video. */
    @Test
    public void aRelatedVideoOpensWithItsPlayer() throws Exception {
        FeedPlayerTest.onWifi();
        VideoDetailFragment page = openVideoPage();
        assertTrue(BackendRule.waitFor(10, () -> ReportUserTest.find(laidOutTall(page.getView()).findViewById(R.id.video_detail_related_videos_contents), "一分钟看懂：台风为什么会有风眼") != null));
        View row = ReportUserTest.find(page.getView().findViewById(R.id.video_detail_related_videos_contents), "一分钟看懂：台风为什么会有风眼");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        tap(row);
        TextView title = (TextView) page.getView().findViewById(R.id.video_title);
        assertTrue(BackendRule.waitFor(10, () -> "一分钟看懂：台风为什么会有风眼".contentEquals(title.getText())));
        page.getView().requestLayout();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        View play = page.getView().findViewById(R.id.cover_play_icon);
        android.graphics.Rect shown = new android.graphics.Rect();
        assertTrue("on the screen", play.getGlobalVisibleRect(shown));
        assertEquals(play.getWidth() + "x" + play.getHeight(), shown.width() + "x" + shown.height());
        assertEquals("v6008", playFromTheCover(page).getVideoId());
    }

    /** The video page, once loaded, left for another app and come back to, shows no loading overlay over the video and its comments. */
    @Test
    public void theVideoPageComeBackToShowsNoLoading() throws Exception {
        VideoDetailFragment page = openVideoPage();
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(laidOutTall(page.getView())).contains("画面太美了。")));
        View loading = page.getView().findViewById(R.id.detail_error_view);
        assertFalse(loading.isShown());
        ArticleDetailTest.opened.pause().stop();
        ArticleDetailTest.opened.restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShown());
    }

    /** A tap on the page's cover play button; the player, once it plays. */
    private static IVideoController playFromTheCover(VideoDetailFragment page) throws Exception {
        assertTrue(BackendRule.waitFor(10, () -> page.getView().findViewById(R.id.cover_play_icon) != null && page.getView().findViewById(R.id.cover_play_icon).isShown()));
        MainScreenTest.tap(page.getView().findViewById(R.id.cover_play_icon));
        IVideoController player = page.getVideoController();
        FeedPlayerTest.showSurface(player.getMediaViewLayout().getRootView());
        assertTrue("plays", BackendRule.waitFor(10, player::isVideoPlaying));
        return player;
    }

    /** The player's view that shows the video's picture. */
    private static View pictureOf(View view) {
        if (view instanceof android.view.TextureView || view instanceof android.view.SurfaceView) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View picture = pictureOf(((android.view.ViewGroup) view).getChildAt(i));
            if (picture != null) {
                return picture;
            }
        }
        return null;
    }

    /** The visibility of the page's title bar, its footer bar and the status bar behind them. */
    private static String barsOf(NewDetailActivity detail) {
        return detail.findViewById(R.id.title_bar).getVisibility() + " " + detail.findViewById(R.id.tool_bar).getVisibility()
                + " " + detail.findViewById(R.id.fake_status_bar).getVisibility();
    }

    /** The share menu's Report opens the video's report sheet; a reason confirmed there reaches the backend as a report and dislike. */
    @Test
    public void theShareMenusReportIsTaken() throws Exception {
        VideoDetailFragment page = openVideoPage();
        MainScreenTest.tap(page.getView().findViewById(R.id.share_btn));
        ReportUserTest.click(ShadowDialog.getLatestDialog(), page.getString(R.string.action_report));
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof ReportDialog && sheet.isShowing());
        ReportUserTest.click(sheet, "Cannot play");
        MainScreenTest.tap(sheet.findViewById(R.id.title_ok_btn));
        // (the report's answer may already have shown its toast after this one)
        assertTrue(ShadowToast.showedToast(page.getString(R.string.dislike_dialog_done_with_report_tips)));
        ArticleReportTest.reportedAndDisliked(page.getActivity(), 6004, backend);
    }

    /** Reply on a comment of the video with no reply yet opens the reply box for it; the posted reply is stored under that comment, which then opens over the video with the reply. */
    @Test
    public void aReplyToAVideosCommentIsStored() throws Exception {
        VideoDetailFragment page = openVideoPage();
        View row = rowOf(page, "画面太美了。");
        BackendRule.signIn("13700137001");
        try {
            row.findViewById(R.id.comment_count).performClick();
            assertTrue(BackendRule.waitFor(10, () -> ShadowDialog.getLatestDialog() instanceof UpdateCommentDialog && ShadowDialog.getLatestDialog().isShowing()));
            android.app.Dialog box = ShadowDialog.getLatestDialog();
            TextView text = (TextView) box.findViewById(R.id.content);
            assertTrue(String.valueOf(text.getHint()), String.valueOf(text.getHint()).contains("阿云"));
            // typed as the keyboard does (the box takes a setText as no typing: its send stays off)
            text.onCreateInputConnection(new android.view.inputmethod.EditorInfo()).commitText("好看", 1);
            MainScreenTest.tap(box.findViewById(R.id.publish_btn));
            assertTrue(BackendRule.waitFor(10, () -> get("/2/comment/v1/reply_list/?id=7004").contains("好看")));
            commentOverTheVideo(page, "好看");
        } finally {
            com.ss.android.account.SpipeData.getInstance().clearAccount();
        }
    }

    /** A tap on a comment with a reply opens it over the video with its reply, the page's tool bar hidden; its close brings the video page back. */
    @Test
    public void aTapOnACommentOpensItsRepliesOverTheVideo() throws Exception {
        VideoDetailFragment page = openVideoPage();
        // its text takes no tap of its own: the tap falls through to its row
        rowOf(page, "这是在哪里拍的？").performClick();
        View cover = commentOverTheVideo(page, "在内蒙古的草原上拍的。");
        assertFalse(page.getView().findViewById(R.id.tool_bar).isShown());
        MainScreenTest.tap(cover.findViewById(R.id.right_text));
        assertTrue(BackendRule.waitFor(10, () -> page.getChildFragmentManager().findFragmentById(R.id.content_layout) == null));
        assertTrue(page.getView().findViewById(R.id.tool_bar).isShown());
        assertTrue(ArticleDetailTest.textOf(page.getView()).contains("这是在哪里拍的？"));
    }

    /** Once the video's comments show, a finger's tap on the tool bar's "Write a comment…" opens the comment box (a finger, not performClick: a disabled view takes no touch). */
    @Test
    public void aTapOnWriteACommentOpensTheCommentBox() throws Exception {
        VideoDetailFragment page = openVideoPage();
        rowOf(page, "画面太美了。");
        View screen = page.getActivity().getWindow().getDecorView();
        page.getView().requestLayout();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        android.graphics.Rect write = onScreen(page.getView().findViewById(R.id.write_comment_layout));
        long down = android.os.SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, write.centerX(), write.centerY(), 0));
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 50, android.view.MotionEvent.ACTION_UP, write.centerX(), write.centerY(), 0));
        ShadowLooper.idleMainLooper();
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), ShadowDialog.getLatestDialog() instanceof com.ss.android.comment.view.CommentWriteDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** A drag down on a comment opened over the video closes it as its close icon does: the video page is back with its tool bar. */
    @Test
    public void aDragDownClosesTheCommentOverTheVideo() throws Exception {
        VideoDetailFragment page = openVideoPage();
        rowOf(page, "这是在哪里拍的？").performClick();
        android.graphics.Rect shown = onScreen(commentOverTheVideo(page, "在内蒙古的草原上拍的。"));
        com.ss.android.article.main.MainScreenTest.drag(page.getActivity(), shown.top + 10, shown.bottom - 10);
        assertTrue(BackendRule.waitFor(10, () -> page.getChildFragmentManager().findFragmentById(R.id.content_layout) == null));
        assertTrue(page.getView().findViewById(R.id.tool_bar).isShown());
    }

    /** The comment page over the video, once it shows text. */
    private static View commentOverTheVideo(VideoDetailFragment page, String text) {
        assertTrue(BackendRule.waitFor(10, () -> page.getChildFragmentManager().findFragmentById(R.id.content_layout) instanceof VideoDetailCommentFragment));
        View cover = page.getChildFragmentManager().findFragmentById(R.id.content_layout).getView();
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(cover).contains(text)));
        return cover;
    }

    /** The row of the page's comment that reads text, once it shows. */
    private static View rowOf(VideoDetailFragment page, String text) {
        View[] comment = new View[1];
        assertTrue(BackendRule.waitFor(10, () -> (comment[0] = ReportUserTest.find(laidOutTall(page.getView()), text)) != null));
        View row = comment[0];
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The author's Follow on the video page follows 天气小站 (the backend records it) and shows followed, its word whole; a second tap unfollows. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theAuthorsFollowFollowsThenUnfollows() throws Exception {
        VideoDetailFragment page = openVideoPage();
        FollowButton follow = page.getView().findViewById(R.id.subscribe_layout);
        assertTrue(BackendRule.waitFor(10, follow::isShown));
        // the reader taps once the page has loaded its info (its related videos show), which binds the author to the button
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(laidOutTall(page.getView())).contains("一分钟看懂：台风为什么会有风眼")));
        assertEquals(page.getString(R.string.video_detail_pgc_follow), follow.getText());
        tap(follow);
        assertTrue(BackendRule.waitFor(10, () -> page.getString(R.string.video_detail_pgc_followed).equals(follow.getText())));
        showsWhole(shownTexts(follow, follow.getText()).get(0));
        assertTrue(followsAuthor());
        tap(follow);
        assertTrue(BackendRule.waitFor(10, () -> page.getString(R.string.video_detail_pgc_follow).equals(follow.getText())));
        assertFalse(followsAuthor());
    }

    /** The button's word is no wider than the button's room inside its padding. */
    private static void showsWhole(TextView word) {
        float wide = word.getPaint().measureText(word.getText().toString());
        int room = word.getLayoutParams().width - word.getTotalPaddingLeft() - word.getTotalPaddingRight();
        assertTrue(word.getText() + ": " + wide + " > " + room, wide <= room);
    }

    /** Whether the backend holds the reader as a follower of the video's author. */
    private boolean followsAuthor() throws Exception {
        return com.google.gson.JsonParser.parseString(get("/2/article/information/v16/?group_id=6004&item_id=6004"))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("media_info").get("subcribed").getAsBoolean();
    }

    /** The video (the backend's article 6004) opened from the Home feed at a fresh start. */
    private static VideoDetailFragment openVideoPage() throws Exception {
        HomeFeedTest.freshStart();
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("延时摄影");
        assertTrue(BackendRule.waitFor(10, () -> detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame) instanceof VideoDetailFragment));
        return (VideoDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame);
    }

    /** The view laid out tall enough for every row of its lists. */
    public static View laidOutTall(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 8000);
        return view;
    }

}
