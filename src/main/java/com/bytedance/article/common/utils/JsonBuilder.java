/*
 * Wraps one JSONObject so keys can be added in a chain. Each put returns the same builder, and
 * getJson returns the wrapped object itself.
 */
package com.bytedance.article.common.utils;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    /**
     * When PatchProxy reports a replacement through this field, put and putAll forward to it and
     * return its result.
     */
    public static ChangeQuickRedirect quickRedirect;
    private JSONObject json;

    public JsonBuilder() {
        if (json == null) {
            json = new JSONObject();
        }
    }

    public JsonBuilder put(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, quickRedirect, false, 988, new Class[]{String.class, Object.class}, JsonBuilder.class)) {
            return (JsonBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this, quickRedirect, false, 988, new Class[]{String.class, Object.class}, JsonBuilder.class);
        }
        // A JSONException, such as one from a non-finite number, is logged, the pair is skipped,
        // and the chain continues.
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return this;
    }

    public JSONObject getJson() {
        return json;
    }

    public JsonBuilder putAll(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, quickRedirect, false, 989, new Class[]{JSONObject.class}, JsonBuilder.class)) {
            return (JsonBuilder) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, quickRedirect, false, 989, new Class[]{JSONObject.class}, JsonBuilder.class);
        }
        // A null source adds nothing.
        if (jsonObject == null) {
            return this;
        }
        // Copies each key of jsonObject into this builder and replaces any value already under
        // that key. A key that fails is logged, and the copy goes on with the next key.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            try {
                String nextKey = keys.next();
                Object value = jsonObject.get(nextKey);
                json.put(nextKey, value);
            } catch (JSONException e) {
                Logger.logException(e);
            }
        }
        return this;
    }

}
