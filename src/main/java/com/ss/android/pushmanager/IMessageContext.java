package com.ss.android.pushmanager;

import android.content.Context;

import com.ss.android.common.AppContext;

import java.util.Map;

/** What the push and message modules ask the application about itself and its signed-in user. */
public interface IMessageContext extends AppContext {
    String getAppLabel();

    String getAppDomain();

    int getPackageVersionCode();

    String getPackageVersionName();

    String getSessionKey();

    long getLoginUserId();

    String getAbVersion();

    String getAbClient();

    String getAbFeature();

    /** Puts the server ids of this install (device id, install id, ...) into the map. */
    void getSsids(Context context, Map<String, String> map);

    String buildStatCode();

    long getStartupValue();

    String getChannelName();

    String getDeviceName();

    String getAppVersion();
}
