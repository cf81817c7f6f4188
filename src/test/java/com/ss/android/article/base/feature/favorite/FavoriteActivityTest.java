/*
 * Drives the favourites screen end to end under Robolectric, through the main screen, article
 * pages, menus and a local backend. Tests replace singletons an earlier test in the same JVM may
 * have left, such as the account store, article database and app data, by nulling their static
 * fields through BackendRule.field so new ones are built. Tests that start a backend publish its
 * URL in the backend.url property, and their finally blocks stop the backend, clear the property
 * and sign out where they signed in. favouriteTheNewestAndOpenFavourites is the shared path: fresh
 * start, favourite the newest article in its footer, then open Mine's favourites list.
 */
package com.ss.android.article.base.feature.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bytedance.article.common.helper.report.ReportUserTest;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.detail.view.ShareDialog;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.common.article.ArticleActionHandler;
import com.ss.android.article.share.entity.ShareEntity;
import com.ss.android.account.v2.view.AccountLoginActivity;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.common.applog.AppLog;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.BackendRule;
import backend.LocalBackend;

import static com.ss.android.comment.view.CommentDetailActivityTest.await;
import static com.ss.android.comment.view.CommentDetailActivityTest.shownText;

/** Favourites: the page opens with its title and edit button; a signed-out reader is asked to sign in on the first visit only; an article favourited from its menu shows in the list; one favourited on its page is listed under Mine, and unfavourited on the page it opens there, or with its delete icon in Edit mode, it leaves the list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class FavoriteActivityTest {

    @Test
    public void theFirstSignedOutVisitAsksForSignInOnce() throws Exception {
        // a fresh, signed-out account store, whatever an earlier test in this JVM left
        BackendRule.field(SpipeData.class, "instance").set(null, null);
        // With the static instance gone, init builds a new account store, so the reader starts
        // signed out.
        SpipeData.init(RuntimeEnvironment.getApplication());
        // and a first visit, whatever an earlier visit in this JVM left in the settings
        com.ss.android.article.base.app.AppData.getInstance().setFavorFirstUnlogin(true);
        // setup() takes the activity through create, start and resume, so the sign-in start it
        // makes has already been recorded when the next started activity is read.
        Activity first = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        String text = shownText(first);
        assertTrue(text, text.contains(first.getString(R.string.title_favorite)));
        assertTrue(text, text.contains(first.getString(R.string.favorite_btn_edit)));
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountLoginActivity.class.getName(), signIn.getComponent().getClassName());

        // A second visit in the same process, with the first-visit flag left as the first visit
        // left it: no sign-in page may be started this time.
        Robolectric.buildActivity(FavoriteActivity.class).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anArticleFavouritedFromItsMenuShowsInTheList() throws Exception {
        LocalBackend backend = LocalBackend.start(0);
        // The backend's address is published in this property for the run; finally clears it and
        // stops the backend so later tests do not reach a stopped server.
        System.setProperty("backend.url", backend.url());
        try {
            // the article store of this test's app, whatever an earlier test in this JVM opened
            BackendRule.field(ArticleDbHelper.class, "instance").set(null, null);
            // Nulling the static instance makes getInstance open a store for this test's
            // application instead of reusing one an earlier test opened.
            ArticleDbHelper db = ArticleDbHelper.getInstance(RuntimeEnvironment.getApplication());
            // an article of the feed, stored as the feed stores a page of its channel
            Article article = new Article(6401L, 6401L, 0);
            article.title = "Rain clears by the weekend";
            article.mTag = "news_local";
            article.mBehotTime = 1_700_000_000L;
            // A one-row page for the news_local channel, passing the article's behot time for both
            // time arguments.
            db.insertFeedList(Collections.singletonList(new CellRef("news_local", article.mBehotTime, article)),
                    "news_local", article.mBehotTime, article.mBehotTime, true, null);

            // the reader opens the article's menu and taps its favourite entry
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            // A menu helper on a bare activity; the dialog its menu shows is then read back as the
            // latest dialog.
            ArticleShareHelper menu = new ArticleShareHelper(page, new ArticleActionHandler(page, null, null), null, 200);
            menu.showDetailMenuDefault(article, null, 0L);
            ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
            ShareEntity favourite = new ShareEntity();
            // A bare entity carrying only an action type; the true return and mUserRepin turning
            // true show that the dialog handled the click as a favourite.
            favourite.actionType = 13;
            assertTrue(dialog.onItemClick(favourite, dialog.getWindow().getDecorView(), dialog));
            assertTrue(article.mUserRepin);
            // The favourite reaches the database after the click returns, so this polls every 10
            // ms for up to 3000 rounds, about 30 seconds; if the row never shows, the loop just
            // ends and the wait on the list below fails instead.
            for (int i = 0; i < 3000 && db.queryFavor(0L, 20).isEmpty(); i++) {
                Thread.sleep(10);
            }

            Activity favourites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
            await(favourites, article.title);
        } finally {
            System.clearProperty("backend.url");
            backend.stop();
        }
    }

    /** The picture group's More → Favorite favourites it (its footer's icon shows so) and logs the favourite tap. */
    @Test
    public void thePictureGroupFavouritedFromItsMoreMenuLogsTheTap() throws Exception {
        // Here the rule is used by hand rather than as a @Rule, so it is started here and stopped
        // in finally.
        BackendRule backend = new BackendRule();
        backend.start();
        try {
            HomeFeedTest.freshStart();
            NewDetailActivity detail = ArticleDetailTest.openFeedRow("五个适合赏秋的公园");
            // Waits for the page's text to include 1/3 before the More menu is opened.
            assertTrue(BackendRule.waitFor(10, () -> ArticleDetailTest.textOf(detail.getWindow().getDecorView()).contains("1/3")));
            // Events logged before this moment, by this or earlier tests, are left out by the
            // datetime check below.
            long start = System.currentTimeMillis();
            MainScreenTest.tap(detail.findViewById(R.id.top_more_title));
            ReportUserTest.tap(ShadowDialog.getLatestDialog(), detail.getString(R.string.action_favor));
            // The footer's favourite icon shows the favourite as its selected state.
            assertTrue(detail.findViewById(R.id.action_favor).isSelected());
            boolean logged = false;
            // One event with tag slide_detail and label favorite_button, logged since start, is
            // enough; the |= keeps a found match through later events.
            for (JSONObject event : AppLog.getEvents()) {
                logged |= event.optLong("datetime") >= start && "slide_detail".equals(event.optString("tag"))
                        && "favorite_button".equals(event.optString("label"));
            }
            assertTrue(logged);
        } finally {
            // The detail activity is taken down through ArticleDetailTest's kept controller before
            // the backend stops.
            ArticleDetailTest.opened.pause().stop().destroy();
            backend.stop();
            System.clearProperty("backend.url");
        }
    }

    @Test
    public void anArticleUnfavouritedOnThePageItsFavouritesOpenLeavesTheList() throws Exception {
        BackendRule backend = new BackendRule();
        backend.start();
        // Signs a test account in before the shared path runs; finally clears the account so later
        // tests start signed out.
        BackendRule.signIn("13700137001");
        try {
            Activity favourites = favouriteTheNewestAndOpenFavourites();
            // a finger's tap opens it; its footer's favourite, tapped again, takes it back
            HomeFeedTest.tapFirstRow(favourites, (ListView) favourites.findViewById(android.R.id.list));
            // The list starts the article page for a result, so the page is built from that
            // recorded intent.
            ShadowActivity.IntentForResult open = shadowOf(favourites).getNextStartedActivityForResult();
            ActivityController<NewDetailActivity> page = Robolectric.buildActivity(NewDetailActivity.class, open.intent).setup();
            View favour = page.get().findViewById(R.id.action_favor);
            // The icon turns selected only once the page has the article's favourite state, so the
            // test waits for it before clicking.
            assertTrue(BackendRule.waitFor(favour::isSelected));
            favour.performClick();
            assertFalse(favour.isSelected());
            // back on the list, the article has left it
            page.get().finish();
            shadowOf(favourites).receiveResult(open.intent, shadowOf(page.get()).getResultCode(), shadowOf(page.get()).getResultIntent());
            page.pause().stop().destroy();
            ShadowLooper.idleMainLooper();
            // The newest article's title, the one the shared path favourited.
            assertFalse(shownText(favourites).contains("冷空气南下，多地气温将下降8到10度"));
        } finally {
            SpipeData.getInstance().clearAccount();
            backend.stop();
            System.clearProperty("backend.url");
        }
    }

    @Test
    public void theDeleteIconOfEditModeUnfavouritesTheArticleAndItLeavesTheList() throws Exception {
        BackendRule backend = new BackendRule();
        backend.start();
        BackendRule.signIn("13700137001");
        try {
            Activity favourites = favouriteTheNewestAndOpenFavourites();
            // Edit: the row shows its delete icon
            MainScreenTest.tap(favourites.findViewById(R.id.right_text));
            ShadowLooper.idleMainLooper();
            assertTrue(shownText(favourites).contains(favourites.getString(R.string.favorite_btn_cancel)));
            ListView list = (ListView) favourites.findViewById(android.R.id.list);
            // The first list row after any header views.
            View delete = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            // a tap on it: the server hears the unfavourite, the row leaves and the empty list says so
            MainScreenTest.tap(delete);
            ShadowLooper.idleMainLooper();
            String text = shownText(favourites);
            assertFalse(text, text.contains("冷空气南下，多地气温将下降8到10度"));
            assertTrue(text, text.contains(favourites.getString(R.string.empty_favor)));
            // The backend's information for group 6001, the Home feed's newest article, is polled
            // until it reports user_repin 0, showing the unfavourite reached the server.
            assertTrue(BackendRule.waitFor(() -> {
                try (java.io.InputStream in = new java.net.URL(backend.url() + "/2/article/information/v16/?group_id=6001").openStream()) {
                    return new String(in.readAllBytes(), "UTF-8").contains("\"user_repin\":0");
                }
            }));
        } finally {
            SpipeData.getInstance().clearAccount();
            backend.stop();
            System.clearProperty("backend.url");
        }
    }

    @Test
    public void theSignInBannerOfALaterSignedOutVisitReadsItsWordsAndItsCloseClosesIt() throws Exception {
        BackendRule backend = new BackendRule();
        backend.start();
        // a new install's process (the banner's flag lives in memory), signed out; this process's own comes back after
        java.lang.reflect.Field appData = BackendRule.field(com.ss.android.newmedia.MediaAppData.class, "sInstance");
        java.lang.reflect.Field tabs = BackendRule.field(com.ss.android.article.weather.provider.AppSingletonProvider.class, "instance");
        Object ownAppData = appData.get(null);
        Object ownTabs = tabs.get(null);
        try {
            appData.set(null, null);
            tabs.set(null, null);
            HomeFeedTest.freshStart();
            FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertFalse(SpipeData.getInstance().isLogin());
            // The Mine tab is found by its view tag; idling the main looper for one second runs
            // tasks due in that time before its fragment's view is read.
            main.getWindow().getDecorView().findViewWithTag("tab_mine").performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View mine = main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView();
            Activity favourites = null;
            // Two visits through Mine's favourites entry, each built from the intent the main
            // screen recorded; the banner is checked on the second visit's page only.
            for (int visit = 0; visit < 2; visit++) {
                MainScreenTest.tap(mine.findViewById(R.id.favorite_view));
                favourites = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            }
            View banner = favourites.findViewById(R.id.show_login_tip);
            ImageView close = favourites.findViewById(R.id.tip_close_btn);
            assertTrue(banner.isShown());
            String text = shownText(favourites);
            assertTrue(text, text.contains(favourites.getString(R.string.permision_login_favor_content)));
            assertNotNull(close.getDrawable());

            // Drops any starts recorded so far, so the next read sees only what the banner's
            // sign-in button starts.
            shadowOf(favourites).clearNextStartedActivities();
            MainScreenTest.tap(favourites.findViewById(R.id.tip_login_btn));
            assertEquals(AccountLoginActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
            MainScreenTest.tap(close);
            // The close button hides the banner, so isShown turns false.
            assertFalse(banner.isShown());
        } finally {
            appData.set(null, ownAppData);
            tabs.set(null, ownTabs);
            backend.stop();
            System.clearProperty("backend.url");
        }
    }

    /** From a fresh start: the newest article, favourited in its page's footer (its toast says so), is listed under Mine, Favourites. */
    private static Activity favouriteTheNewestAndOpenFavourites() throws Exception {
        HomeFeedTest.freshStart();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewDetailActivity detail = ArticleDetailTest.openFeedRow(main, null);
        detail.findViewById(R.id.action_favor).performClick();
        // The toast confirms the footer tap favourited the article before its page is taken down.
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        ArticleDetailTest.opened.pause().stop().destroy();
        main.getWindow().getDecorView().findViewWithTag("tab_mine").performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainScreenTest.tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.favorite_view));
        // The favourites page is built from the intent the Mine tab's entry started, not opened
        // directly.
        Activity favourites = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(favourites, "冷空气南下，多地气温将下降8到10度");
        return favourites;
    }
}
