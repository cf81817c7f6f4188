/*
 * Holds an invite popup parsed from JSON: image URL and size, whether to pop up, two URLs and a
 * destination tag. parse fills every field except tag and localImagePath, which stay null until
 * other code sets them. isInvitePage and isInviteCompetitionPage each compare destination with one
 * exact value, so at most one of them is true.
 */
package com.ss.android.polaris.adapter.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class InvitePopupInfo {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * the URL of the popup image
     */
    public String imageUrl;
    /**
     * Both dimensions are 0 when image_data or the key is missing.
     */
    public int imageHeight;
    public int imageWidth;
    /**
     * False when "pop_up" is absent.
     */
    public boolean popUp;
    public String popUpPostUrl;
    public String redirectUrl;
    public String destination;
    public String tag;
    /** Where RedPacketPreloader saved the image, once it has; RedPacketDialog shows it first. */
    public String localImagePath;

    public static InvitePopupInfo parse(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, null, quickRedirect, true, 24767, new Class[]{JSONObject.class}, InvitePopupInfo.class)) {
            return (InvitePopupInfo) PatchProxy.accessDispatch(new Object[]{jSONObject}, null, quickRedirect, true, 24767, new Class[]{JSONObject.class}, InvitePopupInfo.class);
        } else if (jSONObject == null) {
            return null;
        } else {
            InvitePopupInfo invitePopupInfo = new InvitePopupInfo();
            JSONObject imageData = jSONObject.optJSONObject("image_data");
            // Without "image_data", imageUrl stays null rather than empty, so readers must handle
            // both null and an empty string.
            if (imageData != null) {
                invitePopupInfo.imageUrl = imageData.optString("url", "");
                invitePopupInfo.imageWidth = imageData.optInt("width", 0);
                invitePopupInfo.imageHeight = imageData.optInt("height", 0);
            }
            // The remaining keys are read from the top level; missing strings become empty and
            // pop_up becomes false.
            invitePopupInfo.popUp = jSONObject.optBoolean("pop_up", false);
            invitePopupInfo.popUpPostUrl = jSONObject.optString("pop_up_post_url", "");
            invitePopupInfo.redirectUrl = jSONObject.optString("redirect_url", "");
            invitePopupInfo.destination = jSONObject.optString("destination", "");
            return invitePopupInfo;
        }
    }

    /**
     * Exact match only; an empty destination from a missing key makes both checks false.
     */
    public boolean isInvitePage() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24769, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24769, new Class[0], Boolean.TYPE)).booleanValue() : "invite_page".equals(this.destination);
    }

    public boolean isInviteCompetitionPage() {
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 24770, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 24770, new Class[0], Boolean.TYPE)).booleanValue() : "invite_competition_page".equals(this.destination);
    }
}
