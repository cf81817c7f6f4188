/*
 * Starts DaemonService through Robolectric's ServiceController and counts, among the shadow
 * application's registered receivers, those that listen for screen-off. The manager is initialised
 * and enabled first, so the lock screen is on when the service starts. A second start command must
 * leave the count at one, and destroy must bring it to zero.
 */
package com.ss.android.lockscreen.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ss.android.lockscreen.LockScreenManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The daemon service keeps the screen receiver registered while the lock screen is on, and drops it when destroyed. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DaemonServiceTest {

    private long screenReceivers(Application app) {
        // Only ScreenStateReceiver instances whose filter has ACTION_SCREEN_OFF are counted, so
        // other receivers the app registers don't change the number.
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.broadcastReceiver instanceof ScreenStateReceiver && w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF))
                .count();
    }

    @Test
    public void startedDaemonListensForScreenOffUntilDestroyed() {
        Application app = RuntimeEnvironment.getApplication();
        LockScreenManager manager = LockScreenManager.getInstance();
        manager.init(app);
        manager.setLockScreenEnable(true);
        // The lock screen must be on before the service starts, or no receiver is expected.
        assertTrue(manager.isEnabled());

        // The start id is 1 here and 2 on the next call, as two separate start commands.
        ServiceController<DaemonService> controller = Robolectric.buildService(DaemonService.class).create().startCommand(0, 1);
        assertEquals(1, screenReceivers(app));
        // a second start command replaces the receiver rather than adding one
        controller.startCommand(0, 2);
        assertEquals(1, screenReceivers(app));

        controller.destroy();
        // Destroying the service leaves no screen-off receiver behind.
        assertEquals(0, screenReceivers(app));
    }
}
