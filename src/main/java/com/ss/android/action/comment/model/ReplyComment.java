/*
 * Maps the reply_to_comment object found by CommentItem.fromJson into flat fields, and toJson
 * writes them back. fromJson on null leaves the field defaults. Otherwise every key is read with a
 * fallback, so missing keys overwrite the defaults with 0, false or the empty string. The nested
 * user_auth_info string is parsed separately and copied, with the name and avatar, into a fresh
 * UserProfile.
 */
package com.ss.android.action.comment.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;
import com.ss.android.common.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyComment {
    public static ChangeQuickRedirect quickRedirect;

    public long replyId;
    public long replyUserId;
    public String userName = "";
    public String avatarUrl = "";
    public boolean userVerified;
    public UserProfile userAuth;
    public String authInfo;
    public String authType;
    public int isPgcAuthor;
    public boolean followed;
    public boolean following;
    public int userRelation;
    public String text = "";
    public int isOwner;
    public String richSpan;


    public void fromJson(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, quickRedirect, false, 6889, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, quickRedirect, false, 6889, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            // None of these getters throw. For example, a reply without "text" ends with text ""
            // and replyId 0.
            this.replyId = jsonObject.optLong("id");
            this.replyUserId = jsonObject.optLong("user_id");
            this.userName = jsonObject.optString("user_name");
            this.avatarUrl = jsonObject.optString("user_profile_image_url");
            this.userVerified = BaseApiRequest.optBoolean(jsonObject, "user_verified", false);
            this.isPgcAuthor = jsonObject.optInt("is_pgc_author");
            this.followed = BaseApiRequest.optBoolean(jsonObject, "is_followed", false);
            this.following = BaseApiRequest.optBoolean(jsonObject, "is_following", false);
            this.userRelation = jsonObject.optInt("user_relation");
            this.text = jsonObject.optString("text");
            this.isOwner = jsonObject.optInt("is_owner");
            this.richSpan = jsonObject.optString("content_rich_span");
            // A new profile replaces any earlier one on each call.
            this.userAuth = new UserProfile();

            // user_auth_info is itself a JSON string. A parse error is printed and ignored, and
            // authInfo and authType keep their previous values, which are null on a new object.
            try {
                if (jsonObject.has("user_auth_info")) {
                    String authJson = jsonObject.optString("user_auth_info");
                    if (!StringUtils.isEmpty(authJson)) {
                        JSONObject obj = new JSONObject(authJson);
                        this.authInfo = obj.optString("auth_info");
                        this.authType = obj.optString("auth_type");
                        // auth_info is stored through setMobile and auth_type through setEmail,
                        // the same mapping CommentItem uses.
                        this.userAuth.setMobile(this.authInfo);
                        this.userAuth.setEmail(this.authType);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Set after the auth step whether or not it succeeded.
            this.userAuth.setUserName(this.userName);
            this.userAuth.setAvatarUrl(this.avatarUrl);
        }
    }

    /**
     * Writes the keys fromJson reads, except user_auth_info. is_followed and is_following are
     * written as 1 or 0, while user_verified stays a boolean. A null richSpan removes
     * content_rich_span from the result.
     */
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6890, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 6890, new Class[0], JSONObject.class);
        } else {
            JSONObject result = new JSONObject();
            result.put("id", this.replyId);
            result.put("user_id", this.replyUserId);
            result.put("user_name", this.userName);
            result.put("user_profile_image_url", this.avatarUrl);
            result.put("user_verified", this.userVerified);
            result.put("is_pgc_author", this.isPgcAuthor);
            result.put("user_relation", this.userRelation);
            result.put("is_followed", this.followed ? 1 : 0);
            result.put("is_following", this.following ? 1 : 0);
            result.put("text", this.text);
            result.put("is_owner", this.isOwner);
            result.put("content_rich_span", this.richSpan);
            return result;
        }
    }
}
