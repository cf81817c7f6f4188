/*
 * Robolectric tests that the detail page's share button opens the share panel, both on a picture
 * group and on an article, and that a second tap opens a new panel after the WeChat share is
 * refused and the panel closes. Each test starts from HomeFeedTest.freshStart with the BackendRule
 * in place. sharePanel taps the bar's share button, runs the main looper and returns the latest
 * dialog. tap searches the panel's views for a given text and clicks the nearest clickable view
 * that holds it.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.feature.detail.view.ShareDialog;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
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

/** The detail pages' share button opens the share panel, every time. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class DetailShareTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        HomeFeedTest.freshStart();
    }

    @Test
    public void pictureGroupShareOpensThePanel() {
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("五个适合赏秋的公园");
        // The "1/3" counter shows once the group's first picture is on screen, so the share tap
        // comes after the page has loaded.
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(detail.getWindow().getDecorView()).contains("1/3")));
        assertTrue(sharePanel(detail).isShowing());
    }

    @Test
    public void articleShareReopensThePanelAfterARefusedWeChatShare() throws Exception {
        NewDetailActivity detail = ArticleDetailTest.openFeedRow(null);
        Dialog panel = sharePanel(detail);
        // tap returns false when no view with the exact text "WeChat" exists, so a missing entry
        // fails here rather than at the toast check.
        assertTrue(tap(panel.getWindow().getDecorView(), "WeChat"));
        // Runs the tasks the click posted, so the toast and the panel's dismissal have happened
        // before the checks.
        ShadowLooper.idleMainLooper();
        // WeChat is not on this device: the share is refused and the panel closes
        assertEquals(detail.getString(R.string.toast_weixin_not_install), ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());

        Thread.sleep(600); // a reader's next tap, after the bar's half-second guard against double taps
        Dialog again = sharePanel(detail);
        // A different dialog object from getLatestDialog shows the tap built a new panel instead
        // of reporting the closed one.
        assertNotSame(panel, again);
        assertTrue(again.isShowing());
    }

    /** Taps the bottom bar's share button; the share panel it opens. */
    private static Dialog sharePanel(NewDetailActivity detail) {
        com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.action_repost));
        ShadowLooper.idleMainLooper();
        Dialog panel = ShadowDialog.getLatestDialog();
        // The dialog itself is the failure message, so a null or a different dialog is named in
        // the failure.
        assertTrue(String.valueOf(panel), panel instanceof ShareDialog);
        return panel;
    }

    /** Taps the clickable view that holds the text. */
    private static boolean tap(View view, String text) {
        // contentEquals compares the whole text, so "WeChat Moments" would not match "WeChat".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs from the text view through its parents and taps the first one with a click
            // listener; if none has one, the search goes on with the remaining views.
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    com.ss.android.article.main.MainScreenTest.tap(v);
                    return true;
                }
            }
        }
        // Depth-first search in child order: the first matching view wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
