/*
 * Helpers for reading JSONObject values. optLong parses a value as a long through its string form,
 * and merge combines two objects into a new one without changing either.
 */
package com.bytedance.article.common.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect quickRedirect;
    public static long optLong(JSONObject json, String name) {
        if (PatchProxy.isSupport(new Object[]{json, name}, null, quickRedirect, true, 1008, new Class[]{JSONObject.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{json, name}, null, quickRedirect, true, 1008, new Class[]{JSONObject.class, String.class}, Long.TYPE)).longValue();
        }
        // Returns 0 for a null object, a missing key, or text that is not a plain long. optString
        // turns the number 12 into "12", which parses. A missing key gives an empty string and
        // "1.5" fails to parse, so both give 0.
        long result = 0;
        if (json == null) {
            return result;
        }
        String s = json.optString(name);
        try {
            result = Long.valueOf(s);
        } catch (NumberFormatException e) {
        }
        return result;
    }

    public static JSONObject merge(JSONObject jsonObj2, JSONObject jsonObj1) {
        if (PatchProxy.isSupport(new Object[]{jsonObj2, jsonObj1}, null, quickRedirect, true, 1010, new Class[]{JSONObject.class, JSONObject.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{jsonObj2, jsonObj1}, null, quickRedirect, true, 1010, new Class[]{JSONObject.class, JSONObject.class}, JSONObject.class);
        }
        // Two nulls give null. If one argument is null, the result holds the keys of the other.
        if (jsonObj2 == null && jsonObj1 == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        try {
            Iterator<?> itr = null;
            // Keys from jsonObj2 go in first, and any jsonObj1 key already present is skipped, so
            // jsonObj2 wins conflicts. For example, {a:1} and {a:2,b:3} give {a:1,b:3}.
            if (jsonObj2 != null) {
                itr = jsonObj2.keys();
                while (itr != null && itr.hasNext()) {
                    String key = (String) itr.next();
                    if (!result.has(key)) {
                        result.put(key, jsonObj2.opt(key));
                    }
                }
            }
            if (jsonObj1 != null) {
                itr = jsonObj1.keys();
                while (itr != null && itr.hasNext()) {
                    String key = (String) itr.next();
                    if (!result.has(key)) {
                        result.put(key, jsonObj1.opt(key));
                    }
                }
            }
            return result;
        } catch (Exception e) {
            // Any failure returns null rather than a partly filled object.
            return null;
        }
    }
}
