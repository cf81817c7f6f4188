/*
 * Bridges launch-crash reports into the hub: it accepts every file path offered and forwards each
 * non-empty crash text to the hub's launch listener list.
 */
package com.bytedance.article.common.crash;

import android.content.Context;

import com.bytedance.article.common.launchcrash.CrashInfo;
import com.bytedance.common.utility.StringUtils;

public class LaunchCrashListener implements CrashInfo {

    final CrashLogHub hub;

    LaunchCrashListener(CrashLogHub hub) {
        this.hub = hub;
    }

    @Override
    public boolean accept(String filePath) {
        // Returning true unconditionally means no report is filtered out by its file path.
        return true;
    }

    @Override
    public void onLaunchCrash(Context context, String info) {
        if (!StringUtils.isEmpty(info)) {
            hub.dispatchToList(hub.launchListeners, info);
        }
    }
}
