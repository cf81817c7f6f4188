package com.ss.android.weather.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.base.app.MainTabManager;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.mine.BaseSettingActivity;

import backend.BackendRule;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

/** The daily weather reminder that the server offers: the settings switch it off and on, and the alarm booked at the configured hour starts the service, which shows today's weather. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class LocalPushTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    private static ShadowAlarmManager alarms() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theServersReminderIsBookedAndShowsTodaysWeather() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start: the main screen takes the backend's settings, which offer the reminder at 07:00, give or take 30 minutes
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, MainTabManager.getInstance().createMainIntent()).setup();
        assertTrue(BackendRule.waitFor(() -> LocalPushManager.getInstance().isRemoteSwitchOn()));
        // the settings screen shows the reminder's row, which opens the reminder's settings, switched on
        ActivityController<BaseSettingActivity> settings = Robolectric.buildActivity(BaseSettingActivity.class).setup();
        View row = settings.get().findViewById(R.id.ll_setting_local_push_weather);
        assertEquals(View.VISIBLE, row.getVisibility());
        MainScreenTest.tap(row);
        ActivityController<LocalPushWeatherSettingActivity> remind = Robolectric.buildActivity(LocalPushWeatherSettingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        assertEquals("天气提醒", ((TextView) remind.get().findViewById(R.id.title)).getText().toString());
        com.ss.android.common.ui.view.SwitchButton button = remind.get().findViewById(R.id.setting_local_push_weather_switcher);
        assertTrue(button.isChecked());
        // switched off, no alarm is left; switched on again, the next reminder is booked
        MainScreenTest.tap(button);
        ShadowLooper.idleMainLooper();
        assertFalse(LocalPushManager.getInstance().isLocalSwitchOn());
        assertNull(alarms().getNextScheduledAlarm());
        MainScreenTest.tap(button);
        ShadowLooper.idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertNotNull(alarm);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        int minutes = at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE);
        assertTrue(String.valueOf(minutes), minutes >= 390 && minutes <= 450);
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        // the reader leaves the app
        remind.pause().stop();
        settings.pause().stop();
        main.pause().stop();

        // the alarm fires: the service it names runs
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LocalPushService.class.getName(), fired.getComponent().getClassName());
        Robolectric.buildIntentService(LocalPushService.class, fired).create().handleIntent();
        Intent[] started = new Intent[1];
        BackendRule.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent shown = started[0];
        assertNotNull(shown);
        assertEquals(LocalPushWeatherActivity.class.getName(), shown.getComponent().getClassName());

        LocalPushWeatherActivity activity = Robolectric.buildActivity(LocalPushWeatherActivity.class, shown).setup().get();
        String day = ((TextView) activity.findViewById(R.id.tv_local_push_remind_weather_day)).getText().toString();
        String now = ((TextView) activity.findViewById(R.id.tv_local_push_remind_weather_now)).getText().toString();
        // the IP city of the backend is Beijing: -4 to 6 degrees today, clear now at 3 degrees
        assertEquals("-4° ~ 6° 北风 3级", day);
        assertTrue(now, now.contains("北京") && now.contains("3℃") && now.contains("晴"));
        assertTrue(LocalPushManager.getInstance().isActivityShowing());

        // a time-zone change shows the clock of the new zone
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "GMT+14:00"));
        ShadowLooper.idleMainLooper();
        java.text.SimpleDateFormat clock = new java.text.SimpleDateFormat("HH:mm");
        clock.setTimeZone(java.util.TimeZone.getTimeZone("GMT+14:00"));
        assertEquals(clock.format(new java.util.Date()),
                ((TextView) activity.findViewById(R.id.tv_local_push_remind_time)).getText().toString());
    }
}
