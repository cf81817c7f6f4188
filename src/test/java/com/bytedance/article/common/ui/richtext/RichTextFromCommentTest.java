/*
 * Checks two kinds of click spans in comment text. The first test opens a comment's page and finds
 * a reply. Its text must hold exactly one link, covering "@天气小站", and clicking it must start an
 * activity whose URI has host profile and uid 1001. The second test signs in and posts a long
 * comment from an article's page. It lays out the comment list at a fixed width until the row's
 * text is shorter than what was written, then checks that the cut text ends in the fold link,
 * whose click opens the comment detail page. The shared find helper matches shown text views by
 * substring.
 */
package com.bytedance.article.common.ui.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.utils.link.TextClickSpan;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.comment.view.CommentDetailActivity;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Rich text: on a comment's page a reply to a reply names the replied user as a link; a tap on it
 * opens that user's page. A long comment in an article's list is cut with the fold link, which opens its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(sdk = 35, application = ProgramStart.App.class)
public class RichTextFromCommentTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theRepliedUsersNameIsALinkToTheirPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7002L).putExtra("group_id", "6001").putExtra("item_id", 6001L);
        Activity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        // A one-element array lets the lambda hand the found view back, since a lambda may only
        // capture effectively final locals.
        TextView[] reply = new TextView[1];
        // The reply appears only after the comment's page has loaded its replies, so the tree is
        // searched on every poll.
        assertTrue(BackendRule.waitFor(10, () -> (reply[0] = find(activity.getWindow().getDecorView(), "谢谢提醒")) != null));

        Spanned text = (Spanned) reply[0].getText();
        TextClickSpan[] links = text.getSpans(0, text.length(), TextClickSpan.class);
        // Exactly one link: only the replied user's name is clickable in the reply.
        assertEquals(1, links.length);
        assertEquals("@天气小站", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The span's onClick is called directly, with no touch needed to hit its characters.
        links[0].onClick(reply[0]);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("profile", opened.getData().getHost());
        assertEquals("1001", opened.getData().getQueryParameter("uid"));
    }

    @Test
    public void aLongCommentIsCutWithTheFoldLinkWhichOpensItsPage() throws Exception {
        // Starts from a fresh feed and opens its newest article, whose comment list gets the new
        // comment.
        HomeFeedTest.freshStart();
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        // Publishing needs a signed-in account, which the finally block clears so later tests
        // start signed out.
        BackendRule.signIn("13700137001");
        try {
            MainScreenTest.tap(detail.findViewById(R.id.write_comment_layout));
            Dialog box = ShadowDialog.getLatestDialog();
            StringBuilder text = new StringBuilder();
            // Eight day-numbered sentences make a text longer than the row can show at 480 px.
            for (int i = 1; i <= 8; i++) {
                text.append("第").append(i).append("天：降温明显，出门记得多穿一件外套。");
            }
            ((TextView) box.findViewById(R.id.ss_share_text)).setText(text);
            MainScreenTest.tap(box.findViewById(R.id.publish_btn));
            ListView comments = detail.findViewById(R.id.bottom_listview);
            TextView[] shown = new TextView[1];
            assertTrue(BackendRule.waitFor(10, () -> {
                // The list is measured and laid out again on every poll at 480 by 4000 px, so the
                // new row gets a width to cut against.
                comments.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                comments.layout(0, 0, 480, 4000);
                // cut once the row's width is known
                return (shown[0] = find(comments, "第1天")) != null && shown[0].getText().length() < text.length();
            }));
            // The text as shown, after the cut.
            Spanned cut = (Spanned) shown[0].getText();
            assertTrue(cut.toString(), cut.toString().endsWith("…全文"));
            // Only spans over the last character are taken, since the fold link sits at the end.
            TextClickSpan[] fold = cut.getSpans(cut.length() - 1, cut.length(), TextClickSpan.class);
            assertEquals("全文", cut.subSequence(cut.getSpanStart(fold[0]), cut.getSpanEnd(fold[0])).toString());
            fold[0].onClick(shown[0]);
            // The fold link opens the comment detail page.
            assertEquals(CommentDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails.
            SpipeData.getInstance().clearAccount();
        }
    }

    /** The shown text view whose text holds {@code text}, or null. */
    public static TextView find(View view, String text) {
        // isShown skips hidden views, and contains lets a prefix such as "第1天" find the whole row.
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
