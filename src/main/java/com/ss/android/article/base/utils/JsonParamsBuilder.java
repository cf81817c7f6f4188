/*
 * Fluent wrapper that fills a single JSONObject, created in the constructor, through chained put
 * calls and returns it from getJson. Each put returns this, so calls can be chained. If
 * JSONObject.put throws, the stack trace is printed and the key is removed. A failed put therefore
 * also drops any value stored earlier under that key. getJson hands out the live object, so later
 * puts still change a JSON already returned.
 */
package com.ss.android.article.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamsBuilder {
    public static ChangeQuickRedirect patchRedirect;
    private JSONObject params;

    public JsonParamsBuilder() {
        params = new JSONObject();
    }

    public JsonParamsBuilder putBoolean(String key, boolean value) {
        // The boolean is passed to the redirect as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15899, new Class[]{String.class, Boolean.TYPE}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 15899, new Class[]{String.class, Boolean.TYPE}, JsonParamsBuilder.class);
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            params.remove(key);
        }
        return this;
    }

    public JsonParamsBuilder putInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, this, patchRedirect, false, 15900, new Class[]{String.class, Integer.TYPE}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, this, patchRedirect, false, 15900, new Class[]{String.class, Integer.TYPE}, JsonParamsBuilder.class);
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            params.remove(key);
        }
        return this;
    }

    public JsonParamsBuilder putLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(value)}, this, patchRedirect, false, 15901, new Class[]{String.class, Long.TYPE}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{key, new Long(value)}, this, patchRedirect, false, 15901, new Class[]{String.class, Long.TYPE}, JsonParamsBuilder.class);
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            params.remove(key);
        }
        return this;
    }

    public JsonParamsBuilder putObject(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, 15903, new Class[]{String.class, Object.class}, JsonParamsBuilder.class)) {
            return (JsonParamsBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, 15903, new Class[]{String.class, Object.class}, JsonParamsBuilder.class);
        }
        try {
            // A null value removes the key instead of storing a JSON null, which follows
            // JSONObject.put. A number JSON cannot hold, such as NaN, throws and ends in the catch
            // below, which also removes the key.
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            params.remove(key);
        }
        return this;
    }

    public JSONObject getJson() {
        return params;
    }

    /** Copies every field of extra (a later put of the same key wins); null adds nothing. */
    public JsonParamsBuilder putAll(JSONObject extra) {
        if (extra != null) {
            java.util.Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt returns the stored value itself, so nested JSONObject and JSONArray values
                // are shared with extra. Each copied field goes through putObject and so gets the
                // same failure handling as a direct put.
                putObject(key, extra.opt(key));
            }
        }
        return this;
    }
}
