package com.bytedance.common.plugin.framework.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import backend.BackendRule;

import com.bytedance.common.plugin.PluginManager;
import com.bytedance.common.plugin.framework.PluginRegistry;

import com.ss.android.article.weather.ProgramStart;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.Map;

/**
 * Plugin update: at the app's start the update helper asks the server which plugins to update; on
 * Wi-Fi it downloads the newer package the server names into the plugin folder, saved for the
 * next install.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class PluginUpdateTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

    @BeforeClass
    public static void freshHelper() throws Exception {
        // an earlier test class in this JVM made the helper (once per process) for another app and
        // server, and may have installed the plugin already
        BackendRule.field(PluginUpdateHelper.class, "instance").set(null, null);
        ((Map<?, ?>) BackendRule.field(PluginRegistry.class, "installed").get(null)).clear();
        ((Map<?, ?>) BackendRule.field(PluginUpdateHelper.class, "updatePluginItems").get(null)).clear();
        PluginManager.pluginItems.clear();
    }

    @Test
    public void theStartDownloadsThePluginTheServerNames() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ss_lite_plugins_pref", Context.MODE_PRIVATE);
        String key = "plugin_update_com.bytedance.common.plugin.lite";
        // the check at the start has noted the newer package; it downloads once the device is on Wi-Fi
        assertTrue(BackendRule.waitFor(() -> prefs.getString(key, "").contains("\"version_code\":3")));
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(BackendRule.waitFor(() -> prefs.getString(key, "").contains("\"download_status\":8")));
        JSONObject saved = new JSONObject(prefs.getString(key, null));
        assertEquals(3, saved.getInt("version_code"));
        File plugin = new File(Uri.parse(saved.getString("local_url")).getPath());
        assertTrue(plugin.getPath(), plugin.isFile() && plugin.length() > 0);
    }
}
