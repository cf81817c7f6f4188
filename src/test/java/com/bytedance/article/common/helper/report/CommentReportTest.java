package com.bytedance.article.common.helper.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;

import com.bytedance.ttnet.BackendHost;
import com.bytedance.article.common.ui.richtext.RichTextFromCommentTest;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.comment.view.CommentDetailActivity;
import com.ss.android.comment.view.CommentDetailActivityTest;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/** Report a comment: a long press on a reply → Report, or the Report of the comment page's own comment, opens the server's report page of that reply or comment. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class CommentReportTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void aLongPressedReplysReportOpensItsReportPage() throws Exception {
        // as a comment row opens it (UpdateDetailIntentBuilder: the group id as text)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", 7002L).putExtra("group_id", "6001").putExtra("item_id", 6001L);
        Activity activity = Robolectric.buildActivity(CommentDetailActivity.class, intent).setup().get();
        View[] reply = new View[1];
        assertTrue(BackendRule.waitFor(10, () -> (reply[0] = RichTextFromCommentTest.find(activity.getWindow().getDecorView(), "谢谢提醒")) != null));
        // and the comment itself (its likes show), whose report page the reply's names
        CommentDetailActivityTest.await(activity, "4 likes");
        View row = reply[0];
        while (!(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        ShadowLooper.idleMainLooper();
        ListView menu = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals(activity.getString(R.string.action_report), menu.getAdapter().getItem(1).toString());
        menu.performItemClick(menu.getChildAt(1), 1, menu.getItemIdAtPosition(1));
        ShadowLooper.idleMainLooper();

        // the report page of reply 8002 opens in the browser, and the server's page names the reply
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        Uri url = page.getData();
        assertEquals("/feedback/wap_list_report_user/", url.getPath());
        assertEquals("8002", url.getQueryParameter("comment_id"));
        assertEquals("6001", url.getQueryParameter("group_id"));
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendHost.resolve(url.toString())).openConnection();
        try (Scanner html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            assertTrue(html.next().contains("谢谢提醒，已经加衣服了。"));
        }
    }

    @Test
    public void theCommentPagesReportOpensTheReportPageOfItsComment() throws Exception {
        HomeFeedTest.freshStart();
        // the newest article's comment with replies, its reply count tapped: the comment page
        NewDetailActivity detail = ArticleDetailTest.openNewestArticle();
        ListView comments = (ListView) detail.findViewById(R.id.bottom_listview);
        View[] row = new View[1];
        assertTrue(BackendRule.waitFor(10, () -> (row[0] = RichTextFromCommentTest.find(comments, "南方也会冷吗？")) != null));
        while (row[0].getParent() != comments) {
            row[0] = (View) row[0].getParent();
        }
        // the reader drags the page up, past the article and then along its comments, till the comment shows
        for (int i = 0; i < 3; i++) {
            MainScreenTest.drag(detail, 400, 100, 100);
        }
        MainScreenTest.tap(row[0].findViewById(R.id.comment_count));
        Activity page = Robolectric.buildActivity(CommentDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        // the comment has come (its likes show): its Report label shows
        CommentDetailActivityTest.await(page, "4 likes");
        TextView report = (TextView) page.findViewById(R.id.txt_report);
        assertTrue(report.isShown());
        assertEquals(page.getString(R.string.action_report), report.getText().toString());
        MainScreenTest.tap(report);
        ShadowLooper.idleMainLooper();

        // the report page of comment 7002, by 阿云, opens in the browser
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        HttpURLConnection connection = (HttpURLConnection) new URL(BackendHost.resolve(browser.getData().toString())).openConnection();
        try (Scanner html = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            String form = html.next();
            assertTrue(form, form.contains("阿云") && form.contains("南方也会冷吗？"));
        }
    }

    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
