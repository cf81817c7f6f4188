/*
 * Feeds CLOSE_SYSTEM_DIALOGS intents straight into HomeKeyReceiver.onReceive and counts the
 * LockScreenStub objects that reach a listener registered on MessageBus. The test uses a plain
 * Application, so the app's own start does not run. The lock-screen-showing flag is set by hand to
 * cover both states.
 */
package com.ss.android.charge_lockscreen.component;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.ss.android.charge_lockscreen.a.LockScreenStub;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.browser.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The home key on the charge lock screen: only a home-key close while the lock screen shows posts the stub. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class HomeKeyReceiverTest {
    /**
     * Collects every LockScreenStub that the bus delivers, in the order it arrives.
     */
    static class Listener {
        final List<Object> got = new ArrayList<>();

        @Subscriber
        public void onStub(LockScreenStub stub) {
            got.add(stub);
        }
    }

    /**
     * Builds the close-dialogs intent with the given "reason" extra, the value the receiver is
     * tested on.
     */
    private static Intent closeDialogs(String reason) {
        Intent intent = new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        intent.putExtra("reason", reason);
        return intent;
    }

    @Test
    public void homeKeyWhileTheLockScreenShowsPostsTheStub() {
        Application app = RuntimeEnvironment.getApplication();
        Listener listener = new Listener();
        MessageBus.register(listener);
        try {
            HomeKeyReceiver receiver = new HomeKeyReceiver();
            // Three cases that must post nothing: a home key while the lock screen is hidden, a
            // different reason while it shows, and an intent with no reason at all.
            AppConfig.getInstance().setLockScreenShowing(false);
            receiver.onReceive(app, closeDialogs("homekey"));
            AppConfig.getInstance().setLockScreenShowing(true);
            receiver.onReceive(app, closeDialogs("recentapps"));
            receiver.onReceive(app, new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
            // Idling first lets any post delivered through the main looper arrive before the count
            // is read.
            ShadowLooper.idleMainLooper();
            assertEquals(0, listener.got.size());

            receiver.onReceive(app, closeDialogs("homekey"));
            ShadowLooper.idleMainLooper();
            assertEquals(1, listener.got.size());
        } finally {
            MessageBus.unregister(listener);
            AppConfig.getInstance().setLockScreenShowing(false);
        }
    }
}
