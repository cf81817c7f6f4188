/*
 * Serializable model for next-answer paging data. extract hands a JSONObject's string form to the
 * shared JsonConverter to build an instance, and returns null for null input.
 */
package com.ss.android.article.base.feature.detail.model;

import com.bytedance.article.json.JsonConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import org.json.JSONObject;

public class WendaNextPage implements Serializable {
    public String next_ansid;
    public String next_answer_text;
    public String next_answer_schema;
    public String all_answer_text;
    public boolean has_next;
    public boolean show_toast;

    public static WendaNextPage extract(JSONObject wendaInfoJson) {
        if (PatchProxy.isSupport(new Object[]{wendaInfoJson}, null, changeQuickRedirect, true, 8921, new Class[]{JSONObject.class}, WendaNextPage.class)) {
            return (WendaNextPage) PatchProxy.accessDispatch(new Object[]{wendaInfoJson}, null, changeQuickRedirect, true, 8921, new Class[]{JSONObject.class}, WendaNextPage.class);
        }
        // Null input returns null without reaching the converter, so callers must check the
        // result.
        if (wendaInfoJson == null)
            return null;
        // The JSONObject is turned into a string because the converter's fromJson takes text plus
        // the target class. Failures in parsing are left to the converter.
        return JsonConverter.getInstance().fromJson(wendaInfoJson.toString(), WendaNextPage.class);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
