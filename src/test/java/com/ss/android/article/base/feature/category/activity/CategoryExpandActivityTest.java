package com.ss.android.article.base.feature.category.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import backend.LocalBackend;

import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.category.channel.SubscribeCategoryAdapter;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.After;
import org.junit.Before;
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
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/** Channel management: a channel tapped under "More channels" becomes one of "My channels", and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class CategoryExpandActivityTest {
    private LocalBackend backend;

    @Before
    public void startBackend() throws Exception {
        backend = LocalBackend.start(0);
        System.setProperty("backend.url", backend.url());
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("backend.url");
    }

    @Test
    public void addingAChannelSubscribesItAndSendsTheNewOrder() throws Exception {
        openAppLogGate();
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
        waitFor(() -> subscribedOnServer().contains("\"news_world\""));
    }

    private String subscribedOnServer() {
        try (InputStream in = new URL(backend.url() + "/article/category/get_subscribed/v4/").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
