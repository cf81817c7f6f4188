// Stand-in for the ad-download library's host settings: the app's context and the server's download_sdk_config.
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;

import org.json.JSONObject;

public final class AdSettingsHolder {
    private AdSettingsHolder() {
    }

    public static Context getContext() {
        return BaseApplication.getAppContext();
    }

    /** The download settings the server sent in the app settings; empty when none came. */
    public static JSONObject getSettings() {
        JSONObject config = AppData.getInstance().getAppSettings().getDownloadSdkConfig();
        return config != null ? config : new JSONObject();
    }
}
