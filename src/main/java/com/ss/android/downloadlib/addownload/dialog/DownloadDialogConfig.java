/*
 * Reads the "download_dialog_config" JSON from the ad settings and caches the back-dialog and
 * mobile-network-dialog switches, plus open-app dialog fields, on this instance. loadConfig must
 * run before the getters are used; until then they return false.
 */
package com.ss.android.downloadlib.addownload.dialog;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.downloadlib.addownload.AdSettingsHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从设置中读取弹窗配置
 */
public class DownloadDialogConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long openAppDialogExpiredTime;
    private boolean enableOpenAppDialog;
    private boolean enableBackDialog;
    private String openAppDialogTitle;
    private String openAppDialogMessage;
    private boolean enableMobileNetworkDialog;
    /**
     * Set after the first attempt that finds the settings key, even if parsing fails, so later
     * calls never retry; while the key is absent it stays false and each call checks again.
     */
    private boolean configLoaded;

    void loadConfig() {
        // If the patch proxy reports support, the call is dispatched through it and the local body
        // is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 20134, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 20134, new Class[0],
                    Void.TYPE);
            return;
        }
        if (!this.configLoaded && AdSettingsHolder.getSettings().has("download_dialog_config")) {
            // Calling toString on the raw value lets both a nested JSON object and a JSON string
            // be parsed below.
            String configText = AdSettingsHolder.getSettings().opt("download_dialog_config").toString();
            if (!TextUtils.isEmpty(configText)) {
                try {
                    JSONObject json = new JSONObject(configText);
                    // Each switch is true only for the exact value 1; a missing key gives optInt's
                    // default 0, so false.
                    this.enableBackDialog = json.optInt("is_enable_back_dialog") == 1;
                    this.enableOpenAppDialog = json.optInt("is_enable_open_app_dialog") == 1;
                    this.openAppDialogExpiredTime = json.optLong("open_app_dialog_expired_time");
                    this.openAppDialogTitle = json.optString("open_app_dialog_title");
                    this.openAppDialogMessage = json.optString("open_app_dialog_message");
                    this.enableMobileNetworkDialog = json.optInt("is_enable_mobile_network_dialog") == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.configLoaded = true;
        }
    }

    boolean getEnableBackDialog() {
        return this.enableBackDialog;
    }

    public boolean getEnableMobileNetworkDialog() {
        return this.enableMobileNetworkDialog;
    }
}
