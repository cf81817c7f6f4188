/*
 * Holds the global monitoring switch read from app settings and notifies one callback when
 * monitoring may start. The singleton registers as an AccountSyncListener and loads the locally
 * stored settings from ImpressionService during construction. The first non-null settings object
 * fixes the monitor_switch value. Whichever of setCallback and onSettingsReceived happens last
 * triggers onReady, if the switch is on, so onReady runs at most once.
 */
package com.bytedance.article.common.monitor;

import android.content.SharedPreferences;

import com.bytedance.frameworks.core.service.ServiceManager;
import com.bytedance.frameworks.core.service.ServiceManager;
import com.ss.android.AccountSyncListener;
import com.ss.android.ImpressionService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 监测总开关控制
 */
public class MonitorSettings implements AccountSyncListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Created lazily inside the class-synchronized getInstance.
     */
    private static MonitorSettings instance;
    /**
     * Within this class it only goes from false to true, on the first non-null settings object.
     */
    public boolean initialized;
    private SettingsCallback callback;
    /**
     * The monitor_switch value, kept so setCallback can decide later whether to call onReady.
     */
    private boolean switchEnabled;

    public interface SettingsCallback {
        void onReady();
    }

    /**
     * Synchronized on the class, so concurrent first calls create a single instance.
     */
    public static synchronized MonitorSettings getInstance() {
        MonitorSettings monitorSettings;
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 537, new Class[0], MonitorSettings.class)) {
            monitorSettings = (MonitorSettings) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 537, new Class[0], MonitorSettings.class);
        } else {
            if (instance == null) {
                instance = new MonitorSettings();
            }
            monitorSettings = instance;
        }
        return monitorSettings;
    }

    private MonitorSettings() {
        ServiceManager.register(AccountSyncListener.class, this);
        // This runs before setCallback() can be called, so settings found here mark the instance
        // initialized; onReady is delivered when a callback is set.
        loadLocalSettings();
    }

    @Override // com.ss.android.AccountSyncListener
    public boolean onSettingsReceived(JSONObject ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, redirect, false, 538, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, redirect, false, 538, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the first non-null settings object is handled; later ones are ignored. onReady
        // fires now if a callback is already set, otherwise when one is set.
        if (ev != null && !this.initialized) {
            this.initialized = true;
            // A missing monitor_switch key counts as on.
            boolean isEnabled = ev.optBoolean("monitor_switch", true);
            this.switchEnabled = isEnabled;
            if (isEnabled && this.callback != null) {
                this.callback.onReady();
            }
        }
        // Returns false whatever the input.
        return false;
    }

    @Override // com.ss.android.AccountSyncListener
    public void loadLocalSettings() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 539, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 539, new Class[0], Void.TYPE);
            return;
        }
        ImpressionService impressionService = ServiceManager.getService(ImpressionService.class);
        // Without a registered ImpressionService nothing is loaded and initialized stays false.
        if (impressionService != null) {
            JSONObject data = impressionService.getSettings();
            // A null settings object from the service is ignored by onSettingsReceived.
            onSettingsReceived(data);
        }
    }

    /**
     * This and the remaining listener callbacks do nothing here.
     */
    @Override // com.ss.android.AccountSyncListener
    public void onSyncStart() {
    }

    @Override // com.ss.android.AccountSyncListener
    public void onSyncEnd() {
    }

    @Override // com.ss.android.AccountSyncListener
    public void onLoginStateChanged(boolean isLogin) {
    }

    @Override // com.ss.android.AccountSyncListener
    public void loadSettings(SharedPreferences data) {
    }

    @Override // com.ss.android.AccountSyncListener
    public void saveSettings(SharedPreferences.Editor editor) {
    }

    @Override // com.ss.android.AccountSyncListener
    public void onSettingsUpdated(JSONObject ev) {
    }

    /**
     * Only the first non-null callback is kept, and later calls are ignored; passing null leaves
     * the slot open. If settings already arrived with the switch on, onReady runs right away on
     * the caller's thread.
     */
    public void setCallback(SettingsCallback callback) {
        if (this.callback == null) {
            this.callback = callback;
            if (callback != null && this.initialized && this.switchEnabled) {
                callback.onReady();
            }
        }
    }
}
