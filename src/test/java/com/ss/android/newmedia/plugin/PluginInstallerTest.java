/*
 * Checks that a plugin download recorded as finished for the work process is installed when
 * installPlugins runs for that process. The test wires a host callback object into the plugin
 * registrar, then uses reflection to reset the installer's static flags and the update helper's
 * singleton. It saves a download record in the preferences the update helper reads. Finally it
 * calls installPlugins and checks the completion callback and the readiness of both plugins.
 */
package com.ss.android.newmedia.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import backend.BackendRule;

import com.bytedance.common.plugin.framework.model.PluginItem;
import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.update.DownloadStatus;
import com.ss.android.common.AppCallbacks;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PluginInstallerTest {
    @Test
    public void aDownloadedPluginIsInstalledInTheWorkProcessAndOnlyIt() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        // Anonymous host with fixed identity values; the same object feeds both the plugin config
        // and installPlugins.
        AppCallbacks host = new AppCallbacks() {
            public Context getContext() { return app; }
            public String getAppName() { return "weather"; }
            public String getVersion() { return "6.0.0"; }
            public int getVersionCode() { return 600; }
            public int getUpdateVersionCode() { return 6000; }
            public String getChannel() { return "local"; }
            public String getTweakedChannel() { return "local"; }
            public String getServerDeviceId() { return "42"; }
            public int getAid() { return 1; }
        };
        PluginRegistrar.setPluginDepend(PluginHostConfig.getInstance(host));
        // Once per process: an app started by an earlier test in this JVM has installed already.
        for (String once : new String[]{"dexInstalled", "installFinished"}) {
            // setBoolean with a null target writes the static field, clearing the flag for this
            // run.
            BackendRule.field(PluginInstaller.class, once).setBoolean(null, false);
        }
        // Dropping the cached helper instance means one left by an earlier test is not reused
        // here.
        BackendRule.field(com.bytedance.common.plugin.framework.update.PluginUpdateHelper.class, "instance").set(null, null);

        // The update helper saved a finished download of the lite plugin for the work process.
        File file = new File(app.getFilesDir(), "lite.pl");
        // Creates the file, empty, so the record's local path points at a file that exists.
        new FileOutputStream(file).close();
        JSONObject saved = new JSONObject()
                .put("package_name", "com.bytedance.common.plugin.lite")
                .put("version_code", 3)
                .put("download_url", "http://static.example/lite.apk")
                .put("local_url", "file://" + file.getPath())
                .put("download_status", DownloadStatus.STATUS_SUCCESSFUL.getTypeValue())
                .put("process_type", ProcessType.WORK.getTypeValue());
        // The key is the prefix plus the package name, and commit writes it before the installer
        // runs.
        app.getSharedPreferences("ss_lite_plugins_pref", Context.MODE_PRIVATE).edit()
                .putString("plugin_update_com.bytedance.common.plugin.lite", saved.toString()).commit();
        PluginItem item = PluginItem.fromJson(saved);
        // The record, parsed by PluginItem, must count as updatable before the install step relies
        // on it.
        assertTrue(item.isUpdatable());

        final AtomicBoolean installed = new AtomicBoolean();
        // installed is read right after this call returns, so the test expects the callback to run
        // during the call.
        PluginInstaller.installPlugins(host, ProcessType.WORK, () -> installed.set(true), true);

        assertTrue(installed.get());
        // The lite plugin was the one recorded as downloaded, so it must report ready.
        assertTrue(PluginInstaller.isLiteReady());
        // cronet is registered too, but nothing of it was downloaded
        assertFalse(PluginInstaller.isCronetReady());
    }
}
