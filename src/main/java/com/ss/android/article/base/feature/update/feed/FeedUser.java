/*
 * Models a user shown in a feed, such as an author or someone who dugg an item, on top of
 * RelationModel. fromJson picks the id from user_id or id, and then extractFields reads the
 * profile, verification, role and auth fields. extractFields also rebuilds accountInfo from the
 * parsed name, avatar and auth data. toJson writes the same keys back, starting from the base
 * model's JSON.
 */
package com.ss.android.article.base.feature.update.feed;

import com.bytedance.article.json.JsonConverter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.RelationModel;
import com.ss.android.account.model.UserAuthModel;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.common.entity.UserRoleEntity;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.article.common.model.UserRoleConverter;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedUser extends RelationModel {
    public static ChangeQuickRedirect quickRedirect;
    public final long userId;
    public String screenName;
    public String description;
    public String avatarUrl;
    public String verifiedReason;
    public boolean userVerified;
    public int role;
    public String userDecoration;
    public List<ImageInfo> authorBadge;
    public UserRole userRole;
    public UserProfile accountInfo;
    public UserAuthModel userAuth;

    public FeedUser(long userId) {
        super(userId);
        this.userId = userId;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14194, new Class[0], JSONObject.class)) {
            return (JSONObject)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14194, new Class[0], JSONObject.class);
        } else {
            // Builds on the base model's JSON, so base keys come first and any key written again
            // here replaces them.
            JSONObject json = super.toJson();
            json.put("user_id", this.userId);
            json.put("screen_name", this.screenName);
            json.put("avatar_url", this.avatarUrl);
            json.put("description", this.description);
            json.put("user_verified", this.userVerified);
            json.put("verified_reason", this.verifiedReason);
            json.put("role", this.role);
            json.put("user_decoration", this.userDecoration);
            JSONArray badgeArray = ImageInfo.toJsonArray(this.authorBadge);
            if (badgeArray != null) {
                json.put("author_badge", badgeArray);
            }

            if (this.userRole != null) {
                JSONObject roleJson = new JSONObject();
                roleJson.put("role_name", this.userRole.mRoleName);
                // The display type is written as its enum ordinal plus one, so the first constant
                // becomes 1.
                roleJson.put("role_display_type", this.userRole.mDisplayType.ordinal() + 1);
                json.put("user_role", roleJson);
            }

            if (this.userAuth != null) {
                // Written as a nested object. extractFields reads the key with optString, which
                // yields that object's JSON text for UserAuthModel.parse.
                json.put("user_auth_info", this.userAuth.toJson());
            }

            return json;
        }
    }

    @Override
    public boolean extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 14195, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 14195, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            super.extractFields(json);
            // The name comes from the first key present in the order screen_name, name, user_name.
            // With none of them, the previous screenName is kept.
            if (json.has("screen_name")) {
                this.screenName = json.optString("screen_name");
            } else if (json.has("name")) {
                this.screenName = json.optString("name");
            } else if (json.has("user_name")) {
                this.screenName = json.optString("user_name");
            }

            this.authorBadge = ImageInfo.optImageList(json, "author_badge", true);
            this.avatarUrl = json.optString("avatar_url");
            this.description = json.optString("description");
            this.userVerified = BaseApiRequest.optBoolean(json, "user_verified", false);
            this.verifiedReason = json.optString("verified_reason");
            this.role = json.optInt("role");
            this.userDecoration = json.optString("user_decoration");
            JSONObject roleJson = json.optJSONObject("user_role");
            if (roleJson != null) {
                UserRoleEntity roleEntity = JsonConverter.getInstance().fromJson(roleJson.toString(), UserRoleEntity.class);
                if (roleEntity != null) {
                    this.userRole = UserRoleConverter.toUserRole(roleEntity);
                }
            }

            // The friend flag is only ever raised. It becomes true when is_friend is 1 or when it
            // was already true, and this method never clears it.
            if (this.mStatus != null) {
                this.mStatus.setFriend(this.mStatus.isFriend() || json.optInt("is_friend") == 1);
            }

            // A fresh profile is built on each call, from the avatar and name just parsed, so it
            // reflects this JSON rather than earlier values.
            this.accountInfo = new UserProfile();
            this.accountInfo.setAvatarUrl(this.avatarUrl);
            this.accountInfo.setUserName(this.screenName);
            this.userAuth = UserAuthModel.parse(json.optString("user_auth_info"));
            if (this.userAuth != null) {
                // The auth info and auth type are stored in the profile's mobile and email slots.
                // They stay unset when parsing yields no auth model.
                this.accountInfo.setMobile(this.userAuth.authInfo);
                this.accountInfo.setEmail(this.userAuth.authType);
            }

            return true;
        }
    }

    /**
     * Creates a user from JSON, or returns null when json is null. With requireValidId, only
     * negative ids are rejected, so a missing id, which reads as 0, is still accepted.
     */
    public static FeedUser fromJson(JSONObject json, boolean requireValidId) {
        if (PatchProxy.isSupport(new Object[]{json, new Byte(requireValidId ? (byte) 1 : (byte) 0)}, (Object)null, quickRedirect, true, 14196, new Class[]{JSONObject.class, Boolean.TYPE}, FeedUser.class)) {
            return (FeedUser)PatchProxy.accessDispatch(new Object[]{json, new Byte(requireValidId ? (byte) 1 : (byte) 0)}, (Object)null, quickRedirect, true, 14196, new Class[]{JSONObject.class, Boolean.TYPE}, FeedUser.class);
        } else {
            if (json != null) {
                // user_id wins when present. Otherwise id is used, and with neither key the value
                // stays 0.
                long userId = json.optLong("user_id");
                if (json.has("user_id")) {
                    userId = json.optLong("user_id");
                } else if (json.has("id")) {
                    userId = json.optLong("id");
                }

                if (!requireValidId || userId >= 0L) {
                    FeedUser feedUser = new FeedUser(userId);
                    if (feedUser.extractFields(json)) {
                        return feedUser;
                    }
                }
            }

            return null;
        }
    }
}
