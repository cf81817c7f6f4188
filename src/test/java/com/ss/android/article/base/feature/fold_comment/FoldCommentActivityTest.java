package com.ss.android.article.base.feature.fold_comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import backend.BackendRule;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.detail2.video.VideoDetailPageTest;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static com.ss.android.comment.view.CommentDetailActivityTest.await;
import static com.ss.android.comment.view.CommentDetailActivityTest.shownText;

/**
 * Folded comments: a video whose comments the backend partly folds shows the others and, below
 * them, the folded-comments entry; a tap on it opens the page that lists the folded ones under the
 * folding rule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FoldCommentActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void theFoldEntryOpensTheFoldedComments() throws Exception {
        HomeFeedTest.freshStart();
        // a new process checks the server's settings at its first start (the app data of an earlier test's app kept its check's times)
        BackendRule.newProcess();
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("延时摄影");
        assertTrue(BackendRule.waitFor(() -> AppData.getInstance().getAbSettings().foldCommentOfArticleDetail()));
        assertTrue(BackendRule.waitFor(10, () -> detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame) instanceof VideoDetailFragment));
        View page = detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame).getView();
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(VideoDetailPageTest.laidOutTall(page)).contains("画面太美了。")));
        assertFalse(ArticleDetailTest.textOf(page).contains("刷屏灌水"));

        // the entry shows its label; a tap on it opens the folded comments
        View entry = page.findViewById(R.id.view_all_fold_comment);
        assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(page).contains(detail.getString(R.string.view_all_fold_comment))));
        // the page laid out in its window again, the reader drags its list up till the entry shows whole
        page.requestLayout();
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        for (int i = 0; i < 8 && !(entry.isShown() && entry.getGlobalVisibleRect(shown) && shown.height() == entry.getHeight()); i++) {
            MainScreenTest.drag(detail, 420, 280, 280);
        }
        MainScreenTest.tap(entry);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(FoldCommentActivity.class.getName(), intent.getComponent().getClassName());

        Activity folded = Robolectric.buildActivity(FoldCommentActivity.class, intent).setup().get();
        await(folded, "刷屏灌水，顶顶顶顶顶顶！");
        await(folded, "脏话、刻意人身攻击、没有缘由的发泄性言辞，会被折叠");
        assertFalse(shownText(folded).contains("画面太美了。"));
    }
}
