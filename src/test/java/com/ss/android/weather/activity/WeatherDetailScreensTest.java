package com.ss.android.weather.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.weather.city.database.CityDbManager;
import com.ss.android.weather.city.model.PickCityInfo;

import backend.BackendRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The rain and alarm detail screens of a city show the backend's short-term rain, current weather and alarms. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WeatherDetailScreensTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // the server's weather switches: short-term rain and alarms on
        AppData.getInstance().getAppSettings().tryUpdateAppSetting(new JSONObject(
                "{\"tt_weather_info_settings\":{\"weather_short_rain_function_enable\":1,\"weather_alert_function_enable\":1}}"));
        // no request left pending by an earlier test in this JVM (its answers never came: its backend stopped)
        ((java.util.Map<?, ?>) BackendRule.field(com.ss.android.weather.WeatherDataManager.class, "weatherRequestCounts")
                .get(com.ss.android.weather.WeatherDataManager.getInstance(RuntimeEnvironment.getApplication()))).clear();
    }

    private static PickCityInfo city(String name) {
        CityDbManager db = CityDbManager.getInstance(RuntimeEnvironment.getApplication());
        db.init();
        PickCityInfo city = new PickCityInfo();
        city.extractBaseData(db.searchCity(name, 1).get(0));
        return city;
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown()) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void rainDetailShowsTheCitysRainAndCurrentWeather() throws Exception {
        RainDetailActivity.start(RuntimeEnvironment.getApplication(), city("上海"), "homepage_button");
        RainDetailActivity activity = open(RainDetailActivity.class);
        BackendRule.waitFor(() -> "11°".equals(text(activity, R.id.current_temp)));
        assertEquals("上海", text(activity, R.id.title));
        assertEquals("11°", text(activity, R.id.current_temp));
        assertEquals("东北风 2级", text(activity, R.id.rain_wind_title));
        assertEquals("空气 38 优", text(activity, R.id.rain_aqi_title));
        BackendRule.waitFor(() -> "未来两小时有降水".equals(text(activity, R.id.rain_detail_title)));
        assertEquals("未来两小时有降水", text(activity, R.id.rain_detail_title));
    }

    @Test
    public void alarmDetailListsTheCitysAlarms() throws Exception {
        AlarmDetailActivity.start(RuntimeEnvironment.getApplication(), city("北京"));
        AlarmDetailActivity activity = open(AlarmDetailActivity.class);
        ViewGroup content = activity.findViewById(R.id.alarm_content);
        BackendRule.waitFor(() -> content.getChildCount() > 0);
        assertEquals("北京", text(activity, R.id.title));
        assertEquals(1, content.getChildCount());
        StringBuilder alarm = new StringBuilder();
        collect(content, alarm);
        assertTrue(alarm.toString(), alarm.toString().contains("北京发布大风蓝色预警"));
    }
}
