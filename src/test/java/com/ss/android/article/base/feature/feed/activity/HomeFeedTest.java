package com.ss.android.article.base.feature.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendRule;
import backend.LocalBackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.detail2.callbacks.NewDetailActivity;
import com.ss.android.article.base.feature.feed.presenter.FeedState;
import com.ss.android.article.base.feature.app.PushGuideDialog;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.mine.BaseSettingActivity;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.article.main.MainScreenTest;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** The Home tab's feed of the main screen: loads from the backend, loads more, refreshes, opens an item. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class HomeFeedTest {
    @Rule
    public final BackendRule backend = new BackendRule(HomeFeedTest::twoPages);

    /** The shipped data with each "__all__" article twice (new ids, older), so the channel has two pages. */
    private static Path twoPages() throws Exception {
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
        return file;
    }

    @Test
    public void homeFeedLoadsPagesRefreshesAndOpensAnItem() throws Exception {
        freshStart();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        assertTrue(BackendRule.waitFor(() -> (feed[0] = homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading()));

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
        assertTrue(BackendRule.waitFor(() -> home.getItems().size() == 24 && !home.isLoading()));

        // pulling down asks for what is newer; nothing is, and the list stays
        PullToRefreshBase<?> pull = pullOf(list);
        pull.setRefreshing(true);
        assertTrue(BackendRule.waitFor(() -> !home.isLoading() && !pull.isRefreshing()));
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

    /** A finger's tap on a row opens its article in the list's channel: on Home, then in 科技 after a tap on its tab. */
    @Test
    public void aFingersTapOnARowOpensItsArticle() throws Exception {
        freshStart();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(6001L, openFirstRow(main, "__all__"));
        View tab = com.bytedance.article.common.helper.report.ReportUserTest.find(main.getWindow().getDecorView(), "科技");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        // the channel bar shows once the news is pulled up over the weather
        MainScreenTest.drag(main, 400, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainScreenTest.tap(tab);
        assertEquals(6003L, openFirstRow(main, "news_tech"));
    }

    /** Rows a finger's drag brings up show whole once the list stops: the video's row shows its cover with its title. */
    @Test
    public void aRowDraggedIntoViewShowsItsCoverAndTitle() throws Exception {
        freshStart();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        assertTrue(BackendRule.waitFor(() -> (feed[0] = homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView list = (ListView) feed[0].getListView();
        String title = "延时摄影：一场暴雨是怎样形成的";
        View row = null;
        for (int drag = 0; drag < 12 && row == null; drag++) {
            Rect shown = new Rect();
            list.getGlobalVisibleRect(shown);
            MainScreenTest.drag(main, shown.bottom - 20, shown.bottom - 140);
            for (int i = 0; i < list.getChildCount(); i++) {
                Object cell = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
                if (cell instanceof com.ss.android.article.base.feature.model2.CellRef
                        && title.equals(((com.ss.android.article.base.feature.model2.CellRef) cell).article.title)) {
                    row = list.getChildAt(i);
                }
            }
        }
        assertNotNull("the video's row comes up", row);
        String text = com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailTest.textOf(row);
        assertTrue(text, text.contains(title));
    }

    /** A finger's tap on the first row of the channel's list, once loaded: the article of the page it opens. */
    private static long openFirstRow(FragmentActivity main, String category) {
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        assertTrue(BackendRule.waitFor(() -> (feed[0] = feed(main, category)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tapFirstRow(main, (ListView) feed[0].getListView());
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(category, open.getStringExtra("category"));
        FeedState state = AppData.getInstance().getPresenter(1, category);
        return state.items.get(state.tabPosition).article.mGroupId;
    }

    /** A finger's tap on the list's first row, through the screen's window. */
    public static void tapFirstRow(android.app.Activity screen, ListView list) {
        Rect row = new Rect();
        list.getChildAt(list.getHeaderViewsCount()).getGlobalVisibleRect(row);
        MainScreenTest.drag(screen, row.centerY());
    }

    @Test
    public void pushGuideShowsTheServersText() throws Exception {
        freshStart();
        BackendRule.newProcess();
        // the reader turns push notifications off in the settings
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class).setup().get();
        MainScreenTest.tap(settings.findViewById(R.id.notify_switcher));
        settings.finish();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        assertTrue(BackendRule.waitFor(() -> (feed[0] = homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading()));
        // the feed asked the backend for the push description
        assertTrue(BackendRule.waitFor(() -> AppData.getInstance().getPushInterest() != null && !AppData.getInstance().getPushInterest().isEmpty()));

        // then pulls the Home feed down twice: the second pull brings the push guide
        PullToRefreshBase<?> pull = pullOf(feed[0].getListView());
        pull.setRefreshing(true);
        assertTrue(BackendRule.waitFor(() -> !feed[0].isLoading() && !pull.isRefreshing()));
        pull.setRefreshing(true);
        assertTrue(BackendRule.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PushGuideDialog));
        // the backend's push description, which names the reader's channels
        String text = new JSONObject(NetworkUtils2.executeGet(-1, ApiUrls.openPushSettingsUrl)).getJSONObject("data").getString("desc");
        assertEquals(text, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString());
    }

    /**
     * On an app opened again after the reader loaded a second page (a new process: its list comes
     * from the article database first), a page of the saved rows shows; a pull asks for what is
     * newer than the top row; nothing is, and the rows stay.
     */
    @Test
    public void aPullOnAReopenedAppKeepsItsRows() throws Exception {
        freshStart();
        FragmentActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(BackendRule.waitFor(() -> homeFeed(first) != null && homeFeed(first).getItems().size() > 0 && !homeFeed(first).isLoading()));
        ListView list = (ListView) homeFeed(first).getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.setSelection(list.getCount() - 1);
        list.layout(0, 0, 480, 4000);
        assertTrue(BackendRule.waitFor(() -> homeFeed(first).getItems().size() == 24 && !homeFeed(first).isLoading()));
        BackendRule.field(CategoryManager.class, "sInstance").set(null, null);
        AppData.getInstance().cachePresenter(null, 1, "__all__");
        FragmentActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(BackendRule.waitFor(() -> homeFeed(again) != null && homeFeed(again).getItems().size() > 0 && !homeFeed(again).isLoading()));
        ArticleRecentFragment home = homeFeed(again);
        java.util.List<Long> rows = groupIds(home);
        // the saved first page and the loaded one, as many as a page holds
        assertEquals(20, rows.size());
        // the list shown is no first load any more: a pull is sent as a refresh from the top row
        assertFalse(home.feedData.pageState.get().isLoading);

        PullToRefreshBase<?> pull = pullOf(home.getListView());
        pull.setRefreshing(true);
        assertTrue(BackendRule.waitFor(() -> !home.isLoading() && !pull.isRefreshing()));
        // nothing is newer, and the pull loads no more below
        assertEquals(rows, groupIds(home));
    }

    /** The dislike icon of a row opens its menu; "不感兴趣" takes the row out of the feed, and the server's feed leaves it out too. */
    @Test
    public void aRowsDislikeIconTakesItOutOfTheFeed() throws Exception {
        freshStart();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(BackendRule.waitFor(() -> homeFeed(main) != null && homeFeed(main).getItems().size() > 0 && !homeFeed(main).isLoading()));
        ArticleRecentFragment home = homeFeed(main);
        ListView list = (ListView) home.getListView();
        // the news is pulled up over the weather, so the first row shows whole
        MainScreenTest.drag(main, 400, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long first = home.getItems().get(0).article.mGroupId;
        String served = backend.url() + "/api/news/feed/v1/?category=__all__";
        String row = "\"group_id\":" + first + ",";
        assertTrue(NetworkUtils2.executeGet(-1, served).contains(row));
        InfoLayout info = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.info_layout_group);
        MainScreenTest.tap(info.dislikeIcon);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MainScreenTest.tap(com.bytedance.article.common.helper.report.ReportUserTest.find(menu, "不感兴趣"));
        assertTrue(BackendRule.waitFor(() -> !groupIds(home).contains(first)));
        assertTrue(BackendRule.waitFor(() -> !NetworkUtils2.executeGet(-1, served).contains(row)));
    }

    /** After "不感兴趣" the bar over the feed offers to undo it; its undo puts the row back in the feed. */
    @Test
    public void theDislikeBarsUndoBringsTheRowBack() throws Exception {
        freshStart();
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(BackendRule.waitFor(() -> homeFeed(main) != null && homeFeed(main).getItems().size() > 0 && !homeFeed(main).isLoading()));
        ArticleRecentFragment home = homeFeed(main);
        MainScreenTest.drag(main, 400, 100);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long first = home.getItems().get(0).article.mGroupId;
        dislikeFirstRow(home);
        assertTrue(BackendRule.waitFor(() -> !groupIds(home).contains(first)));
        View undo = home.getView().findViewById(R.id.notify_view_cancel_layout);
        assertTrue(undo.isShown());
        MainScreenTest.tap(undo);
        assertTrue(BackendRule.waitFor(() -> groupIds(home).contains(first)));
    }

    /** Taps the first row's dislike icon, then "不感兴趣" in its menu. */
    private static void dislikeFirstRow(ArticleRecentFragment feed) {
        ListView list = (ListView) feed.getListView();
        InfoLayout info = list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.info_layout_group);
        MainScreenTest.tap(info.dislikeIcon);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        MainScreenTest.tap(com.bytedance.article.common.helper.report.ReportUserTest.find(menu, "不感兴趣"));
    }

    private static java.util.List<Long> groupIds(ArticleRecentFragment feed) {
        java.util.List<Long> ids = new java.util.ArrayList<>();
        for (com.ss.android.article.base.feature.model2.CellRef cell : feed.getItems()) {
            ids.add(cell.article.mGroupId);
        }
        return ids;
    }

    /**
     * A fresh channel list, loaded and asked of the backend as at the program's start, no list kept
     * by the app data from a main screen an earlier test opened, nor the article database or the
     * shared video player (its receivers registered with that app) of an earlier test's app.
     */
    public static void freshStart() throws Exception {
        BackendRule.openAppLogGate();
        BackendRule.field(CategoryManager.class, "sInstance").set(null, null);
        AppData.getInstance().cachePresenter(null, 1, "__all__");
        BackendRule.field(com.ss.android.article.base.feature.app.cache.ArticleDbHelper.class, "instance").set(null, null);
        Object videoDepend = BackendRule.field(com.ss.android.article.common.module.VideoDependManager.class, "mVideoDependAdapter")
                .get(com.ss.android.article.common.module.VideoDependManager.getInstance());
        if (videoDepend != null) {
            BackendRule.field(videoDepend.getClass(), "controller").set(videoDepend, null);
        }
    }

    /** The main screen's Home feed page. */
    public static ArticleRecentFragment homeFeed(FragmentActivity main) {
        return feed(main, "__all__");
    }

    /** The main screen's feed page of the channel. */
    private static ArticleRecentFragment feed(FragmentActivity main, String category) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.isAdded()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof ArticleRecentFragment && category.equals(((ArticleRecentFragment) page).getCategory())) {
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

    /** The text of the view's text views, one a line. */
    public static String textOf(View view) {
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
}
