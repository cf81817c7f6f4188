package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.LocalBackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** The Home tab's feed of the main screen: loads from the backend, loads more, refreshes, opens an item. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class HomeFeedTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        // the shipped data with each "__all__" article twice (new ids, older), so the channel has two pages
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(LocalBackend.DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray articles = data.getAsJsonArray("articles");
        for (JsonElement e : articles.deepCopy()) {
            JsonObject a = e.getAsJsonObject();
            if (a.getAsJsonArray("categories").contains(new com.google.gson.JsonPrimitive("__all__"))) {
                a.addProperty("group_id", a.get("group_id").getAsLong() + 100);
                a.addProperty("age_minutes", a.get("age_minutes").getAsLong() + 1000);
                articles.add(a);
            }
        }
        Path file = Files.createTempFile("feed-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        backend = LocalBackend.start(0, file);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void homeFeedLoadsPagesRefreshesAndOpensAnItem() throws Exception {
        openAppLogGate();
        // a fresh channel list, loaded and asked of the backend as at the program's start
        java.lang.reflect.Field channels = CategoryManager.class.getDeclaredField("sInstance");
        channels.setAccessible(true);
        channels.set(null, null);
        // and no list kept by the app data from a main screen an earlier test opened
        AppData.getInstance().cachePresenter(null, 1, "__all__");
        java.lang.reflect.Field db = com.ss.android.article.base.feature.app.cache.ArticleDbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null); // nor the article database of an earlier test's app
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        waitFor(() -> (feed[0] = homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading());

        ArticleRecentFragment home = feed[0];
        assertEquals(20, home.getItems().size());
        ListView list = (ListView) home.getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // the newest article heads the list, with its title shown
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertTrue(textOf(first).contains("冷空气南下"));

        // scrolling to the end loads the next page
        list.setSelection(list.getCount() - 1);
        list.layout(0, 0, 480, 4000);
        waitFor(() -> home.getItems().size() == 24 && !home.isLoading());

        // pulling down asks for what is newer; nothing is, and the list stays
        PullToRefreshBase<?> pull = pullOf(list);
        pull.setRefreshing(true);
        waitFor(() -> !home.isLoading() && !pull.isRefreshing());
        assertEquals(24, home.getItems().size());

        // a tap on the first row hands the list and the tapped position to the detail screen
        // (ArticleDetailParams reads them back for list_type 1 and the category)
        list.setSelection(0);
        list.layout(0, 0, 480, 4000);
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        FeedState state = AppData.getInstance().getPresenter(1, "__all__");
        assertNotNull(state);
        assertSame(home.getItems().get(0), state.items.get(state.tabPosition));
    }

    private static ArticleRecentFragment homeFeed(FragmentActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isAdded()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof ArticleRecentFragment && "__all__".equals(((ArticleRecentFragment) page).getCategory())) {
                        return (ArticleRecentFragment) page;
                    }
                }
            }
        }
        return null;
    }

    private static PullToRefreshBase<?> pullOf(View view) {
        for (Object p = view.getParent(); p != null; p = ((View) p).getParent()) {
            if (p instanceof PullToRefreshBase) {
                return (PullToRefreshBase<?>) p;
            }
        }
        throw new AssertionError("no pull-to-refresh around the list");
    }

    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /**
     * The gate the Application closes until the splash has readied the app (AppLogGate: the main
     * thread holds its lock, the category request waits on it). Every Application an earlier test
     * made on this thread closed it once more, so all of the main thread's holds are released.
     */
    static void openAppLogGate() throws Exception {
        java.lang.reflect.Field field = com.ss.android.article.base.feature.category.applog.AppLogGate.class.getDeclaredField("lock");
        field.setAccessible(true);
        java.util.concurrent.locks.ReentrantLock lock = (java.util.concurrent.locks.ReentrantLock) field.get(null);
        while (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
