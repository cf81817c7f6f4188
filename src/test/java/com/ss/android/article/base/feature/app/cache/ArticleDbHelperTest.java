package com.ss.android.article.base.feature.app.cache;

import backend.BackendRule;

import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.weather.ProgramStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The article database keeps a channel's feed: what is stored is read back, newest first, per channel. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ArticleDbHelperTest {

    /** A fresh install: the helper is a singleton that would still hold an earlier test's database. */
    @Before
    public void freshDatabase() throws Exception {
        BackendRule.field(ArticleDbHelper.class, "instance").set(null, null);
    }

    private static CellRef cell(String category, long groupId, long time, String title) {
        Article article = new Article(groupId, groupId, 0);
        article.title = title;
        article.mBehotTime = time;
        return new CellRef(category, time, article);
    }

    @Test
    public void feedListIsStoredAndReadBack() {
        ArticleDbHelper db = ArticleDbHelper.getInstance(RuntimeEnvironment.getApplication());
        List<CellRef> list = new ArrayList<>();
        list.add(cell("news_hot", 1001L, 2000L, "second"));
        list.add(cell("news_hot", 1002L, 3000L, "first"));
        db.insertFeedList(list, "news_hot", 3000L, 2000L, true, new boolean[1]);
        List<CellRef> other = new ArrayList<>();
        other.add(cell("news_tech", 1003L, 2500L, "elsewhere"));
        db.insertFeedList(other, "news_tech", 2500L, 2400L, true, new boolean[1]);

        List<CellRef> read = db.queryCategory(0L, 10, "news_hot", new boolean[1], new long[1]);
        assertEquals(2, read.size());
        assertEquals(1002L, read.get(0).article.mGroupId);
        assertEquals("first", read.get(0).article.title);
        assertEquals("second", read.get(1).article.title);
        assertTrue(db.queryCategory(0L, 10, "news_sports", new boolean[1], new long[1]).isEmpty());
    }

    @Test
    public void favouritesAreCountedOnceAndListed() {
        ArticleDbHelper db = ArticleDbHelper.getInstance(RuntimeEnvironment.getApplication());
        List<Article> favourites = new ArrayList<>();
        for (long id = 2001L; id <= 2002L; id++) {
            Article article = new Article(id, id, 0);
            article.title = "fav " + id;
            article.mUserRepinTime = id;
            favourites.add(article);
        }
        assertEquals(2, db.insertFavorList(favourites));
        // favouriting the same articles again adds none
        assertEquals(0, db.insertFavorList(favourites));

        List<CellRef> read = db.queryFavor(0L, 10);
        assertEquals(2, read.size());
        for (CellRef cell : read) {
            assertTrue(cell.article.mUserRepin);
            assertTrue(cell.article.title.startsWith("fav "));
        }
    }
}
