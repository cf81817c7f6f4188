/*
 * Holds a link's URL and display text, built from a JSON object by fromJson.
 */
package com.ss.android.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class TextLink {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String url;
    public String text;

    public static TextLink fromJson(JSONObject object) {
        if (PatchProxy.isSupport(new Object[] { object }, null, changeQuickRedirect, true, 22865, new Class[] { JSONObject.class }, TextLink.class)) {
            return (TextLink) PatchProxy.accessDispatch(new Object[] { object }, null, changeQuickRedirect, true, 22865, new Class[] { JSONObject.class }, TextLink.class);
        }
        // A null object gives null. Missing keys give empty strings rather than null, so a
        // returned TextLink always has non-null url and text.
        if (object == null)
            return null;
        TextLink textLink = new TextLink();
        textLink.url = object.optString("url", "");
        textLink.text = object.optString("text", "");
        return textLink;
    }
}
