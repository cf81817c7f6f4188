package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.HashMap;
import java.util.Map;

/**
 * The ads shown in a feed's pull-to-refresh header, per category. Ads come from the ad service,
 * which this app stands in for with none: a category has an ad only once one is put for it.
 * Shows, clicks and header events are logged as "refresh_ad" ad events.
 */
public class PullAdPresenter {
    private static PullAdPresenter instance;
    private final Map<String, AdInfo> ads = new HashMap<>();

    /** One header ad: its id, log extra, icon and the urls a click opens. */
    public static class AdInfo {
        public long id;
        public String logExtra;
        public String imageUrl;
        public String openUrl;
        public String webUrl;

        public boolean isValid() {
            return id > 0 && !TextUtils.isEmpty(imageUrl);
        }
    }

    private PullAdPresenter() {
    }

    public static synchronized PullAdPresenter getInstance(Context context) {
        if (instance == null) {
            instance = new PullAdPresenter();
        }
        return instance;
    }

    public synchronized void putHeaderAd(String category, AdInfo ad) {
        ads.put(category, ad);
    }

    /** The category's header ad, or null when it has none. */
    public synchronized AdInfo getHeaderAd(String category) {
        AdInfo ad = ads.get(category);
        return ad != null && ad.isValid() ? ad : null;
    }

    public void loadAdIcon(Context context, AdInfo ad, ImageView icon) {
        if (ad != null && icon != null && !TextUtils.isEmpty(ad.imageUrl)) {
            icon.setImageURI(android.net.Uri.parse(ad.imageUrl));
        }
    }

    public static void onAdShow(Context context, AdInfo ad, String tag) {
        AdEventLogger.logEvent(context, "refresh_ad", "show", ad.id, 0L, ad.logExtra, 2);
    }

    public static void onAdClick(Context context, AdInfo ad, String tag) {
        AdEventLogger.logEvent(context, "refresh_ad", "click", ad.id, 0L, ad.logExtra, 2);
        if (!TextUtils.isEmpty(ad.openUrl) && UrlOpener.openAdUrl(ad.openUrl, context)) {
            return;
        }
        if (!TextUtils.isEmpty(ad.webUrl)) {
            UrlOpener.openUrl(context, ad.webUrl);
        }
    }

    /** A header pull event: re is how far the header is pulled out (in percent). */
    public static void onAdEvent(Context context, AdInfo ad, String tag, int re) {
        AdEventLogger.logEvent(context, "refresh_ad", "pull_" + re, ad.id, 0L, ad.logExtra, 2);
    }
}
