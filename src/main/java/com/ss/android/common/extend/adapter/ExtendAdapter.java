package com.ss.android.common.extend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * An optional third-party add-on (ads, statistics, device manager, the reader app); each is loaded
 * by class name and may be missing from a build.
 */
public interface ExtendAdapter {
    void initGoogleAd(Context context);

    boolean isUgrReadApkSupported(Context context);

    Intent getUgrReadApkIntent(Context context);

    void registerDeviceManager(Activity activity);

    void initBaiduStatistics(Context context);

    void initAppseeStatistics(Context context, String key);
}
