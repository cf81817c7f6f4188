/*
 * Drives the LockScreenManager singleton through the host's switch and the settings activity's
 * switch, and asserts isEnabled after each change. The singleton keeps its state across steps, so
 * each assertion reflects every call before it.
 */
package com.ss.android.lockscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ss.android.lockscreen.wrapper.LockScreenSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The lock screen switch: the settings screen stores the user's choice, and both switches gate the lock screen. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LockScreenSwitchTest {

    @Test
    public void settingsScreenSwitchTurnsTheLockScreenOffAndOn() {
        LockScreenManager manager = LockScreenManager.getInstance();
        // the host's switch alone stops it
        manager.setLockScreenEnable(false);
        assertFalse(manager.isEnabled());
        // The host switch is turned back on before the activity opens, so any later false comes
        // only from the activity's switch.
        manager.setLockScreenEnable(true);
        LockScreenSettingActivity activity = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        assertTrue(manager.isLockScreenEnable());
        assertTrue(manager.isEnabled());

        // Turning the activity's switch off clears the stored flag, and isEnabled follows it.
        activity.changeLockScreenEnable(false);
        assertFalse(manager.isLockScreenEnable());
        assertFalse(manager.isEnabled());

        // Switching it back on restores isEnabled, since the host switch is still on.
        activity.changeLockScreenEnable(true);
        assertTrue(manager.isEnabled());
    }
}
