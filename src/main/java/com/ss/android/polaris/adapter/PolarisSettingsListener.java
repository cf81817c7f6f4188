/*
 * Links PolarisManager to app settings and foreground events through the AccountSyncListener
 * service. A settings payload goes to Polaris.updateSettings when the gate is on and marks the
 * manager initialized. A return to the foreground refreshes Polaris when the gate is on, a user is
 * logged in, and it is not the first such event. The remaining callbacks have empty bodies.
 */
package com.ss.android.polaris.adapter;

import android.content.SharedPreferences;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;
import com.ss.android.account.SpipeData;

import org.json.JSONObject;

public class PolarisSettingsListener implements AccountSyncListener {
    public static ChangeQuickRedirect patchRedirect;
    final PolarisManager manager;
    /**
     * True from construction until the first onAppForeground call.
     */
    public boolean isFirstLaunch;

    @Override
    public void onLoginStateChanged(boolean isLogin) {
    }

    @Override
    public void onSyncStart() {
    }

    @Override
    public void onSyncEnd() {
    }

    PolarisSettingsListener(PolarisManager polarisManager) {
        this.manager = polarisManager;
        this.isFirstLaunch = true;
    }

    @Override
    public void loadSettings(SharedPreferences sharedPreferences) {
    }

    @Override
    public void saveSettings(SharedPreferences.Editor editor) {
    }

    @Override
    public boolean onSettingsReceived(JSONObject settings) {
        if (PatchProxy.isSupport(new Object[]{settings}, this, patchRedirect, false, 24696, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{settings}, this, patchRedirect, false, 24696, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        if (this.manager.isEnabled()) {
            Polaris.updateSettings(settings);
        }
        // Set even when the gate is off, so isInitialized only tells that a payload was received.
        this.manager.initialized = true;
        // Always reports false to the caller, whatever the gate or the payload.
        return false;
    }

    @Override
    public void onSettingsUpdated(JSONObject settings) {
    }

    @Override
    public void loadLocalSettings() {
    }

    @Override
    public void onAppForeground() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 24697, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 24697, new Class[0], Void.TYPE);
            return;
        }
        // The first resume after start is skipped
        if (this.manager.isEnabled() && SpipeData.getInstance().isLogin() && !this.isFirstLaunch) {
            Polaris.refresh();
        }
        // Cleared whatever the checks above found. So if the user is logged out at the first
        // foreground and logs in later, the second foreground event refreshes.
        this.isFirstLaunch = false;
    }
}
