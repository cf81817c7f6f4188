package com.ss.android.weather.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.activity.MainActivity;
import com.ss.android.common.ui.view.SwitchButton;
import com.ss.android.mine.BaseSettingActivity;
import com.ss.android.storage.KeyValueStore;
import com.ss.android.article.weather.R;
import com.ss.android.weather.city.view.SearchCityActivity;

import backend.BackendRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The weather in the notification bar: switched on in the settings, the ongoing notification shows the current city's weather; switched off, it goes away. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WeatherNotificationServiceTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // a new process: no weather an earlier test's notification loaded, no switch an earlier test's app stored
        BackendRule.field(NotificationDataManager.class, "sInstance").set(null, null);
        BackendRule.field(KeyValueStore.class, "sInstance").set(null, null);
        BackendRule.newProcess();
    }

    /** The last start of this service (the app's start may have started others before). */
    private static Intent startedService(Application app) {
        Intent found = null;
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (WeatherNotificationService.class.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsSwitchShowsTheCurrentCitysWeatherUntilSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the city picker of a first launch locates the reader by IP (the backend's Beijing) and opens the main screen
        Robolectric.buildActivity(SearchCityActivity.class,
                new Intent(app, SearchCityActivity.class).putExtra("activity_from", 0)).setup();
        Intent[] next = new Intent[1];
        assertTrue(BackendRule.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Mine, Settings, and the switch of the weather in the notification bar
        com.ss.android.article.main.MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MainScreenTest.tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.settings_view));
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SwitchButton notificationSwitch = settings.findViewById(R.id.notification_switcher);
        assertFalse(notificationSwitch.isChecked());
        MainScreenTest.tap(notificationSwitch);

        Intent start = startedService(app);
        ServiceController<WeatherNotificationService> controller = Robolectric.buildService(WeatherNotificationService.class, start).create().startCommand(0, 1);
        BackendRule.waitFor(() -> shadowOf(controller.get()).getLastForegroundNotification() != null);
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull(notification);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("3\u2103", text(shown, R.id.notification_current_temperature));
        assertTrue(text(shown, R.id.notification_location).contains("北京"));
        // the next refresh is booked
        assertNotNull(shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // the last of its three answers (now, daily, minutely) is in: none posts after it is switched off
        assertTrue(BackendRule.waitFor(() -> !android.text.TextUtils.isEmpty(NotificationDataManager.getInstance().minutelyText)));
        MainScreenTest.tap(notificationSwitch);
        assertFalse(notificationSwitch.isChecked());
        controller.withIntent(startedService(app)).startCommand(0, 2);
        assertEquals(0, shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size());
    }
}
