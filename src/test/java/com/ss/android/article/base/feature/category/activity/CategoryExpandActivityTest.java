package com.ss.android.article.base.feature.category.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;

import backend.BackendRule;

import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.search.BaseDiscoverActivityTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Channel management: the channel whose cell is tapped under "More channels" becomes one of "My channels", and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class CategoryExpandActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void addingAChannelSubscribesItAndSendsTheNewOrder() throws Exception {
        BackendRule.openAppLogGate();
        CategoryManager categories = CategoryManager.getInstance(RuntimeEnvironment.getApplication());
        ActivityController<CategoryExpandActivity> controller = Robolectric.buildActivity(CategoryExpandActivity.class).setup();
        GridView grid = controller.get().findViewById(R.id.dragGridView);
        assertFalse(categories.isSubscribed("news_world"));

        // a tap on the 国际 cell under "More channels" (the grid puts a header row before each section),
        // once the grid shows it
        View[] found = new View[1];
        assertTrue(BackendRule.waitFor(() -> {
            grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 480, 4000);
            for (int i = 0; i < grid.getChildCount() && found[0] == null; i++) {
                if (HomeFeedTest.textOf(grid.getChildAt(i)).contains("国际")) {
                    found[0] = grid.getChildAt(i);
                }
            }
            return found[0] != null;
        }));
        View cell = found[0];
        int position = grid.getPositionForView(cell);
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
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

    private String subscribedOnServer() {
        try (InputStream in = new URL(backend.url() + "/article/category/get_subscribed/v4/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
