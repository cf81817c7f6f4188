/*
 * Checks that push settings in a server JSON object are applied, and reported as a change only
 * when a value differs. It also checks that they are written to SharedPreferences and read back.
 * The test installs the Robolectric application as the static BaseApplication.instance before
 * using the manager's singleton, and clears it after each test.
 */
package com.ss.android.newmedia.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.android.common.app.BaseApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = PushSettingsManagerTest.App.class)
public class PushSettingsManagerTest {

    /** The app's own Application does not compile yet: the framework base with its callbacks. */
    public static class App extends BaseApplication {
        /**
         * Fixed values for every host callback; none of them is checked in this test.
         */
        @Override public Context getContext() { return this; }
        @Override public String getAppName() { return "weather"; }
        @Override public String getVersion() { return "1.0"; }
        @Override public int getVersionCode() { return 1; }
        @Override public int getUpdateVersionCode() { return 1; }
        @Override public String getChannel() { return "local"; }
        @Override public String getTweakedChannel() { return "local"; }
        @Override public String getServerDeviceId() { return "1"; }
        @Override public int getAid() { return 1; }
    }

    @After
    public void tearDown() {
        // A static outlives the test, so it is reset to keep later tests in the same JVM from
        // inheriting it.
        BaseApplication.instance = null;
    }

    @Test
    public void serverPushSettingsApplySaveAndComeBackOnTheNextLoad() throws Exception {
        BaseApplication.instance = (BaseApplication) RuntimeEnvironment.getApplication();
        PushSettingsManager manager = PushSettingsManager.getInstance();
        // As the asserts below read them, 0 turns the message cache off and 1 turns stick-top on.
        JSONObject fromServer = new JSONObject().put("allow_message_cache", 0).put("tt_allow_push_stick_top", 1);

        assertTrue(manager.applyConfig(fromServer));
        assertFalse(manager.isMessageCacheEnabled());
        assertTrue(manager.isStickTopEnabled());
        // Applying the same object again changes nothing, so the call returns false; its result
        // reports whether any setting changed.
        assertFalse(manager.applyConfig(fromServer));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("push_test", 0);
        SharedPreferences.Editor editor = prefs.edit();
        manager.saveSettings(editor);
        // commit writes synchronously, so the load below sees these values.
        editor.commit();

        // An empty object counts as a change here, and the message cache flag goes back to
        // enabled.
        assertTrue(manager.applyConfig(new JSONObject()));
        assertTrue(manager.isMessageCacheEnabled());
        // Loading restores the server's values, which shows that saveSettings wrote both keys.
        manager.loadSettings(prefs);
        assertFalse(manager.isMessageCacheEnabled());
        assertTrue(manager.isStickTopEnabled());
    }
}
