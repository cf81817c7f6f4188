/*
 * Builds a fresh header map on each call from the host application's current values.
 */
package com.ss.android.newmedia;

import android.text.TextUtils;

import com.ss.android.common.applog.AppLogHeaders;

import java.util.HashMap;

/** The application's own app-log headers: its release build and update version. */
public class AppHeaderProvider implements AppLogHeaders.HeaderProvider {
    final NewMediaAppBase host;

    AppHeaderProvider(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // A null or empty release build is omitted; the update version code is always added, as
        // decimal text.
        if (!TextUtils.isEmpty(host.releaseBuild)) {
            headers.put("release_build", host.releaseBuild);
        }
        headers.put("update_version_code", String.valueOf(host.getUpdateVersionCode()));
        return headers;
    }
}
