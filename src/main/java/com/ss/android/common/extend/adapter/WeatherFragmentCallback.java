package com.ss.android.common.extend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The add-ons' entry point when none is in the build: nothing starts, the reader app is not
 * supported. ArticleBaseExtendManager hands each call to the add-on it finds.
 */
public class WeatherFragmentCallback implements ExtendAdapter {

    @Override
    public void initGoogleAd(Context context) {
    }

    @Override
    public boolean isUgrReadApkSupported(Context context) {
        return false;
    }

    @Override
    public Intent getUgrReadApkIntent(Context context) {
        return null;
    }

    @Override
    public void registerDeviceManager(Activity activity) {
    }

    @Override
    public void initBaiduStatistics(Context context) {
    }

    @Override
    public void initAppseeStatistics(Context context, String key) {
    }
}
