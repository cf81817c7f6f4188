/*
 * Holds one module entry read from JSON: parse copies the "name" and "open_url" strings into the
 * public fields, and isValid accepts the entry only when both are non-empty, so parse must run
 * first. Each method first asks PatchProxy whether a patch takes the call and, if so, returns the
 * patch's result instead of running its body.
 */
package com.ss.android.article.common.module;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ModuleEntry {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;
    public String openUrl;

    public void parse(JSONObject jsonObject) {
        if(PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16661, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 16661, new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // optString gives an empty string for a missing key, so an absent field makes isValid
            // false; a null jsonObject throws NullPointerException here.
            name = jsonObject.optString("name");
            openUrl = jsonObject.optString("open_url");
        }
    }

    public boolean isValid() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16662, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16662, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return !StringUtils.isEmpty(name) && !StringUtils.isEmpty(openUrl);
    }
}
