package com.ss.android.ad;

import android.content.Context;

import org.json.JSONObject;

import java.util.List;

/**
 * What the ad module needs from the app (AdBridge): opening and downloading, sending track urls,
 * the app's url scheme and whether ads are on.
 */
public interface AdListener {
    long startDownload(String url, String appName, Context context, boolean showToast, boolean fromAd,
                       boolean useDownloadManager, boolean forceDownload, JSONObject extra);

    void sendUrls(List<String> urls, Context context);

    String replaceScheme(String url);

    boolean openUrl(Context context, String url, String packageName);

    boolean isHttpUrl(String url);

    boolean openAppUrl(Context context, String url, String packageName);

    boolean isAdEnabled();

    long getStartTime();

    String getAppScheme();
}
