package com.bytedance.article.common.ui.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.comment.view.CommentDetailActivity;
import com.ss.android.article.weather.ProgramStart;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rich text: on a comment's page a reply to a reply names the replied user as a link; a tap on it opens that user's page. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class RichTextFromCommentTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theRepliedUsersNameIsALinkToTheirPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7002L).putExtra("group_id", "6001").putExtra("item_id", 6001L);
        Activity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        TextView[] reply = new TextView[1];
        assertTrue(BackendRule.waitFor(10, () -> (reply[0] = find(activity.getWindow().getDecorView(), "谢谢提醒")) != null));

        Spanned text = (Spanned) reply[0].getText();
        TextClickSpan[] links = text.getSpans(0, text.length(), TextClickSpan.class);
        assertEquals(1, links.length);
        assertEquals("@天气小站", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(reply[0]);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("profile", opened.getData().getHost());
        assertEquals("1001", opened.getData().getQueryParameter("uid"));
    }

    /** The shown text view whose text holds {@code text}, or null. */
    public static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
