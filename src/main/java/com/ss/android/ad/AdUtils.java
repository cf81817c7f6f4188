package com.ss.android.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Small pieces of the ad clicks: the page a third-party app returns to (the app's home, with the
 * ad's id and log extra added by the caller), and the JSON parameters an SDK call takes.
 */
public class AdUtils {
    public static final String BACK_URL = "sslocal://home";

    /** Collects string parameters and gives them as one JSON object's text. */
    public static class ParamBuilder {
        private final JSONObject json = new JSONObject();

        public ParamBuilder put(String key, String value) {
            try {
                json.put(key, value);
            } catch (JSONException ignored) {
                // A null key is skipped.
            }
            return this;
        }

        public String build() {
            return json.toString();
        }
    }
}
