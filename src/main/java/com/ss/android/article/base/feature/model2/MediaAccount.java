/*
 * Models a media account parsed from JSON and tied to a subscription entry obtained for its
 * mediaId. fromJson builds the account and copies profile fields, then pushes a subscription flag
 * into the entry and splits the nested auth JSON into authInfo and authType. The entry then serves
 * isLoading and isSubscribed, equals and hashCode identify accounts by mediaId alone, compareTo
 * orders by sortKey descending, and toUserInfo converts the account into a UserProfile. Many
 * methods first let PatchProxy run a registered replacement and return its result if it does.
 */
package com.ss.android.article.base.feature.model2;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.common.BaseApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaAccount implements Comparable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public long mediaId;
    public long userId;
    public String name;
    public String openUrl;
    public String avatarUrl;
    public String description;
    /**
     * Ordering key read by compareSortKey; fromJson leaves it at 0.
     */
    public long sortKey;
    public boolean verified;
    public String userAuthInfo;

    /**
     * Always returns an empty string.
     */
    public String getSubtitle() {
        return "";
    }

    /**
     * Fixed at construction from mediaId and backs isLoading, isSubscribed and applySubscribed.
     */
    public final EntryItem entryItem;

    public MediaAccount(long mediaId) {
        this.mediaId = mediaId;
        // EntryItem.obtain receives the same mediaId that equals and hashCode use.
        entryItem = EntryItem.obtain(mediaId);
    }

    public static MediaAccount fromJson(JSONObject item) {
        if (PatchProxy.isSupport(new Object[]{item}, null, changeQuickRedirect, true, 13423, new Class[]{JSONObject.class}, MediaAccount.class)) {
            return (MediaAccount) PatchProxy.accessDispatch(new Object[]{item}, null, changeQuickRedirect, true, 13423, new Class[]{JSONObject.class}, MediaAccount.class);
        }
        MediaAccount account = null;
        if (item != null) {
            long mediaId = item.optLong("media_id");
            // A missing or non-positive media_id yields null, as does a null item, so callers must
            // handle a null account.
            if (mediaId > 0) {
                account = new MediaAccount(mediaId);
                account.userId = item.optLong("user_id");
                account.avatarUrl = item.optString("avatar_url");
                account.name = item.optString("name");
                account.openUrl = item.optString("open_url");
                account.description = item.optString("description");
                account.userAuthInfo = item.optString("user_auth_info");
                account.verified = item.optBoolean("user_verified");

                //是否已经关注
                if (item.has("subcribed") && account.entryItem != null) {
                    boolean subscribed = BaseApiRequest.optBoolean(item, "subcribed", false);
                    // Runs after name, avatarUrl and description are set, because applySubscribed
                    // copies them into the entry.
                    account.applySubscribed(subscribed);
                }

                // user_auth_info is itself a JSON string; malformed text is logged and leaves
                // authInfo and authType null.
                if (!TextUtils.isEmpty(account.userAuthInfo)) {
                    try {
                        JSONObject j = new JSONObject(account.userAuthInfo);
                        account.authInfo = j.optString("auth_info");
                        account.authType = j.optString("auth_type");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return account;
    }

    public boolean isLoading() {
        // Reads the entry's loading flag directly, so it reflects any change made to that entry.
        return entryItem.mIsLoading;
    }

    public boolean isSubscribed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13424, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13424, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return entryItem.isSubscribed();
    }

    private void applySubscribed(boolean b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13425, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13425, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        entryItem.setSubscribed(b);
        // Marks the entry with type 1 on every call.
        entryItem.mType = 1;

        // Only non-empty values overwrite the entry, so an account with an empty name keeps
        // whatever name the entry already held.
        if (!StringUtils.isEmpty(name)){
            entryItem.mName = name;
        }
        if (!StringUtils.isEmpty(avatarUrl)){
            entryItem.mIconUrl = avatarUrl;
        }
        if (!StringUtils.isEmpty(description)){
            entryItem.mDescription = description;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 13426, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 13426, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a plain MediaAccount with
        // the same mediaId.
        if (o == null || getClass() != o.getClass()) return false;
        MediaAccount that = (MediaAccount) o;
        return mediaId == that.mediaId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits; e.g. mediaId 0x100000002 gives 2 ^ 1 = 3.
        return (int) (mediaId ^ (mediaId >>> 32));
    }

    @Override
    public int compareTo(Object another) {
        // The argument is cast unchecked, so passing anything but a MediaAccount throws
        // ClassCastException.
        int result = compareSortKey((MediaAccount) another);
        return result;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13427, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13427, new Class[0], String.class);
        }
        // Example: mediaId 42 and name "abc" give "id:42;name: abc".
        return "id:" + mediaId + ";name: " + name;
    }

    public int compareSortKey(MediaAccount account) {
        // Starts at 1 so a null argument or a smaller own key sorts this account after the other.
        int result = 1;
        if (account != null) {
            // Higher sortKey comes first: keys 5 against 3 give -1, 3 against 5 give 1, equal keys
            // give 0.
            if (sortKey > account.sortKey) {
                result = -1;
            } else if (sortKey == account.sortKey) {
                result = 0;
            }
        }
        return result;
    }
    /**
     * Filled only by fromJson from the parsed user_auth_info; toUserInfo passes them on.
     */
    private String authInfo;
    private String authType;

    public boolean hasUserAuthInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13428, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13428, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Checks the raw string only, so any non-empty user_auth_info counts, even one that failed
        // to parse.
        return !TextUtils.isEmpty(this.userAuthInfo);
    }

    public UserProfile toUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13429, new Class[0], UserProfile.class)) {
            return (UserProfile) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13429, new Class[0], UserProfile.class);
        }
        // authType goes into the email slot and authInfo into the mobile slot, and notifyEnabled
        // carries hasUserAuthInfo.
        UserProfile userProfile = new UserProfile();
        userProfile.setAvatarUrl(avatarUrl);
        userProfile.setNotifyEnabled(hasUserAuthInfo());
        userProfile.setEmail(authType);
        userProfile.setMobile(authInfo);
        userProfile.setUserName(this.name);
        return userProfile;
    }
}
