package com.ss.android.lockscreen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.ss.android.lockscreen.component.ScreenStateReceiver;
import com.ss.android.lockscreen.wrapper.LockScreenSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The lock screen switch: the settings screen stores the user's choice, and both switches gate the screen receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LockScreenSwitchTest {

    @Test
    public void settingsScreenSwitchTurnsTheLockScreenOffAndOn() {
        LockScreenManager manager = LockScreenManager.getInstance();
        manager.setLockScreenEnable(true);
        LockScreenSettingActivity activity = Robolectric.buildActivity(LockScreenSettingActivity.class).setup().get();
        assertTrue(manager.isLockScreenEnable());
        assertTrue(manager.isEnabled());

        activity.changeLockScreenEnable(false);
        assertFalse(manager.isLockScreenEnable());
        assertFalse(manager.isEnabled());

        activity.changeLockScreenEnable(true);
        assertTrue(manager.isEnabled());
        // the host's switch alone also stops it
        manager.setLockScreenEnable(false);
        assertFalse(manager.isEnabled());
    }

    @Test
    public void screenOffWithoutALockScreenActivityShowsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenManager manager = LockScreenManager.getInstance();
        manager.init(app);
        manager.setLockScreenEnable(true);
        ScreenStateReceiver.isLockScreenShown = true;
        new ScreenStateReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(ScreenStateReceiver.isLockScreenShown);
    }
}
