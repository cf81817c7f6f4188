/*
 * Checks ArticleDbHelper two ways: through the app's screens, where a Home feed loaded from the
 * test backend is shown again after the backend stops and the in-memory channel list and feed are
 * dropped, and directly, by inserting favourites and reading them back. The @Before step clears
 * the helper's static instance so each test starts from a new database. The feed test also depends
 * on HomeFeedTest.freshStart and on BackendRule, which serves the network first and then withholds
 * it.
 */
package com.ss.android.article.base.feature.app.cache;

import android.support.v4.app.FragmentActivity;

import backend.BackendRule;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The article database keeps the feed a reader saw (shown again with no network) and the favourites, each once. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ArticleDbHelperTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** A fresh install: the helper is a singleton that would still hold an earlier test's database. */
    @Before
    public void freshDatabase() throws Exception {
        // In set(null, null) the first null is the target object, which a static field ignores,
        // and the second is the value stored.
        BackendRule.field(ArticleDbHelper.class, "instance").set(null, null);
    }

    /** The group ids of the home feed's rows. */
    private static List<Long> rows(ArticleRecentFragment feed) {
        // Ids are added in the order feed.getItems() returns them, so the later assertEquals
        // checks row order as well as which rows are there.
        List<Long> ids = new ArrayList<>();
        for (CellRef cell : feed.getItems()) {
            ids.add(cell.article.mGroupId);
        }
        return ids;
    }

    @Test
    public void aFeedSeenOnceShowsAgainFromTheDatabaseOffline() throws Exception {
        HomeFeedTest.freshStart();
        FragmentActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed must exist, have rows and have stopped loading, so the ids read next come from
        // the finished list and not a partial one.
        assertTrue(BackendRule.waitFor(() -> HomeFeedTest.homeFeed(first) != null
                && HomeFeedTest.homeFeed(first).getItems().size() > 0 && !HomeFeedTest.homeFeed(first).isLoading()));
        List<Long> seen = rows(HomeFeedTest.homeFeed(first));

        // the app opened again (as a new process: no channel list or feed held in memory), the network gone
        backend.stop();
        // Both the channel manager's static instance and the cached presenter for "__all__" are
        // cleared, so the second screen cannot reuse the first screen's objects.
        BackendRule.field(CategoryManager.class, "sInstance").set(null, null);
        AppData.getInstance().cachePresenter(null, 1, "__all__");
        FragmentActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(BackendRule.waitFor(() -> HomeFeedTest.homeFeed(again) != null && HomeFeedTest.homeFeed(again).getItems().size() > 0));
        // Lists are equal only with the same ids in the same order: [a, b, c] against [a, c, b]
        // fails, as does a missing or extra row.
        assertEquals(seen, rows(HomeFeedTest.homeFeed(again)));
    }

    @Test
    public void favouritesAreCountedOnceAndListed() {
        ArticleDbHelper db = ArticleDbHelper.getInstance(RuntimeEnvironment.getApplication());
        List<Article> favourites = new ArrayList<>();
        for (long id = 2001L; id <= 2002L; id++) {
            // mUserRepinTime takes the id as well, so the two favourites get distinct times, 2001
            // and 2002.
            Article article = new Article(id, id, 0);
            article.title = "fav " + id;
            article.mUserRepinTime = id;
            favourites.add(article);
        }
        // The first call stores both ids and returns 2; the same two passed again return 0.
        assertEquals(2, db.insertFavorList(favourites));
        // favouriting the same articles again adds none
        assertEquals(0, db.insertFavorList(favourites));

        List<CellRef> read = db.queryFavor(0L, 10);
        // Exactly two rows, not four, shows the repeated insert left no duplicates.
        assertEquals(2, read.size());
        for (CellRef cell : read) {
            assertTrue(cell.article.mUserRepin);
            assertTrue(cell.article.title.startsWith("fav "));
        }
    }
}
