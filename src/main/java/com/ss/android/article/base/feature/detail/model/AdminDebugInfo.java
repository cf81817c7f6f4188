/*
 * Reads a title, a web page title and a web URL from JSON, with no superclass and no validation.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AdminDebugInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String webTitle;
    public String webUrl;

    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8907, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8907, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null object leaves all three fields unchanged; missing keys give optString's
        // empty-string default.
        if (obj != null) {
            title = obj.optString("title");
            webTitle = obj.optString("web_title");
            webUrl = obj.optString("web_url");
        }
    }
}
