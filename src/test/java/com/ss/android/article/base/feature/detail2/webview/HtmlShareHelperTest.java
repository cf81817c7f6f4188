/*
 * Checks that HtmlShareHelper.share gives the reader a mail chooser. The wrapped send intent
 * carries a prefixed subject and a body in which the in-app large-image link gives way to the
 * picture's origin_src address. A comment-count link and the source address are added only when a
 * source URL is given, and empty content starts nothing.
 */
package com.ss.android.article.base.feature.detail2.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sharing an article's content by mail from the detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HtmlShareHelperTest {

    /**
     * One image anchor whose href uses the large_image link while origin_src holds the picture's
     * own address; the first test expects the origin_src address kept and the large_image link
     * dropped.
     */
    private static final String CONTENT = "<div class=\"title\">Rain tomorrow</div>"
            + "<a class=\"image\" href=\"bytedance://large_image?index=0\" origin_src=\"http://img.example/1.jpg\""
            + " thumb_src=\"http://img.example/1s.jpg\"><span class=\"i-holder\"></span><span class=\"t-holder\">tap</span></a>"
            + "<p>Body</p>";

    @Test
    public void sharesRewrittenContentWithSourceAndCommentLinks() {
        Application app = RuntimeEnvironment.getApplication();
        HtmlShareHelper.share(app, "Rain tomorrow", CONTENT, "http://news.example/a/1", 7);

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is not started directly; it sits inside the chooser as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", send.getType());
        assertEquals("Shared: Rain tomorrow", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("http://img.example/1.jpg"));
        assertFalse(text, text.contains("bytedance://large_image"));
        assertTrue(text, text.contains("View 7 comments"));
        assertTrue(text, text.contains("http://news.example/a/1"));
    }

    @Test
    public void withoutSourceUrlNoLinksAndEmptyContentSharesNothing() {
        Application app = RuntimeEnvironment.getApplication();
        HtmlShareHelper.share(app, "T", "<p>Body</p>", "", 3);
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertFalse(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("View 3 comments"));

        HtmlShareHelper.share(app, "T", "", "http://news.example/a/1", 3);
        // The first share's intent was already taken off Robolectric's record of started
        // activities above, so null here means the empty-content call started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
