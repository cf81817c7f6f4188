/*
 * Converts a feed user between JSON and this serializable object, and into a UserProfile.
 * extractFromUserInfoJson reads plain fields, accepts user_verified and follow as either ints or
 * booleans, and splits the nested user_auth_info JSON into authInfo and authType.
 * extractFromUgcUser writes the server fields back with booleans as 1 or 0, which the reader's int
 * branch accepts, while the local fields are left out and re-derived on the next read. Every
 * method first lets PatchProxy run a registered replacement and returns its result if it does.
 */
package com.ss.android.article.base.feature.model2;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed中的用户对象
 */
public class UgcUser implements Serializable {
    /**
     * Static, so it is not part of the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public long user_id;
    public String description;
    public String avatar_url;
    public String name;
    @Deprecated
    public boolean user_verified = false;
    public String verified_content;
    public String user_auth_info;
    public boolean follow;
    // local field
    public boolean isLoading;
    // local field
    public String authInfo = "";
    // local field
    public String authType = "0";

    public static UgcUser extractFromUserInfoJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 13433, new Class[]{JSONObject.class}, UgcUser.class)) {
            return (UgcUser) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 13433, new Class[]{JSONObject.class}, UgcUser.class);
        }
        // A null json yields null rather than an empty user.
        if (json == null) {
            return null;
        }
        UgcUser userInfo = new UgcUser();
        userInfo.avatar_url = json.optString("avatar_url");
        userInfo.name = json.optString("name");
        userInfo.description = json.optString("description");
        userInfo.user_id = json.optLong("user_id");
        //split Int and Boolean, add default value
        int verify = json.optInt("user_verified", -1);
        if (-1 == verify) {
            userInfo.user_verified = json.optBoolean("user_verified", false);
        } else {
            userInfo.user_verified = 0 != verify;
        }
        userInfo.verified_content = json.optString("verified_content");
        userInfo.user_auth_info = json.optString("user_auth_info");
        // A malformed string is logged and leaves the defaults "" and "0" in place.
        if (!TextUtils.isEmpty(userInfo.user_auth_info)) {
            try {
                JSONObject authInfoObject = new JSONObject(userInfo.user_auth_info);
                userInfo.authInfo = authInfoObject.optString("auth_info");
                userInfo.authType = authInfoObject.optString("auth_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //split Int and Boolean, add default value
        int follow = json.optInt("follow", -1);
        if (-1 == follow) {
            userInfo.follow = json.optBoolean("follow", false);
        } else {
            userInfo.follow = 0 != follow;
        }

        return userInfo;
    }

    public static JSONObject extractFromUgcUser(UgcUser ugcUser) {
        if (PatchProxy.isSupport(new Object[]{ugcUser}, null, changeQuickRedirect, true, 13434, new Class[]{UgcUser.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{ugcUser}, null, changeQuickRedirect, true, 13434, new Class[]{UgcUser.class}, JSONObject.class);
        }
        // A null user yields null rather than an empty object.
        if (ugcUser == null) {
            return null;
        }
        JSONObject object = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null strings are omitted and
            // read back as "" by optString.
            object.put("avatar_url", ugcUser.avatar_url);
            object.put("name", ugcUser.name);
            object.put("description", ugcUser.description);
            object.put("user_id", ugcUser.user_id);
            // Booleans are written as 1 or 0, so reading this object back takes the int branch.
            object.put("user_verified", ugcUser.user_verified ? 1 : 0);
            object.put("verified_content", ugcUser.verified_content);
            object.put("user_auth_info", ugcUser.user_auth_info);
            // authInfo, authType and isLoading are not written; the reader rebuilds the first two
            // from user_auth_info.
            object.put("follow", ugcUser.follow ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public UserProfile userInfoModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13435, new Class[0], UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13435, new Class[0], UserProfile.class);
        }
        UserProfile userProfile = new UserProfile();
        // authType fills the email slot and authInfo the mobile slot, as in
        // MediaAccount.toUserInfo.
        userProfile.setAvatarUrl(avatar_url);
        // Passes isUserVerified, which looks at user_auth_info, not at the user_verified flag.
        userProfile.setNotifyEnabled(isUserVerified());
        userProfile.setEmail(authType);
        userProfile.setMobile(authInfo);
        userProfile.setUserName(this.name);
        return userProfile;
    }

    public boolean isUserVerified() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13436, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13436, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Any non-empty user_auth_info counts, even one that failed to parse; the deprecated
        // user_verified field is ignored.
        return !TextUtils.isEmpty(this.user_auth_info);
    }
}
