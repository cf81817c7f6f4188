package com.ss.android.article.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.ss.android.article.base.feature.main.CategoryPagerAdapter;
import com.ss.android.article.base.feature.feed.activity.HomeFeedTest;
import com.ss.android.article.base.feature.main.MainCategoryFragment;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.weather.city.database.CityDbManager;
import com.ss.android.weather.city.database.CityPickerDbManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.view.PickCityActivity;
import com.ss.android.weather.feed.main.WeatherFragment;

import backend.BackendRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen: its weather card's forecast rows show the backend's days, its bottom tabs switch
 * their pages at a finger's tap, and the news tab's category pager switches categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class MainScreenTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    @After
    public void freshInstall() throws Exception {
        forgetCities();
    }

    /** A fresh install: no city list of another test is held (the picker's store is a singleton). */
    public static void forgetCities() throws Exception {
        BackendRule.field(CityPickerDbManager.class, "instance").set(null, null);
    }

    /** The main screen as the city picker starts it on a first start, with the located city (Beijing). */
    public static MainActivity startWithLocatedCity() {
        PickCityInfo city = new PickCityInfo();
        city.extractBaseData(CityDbManager.getInstance(RuntimeEnvironment.getApplication()).searchCity("北京", 1).get(0));
        city.isLocation = 1;
        Intent intent = com.ss.android.article.base.app.MainTabManager.getInstance().createMainIntent()
                .putExtra("city_info", city).putExtra("activity_from", 2);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static TabHost tabHost(android.view.View view) {
        android.view.ViewParent parent = view.getParent();
        while (!(parent instanceof TabHost)) {
            parent = parent.getParent();
        }
        return (TabHost) parent;
    }

    /** The date the first forecast row shows, or null before the card has rows. */
    private static String firstForecastDate(MainActivity main) {
        android.view.View date = main.findViewById(R.id.tv_date);
        return date instanceof android.widget.TextView ? ((android.widget.TextView) date).getText().toString() : null;
    }

    @Test
    public void tabsAndCategoriesSwitch() {
        // the located city, as the city picker hands it to the main screen on a first start
        MainActivity main = startWithLocatedCity();
        // the weather card's forecast starts today, as the backend's daily answer does (not the
        // built-in sample days shown while nothing is cached for the city)
        Calendar today = Calendar.getInstance();
        String todayText = (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DATE);
        BackendRule.waitFor(10, () -> todayText.equals(firstForecastDate(main)));
        assertEquals(todayText, firstForecastDate(main));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainTabManager tabs = MainTabManager.getInstance();
        MainTabIndicator videoTab = tabs.getIndicatorByTag("tab_video");
        TabHost tabHost = tabHost(videoTab);
        assertEquals("tab_stream", tabHost.getCurrentTabTag());

        // the user taps the video tab in the bar, then the news tab again
        tap(videoTab);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("tab_video", tabHost.getCurrentTabTag());
        assertTrue(videoTab.isSelected());
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("tab_video");
        assertNotNull(page);
        assertTrue(page.isAdded());

        tap(tabs.getIndicatorByTag("tab_stream"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("tab_stream", tabHost.getCurrentTabTag());
        assertFalse(videoTab.isSelected());
        MainCategoryFragment stream = (MainCategoryFragment) main.getSupportFragmentManager().findFragmentByTag("tab_stream");
        ViewPager pager = (ViewPager) stream.getView().findViewById(R.id.view_pager);
        CategoryPagerAdapter adapter = (CategoryPagerAdapter) pager.getAdapter();
        // the channel list comes from the backend
        BackendRule.waitFor(10, () -> adapter.getCount() >= 2);
        assertTrue("categories: " + adapter.getCount(), adapter.getCount() > 1);
        // the user taps the second category's tab in the strip above the pager
        android.view.View tab = com.bytedance.article.common.helper.report.ReportUserTest.find(stream.getView(), adapter.getPageTitle(1).toString());
        while (!tab.isClickable()) {
            tab = (android.view.View) tab.getParent();
        }
        tab.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(adapter.getCategory(1).categoryId, stream.getCategory());
    }

    /** The splash hands a sign-in's value (sso_auth_ext_value) on to the main screen: the main screen opens with it. */
    @Test
    public void theMainScreenOpensWithTheSplashsSignInValue() {
        Intent intent = com.ss.android.article.base.app.MainTabManager.getInstance().createMainIntent().putExtra("sso_auth_ext_value", 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(android.R.id.tabs).isShown());
    }

    /** On the home tab the first back only warns (and refreshes the feed); a second back leaves the app. */
    @Test
    public void backTwiceOnTheHomeTabQuits() {
        MainActivity main = startWithLocatedCity();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);

        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.back_pressed_continuous_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    /**
     * On the home tab a drag up on the news pulls it over the weather to the top (a drag that turns
     * down before the finger lifts leaves it under the weather), where the header's feed title
     * takes the weather title's place; back brings the weather back, a further back warns, the
     * next quits.
     */
    @Test
    public void dragUpPullsTheNewsOverTheWeatherAndBackReturnsIt() {
        MainActivity main = startWithLocatedCity();
        BackendRule.waitFor(10, () -> HomeFeedTest.homeFeed(main) != null && HomeFeedTest.homeFeed(main).getItems().size() > 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        WeatherFragment weather = (WeatherFragment) main.getSupportFragmentManager().findFragmentByTag("tab_stream");
        View motion = main.findViewById(R.id.motion_layout);
        float underTheWeather = motion.getTranslationY();
        Rect news = new Rect();
        HomeFeedTest.homeFeed(main).getListView().getGlobalVisibleRect(news);

        drag(main, news.bottom - 10, news.bottom - 90, news.bottom - 10);
        assertEquals(underTheWeather, motion.getTranslationY(), 0);
        assertFalse(weather.isMotionExpanded());
        drag(main, news.bottom - 10, news.top + 10);
        // at the top offset: only the feed title of the header shows above the news
        assertEquals(weather.computeHeaderOffset(), motion.getTranslationY(), 0);
        assertTrue(weather.isMotionExpanded());
        assertEquals(1, main.findViewById(R.id.feed_title_box).getAlpha(), 0);
        assertEquals(0, main.findViewById(R.id.weather_title_box).getAlpha(), 0);

        main.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(underTheWeather, motion.getTranslationY(), 0);
        assertEquals(0, main.findViewById(R.id.feed_title_box).getAlpha(), 0);
        assertEquals(1, main.findViewById(R.id.weather_title_box).getAlpha(), 0);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.back_pressed_continuous_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * On the home tab the weather header takes a finger: a tap on its add button opens the city
     * list, and with the news pulled down below the whole weather a drag up on the weather brings
     * the news back up.
     */
    @Test
    public void theWeatherHeaderTakesAFingersTapAndDrag() {
        MainActivity main = startWithLocatedCity();
        BackendRule.waitFor(10, () -> HomeFeedTest.homeFeed(main) != null && HomeFeedTest.homeFeed(main).getItems().size() > 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        tap(main.findViewById(R.id.add_btn));
        View decor = main.getWindow().getDecorView();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (opened != null && !PickCityActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the city list opens", opened);

        View motion = main.findViewById(R.id.motion_layout);
        Rect news = new Rect();
        HomeFeedTest.homeFeed(main).getListView().getGlobalVisibleRect(news);
        drag(main, news.top + 10, decor.getHeight() - 10);
        assertEquals(0, motion.getTranslationY(), 0);
        Rect weatherOn = new Rect();
        main.findViewById(R.id.browser_header).getGlobalVisibleRect(weatherOn);
        drag(main, weatherOn.bottom - 10, weatherOn.top + 10);
        assertTrue("the news moves up: " + motion.getTranslationY(), motion.getTranslationY() < 0);
    }

    /**
     * On a later launch (the city picked on the first, straight to the main screen) the news at
     * rest lies below the current weather: a tap on its air quality opens the rain detail.
     */
    @Test
    public void onALaterLaunchTheNewsAtRestLeavesTheAirQualityToATap() throws Exception {
        startWithLocatedCity();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        BackendRule.newProcess();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, com.ss.android.article.base.app.MainTabManager.getInstance().createMainIntent()).setup().get();
        BackendRule.waitFor(10, () -> HomeFeedTest.homeFeed(main) != null && HomeFeedTest.homeFeed(main).getItems().size() > 0
                && com.ss.android.article.base.app.AppData.getInstance().getAppSettings().isWeatherShortRainEnable());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // what the starts opened so far is passed over: only what the tap opens is looked at
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        tap(main.findViewById(R.id.current_air_quality_area));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a tap on the air quality opens the rain detail", opened);
        assertEquals(com.ss.android.weather.activity.RainDetailActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * At rest the see-more hint lies whole between the current weather and the news, the weather's
     * other boxes under the news; a tap on the hint brings the news down below the whole weather,
     * the hint faded and the other boxes back under it.
     */
    @Test
    public void atRestTheSeeMoreHintLiesBetweenTheWeatherAndTheNews() {
        MainActivity main = startWithLocatedCity();
        BackendRule.waitFor(10, () -> HomeFeedTest.homeFeed(main) != null && HomeFeedTest.homeFeed(main).getItems().size() > 0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        View motion = main.findViewById(R.id.motion_layout);
        View weather = main.findViewById(R.id.top_current_weather_box);
        View hint = main.findViewById(R.id.click_see_more_box);
        View others = main.findViewById(R.id.weater_more_data_box);
        java.util.function.ToIntFunction<View> top = view -> {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            return at[1];
        };
        String where = "weather to " + (top.applyAsInt(weather) + weather.getHeight()) + ", hint " + top.applyAsInt(hint) + ".."
                + (top.applyAsInt(hint) + hint.getHeight()) + ", other boxes from " + top.applyAsInt(others) + ", news from " + top.applyAsInt(motion);
        assertTrue(where, hint.isShown() && hint.getAlpha() == 1);
        assertEquals(where, top.applyAsInt(weather) + weather.getHeight(), top.applyAsInt(hint));
        assertTrue(where, top.applyAsInt(hint) + hint.getHeight() <= top.applyAsInt(motion));
        assertTrue(where, top.applyAsInt(others) >= top.applyAsInt(motion));

        tap(hint);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        View bigBox = main.findViewById(R.id.weather_big_box);
        assertEquals(top.applyAsInt(bigBox) + bigBox.getHeight(), top.applyAsInt(motion));
        assertEquals(0, hint.getAlpha(), 0);
        assertEquals(top.applyAsInt(hint) + hint.getHeight() + main.findViewById(R.id.more_box_line).getHeight(), top.applyAsInt(others));
    }

    /** A finger's tap on the middle of the view, through its window. */
    public static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger on the window: down at the first height, moves 16 ms apart through the others, up at the last. */
    public static void drag(android.app.Activity main, float... heights) {
        View decor = main.getWindow().getDecorView();
        float x = decor.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, heights[0], 0));
        for (int i = 1; i < heights.length; i++) {
            for (int step = 1; step <= 10; step++) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                float y = heights[i - 1] + (heights[i] - heights[i - 1]) * step / 10;
                decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, heights[heights.length - 1], 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
