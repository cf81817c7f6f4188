package com.bytedance.article.common.ui.richtext;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.article.common.ui.richtext.textwatcher.TextLayoutState;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.weather.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Rich text: a mention in a comment is a link span, and a tap on it opens the mentioned user's page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class RichTextTest {

    @Test
    public void mentionIsATappableLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TTRichTextView view = new TTRichTextView(activity);
        activity.setContentView(view);
        RichContent content = new RichContent();
        Link mention = new Link();
        mention.start = 0;
        mention.length = 5;
        mention.type = Link.TYPE_AT;
        mention.link = "sslocal://profile?uid=1002";
        content.links.add(mention);

        view.setRichText("@城市观察 说得对", content, new TextLayoutState().setExpanded(true));

        Spanned text = (Spanned) view.getText();
        TextClickSpan[] spans = text.getSpans(0, text.length(), TextClickSpan.class);
        assertEquals(1, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(5, text.getSpanEnd(spans[0]));

        spans[0].onClick(view);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("profile", opened.getData().getHost());
        assertEquals("1002", opened.getData().getQueryParameter("uid"));
    }
}
