/*
 * Source of platform tokens, session key, platform info and availability for login.
 */
package com.ss.android.account.v2.provider;

import org.json.JSONArray;

public interface LoginProvider {
    String getPlatformToken(String platform);

    boolean isAvailable();

    JSONArray getPlatformInfo();

    String getSessionKey();
}
