package com.ss.android.article.base.feature.detail2.picgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import backend.BackendRule;

import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.common.ThumbPreviewTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The picture group's comment panel, opened by the footer's comment icon, and the ways it closes. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class PicGroupCommentPanelTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        HomeFeedTest.freshStart();
    }

    @Test
    public void panelClosedByTheCommentIconGivesTheTitleBarBackItsBackAndMore() throws Exception {
        NewDetailActivity detail = openPictureGroup();
        View panel = tapCommentIcon(detail);
        assertTrue(panel.isShown());
        // the title bar's back and more step aside while the panel is open
        assertFalse(detail.findViewById(R.id.back).isEnabled());
        View panelAgain = tapCommentIcon(detail);
        assertEquals(View.GONE, panelAgain.getVisibility());
        assertTrue(detail.findViewById(R.id.back).isEnabled());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.top_more_title).getVisibility());
    }

    @Test
    public void panelsBackIconAndTheBackKeyCloseThePanelAndThenThePage() throws Exception {
        NewDetailActivity detail = openPictureGroup();
        View panel = tapCommentIcon(detail);
        com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.picture_article_comment_back_icon));
        settle();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(detail.isFinishing());
        tapCommentIcon(detail);
        assertTrue(panel.isShown());
        detail.onBackPressed();
        settle();
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(detail.isFinishing());
        // with the panel closed, back leaves the page
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void panelSwipedDownOrRightClosesThePanelAndThePageStays() throws Exception {
        NewDetailActivity detail = openPictureGroup();
        View panel = tapCommentIcon(detail);
        View list = detail.findViewById(R.id.bottom_listview);
        int[] top = new int[2];
        list.getLocationInWindow(top);
        // a drag down from the top of the list takes the panel away
        drag(detail, 160, top[1] + 20, 160, top[1] + 220);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.top_more_title).getVisibility());
        tapCommentIcon(detail);
        assertTrue(panel.isShown());
        // and so does a swipe to the right
        drag(detail, 20, top[1] + 40, 300, top[1] + 40);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(detail.isFinishing());
    }

    @Test
    public void panelsWriteBarComesWithThePanelAndLeavesThePicturesCaptionClear() throws Exception {
        NewDetailActivity detail = openPictureGroup();
        View panelsWriteBar = detail.findViewById(R.id.commentlist_write_comment_tv);
        // over the pictures the caption stands above the page's footer, with no second write box on it
        assertFalse(panelsWriteBar.isShown());
        tapCommentIcon(detail);
        assertTrue(panelsWriteBar.isShown());
    }

    @Test
    public void emptyCommentListInvitesTheFirstComment() throws Exception {
        NewDetailActivity detail = openPictureGroup();
        View panel = tapCommentIcon(detail);
        assertTrue(ArticleDetailTest.textOf(panel).contains(detail.getString(R.string.comment_hint_sofa)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tapOnThePictureHidesTheTitleBarAndTheFooterAndTheNextTapBringsThemBack() throws Exception {
        // the pictures load, so that the tap finds the picture and not the load's retry
        ThumbPreviewTest.pipelineWithoutNativeMemory();
        NewDetailActivity detail = openPictureGroup();
        tapMiddle(detail);
        assertEquals(View.GONE, detail.findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tool_bar).getVisibility());
        tapMiddle(detail);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.title_bar).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tool_bar).getVisibility());
    }

    /** The pictures run under the title bar and the footer, which show over them (a tap on the title bar's back reaches it); the caption stands clear of the footer. */
    @Test
    public void picturesRunUnderTheTitleBarAndTheFooterWhichShowOverThem() throws Exception {
        NewDetailActivity detail = openPictureGroup();
        View titleBar = detail.findViewById(R.id.title_bar);
        View toolBar = detail.findViewById(R.id.tool_bar);
        assertTrue(titleBar.isShown() && toolBar.isShown());
        Rect pictures = new Rect();
        Rect title = new Rect();
        Rect footer = new Rect();
        detail.findViewById(R.id.detail_activity_frame).getGlobalVisibleRect(pictures);
        titleBar.getGlobalVisibleRect(title);
        toolBar.getGlobalVisibleRect(footer);
        assertTrue(pictures + " " + title + " " + footer, pictures.contains(title) && pictures.contains(footer));
        // the caption stands above the footer
        Rect caption = new Rect();
        detail.findViewById(R.id.picture_content_layout).getGlobalVisibleRect(caption);
        assertTrue(caption + " " + footer, caption.bottom <= footer.top);
        View back = detail.findViewById(R.id.back);
        int[] at = new int[2];
        back.getLocationInWindow(at);
        tap(detail, at[0] + back.getWidth() / 2f, at[1] + back.getHeight() / 2f);
        assertTrue(detail.isFinishing());
    }

    /** A drag to the right goes back a picture; only on the first one does it leave the page. */
    @Test
    public void dragToTheRightOnTheSecondPictureShowsTheFirstAndThePageStays() throws Exception {
        NewDetailActivity detail = openPictureGroup();
        drag(detail, 250, 250, 40, 250);
        assertTrue(ArticleDetailTest.textOf(detail.getWindow().getDecorView()).contains("2/3 银杏"));
        drag(detail, 120, 250, 300, 250);
        assertFalse(detail.isFinishing());
        assertTrue(ArticleDetailTest.textOf(detail.getWindow().getDecorView()).contains("1/3 银杏"));
    }

    private static NewDetailActivity openPictureGroup() {
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("五个适合赏秋的公园");
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(detail.getWindow().getDecorView()).contains("1/3")));
        return detail;
    }

    /** Taps the footer's comment icon (after the bar's half-second guard against double taps) and lets the panel slide. */
    private static View tapCommentIcon(NewDetailActivity detail) throws InterruptedException {
        Thread.sleep(600);
        com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.view_comment_layout));
        settle();
        return detail.findViewById(R.id.layout_picture_article_comment);
    }

    /** A finger's tap in the middle of the screen, where the picture is; a single tap is told once the double tap's wait has passed. */
    private static void tapMiddle(NewDetailActivity detail) throws InterruptedException {
        Thread.sleep(400);
        View screen = detail.getWindow().getDecorView();
        tap(detail, screen.getWidth() / 2f, screen.getHeight() / 2f);
    }

    /** A finger's tap at (x, y) in the window, then the page settles. */
    private static void tap(NewDetailActivity detail, float x, float y) {
        View screen = detail.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A finger's drag over the screen, from (x0, y0) to (x1, y1), then the page settles. */
    private static void drag(NewDetailActivity detail, float x0, float y0, float x1, float y1) {
        View screen = detail.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, x1, y1, 0));
        settle();
    }

    /** The panel's slide runs over its frames. */
    private static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }
}
