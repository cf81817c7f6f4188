/*
 * Fallback LoginProvider that getProvider installs when none is set: it reports itself available
 * and returns null for every token, session key and platform info request.
 */
package com.ss.android.account.v2.provider;

import org.json.JSONArray;

public class DefaultLoginProvider implements LoginProvider {
    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getPlatformToken(String platform) {
        return null;
    }

    @Override
    public String getSessionKey() {
        return null;
    }

    @Override
    public JSONArray getPlatformInfo() {
        return null;
    }
}
