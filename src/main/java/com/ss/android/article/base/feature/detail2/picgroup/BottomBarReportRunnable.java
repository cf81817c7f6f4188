/*
 * Adds the location and item id from the fragment's log extra onto the fragment's extra JSON, or
 * onto a new empty object when there is none. It then passes that JSON to the fragment's second
 * action handler and reports a favor action tagged "detail_bottom_bar".
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomBarReportRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    BottomBarReportRunnable(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9871, new Class[0], Void.TYPE);
            return;
        }
        JSONObject json = this.owner.getExtraJson();
        if (json == null) {
            json = new JSONObject();
        }
        JSONObject logExtra = this.owner.buildLogExtra();
        try {
            // optString returns an empty string for a missing key, so both fields are always put,
            // even when the log extra lacks them.
            json.put("location", logExtra.optString("location"));
            json.put("item_id", logExtra.optString("item_id"));
        } catch (JSONException e) {
            // A JSONException is only printed, so the handler still gets the JSON with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        this.owner.actionHandler2.setExtraJson(json);
        this.owner.reportFavorAction(false, "detail_bottom_bar");
    }
}
