/*
 * Model for an action entry filled from JSON: parseFromJson copies the keys name, desc, icon_url
 * and url into the matching fields.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ActionInfo {
    public String name;
    public String desc;
    public String iconUrl;
    public String url;
    /**
     * parseFromJson never assigns type, so it keeps whatever a caller sets.
     */
    public String type;
    
    public void parseFromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 8851, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 8851, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null object leaves every field as it was. optString gives "" for a missing key, so
        // absent keys replace earlier values with empty strings.
        if (json != null) {
            name = json.optString("name");
            desc = json.optString("desc");
            iconUrl = json.optString("icon_url");
            url = json.optString("url");
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

}
