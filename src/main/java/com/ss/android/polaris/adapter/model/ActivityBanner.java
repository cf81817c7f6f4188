/*
 * Holds a banner parsed from JSON: an image URL, a target URL and a destination tag. parse turns
 * each missing key into an empty string, isValid requires both URLs, and isInviteCompetitionPage
 * checks the destination against one exact value.
 */
package com.ss.android.polaris.adapter.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class ActivityBanner {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * activity banner URL
     */
    public String activityUrl;
    /**
     * Compared as an exact string in isInviteCompetitionPage, so any other spelling or case does
     * not match.
     */
    public String destination;
    /**
     * activity banner image URL
     */
    public String imageUrl;

    /**
     * Returns null for a null object; otherwise all three fields are non-null, since each missing
     * key becomes an empty string.
     */
    public static ActivityBanner parse(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, null, quickRedirect, true, 24763, new Class[]{JSONObject.class}, ActivityBanner.class)) {
            return (ActivityBanner) PatchProxy.accessDispatch(new Object[]{jSONObject}, null, quickRedirect, true, 24763, new Class[]{JSONObject.class}, ActivityBanner.class);
        } else if (jSONObject == null) {
            return null;
        } else {
            ActivityBanner activityBanner = new ActivityBanner();
            activityBanner.imageUrl = jSONObject.optString("image_url", "");
            activityBanner.activityUrl = jSONObject.optString("activity_url", "");
            activityBanner.destination = jSONObject.optString("destination", "");
            return activityBanner;
        }
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24764, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24764, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // destination is not checked. For example, image_url set with activity_url missing gives
        // false, while both URLs set gives true even with no destination.
        return (TextUtils.isEmpty(this.imageUrl) || TextUtils.isEmpty(this.activityUrl)) ? false : true;
    }

    public boolean isInviteCompetitionPage() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24766, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24766, new Class[0], Boolean.TYPE)).booleanValue() : "invite_competition_page".equals(this.destination);
    }
}
