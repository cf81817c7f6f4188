package com.ss.android.ad.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.util.UrlOpener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens what an ad points at: first its open url (a deep link into an installed app), else its web
 * page in the in-app browser, else (for app ads) its download url; the click event is logged when
 * something was opened.
 */
public class AdNavigator {

    /** The click event of an ad: tag and label, the ad's id and its log extra. */
    public static class AdClickEvent {
        final Context context;
        final String tag;
        final String label;
        final long adId;
        final String logExtra;
        final int extValue;

        public AdClickEvent(Context context, String tag, String label, long adId, String logExtra) {
            this(context, tag, label, adId, logExtra, 0);
        }

        public AdClickEvent(Context context, String tag, String label, long adId, String logExtra, int extValue) {
            this.context = context;
            this.tag = tag;
            this.label = label != null ? label : "click";
            this.adId = adId;
            this.logExtra = logExtra;
            this.extValue = extValue;
        }

        void send() {
            JSONObject extra = new JSONObject();
            try {
                extra.put("log_extra", this.logExtra);
            } catch (JSONException e) {
                // the key is never null
            }
            EventLogger.onEvent(this.context, this.tag, this.label, this.adId, this.extValue, extra);
        }
    }

    private static boolean startView(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            return false;
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    private static boolean startBrowser(Context context, String webUrl, String webTitle, int orientation, boolean useSwipe,
                                        AdClickEvent event) {
        if (context == null || TextUtils.isEmpty(webUrl)) {
            return false;
        }
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.setData(Uri.parse(webUrl));
        intent.putExtra("title", webTitle);
        intent.putExtra("orientation", orientation);
        intent.putExtra("use_swipe", useSwipe);
        if (event != null) {
            intent.putExtra("ad_id", event.adId);
            intent.putExtra("bundle_download_app_log_extra", event.logExtra);
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the deep link, else the web page; true when the deep link opened. */
    public static boolean tryOpenUrl(Context context, String openUrl, String webUrl, AdClickEvent event) {
        if (startView(context, openUrl)) {
            if (event != null) {
                event.send();
            }
            return true;
        }
        return false;
    }

    public static boolean openAd(Context context, String openUrl, String webUrl, String webTitle, int orientation,
                                 boolean useSwipe, AdClickEvent event) {
        boolean opened = startView(context, openUrl) || startBrowser(context, webUrl, webTitle, orientation, useSwipe, event);
        if (opened && event != null) {
            event.send();
        }
        return opened;
    }

    public static boolean open(Context context, String openUrl, String webUrl, String webTitle, int orientation,
                               boolean useSwipe, AdClickEvent event) {
        return openAd(context, openUrl, webUrl, webTitle, orientation, useSwipe, event);
    }

    public static boolean openWebAd(Context context, String openUrl, String webUrl, String webTitle, int orientation,
                                    boolean useSwipe, AdClickEvent event) {
        return openAd(context, openUrl, webUrl, webTitle, orientation, useSwipe, event);
    }

    public static boolean handleWebAdClick(Context context, String openUrl, String webUrl, String webTitle, int orientation,
                                           boolean useSwipe, AdClickEvent event) {
        return openAd(context, openUrl, webUrl, webTitle, orientation, useSwipe, event);
    }

    public static boolean openWebUrl(Context context, String openUrl, String webUrl, String webTitle, int orientation,
                                     boolean useSwipe, AdClickEvent event) {
        return openAd(context, openUrl, webUrl, webTitle, orientation, useSwipe, event);
    }

    public static boolean openLandingPage(Context context, String openUrl, String webUrl, String webTitle, int orientation,
                                          boolean useSwipe, AdClickEvent event) {
        return openAd(context, openUrl, webUrl, webTitle, orientation, useSwipe, event);
    }

    /**
     * An app ad: the installed app by its deep link, else its web page, else its download url in
     * the browser. The click is logged under tag with the given label.
     */
    public static boolean handleAppAdClick(Context context, String openUrl, String packageName, String downloadUrl,
                                           String webUrl, long adId, String appName, boolean useSwipe, boolean confirm,
                                           String tag, String label, String confirmLabel, String title, String webTitle,
                                           String alertText, boolean sendEvent, String logExtra) {
        AdClickEvent event = sendEvent ? new AdClickEvent(context, tag, label, adId, logExtra) : null;
        boolean opened = startView(context, openUrl)
                || startBrowser(context, webUrl, webTitle, 0, useSwipe, event)
                || startView(context, downloadUrl);
        if (opened && event != null) {
            event.send();
        }
        return opened;
    }

    public static boolean openDownloadAd(Context context, String openUrl, String packageName, String downloadUrl,
                                         String webUrl, long adId, String appName, boolean useSwipe, boolean confirm,
                                         String tag, String label, String confirmLabel, String title, String webTitle,
                                         String alertText, boolean sendEvent, String logExtra) {
        return handleAppAdClick(context, openUrl, packageName, downloadUrl, webUrl, adId, appName, useSwipe, confirm,
                tag, label, confirmLabel, title, webTitle, alertText, sendEvent, logExtra);
    }
    /** A list's header tip ("tips" of a list response): its text, report tag, open url and seconds shown. */
    public String text;
    public String tag;
    public String openUrl;
    public long durationSec;
    /** The user a tip is about (its profile opens on a click) and the tip's id, the value its click is logged with. */
    public long userId;
    public String userName;
    public long extra;
    /** The text shown when the tip's own text is empty. */
    public String tipsFallback;
    /** The tip's web page (when its open url opens nothing) and the urls pinged when it shows. */
    public String webUrl;
    public String clickUrl;
    public List<String> showUrl = new ArrayList<>();

    /** Reads a tips block: display_info, type, open_url and display_duration (seconds). */
    public static AdNavigator parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdNavigator tips = new AdNavigator();
        tips.text = json.optString("display_info");
        tips.tag = json.optString("type");
        tips.openUrl = json.optString("open_url");
        tips.durationSec = json.optLong("display_duration");
        tips.userId = json.optLong("user_id");
        tips.userName = json.optString("user_name");
        tips.extra = json.optLong("id");
        tips.tipsFallback = json.optString("default_display_info");
        tips.webUrl = json.optString("web_url");
        tips.clickUrl = json.optString("track_url");
        JSONArray showUrls = json.optJSONArray("show_url_list");
        for (int i = 0; showUrls != null && i < showUrls.length(); i++) {
            tips.showUrl.add(showUrls.optString(i));
        }
        return tips;
    }

    /** Opens the tip's url; false when it has none or nothing opens it. */
    public boolean handleTip(Context context) {
        return !TextUtils.isEmpty(openUrl) && UrlOpener.openAdUrl(openUrl, context);
    }
}
