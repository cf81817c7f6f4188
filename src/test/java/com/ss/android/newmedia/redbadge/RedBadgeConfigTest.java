/*
 * Checks how the red badge config reacts to server app data. Applying settings that turn the
 * desktop badge on reports a change and sends one badge broadcast with count 0. Saving stores the
 * flag and args in RedBadgeSettings. Applying the same settings again reports no change and sends
 * no broadcast.
 */
package com.ss.android.newmedia.redbadge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ss.android.newmedia.redbadge.settings.RedBadgeSettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import backend.BackendRule;

import com.ss.android.newmedia.message.PushSettingsManager;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RedBadgeConfigTest {

    /**
     * Counts the badge update broadcasts sent through the application, and requires each to carry
     * count 0. The -1 default makes a missing extra fail as well.
     */
    private static int badgeBroadcasts(Application app) {
        int count = 0;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(intent.getAction())) {
                assertEquals(0, intent.getIntExtra("badge_count", -1));
                count++;
            }
        }
        return count;
    }

    @Test
    public void badgeIsClearedWhileTheStoredSettingIsOffAndKeptOnceTheServersSettingIsSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the push settings serve this app, not the one an earlier test's app left in their singletons
        Object pushSettings = BackendRule.field(PushSettingsManager.class, "instance").get(null);
        if (pushSettings != null) {
            // A singleton made by an earlier test holds that test's application, so reflection
            // points its context at this one.
            BackendRule.field(PushSettingsManager.class, "context").set(pushSettings, app);
        }
        BackendRule.newPushSettingsStore();
        // Clearing the static forces getInstance to build a new config for this application.
        RedBadgeConfig.instance = null;
        RedBadgeConfig config = RedBadgeConfig.getInstance(app);
        JSONObject settings = new JSONObject().put("is_desktop_red_badge_show", 1).put("desktop_red_badge_args", "{\"max\":3}");

        assertTrue(config.applyAppData(settings));
        assertEquals(1, badgeBroadcasts(app));

        // The loop below waits for the stored args to appear, up to 100 tries of 50 ms each, about
        // 5 seconds.
        config.saveToPreferences(null);
        RedBadgeSettings stored = RedBadgeSettings.getInstance(app);
        for (int i = 0; i < 100 && stored.getDesktopRedBadgeArgs().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertTrue(stored.isDesktopRedBadgeShow());
        assertEquals("{\"max\":3}", stored.getDesktopRedBadgeArgs());

        // Drops the broadcasts recorded so far, so only the second apply is counted.
        shadowOf(app).clearBroadcastIntents();
        // These settings were already applied and saved, so there is no change and no broadcast.
        assertFalse(config.applyAppData(settings));
        assertEquals(0, badgeBroadcasts(app));
    }
}
