/*
 * Drives an article's detail screen from its repost button, through the dialog that opens, to the
 * system share entry, and checks the chooser intent that Robolectric records. Each test starts
 * from the home feed tests' fresh start, with the backend rule running. The test passes only if
 * the send intent wrapped in the chooser carries the article title in both text and subject, and
 * the article link in its text.
 */
package com.ss.android.article.share;

import android.content.Intent;

import backend.BackendRule;

import com.bytedance.article.common.helper.report.ReportUserTest;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an article through the share panel's system entry: the share sheet gets its title and link. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ArticleShareTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void freshStart() throws Exception {
        // Reuses HomeFeedTest's start, so this test begins from the same state the feed tests use.
        HomeFeedTest.freshStart();
    }

    @Test
    public void articleGoesToTheShareSheetWithItsLink() {
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("地铁新线路");
        com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.action_repost));
        // Idling lets the dialog opened by the tap show before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        ReportUserTest.click(ShadowDialog.getLatestDialog(), detail.getString(R.string.action_system_share));

        // The chooser holds the real ACTION_SEND intent in EXTRA_INTENT, so the checks below read
        // that inner intent.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Passing the text as the assertion message prints the whole shared text when the check
        // fails.
        assertTrue(text, text.contains("地铁新线路年底开通"));
        assertTrue(text, text.contains("http://m.news.example/group/6002/"));
        assertTrue(send.getStringExtra(Intent.EXTRA_SUBJECT).contains("地铁新线路年底开通"));
    }
}
