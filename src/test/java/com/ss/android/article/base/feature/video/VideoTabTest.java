package com.ss.android.article.base.feature.video;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.article.common.helper.report.ReportUserTest;
import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.feed.activity.ArticleRecentFragment;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.search.BaseDiscoverActivity;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.video.core.playersdk.controller.FeedPlayerTest;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.ss.android.comment.view.CommentDetailActivityTest.await;
import static com.ss.android.comment.view.CommentDetailActivityTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab of the main screen lists the backend's video category, a tap in its channel bar shows that channel, and its search icon opens the general search; a switch to it dismisses Home's playing video. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class VideoTabTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Test
    public void videoTabListsTheVideoCategory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", "tab_video");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(activity, "延时摄影：一场暴雨是怎样形成的");
        // an article of no video category stays out of the video list
        assertTrue(!shownText(activity).contains("地铁新线路年底开通，沿线居民出行更方便"));

        // a tap on 科普 in the channel bar shows that channel's list (its one video)
        MainScreenTest.tap(tabNamed(activity.getWindow().getDecorView(), "科普"));
        // the main looper comes to rest: no layout asks for another
        for (int i = 0; i < 1000 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        TabVideoFragment videoTab = (TabVideoFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_video");
        assertTrue(BackendRule.waitFor(10, () -> shownIn(videoTab.getCateAdapter().getPrimaryItem()).contains("一分钟看懂：台风为什么会有风眼")));
        assertTrue(!shownIn(videoTab.getCateAdapter().getPrimaryItem()).contains("延时摄影：一场暴雨是怎样形成的"));

        // the tab's search icon opens the general search, whose box asks for news and videos, not channels
        MainScreenTest.tap(videoTab.getView().findViewById(R.id.icon_category));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.ss.android.article.base.feature.search.SearchActivity", search.getComponent().getClassName());
        BaseDiscoverActivity searchScreen = Robolectric.buildActivity(BaseDiscoverActivity.class, search).setup().get();
        assertEquals("Search news and videos", ((TextView) searchScreen.findViewById(R.id.search_input)).getHint().toString());
        assertTrue(!shownText(searchScreen).contains("Search channels"));
    }

    /** On a launch, a Home video played in its row by a finger's tap is dismissed by the first switch to the Video tab: its player no longer shows or plays there. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFirstSwitchToTheVideoTabDismissesHomesVideo() throws Exception {
        FeedPlayerTest.onWifi();
        HomeFeedTest.freshStart();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ArticleRecentFragment[] feed = new ArticleRecentFragment[1];
        assertTrue(BackendRule.waitFor(() -> (feed[0] = HomeFeedTest.homeFeed(main)) != null && feed[0].getItems().size() > 0 && !feed[0].isLoading()));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // a finger drags the list up until the video's row shows whole
        View list = feed[0].getListView();
        View row = null;
        for (int drag = 0; drag < 12 && !shownWhole(row); drag++) {
            Rect shown = new Rect();
            list.getGlobalVisibleRect(shown);
            MainScreenTest.drag(main, shown.bottom - 20, shown.bottom - 120, shown.bottom - 120);
            row = ReportUserTest.find(list, "延时摄影：一场暴雨是怎样形成的");
            while (row != null && row.getParent() != list) {
                row = (View) row.getParent();
            }
        }
        assertTrue("the video's row shows whole", shownWhole(row));
        MainScreenTest.tap(row.findViewById(R.id.cover_play_icon));
        IVideoController controller = main.getVideoController();
        View player = controller.getMediaViewLayout().getRootView();
        FeedPlayerTest.showSurface(player);
        assertTrue("plays", BackendRule.waitFor(10, controller::isVideoPlaying));

        View screen = main.getWindow().getDecorView();
        MainScreenTest.tap(ReportUserTest.find(screen, main.getString(R.string.main_title_video)));
        assertEquals("tab_video", main.getCurrentTabTag());
        assertFalse("Home's video stops", controller.isVideoPlaying());
        assertFalse("its player is gone from the Video tab", player.isShown());
    }

    /** Whether {@code view} shows whole on the screen. */
    private static boolean shownWhole(View view) {
        Rect shown = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    private static String shownIn(Object page) {
        return page == null || ((Fragment) page).getView() == null ? "" : HomeFeedTest.textOf(((Fragment) page).getView());
    }

    /** The channel bar's tab (the view its click listener is on) that shows {@code name}. */
    private static View tabNamed(View view, String name) {
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            while (!(view.getParent().getParent() instanceof CategoryTabStrip)) {
                view = (View) view.getParent();
            }
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tabNamed(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
