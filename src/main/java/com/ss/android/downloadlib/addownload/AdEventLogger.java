// Stand-in for the ad-download library's event logger: hands each event on to the app's ad event logger.
package com.ss.android.downloadlib.addownload;

public final class AdEventLogger {
    private AdEventLogger() {
    }

    /** isAd marks the event as an ad's, as every caller's is. */
    public static void logEvent(String tag, String label, boolean isAd, long adId, String logExtra, long extValue, int source) {
        com.ss.android.common.ad.AdEventLogger.logEvent(AdSettingsHolder.getContext(), tag, label, adId, extValue, logExtra, source);
    }
}
