package com.ss.android.weather.feed.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.weather.activity.WeatherDetailActivity;
import com.ss.android.weather.city.database.CityDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

import backend.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The weather tab on the main screen shows the picked city's forecast from the backend; today's forecast opens the day's detail. */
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

        activity.findViewById(R.id.today_weather_box).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), detail.getComponent().getClassName());
        WeatherDetailActivity days = Robolectric.buildActivity(WeatherDetailActivity.class, detail).setup().get();
        assertEquals("上海", text(days, R.id.title));
        ViewPager pager = days.findViewById(R.id.detail_view_pager);
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
    }
}
