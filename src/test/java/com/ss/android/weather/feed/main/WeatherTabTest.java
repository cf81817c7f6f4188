package com.ss.android.weather.feed.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AutoCompleteTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.article.weather.activity.SplashStartTest;
import com.ss.android.newmedia.activity.browser.BrowserActivityTest;
import com.ss.android.weather.activity.WeatherDetailActivity;
import com.ss.android.weather.city.database.CityDbManager;
import com.ss.android.weather.city.model.PickCityInfo;
import com.ss.android.weather.city.view.PickCityActivity;
import com.ss.android.weather.city.view.SearchCityActivity;
import com.ss.android.weather.city.view.SearchCityActivityTest;

import backend.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The weather tab on the main screen shows the picked city's forecast from the backend; today's forecast opens the day's detail; the city manager adds and deletes the tab's cities. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WeatherTabTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // a new process on a fresh install: this start brings the app to the foreground and asks for the settings, no city list of an earlier test is held
        BackendRule.newProcess();
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void mainScreenShowsThePickedCitysForecast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the city as the city picker hands it to the main screen
        PickCityInfo city = new PickCityInfo();
        city.extractBaseData(CityDbManager.getInstance(app).searchCity("上海", 1).get(0));
        Intent intent = MainTabManager.getInstance().createMainIntent().putExtra("city_info", city).putExtra("activity_from", 2);
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the backend's Shanghai: light rain now at 11 degrees, today 7 to 12, tomorrow overcast 6 to 10
        // the app's start takes the backend's settings, which switch the day's detail on
        BackendRule.waitFor(() -> "小雨".equals(text(activity, R.id.today_weather_detail)) && AppData.getInstance().getAppSettings().isWeatherDetailEnable());
        assertEquals("小雨", text(activity, R.id.today_weather_detail));
        assertEquals("7° ~ 12°", text(activity, R.id.today_weather_temp_rang_txt));
        assertEquals("阴", text(activity, R.id.tomorrow_weather_detail));
        assertEquals("11°", text(activity, R.id.current_weather_temp_txt));

        // the see-more hint brings the news down below the whole weather, today's box with it
        MainScreenTest.tap(activity.findViewById(R.id.click_see_more_box));
        MainScreenTest.tap(activity.findViewById(R.id.today_weather_box));
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), detail.getComponent().getClassName());
        WeatherDetailActivity days = Robolectric.buildActivity(WeatherDetailActivity.class, detail).setup().get();
        assertEquals("上海", text(days, R.id.title));
        ViewPager pager = days.findViewById(R.id.detail_view_pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // the next page, tomorrow: overcast by day, cloudy at night
        StringBuilder weathers = new StringBuilder();
        for (int i = 0; i < pager.getChildCount(); i++) {
            weathers.append(((TextView) pager.getChildAt(i).findViewById(R.id.weather_chinese_txt)).getText()).append(';');
        }
        assertTrue(weathers.toString(), weathers.toString().contains("阴转多云;"));
        // a tap on the third day's tab in the date strip shows that day
        ViewGroup tabs = days.findViewById(R.id.date_tab_strip);
        while (tabs.getChildCount() == 1) {
            tabs = (ViewGroup) tabs.getChildAt(0);
        }
        MainScreenTest.tap(tabs.getChildAt(2));
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
    }

    /** Today's detail, opened from the tab's today box, closes on a right swipe across its days. */
    @Test
    public void aRightSwipeOverTodaysDetailClosesIt() throws Exception {
        Activity main = mainScreenWithShanghai();
        assertTrue(BackendRule.waitFor(() -> AppData.getInstance().getAppSettings().isWeatherDetailEnable()));
        MainScreenTest.tap(main.findViewById(R.id.click_see_more_box));
        MainScreenTest.tap(main.findViewById(R.id.today_weather_box));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!WeatherDetailActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        WeatherDetailActivity days = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((ViewPager) days.findViewById(R.id.detail_view_pager)).getCurrentItem());
        BrowserActivityTest.swipeRight(days);
        assertTrue(days.isFinishing());
    }

    /** The city manager that a tap on the tab's city name or its add button ({@code tapped}) opens, its list shown. */
    public static Activity openCityManager(Activity main, int tapped) throws InterruptedException {
        // a reader's taps on the name are more than the listener's half second apart (it reads the wall clock)
        Thread.sleep(600);
        MainScreenTest.tap(main.findViewById(tapped));
        // Robolectric keeps the finished first-launch picker alive, and its late location fix may start the main screen again
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (intent != null && MainActivity.class.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(PickCityActivity.class.getName(), intent.getComponent().getClassName());
        Activity manager = Robolectric.buildActivity(PickCityActivity.class, intent).setup().get();
        RecyclerView list = manager.findViewById(R.id.pick_city_area);
        BackendRule.waitFor(() -> list.getChildCount() > 1);
        manager.getIntent().putExtra("request", intent);
        return manager;
    }

    /** The row of the city manager's list that names {@code city}. */
    private static View row(Activity manager, String city) {
        RecyclerView list = manager.findViewById(R.id.pick_city_area);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.city_txt);
            if (name != null && city.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + city);
    }

    /** Deletes {@code city} in the city manager: edit, the row's delete icon, its delete button. */
    private static void deleteCity(Activity manager, String city) {
        MainScreenTest.tap(manager.findViewById(R.id.edit_img));
        ShadowLooper.idleMainLooper();
        MainScreenTest.tap(row(manager, city).findViewById(R.id.delete_icon));
        ShadowLooper.idleMainLooper();
        MainScreenTest.tap(row(manager, city).findViewById(R.id.delete_view));
        ShadowLooper.idleMainLooper();
    }

    /** The main screen after a first launch that picked 上海, its weather shown. */
    private static Activity mainScreenWithShanghai() {
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class).putExtra("activity_from", 0).putExtra("is_first", true);
        Activity main = Robolectric.buildActivity(MainActivity.class, SplashStartTest.pickCity(picker, "上海")).setup().get();
        assertTrue(BackendRule.waitFor(() -> "11°".equals(text(main, R.id.current_weather_temp_txt))));
        return main;
    }

    /** A city added in the city manager shows on the tab; deleted there and left with the back key, it leaves the tab's pager. */
    @Test
    public void cityManagerAddsAndDeletesTheTabsCities() throws Exception {
        Activity main = mainScreenWithShanghai();
        ViewPager pager = main.findViewById(R.id.weather_view_pager);

        // add: the manager's "add city" opens the search, which hands the city back through the manager
        Activity manager = openCityManager(main, R.id.weather_title_local_txt);
        MainScreenTest.tap(manager.findViewById(R.id.add_city_view));
        Intent searchIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity search = SearchCityActivityTest.shown(searchIntent);
        AutoCompleteTextView input = search.findViewById(R.id.search_input);
        SearchCityActivityTest.tapFirstFound(input, "广州");
        assertTrue(search.isFinishing());
        shadowOf(manager).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertTrue(manager.isFinishing());
        shadowOf(main).receiveResult((Intent) manager.getIntent().getParcelableExtra("request"), shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        assertTrue(BackendRule.waitFor(() -> "广州".equals(text(main, R.id.weather_title_local_txt))));
        // the tab's pages are the manager's list: the located city, 广州, 上海
        int cities = pager.getAdapter().getCount();
        assertEquals(3, cities);

        // delete: edit, the row's delete icon, its delete button, then the back key
        Activity manager2 = openCityManager(main, R.id.weather_title_local_txt);
        deleteCity(manager2, "广州");
        manager2.onBackPressed();
        assertTrue(manager2.isFinishing());
        shadowOf(main).receiveResult((Intent) manager2.getIntent().getParcelableExtra("request"), shadowOf(manager2).getResultCode(), shadowOf(manager2).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals(cities - 1, pager.getAdapter().getCount());
    }

    /** The city manager opened by the add button and left by a swipe to the right hands its deletion back as the back key does. */
    @Test
    public void aSwipeOutOfTheCityManagerHandsBackItsDeletion() throws Exception {
        Activity main = mainScreenWithShanghai();
        ViewPager pager = main.findViewById(R.id.weather_view_pager);

        Activity manager = openCityManager(main, R.id.add_btn);
        deleteCity(manager, "上海");
        BrowserActivityTest.swipeRight(manager);
        assertTrue(manager.isFinishing());
        shadowOf(main).receiveResult((Intent) manager.getIntent().getParcelableExtra("request"), shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        // the tab's pages are the manager's list: the located city alone
        assertTrue(BackendRule.waitFor(() -> "北京".equals(text(main, R.id.weather_title_local_txt))));
        assertEquals(1, pager.getAdapter().getCount());
    }
}
