package com.bytedance.article.common.launchcrash;

import android.content.Context;

/**
 * A handler of launch crashes: accept() says whether it takes the crash with this stack trace,
 * onLaunchCrash() then receives it.
 */
public interface CrashInfo {
    boolean accept(String stackTrace);

    void onLaunchCrash(Context context, String stackTrace);
}
