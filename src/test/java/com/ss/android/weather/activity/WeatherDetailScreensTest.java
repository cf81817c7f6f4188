/*
 * Checks the rain-detail and alarm-detail screens reached from the main screen. Each test starts a
 * fresh app run whose city is picked through the first-launch city picker. It waits for the
 * backend's weather to appear on the main screen, then taps the air-quality area or the first
 * alarm entry. open takes the intent the tap started, checks its target class and builds that
 * activity from the same intent, so the intent's extras reach it. Assertions read text by view id,
 * or by walking the visible TextViews of a layout.
 */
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

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.article.weather.activity.SplashStartTest;
import com.ss.android.weather.city.view.SearchCityActivity;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The main screen's air quality and alarm open the city's rain and alarm screens, which show the backend's short-term rain, current weather and alarms. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WeatherDetailScreensTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Returns null when the id is absent or the view is not a TextView, so an equals check against
     * a literal fails instead of throwing.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    /**
     * Walks depth-first and wraps the text of each shown TextView in brackets, so hidden views add
     * nothing and neighbouring texts cannot run together.
     */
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
        // Takes the next started intent from the application's queue, so each call consumes one
        // start; if nothing was started, the null intent throws on getComponent.
        Intent intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The main screen for the city that the reader picks in the city picker at a new install's first start. */
    private static Activity mainScreen(String city) throws Exception {
        // Resets to a fresh process before the picker runs, so no city or weather state from an
        // earlier test carries over.
        BackendRule.newProcess();
        // as the splash sends a first launch with no location to the city picker
        Intent picker = new Intent(RuntimeEnvironment.getApplication(), SearchCityActivity.class).putExtra("activity_from", 0).putExtra("is_first", true);
        return Robolectric.buildActivity(MainActivity.class, SplashStartTest.pickCity(picker, city)).setup().get();
    }

    @Test
    public void theMainScreensAirQualityOpensTheCitysRainAndCurrentWeather() throws Exception {
        Activity main = mainScreen("上海");
        // a picked city (not the located one) shows no rain line; its air quality opens the rain screen
        View airQuality = main.findViewById(R.id.current_air_quality_area);
        // This wait's result is asserted. It holds only when the temperature has loaded, the
        // air-quality area is visible and the short-rain setting is on, because the tap below
        // needs all three.
        assertTrue(BackendRule.waitFor(() -> "11°".equals(text(main, R.id.current_weather_temp_txt)) && airQuality.isShown()
                && AppData.getInstance().getAppSettings().isWeatherShortRainEnable()));
        MainScreenTest.tap(airQuality);
        RainDetailActivity activity = open(RainDetailActivity.class);
        // The unchecked wait gives the detail screen time to load its current weather; the asserts
        // after it do the checking.
        BackendRule.waitFor(() -> "11°".equals(text(activity, R.id.current_temp)));
        assertEquals("上海", text(activity, R.id.title));
        assertEquals("11°", text(activity, R.id.current_temp));
        assertEquals("东北风 2级", text(activity, R.id.rain_wind_title));
        assertEquals("空气 38 优", text(activity, R.id.rain_aqi_title));
        // The rain line gets its own wait, since it can still be missing when the temperature
        // already shows.
        BackendRule.waitFor(() -> "未来两小时有降水".equals(text(activity, R.id.rain_detail_title)));
        assertEquals("未来两小时有降水", text(activity, R.id.rain_detail_title));
    }

    @Test
    public void pullingTheRainScreenDownRefreshesItUnderItsContent() throws Exception {
        Activity main = mainScreen("上海");
        View airQuality = main.findViewById(R.id.current_air_quality_area);
        assertTrue(BackendRule.waitFor(() -> airQuality.isShown() && AppData.getInstance().getAppSettings().isWeatherShortRainEnable()));
        MainScreenTest.tap(airQuality);
        RainDetailActivity rain = open(RainDetailActivity.class);
        assertTrue(BackendRule.waitFor(() -> "未来两小时有降水".equals(text(rain, R.id.rain_detail_title))));
        // a finger pulls the content down to its top, then pulls it down from there and lets go: the content stays, the screen says it refreshed
        MainScreenTest.drag(rain, 150, 450);
        MainScreenTest.drag(rain, 150, 450);
        // The content must be visible right after the release and again after the toast, so a
        // refresh that hid it would fail either check.
        assertTrue(rain.findViewById(R.id.current_temp).isShown());
        // String.valueOf turns a missing toast into "null", so the comparison fails rather than
        // throwing.
        assertTrue(BackendRule.waitFor(() -> "刷新成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(rain.findViewById(R.id.current_temp).isShown());
    }

    @Test
    public void theMainScreensAlarmOpensTheCitysAlarms() throws Exception {
        Activity main = mainScreen("北京");
        ViewGroup alert = main.findViewById(R.id.alert_entrance);
        // The wait needs at least one child in the entry, because the tap goes to its first child.
        assertTrue(BackendRule.waitFor(() -> alert.isShown() && alert.getChildCount() > 0));
        MainScreenTest.tap(alert.getChildAt(0));
        AlarmDetailActivity activity = open(AlarmDetailActivity.class);
        ViewGroup content = activity.findViewById(R.id.alarm_content);
        BackendRule.waitFor(() -> content.getChildCount() > 0);
        assertEquals("北京", text(activity, R.id.title));
        // The wait above only needs one alarm row, while this assertion requires exactly one.
        assertEquals(1, content.getChildCount());
        StringBuilder alarm = new StringBuilder();
        // The alarm text is gathered from every visible TextView, so the check does not depend on
        // how the alarm row is laid out.
        collect(content, alarm);
        assertTrue(alarm.toString(), alarm.toString().contains("北京发布大风蓝色预警"));
    }
}
