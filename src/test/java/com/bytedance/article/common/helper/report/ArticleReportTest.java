package com.bytedance.article.common.helper.report;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import backend.BackendRule;

import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;

import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.report.dialog.ReportDialog;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Report an article: an article opened from the Home feed, its title bar's More → Report opens the
 * report sheet with the report reasons; a reason confirmed there is taken as a report and dislike,
 * and both reach the backend (the report is answered, the disliked article leaves the feed); so do
 * those of the picture group's More → Report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ArticleReportTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        HomeFeedTest.freshStart();
    }

    @Test
    public void aReasonFromTheDetailsMoreMenuIsTaken() throws Exception {
        NewDetailActivity detail = ArticleDetailTest.openFeedRow(null);
        // the page has its content (no load left running into the next test)
        ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.top_webview));
        assertTrue(BackendRule.waitFor(10, () -> web.getLastLoadDataWithBaseURL() != null));

        tapMoreAndReport(detail);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ReportDialog);
        ReportUserTest.tap(sheet, "Off topic");
        MainScreenTest.tap(sheet.findViewById(R.id.title_ok_btn));
        ShadowLooper.idleMainLooper();
        // (the report's answer may already have shown its toast after this one)
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.dislike_dialog_done_with_report_tips)));

        reportedAndDisliked(detail, detail.getIntent().getLongExtra("group_id", 0), backend);
    }

    @Test
    public void aReasonFromThePictureGroupsMoreMenuIsTaken() {
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("五个适合赏秋的公园");
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(detail.getWindow().getDecorView()).contains("1/3")));
        tapMoreAndReport(detail);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(sheet), sheet instanceof ReportDialog && sheet.isShowing());
        ReportUserTest.tap(sheet, "Off topic");
        MainScreenTest.tap(sheet.findViewById(R.id.title_ok_btn));
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast(detail.getString(R.string.dislike_dialog_done_with_report_tips)));
        reportedAndDisliked(detail, 6005, backend);
    }

    /** The title bar's More, then the menu's Report: its row, wider than the screen, swiped left by a finger to bring Report in. */
    private static void tapMoreAndReport(NewDetailActivity detail) {
        MainScreenTest.tap(detail.findViewById(R.id.top_more_title));
        Dialog menu = ShadowDialog.getLatestDialog();
        View row = menu.findViewById(R.id.share_recycler);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        float y = at[1] + row.getHeight() / 2f, right = at[0] + row.getWidth() - 10f;
        long down = SystemClock.uptimeMillis();
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, right, y, 0));
        for (int step = 1; step <= 20; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            float x = Math.max(at[0] + 10f, right - step * row.getWidth() / 10f);
            row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + 10f, y, 0));
        // frames drawn for a second: the row's scroller, which only frames advance, comes to rest (a moving one takes a tap as a drag)
        Canvas frame = new Canvas(Bitmap.createBitmap(row.getRootView().getWidth(), row.getRootView().getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            row.getRootView().draw(frame);
        }
        ReportUserTest.tap(menu, detail.getString(R.string.action_report));
    }

    /** The report reached the backend (its answer's toast shows) and so did the dislike (the item left the Home feed). */
    public static void reportedAndDisliked(android.app.Activity page, long groupId, BackendRule backend) {
        assertTrue(BackendRule.waitFor(() -> page.getString(R.string.report_dialog_done_tips).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(BackendRule.waitFor(() -> !homeFeed(backend).contains("\"group_id\":" + groupId + ",")));
    }

    private static String homeFeed(BackendRule backend) {
        try (InputStream in = new URL(backend.url() + "/api/news/feed/v1/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
