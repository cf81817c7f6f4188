package com.ss.android.weather.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.weather.WeatherDataManager;
import com.ss.android.weather.city.b.CityUtils;
import com.ss.android.weather.city.view.SearchCityActivity;

import backend.BackendRule;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The ongoing weather notification shows the current city's weather and goes away when dismissed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WeatherNotificationServiceTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    @Before
    public void setUp() throws Exception {
        // the server shows the ongoing notification, without a feed article
        AppData.getInstance().getAppSettings().tryUpdateAppSetting(new JSONObject("{\"tt_calendar_ongoing_notification_config\":"
                + "{\"is_show_ongoing_notification\":1,\"show_notification_feed_data\":0,\"start_foreground\":1}}"));
        // no weather an earlier test's notification loaded
        BackendRule.field(NotificationDataManager.class, "sInstance").set(null, null);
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
    public void showsTheCurrentCitysWeatherUntilDismissed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the city picker of a first launch locates the reader by IP (the backend's Beijing)
        Robolectric.buildActivity(SearchCityActivity.class,
                new Intent(app, SearchCityActivity.class).putExtra("activity_from", 0)).setup();
        BackendRule.waitFor(() -> CityUtils.isLocationValid(WeatherDataManager.getInstance(app).getCurrentCity()));

        WeatherNotificationService.showNotification(app);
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

        // the last of its three answers (now, daily, minutely) is in: none posts after the dismissal
        assertTrue(BackendRule.waitFor(() -> !android.text.TextUtils.isEmpty(NotificationDataManager.getInstance().minutelyText)));
        WeatherNotificationService.dismissNotification(app);
        controller.withIntent(startedService(app)).startCommand(0, 2);
        assertEquals(0, shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).size());
    }
}
