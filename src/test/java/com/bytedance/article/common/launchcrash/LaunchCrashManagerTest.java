/*
 * Installs the launch-crash manager on a plain Application, registers two crash handlers, one
 * accepting any stack and one refusing all, then raises an exception on a new thread. Only the
 * accepting handler may receive the stack. The manager's and catcher's static fields are reset
 * before install, and the default uncaught handler is put back in finally. This keeps the outcome
 * independent of earlier test classes in the JVM and keeps it from leaking into later ones.
 */
package com.bytedance.article.common.launchcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import backend.BackendRule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LaunchCrashManagerTest {
    @Test
    public void crashSoonAfterInstallReachesTheAcceptingHandlersOnly() throws Exception {
        // Saved so the finally block can restore it, whatever install puts in its place.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final List<String> taken = new ArrayList<>();
        final List<String> refused = new ArrayList<>();
        try {
            // An earlier test class in this JVM may have started the app, which installed the
            // catcher long ago (its launch window is over): start from a fresh install.
            BackendRule.field(LaunchCrashManager.class, "initialized").set(null, false);
            // The listener and recognizer fields are cleared with the flags, so install starts
            // from null fields.
            BackendRule.field(LaunchCrashManager.class, "listener").set(null, null);
            BackendRule.field(LaunchCrashManager.class, "recognizer").set(null, null);
            BackendRule.field(LaunchCrashCatcher.class, "instance").set(null, null);
            Application app = RuntimeEnvironment.getApplication();
            // A device has an Android id; the crash report is keyed by it.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "4f3a2b1c0d9e8f7a");
            // Fixed app info is enough here, since only what reaches the handlers is checked.
            LaunchCrashManager.install(app, new LaunchCrashCatcher.AppInfo() {
                @Override
                public int getAid() {
                    return 1;
                }

                @Override
                public String getDeviceId() {
                    return "device";
                }
            });
            // accept decides, for each stack trace, whether this handler's onLaunchCrash is
            // called; this one accepts everything.
            LaunchCrashManager.report(new CrashInfo() {
                @Override
                public boolean accept(String stackTrace) {
                    return true;
                }

                @Override
                public void onLaunchCrash(Context context, String stackTrace) {
                    taken.add(stackTrace);
                }
            });
            // This handler refuses every stack, so its list must stay empty.
            LaunchCrashManager.report(new CrashInfo() {
                @Override
                public boolean accept(String stackTrace) {
                    return false;
                }

                @Override
                public void onLaunchCrash(Context context, String stackTrace) {
                    refused.add(stackTrace);
                }
            });

            Thread crashing = new Thread(new Runnable() {
                @Override
                public void run() {
                    throw new IllegalStateException("crash during launch");
                }
            });
            crashing.start();
            // The lists are read right after the join without polling, so the handlers must have
            // run on the crashing thread before it ended.
            crashing.join(20000);

            // Exactly one call: the accepting handler is reached once for the single crash.
            assertEquals(1, taken.size());
            assertTrue(taken.get(0).contains("crash during launch"));
            assertTrue(refused.isEmpty());
        } finally {
            // Restored even when an assertion fails.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
