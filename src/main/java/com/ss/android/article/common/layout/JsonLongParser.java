/*
 * Reads a JSON value as a long by taking its string form with optString and parsing it with
 * Long.valueOf. A null object or text that does not parse returns 0.
 */
package com.ss.android.article.common.layout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class JsonLongParser {
    public static ChangeQuickRedirect quickRedirect;

    public static long optLongValue(JSONObject jsonObject, String key) {
        if (PatchProxy.isSupport(new Object[]{jsonObject, key}, null, quickRedirect, true, 16891, new Class[]{JSONObject.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{jsonObject, key}, null, quickRedirect, true, 16891, new Class[]{JSONObject.class, String.class}, Long.TYPE)).longValue();
        } else if (jsonObject == null) {
            return 0;
        } else {
            String string = jsonObject.optString(key);
            try {
                // Only whole decimal numbers parse: "123" gives 123, while "12.5", a missing key
                // or non-numeric text throw NumberFormatException and fall through to 0, which
                // looks the same as a stored 0.
                return Long.valueOf(string);
            } catch (NumberFormatException e) {
                // 解析失败时返回 0
            }
            return 0;
        }
    }
}
