// Stand-in for the ByteDance utility JsonUtils: JSONObject puts that swallow the JSONException.
package com.bytedance.common.utility;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /** Puts the value; a null object or key, or a value JSON refuses, is skipped. */
    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.w("JsonUtils", "put " + key + " failed: " + e);
        }
    }

    public static void safePut(JSONObject json, String key, Object value) {
        put(json, key, value);
    }
}
