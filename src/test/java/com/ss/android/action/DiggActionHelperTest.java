/*
 * Checks that digg, bury and favourite actions reach the backend and show in the home feed's next
 * page read back from the server. One test taps the favourite button on an article page opened
 * from the feed; the other submits actions directly through DiggActionHelper. Both compare against
 * a cell read before acting, using feedCell, which fetches the feed page over HTTP and parses the
 * matching cell with Article.extractFields. The BackendRule is an instance @Rule field, so JUnit
 * applies a new one around each test method.
 */
package com.ss.android.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemAction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import backend.BackendRule;

/**
 * Digg, bury and favourite of an article: the server keeps each and the article's next feed cell
 * shows it; the favourite as the article page's footer takes it, digg and bury as the helper sends them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class DiggActionHelperTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void aFavouriteTappedOnTheArticlePageShowsInItsNextFeedCell() throws Exception {
        HomeFeedTest.freshStart();
        // The baseline is read before the tap, so the expected count is relative, e.g. 5 before
        // and 6 after.
        Article before = feedCell(6001);
        NewDetailActivity detail = ArticleDetailTest.openFeedRow("冷空气南下");
        com.ss.android.article.main.MainScreenTest.tap(detail.findViewById(R.id.action_favor));
        assertTrue(detail.findViewById(R.id.action_favor).isSelected());
        // The count is polled because the favourite reaches the server asynchronously; each poll
        // fetches the feed afresh.
        assertTrue(BackendRule.waitFor(() -> feedCell(6001).mRepinCount == before.mRepinCount + 1));
    }

    @Test
    public void anArticlesDiggAndBuryShowInItsNextFeedCell() throws Exception {
        Article before = feedCell(6001);
        DiggActionHelper actions = new DiggActionHelper(RuntimeEnvironment.getApplication());
        // Digg and bury go to the same group 6001, each with a new Article for the helper to
        // update.
        for (int action : new int[]{FeedItem.ACTION_ID_DIGG, FeedItem.ACTION_ID_BURY}) {
            actions.submitAction(new ItemAction("__all__", 6001, action, 6001, null), new Article(6001, 6001, 0));
        }
        // Both flags must hold in one freshly read cell, so the later count checks compare against
        // a single server state.
        assertTrue(BackendRule.waitFor(() -> {
            Article cell = feedCell(6001);
            return cell.mUserDigg && cell.mUserBury;
        }));
        Article after = feedCell(6001);
        assertEquals(before.mDiggCount + 1, after.mDiggCount);
        assertEquals(before.mBuryCount + 1, after.mBuryCount);

        // Undigg must bring the digg count back to the baseline, e.g. 5, 6, then 5 again.
        actions.submitAction(new ItemAction("__all__", 6001, FeedItem.ACTION_ID_UNDIGG, 6001, null), new Article(6001, 6001, 0));
        assertTrue(BackendRule.waitFor(() -> !feedCell(6001).mUserDigg));
        assertEquals(before.mDiggCount, feedCell(6001).mDiggCount);
    }

    /** The article's cell of the home feed's next page, read as the feed reads it. */
    private static Article feedCell(long groupId) throws Exception {
        // The feed's first 20 cells of the __all__ category; the article must be among them or the
        // lookup fails.
        JSONArray cells = new JSONObject(NetworkUtils2.executeGet(-1, "http://api.example/api/news/feed/v1/?category=__all__&count=20"))
                .getJSONArray("data");
        for (int i = 0; i < cells.length(); i++) {
            // Cells are matched on group_id; the first match wins.
            if (cells.getJSONObject(i).getLong("group_id") == groupId) {
                // Both ids are set to the group id, as the tests above construct their articles.
                Article article = new Article(groupId, groupId, 0);
                article.extractFields(cells.getJSONObject(i));
                return article;
            }
        }
        // A missing cell fails the test at once instead of returning null to the caller.
        throw new AssertionError("no feed cell " + groupId);
    }
}
