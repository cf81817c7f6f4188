package com.ss.android.article.base.feature.category.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;

import backend.BackendRule;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.main.MainCategoryFragment;
import com.ss.android.article.base.feature.search.BaseDiscoverActivityTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.article.weather.activity.SplashStartTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/** Channel management: the channel whose cell is tapped under "More channels" becomes one of "My channels", and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class CategoryExpandActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addingAChannelSubscribesItAndSendsTheNewOrder() throws Exception {
        HomeFeedTest.freshStart();
        CategoryManager categories = CategoryManager.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<CategoryExpandActivity> controller = Robolectric.buildActivity(CategoryExpandActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.dragGridView);
        assertFalse(categories.isSubscribed("news_world"));

        // once the editor shows the loaded list (体育 among "More channels"), a tap on the 国际 cell there
        assertTrue(BackendRule.waitFor(() -> shownCell(grid, "[add] 体育") != null));
        tap(grid, "国际");
        controller.pause();
        assertTrue(categories.isSubscribed("news_world"));
        assertFalse(categories.isSubscribed("news_sports"));
        assertTrue(BackendRule.waitFor(() -> subscribedOnServer().contains("\"news_world\"")));
    }

    /** The channel search (opened as an intent would: nothing in this version starts it) opens the channels' results page for the word. */
    @Test
    public void channelSearchOpensTheChannelResults() throws Exception {
        CategorySearchActivity search = Robolectric.buildActivity(CategorySearchActivity.class).setup().get();
        String page = BaseDiscoverActivityTest.search(search, "冷空气");
        assertTrue(page.contains("/api/2/wap/search/?from=search_channel&keyword=" + URLEncoder.encode("冷空气", "UTF-8")));
    }

    /**
     * From the launcher: the Home tab's channel bar's add button opens the editor, where 国际 is
     * added from "More channels" and then tapped under "My channels"; the Home tab shows 国际, also
     * once the server has answered the new list.
     */
    @Test
    public void aChannelAddedThenTappedIsTheOneTheHomeTabShows() throws Exception {
        ActivityController<MainActivity> main = startFromTheLauncher();
        MainCategoryFragment home = (MainCategoryFragment) main.get().getSupportFragmentManager().findFragmentByTag("tab_stream");
        CategoryManager categories = CategoryManager.getInstance(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field listVersion = BackendRule.field(CategoryManager.class, "mCategoryVersion");
        Object versionBefore = listVersion.get(categories);

        addAndTapChannel(main, "国际");
        assertEquals("news_world", home.getCategory());
        assertTrue(BackendRule.waitFor(() -> !versionBefore.equals(listVersion.get(categories))));
        assertEquals("news_world", home.getCategory());
    }

    /** From the launcher (a new process of a fresh install): the welcome dialog, the city picker's 北京, the main screen. */
    public static ActivityController<MainActivity> startFromTheLauncher() throws Exception {
        BackendRule.newProcess();
        HomeFeedTest.freshStart();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        MainScreenTest.tap(SplashStartTest.welcomeDialog().findViewById(R.id.ok_btn));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                SplashStartTest.pickCity(shadowOf(app).getNextStartedActivity(), "北京")).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return main;
    }

    /** The Home tab's channel button opens the editor; the channel is tapped under "More channels", then under "My channels"; the editor closes and the main screen is back. */
    public static void addAndTapChannel(ActivityController<MainActivity> main, String name) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        MainScreenTest.tap(main.get().getSupportFragmentManager().findFragmentByTag("tab_stream").getView().findViewById(R.id.icon_category));
        main.pause().stop();
        ActivityController<CategoryExpandActivity> editor = Robolectric.buildActivity(CategoryExpandActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        GridView grid = editor.get().findViewById(R.id.dragGridView);
        // the drawer opens; the user taps the channel under "More channels", then under "My channels"
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(grid, name);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        tap(grid, name);
        // the drawer closes and the editor finishes
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(editor.get().isFinishing());
        editor.pause();
        main.restart().start().resume();
        editor.stop().destroy();
    }

    /** Taps the grid's first cell that shows {@code word} (the grid puts a header row before each section), once the grid shows it. */
    private static void tap(GridView grid, String word) {
        View[] found = new View[1];
        assertTrue(BackendRule.waitFor(() -> (found[0] = shownCell(grid, word)) != null));
        int position = grid.getPositionForView(found[0]);
        grid.performItemClick(found[0], position, grid.getItemIdAtPosition(position));
    }

    /** The grid's first shown cell that holds {@code word} (a hidden cell keeps the words it last showed), or null. */
    private static View shownCell(GridView grid, String word) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).getVisibility() == View.VISIBLE && HomeFeedTest.textOf(grid.getChildAt(i)).contains(word)) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    private String subscribedOnServer() {
        try (InputStream in = new URL(backend.url() + "/article/category/get_subscribed/v4/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
