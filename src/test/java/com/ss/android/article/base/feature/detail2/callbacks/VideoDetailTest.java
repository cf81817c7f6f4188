package com.ss.android.article.base.feature.detail2.callbacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.LocalBackend;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.category.applog.CategoryManager;
import com.ss.android.article.base.feature.detail2.video.VideoDetailFragment;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** A video article opened from the Home feed: the detail screen shows the video page (player frame, info header with the author row) and its footer bar. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class VideoDetailTest {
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
    public void tappedFeedRowOpensTheArticleWithItsContentAndFooterBar() throws Exception {
        openAppLogGate();
        java.lang.reflect.Field channels = CategoryManager.class.getDeclaredField("sInstance");
        channels.setAccessible(true);
        channels.set(null, null);
        AppData.getInstance().cachePresenter(null, 1, "__all__");
        java.lang.reflect.Field db = com.ss.android.article.base.feature.app.cache.ArticleDbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        waitFor(() -> (feed[0] = homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading());
        ListView list = (ListView) feed[0].getListView();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);

        // a tap on the video article's row starts the detail screen
        int row = -1;
        for (int r = 0; r < list.getChildCount() && row < 0; r++) {
            if (textOf(list.getChildAt(r)).contains("延时摄影")) {
                row = r;
            }
        }
        assertTrue(row >= 0);
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(NewDetailActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<NewDetailActivity> controller = Robolectric.buildActivity(NewDetailActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        NewDetailActivity detail = controller.get();
        waitFor(() -> detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame) instanceof VideoDetailFragment);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the video page: the player's frame on top, the info header in the list, the footer bar
        VideoDetailFragment page = (VideoDetailFragment) detail.getSupportFragmentManager().findFragmentById(R.id.detail_activity_frame);
        View root = page.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.top_video_holder).getVisibility());
        assertNotNull(root.findViewById(R.id.header_layout));
        assertEquals(View.VISIBLE, root.findViewById(R.id.pgc_info_layout).getVisibility());
        assertNotNull(root.findViewById(R.id.tool_bar));
    }

    private static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(textOf(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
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

    /** The gate the Application closes until the splash has readied the app (see HomeFeedTest). */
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
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
