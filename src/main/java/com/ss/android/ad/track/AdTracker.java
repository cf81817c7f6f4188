package com.ss.android.ad.track;

import android.content.Context;

import com.ss.android.ad.model.AdData;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.newmedia.util.UrlOpener;

/**
 * Sends an ad's events: a click (the "click" event and the ad's click tracking urls), a show, or
 * any other labelled event, each with the ad's id and log extra.
 */
public class AdTracker {

    public static void handleClick(AdData data, String tag, long extValue) {
        Context context = BaseApplication.getAppContext();
        if (data == null || context == null) {
            return;
        }
        AdEventLogger.onEvent(context, tag, "click", data.adId, extValue, data.logExtra);
        if (data.clickTrackUrls != null && !data.clickTrackUrls.isEmpty()) {
            UrlOpener.sendTrackUrls(data.clickTrackUrls, context, true);
        }
    }

    public static void sendClickEvent(AdData data, String tag, long extValue) {
        handleClick(data, tag, extValue);
    }

    /** The ad was shown. */
    public static void track(AdData data, String tag) {
        trackEvent(data, tag, "show", 0);
    }

    public static void trackEvent(AdData data, String tag, String label, int source) {
        Context context = BaseApplication.getAppContext();
        if (data != null && context != null) {
            AdEventLogger.onEvent(context, tag, label, data.adId, data.logExtra, source);
        }
    }
}
