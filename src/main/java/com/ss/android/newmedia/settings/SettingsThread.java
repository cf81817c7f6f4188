/*
 * Does a single GET of the settings URL with default=1 or default=0 and the common parameters, on
 * its own thread. The reply must have the message "success". The app and user objects inside its
 * data go into a Result, each left null when missing, and isDefault is copied from the
 * constructor. Any failure, including a reply that is not "success", becomes MSG_SETTINGS_ERROR.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;

import org.json.JSONObject;

/**
 * Fetches the app and user settings from the server and hands them to the handler:
 * MSG_SETTINGS_RECEIVED with a Result, or MSG_SETTINGS_ERROR.
 */
public class SettingsThread extends Thread {
    public static final String SETTINGS_URL = UrlConfig.buildUrl("/service/settings/v2/");
    static final int MSG_SETTINGS_RECEIVED = 10008;
    static final int MSG_SETTINGS_ERROR = 10009;

    private final Context mContext;
    private final Handler mHandler;
    private final boolean mDefault;

    /** The server's answer: the app settings, the user's settings, and whether they are the defaults. */
    public static class Result {
        public JSONObject appSettings;
        public JSONObject userSettings;
        public boolean isDefault;
    }

    public SettingsThread(Context context, Handler handler, boolean isDefault) {
        super("SettingsThread");
        mContext = context;
        mHandler = handler;
        mDefault = isDefault;
    }

    @Override
    public void run() {
        Message msg;
        try {
            // The default query is attached first, so addCommonParams gets a URL that already has
            // a "?" part.
            String url = NetworkUtils2.addCommonParams(SETTINGS_URL + (mDefault ? "?default=1" : "?default=0"), true);
            String response = NetworkUtils2.executeGet(-1, url);
            JSONObject json = new JSONObject(response);
            if (!"success".equals(json.optString("message"))) {
                // Thrown so that the catch below treats a rejected reply like a network or parse
                // failure.
                throw new IllegalStateException("settings: " + json.optString("message"));
            }
            JSONObject data = json.optJSONObject("data");
            Result result = new Result();
            result.isDefault = mDefault;
            // A success reply without data still gives MSG_SETTINGS_RECEIVED, with both settings
            // null.
            if (data != null) {
                result.appSettings = data.optJSONObject("app");
                result.userSettings = data.optJSONObject("user");
            }
            msg = Message.obtain(mHandler, MSG_SETTINGS_RECEIVED, result);
        } catch (Throwable e) {
            msg = Message.obtain(mHandler, MSG_SETTINGS_ERROR);
        }
        // With a null handler the message is built but not sent, so the result is lost.
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }
}
