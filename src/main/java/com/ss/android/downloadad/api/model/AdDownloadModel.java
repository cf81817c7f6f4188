/*
 * Carries an app ad's download: Builder fills the ad and app fields on the one instance it holds,
 * and toJson and fromJson round-trip only the ad id, log extra, ext value, download id and package
 * name, so name, url, icon, deep link and click-track urls do not survive JSON.
 */
package com.ss.android.downloadad.api.model;

import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.DownloadModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The download an app ad offers, built from the ad (ad download stand-in: nothing downloads). */
public class AdDownloadModel extends DownloadModel {
    private String appIcon;
    private List<String> clickTrackUrl;
    /** The ad's extra value that its events log. */
    public long extValue;

    /** Reads one download as the download dialogs store it (see {@link #toJson()}). */
    public static AdDownloadModel fromJson(JSONObject json) {
        AdDownloadModel model = new AdDownloadModel();
        // Missing or non-numeric keys read as 0.
        model.id = json.optLong("ad_id");
        // The null fallback keeps an absent key as null instead of an empty string; toJson putting
        // a null log_extra removes the key, so a null comes back as null.
        model.logExtra = json.optString("log_extra", null);
        model.extValue = json.optLong("ext_value");
        model.downloadId = json.optLong("download_id");
        model.packageName = json.optString("package_name", null);
        return model;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("ad_id", id);
        json.put("log_extra", logExtra);
        json.put("ext_value", extValue);
        json.put("download_id", downloadId);
        json.put("package_name", packageName);
        return json;
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one instance and build returns it uncopied, so a
         * setter called after build changes the model already handed out, and a second build
         * returns the same object.
         */
        private final AdDownloadModel model = new AdDownloadModel();

        public Builder setAdId(long adId) {
            model.id = adId;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        public Builder setPackageName(String packageName) {
            model.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            model.name = appName;
            return this;
        }

        public Builder setAppIcon(String appIcon) {
            model.appIcon = appIcon;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            model.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setDeepLink(DeepLink deepLink) {
            model.deepLink = deepLink;
            return this;
        }

        public Builder setClickTrackUrl(List<String> clickTrackUrl) {
            model.clickTrackUrl = clickTrackUrl;
            return this;
        }

        public AdDownloadModel build() {
            return model;
        }
    }
}
