package com.ss.android.article.base.feature.video;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.feature.category.activity.CategoryTabStrip;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.search.BaseDiscoverActivity;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.ss.android.comment.view.CommentDetailActivityTest.await;
import static com.ss.android.comment.view.CommentDetailActivityTest.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab of the main screen lists the backend's video category, a tap in its channel bar shows that channel, and its search icon opens the general search. */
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
