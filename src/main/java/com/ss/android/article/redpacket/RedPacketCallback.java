/*
 * One-shot settings listener for RedPacketManager. The manager registers it when PolarisManager is
 * not yet initialized. The first settings arrival then runs the red packet scheduling that the
 * constructor would otherwise have done. The other account sync callbacks are left empty.
 */
package com.ss.android.article.redpacket;

import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.AccountSyncListener;

import org.json.JSONObject;

/**
 * Listen the settings update, make the first red packet request
 */
public class RedPacketCallback implements AccountSyncListener {
    public static ChangeQuickRedirect patchRedirect;
    final RedPacketManager manager;

    RedPacketCallback(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onSettingsReceived(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, patchRedirect, false, 17200, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, patchRedirect, false, 17200, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        // Unregisters itself before scheduling, so later settings arrivals do not schedule again.
        // scheduleRedPacket still applies its own one-minute gap between requests.
        com.bytedance.frameworks.core.service.ServiceManager.unregisterService(AccountSyncListener.class, this);
        this.manager.scheduleRedPacket();
        return false;
    }

    @Override
    public void onSettingsUpdated(JSONObject jsonObject) {
    }

    @Override
    public void saveSettings(SharedPreferences.Editor editor) {
    }

    @Override
    public void loadSettings(SharedPreferences sp) {
    }

    @Override
    public void loadLocalSettings() {
    }

    @Override
    public void onLoginStateChanged(boolean isRequestFail) {
    }

    @Override
    public void onSyncStart() {
    }

    @Override
    public void onSyncEnd() {
    }
}
