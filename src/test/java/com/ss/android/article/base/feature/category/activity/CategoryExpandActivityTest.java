package com.ss.android.article.base.feature.category.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import backend.BackendRule;

import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.category.channel.SubscribeCategoryAdapter;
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
import java.nio.charset.StandardCharsets;

/** Channel management: a channel tapped under "More channels" becomes one of "My channels", and the server keeps it. */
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
        SubscribeCategoryAdapter adapter = controller.get().adapter;
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getChannel(i) != null && "news_world".equals(adapter.getChannel(i).categoryId)) {
                position = i;
            }
        }
        assertTrue(position >= adapter.getSectionSize(1L));
        assertFalse(categories.isSubscribed("news_world"));

        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, adapter.getItemId(position));
        controller.pause();
        assertTrue(categories.isSubscribed("news_world"));
        assertTrue(BackendRule.waitFor(() -> subscribedOnServer().contains("\"news_world\"")));
    }

    private String subscribedOnServer() {
        try (InputStream in = new URL(backend.url() + "/article/category/get_subscribed/v4/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
