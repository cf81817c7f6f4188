package com.ss.android.article.base.feature.fold_comment;

import android.app.Activity;
import android.content.Intent;

import backend.BackendRule;

import com.ss.android.article.weather.ProgramStart;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.ss.android.comment.view.CommentDetailActivityTest.await;

/** Folded comments: the page opened for an article lists its comments from the backend under the folding rule. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FoldCommentActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @Test
    public void theArticlesCommentsShowUnderTheFoldingRule() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoldCommentActivity.class)
                .putExtra("group_id", 6001L).putExtra("item_id", 6001L);
        Activity activity = Robolectric.buildActivity(FoldCommentActivity.class, intent).setup().get();
        await(activity, "南方也会冷吗？");
        await(activity, "阿云");
        await(activity, "脏话、刻意人身攻击、没有缘由的发泄性言辞，会被折叠");
    }
}
