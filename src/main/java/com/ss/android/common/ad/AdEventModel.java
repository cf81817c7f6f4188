package com.ss.android.common.ad;

import org.json.JSONObject;

import java.util.Map;

/**
 * One ad event as AdEventLogger logs it: category, tag, label, the ad id and extra value, the ad's
 * log extra, and extra fields. Made by AdEventBuilder.
 */
public class AdEventModel {
    public String category = "umeng";
    public String tag;
    public String label;
    public long adId;
    public long extValue;
    public String logExtra;
    public JSONObject extJson;
    public Map<String, Object> extraMap;

    public static class AdEventBuilder {
        private final AdEventModel model = new AdEventModel();

        public AdEventBuilder setCategory(String category) {
            model.category = category;
            return this;
        }

        public AdEventBuilder setTag(String tag) {
            model.tag = tag;
            return this;
        }

        public AdEventBuilder setLabel(String label) {
            model.label = label;
            return this;
        }

        public AdEventBuilder setAdId(long adId) {
            model.adId = adId;
            return this;
        }

        public AdEventBuilder setLogExtra(String logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        /** The log extra of an app-download ad (the same field as setLogExtra). */
        public AdEventBuilder setDownloadAppExtra(String logExtra) {
            return setLogExtra(logExtra);
        }

        public AdEventBuilder setExtJson(JSONObject extJson) {
            model.extJson = extJson;
            return this;
        }

        /** The same field as setExtJson. */
        public AdEventBuilder setExtra(JSONObject extra) {
            return setExtJson(extra);
        }

        public AdEventBuilder setExtraMap(Map<String, Object> extraMap) {
            model.extraMap = extraMap;
            return this;
        }

        public AdEventModel build() {
            return model;
        }
    }
}
