/*
 * Follows the charge lock screen from the daemon service started with the app, through the power,
 * battery and screen-on broadcasts, to the lock activity and the settings switch that turns it
 * off. A second test pauses and resumes the lock screen while the backend is stopped, and checks
 * that no new automatic category refresh is logged. Both tests set AppConfig's lock-screen-showing
 * flag back to false at the end, so later tests in the same JVM start with it off.
 */
package com.ss.android.charge_lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;
import com.ss.android.charge_lockscreen.component.LockDaemonService;
import com.ss.android.common.ui.view.SwitchButton;

import backend.BackendRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The charge lock screen: with the charger plugged in, the screen turning on shows it; its settings switch turns it off. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class ChargeLockScreenTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Drains every started-activity intent still queued, so the intent returned can only come from
     * this screen-on broadcast; it returns null when nothing started.
     */
    private static Intent screenOnStartsActivity(Application app) {
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper lets the receivers handle the broadcast, and records any activity
        // they start.
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void chargingScreenOnShowsTheLockScreenUntilSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the app's start runs the daemon that listens for the charger and the screen
        Intent daemon = null;
        // Walks every queued started-service intent and keeps the last one aimed at
        // LockDaemonService; the walk also empties that queue.
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            if (LockDaemonService.class.getName().equals(i.getComponent().getClassName())) {
                daemon = i;
            }
        }
        assertNotNull(daemon);
        // Robolectric only records a started service, so the test builds it and delivers a start
        // command itself (flags 0, start id 1) for it to begin listening.
        Robolectric.buildService(LockDaemonService.class, daemon).create().startCommand(0, 1);

        // not charging: the screen turning on shows nothing
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        assertNull(screenOnStartsActivity(app));

        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Status 2 is BatteryManager's charging state and plugged 1 is AC; level 45 on a scale of
        // 100 is what the lock screen shows below as "45%".
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 2).putExtra("level", 45)
                .putExtra("scale", 100).putExtra("plugged", 1));
        Intent shown = screenOnStartsActivity(app);
        assertNotNull(shown);
        assertEquals(ChargeLockScreenActivity.class.getName(), shown.getComponent().getClassName());
        Activity lock = Robolectric.buildActivity(ChargeLockScreenActivity.class, shown).setup().get();
        // One second of looper time lets the lock screen fill in its views before they are read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("45%", ((TextView) lock.findViewById(R.id.charge_quantity)).getText().toString());
        // the tip under the feed says how to leave the lock screen
        assertEquals("滑动解锁", ((TextView) lock.findViewById(R.id.charge_highlight_text)).getText().toString());

        // its settings screen turns the lock screen off
        Activity settings = Robolectric.buildActivity(ChargeLockSettingActivity.class).setup().get();
        SwitchButton button = settings.findViewById(R.id.setting_charge_lock_screen_mode_switcher);
        // The switch starts checked: in this run the lock screen is on until the user turns it
        // off.
        assertTrue(button.isChecked());
        MainScreenTest.tap(button);
        // turning it off asks first
        android.app.AlertDialog confirm = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Still checked after the tap, because the change waits for the confirmation dialog.
        assertTrue(button.isChecked());
        MainScreenTest.tap(confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ShadowLooper.idleMainLooper();
        // The positive button, followed by idling, applies the change and unchecks the switch.
        assertFalse(button.isChecked());
        // its title bar's back closes it
        MainScreenTest.tap(settings.findViewById(R.id.back));
        assertTrue(settings.isFinishing());
        lock.finish();
        // Finishing the activity alone does not clear the showing flag, so it is reset by hand;
        // the charger is still connected, so null from the next screen-on shows that the switch
        // turned the feature off.
        com.ss.android.newmedia.browser.AppConfig.getInstance().setLockScreenShowing(false);
        assertNull(screenOnStartsActivity(app));
    }

    @Test
    public void screenOffAndOnWithinTheIntervalRefreshesNothing() throws Exception {
        // the app's store as this test's new process has it
        BackendRule.field(com.ss.android.storage.KeyValueStore.class, "sInstance").set(null, null);
        // offline: the feed's refresh gets no answer
        backend.stop();
        // Built without an intent, this starts the lock screen directly rather than through the
        // daemon.
        ActivityController<ChargeLockScreenActivity> lock = Robolectric.buildActivity(ChargeLockScreenActivity.class).setup();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Events logged so far are kept as a snapshot, so the loop below judges only events logged
        // after the pause and resume.
        java.util.List<org.json.JSONObject> shown = com.ss.android.common.applog.AppLog.getEvents();
        // the screen turns off and on again
        lock.pause().resume();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        for (org.json.JSONObject event : com.ss.android.common.applog.AppLog.getEvents()) {
            // Fails on any event missing from the snapshot whose name is category_refresh and
            // whose params give refresh_type auto_refresh.
            assertFalse(!shown.contains(event) && "category_refresh".equals(event.optString("event"))
                    && "auto_refresh".equals(event.optJSONObject("params").optString("refresh_type")));
        }
        lock.get().finish();
        com.ss.android.newmedia.browser.AppConfig.getInstance().setLockScreenShowing(false);
    }
}
