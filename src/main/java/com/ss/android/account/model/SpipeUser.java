/*
 * Models a user record that is parsed from JSON and then merged into an existing copy. parseUser
 * builds a new instance, using -1 or null as markers for keys the reply lacked, and mirrors
 * several values into a UserProfile. updateFields copies another instance onto this one: strings
 * only when non-null, counts when 0 or more, and times only when positive, so a sparse reply does
 * not erase data already held. The user id and the values read by the extract calls belong to the
 * RelationModel superclass.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpipeUser extends RelationModel implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * -1 marks an unknown create time. updateFields copies only values above 0, so an incoming -1
     * or 0 keeps the stored time.
     */
    public long mCreateTime = -1;

    public String mAvatarUrl;

    public String mDescription;

    public String mLastUpdate;

    public String mVerifiedContent = null;

    public String mName;

    /**
     * Stays null unless the JSON carries user_verified, and updateFields keeps the current value
     * while the incoming one is null.
     */
    public Boolean mUserVerified = null;

    public String mScreenName;

    /**
     * The constructor resets this to 0. parseUser then sets it from is_newer, with -1 when the key
     * is absent, and updateFields ignores -1.
     */
    public int mIsNew = -1;

    public String mMobileHash;

    public String mVerifiedAgency;

    public String mReason;

    public String mPlatform;

    public String mPlatformScreenName;

    /**
     * An absent count parses as -1, which updateFields ignores. It copies any count of 0 or more,
     * so an incoming 0 replaces a stored count.
     */
    public int mFollowCount = 0;

    public int mFanCount = 0;

    public int mSubscribeCount = 0;

    public int mLikeCount = 0;

    public long mLastVisitTime = 0;

    /**
     * Starts as false rather than null, so a parsed user without a type key still carries false
     * and overwrites the stored flag in updateFields. For example, a stored true merged with such
     * a user becomes false.
     */
    public Boolean mIsSnsFriend = false;

    public UserProfile mInfoModel;

    public String mUserDecoration;

    public boolean mShowSpringFestivalIcon;

    public List<ImageInfo> mAuthorBadges;

    public String mSpringFestivalScheme;

    /**
     * Creates the UserProfile up front, so parseUser can fill it without a null check and every
     * instance built here has a non-null mInfoModel.
     */
    public SpipeUser(long userId) {
        super(userId);
        this.mIsNew = 0;
        this.mInfoModel = new UserProfile();
    }

    public static SpipeUser parseUser(JSONObject json) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 6569, new Class[]{JSONObject.class}, SpipeUser.class)) {
            return (SpipeUser) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 6569, new Class[]{JSONObject.class}, SpipeUser.class);
        }
        if (json == null) {
            return null;
        }
        // A null object, or a user_id that is missing, zero or negative, ends parsing with null,
        // so callers must handle a null return as well as JSONException.
        long userId = json.optLong("user_id", 0);
        if (userId <= 0) {
            return null;
        }
        SpipeUser user = new SpipeUser(userId);
        user.mShowSpringFestivalIcon = BaseApiRequest.optBoolean(json, "show_spring_festival_icon", false);
        user.mAuthorBadges = ImageInfo.optImageList(json, "author_badge", true);
        // Unlike the neighbouring optString calls this has no null default, so an absent key gives
        // an empty string.
        user.mSpringFestivalScheme = json.optString("spring_festival_scheme");
        user.mCreateTime = json.optLong("create_time", -1);
        user.mName = json.optString("name", null);
        user.mScreenName = json.optString("screen_name", null);
        user.mDescription = json.optString("description", null);
        user.mAvatarUrl = json.optString("avatar_url", null);
        // Falls back to user_profile_image_url when StringUtils.isEmpty is true for the avatar_url value.
        if (StringUtils.isEmpty(user.mAvatarUrl)) {
            user.mAvatarUrl = json.optString("user_profile_image_url", null);
        }
        user.extractIsFollowing(json);
        user.extractIsFollowed(json);
        if (json.has("type")) {
            user.mIsSnsFriend = Boolean.valueOf(json.optInt("type") == 1);
        }
        user.mLastUpdate = json.optString("last_update", null);
        // display_info takes precedence over last_update whenever the key exists, even when its
        // value is an empty string.
        if (json.has("display_info")) {
            user.mLastUpdate = json.optString("display_info", null);
        }
        if (json.has("user_verified")) {
            user.mUserVerified = Boolean.valueOf(json.optBoolean("user_verified"));
        }
        user.mVerifiedContent = json.optString("verified_content", null);
        user.mPlatform = json.optString("platform", null);
        user.mPlatformScreenName = json.optString("platform_screen_name", null);
        user.mReasonType = json.optInt("reason_type", -1);
        user.mReason = json.optString("recommend_reason", null);
        user.mIsNew = json.optInt("is_newer", -1);
        user.mMobileHash = json.optString("mobile_hash", null);
        user.extractIsBlocked(json);
        user.extractIsBlocking(json);
        user.extractMessageUserId(json);
        user.mFollowCount = json.optInt("followings_count", -1);
        user.mFanCount = json.optInt("followers_count", -1);
        user.mSubscribeCount = json.optInt("pgc_like_count", -1);
        user.mLikeCount = json.optInt("entity_like_count", -1);
        user.mVerifiedAgency = json.optString("verified_agency", null);
        user.mLastVisitTime = json.optLong("last_visit_time", 0);
        user.mUserDecoration = json.optString("user_decoration", null);
        // The profile is filled from fields parsed above, so these lines must stay after them.
        // Screen name, last update, recommend reason and last visit time go into the user name,
        // school name, company name and create time setters.
        user.mInfoModel.setUserName(user.mScreenName);
        user.mInfoModel.setAvatarUrl(user.mAvatarUrl);
        user.mInfoModel.setSchoolName(user.mLastUpdate);
        user.mInfoModel.setCompanyName(user.mReason);
        // Push enabled is true only when is_newer is exactly 1; 0 or a missing key (-1) give
        // false.
        user.mInfoModel.setPushEnabled(user.mIsNew == 1);
        // mMediaId is inherited and this method does not assign it directly, so checked reflects
        // whatever the constructor or the extract calls above left there.
        user.mInfoModel.setChecked(user.mMediaId > 0);
        user.mInfoModel.setCreateTime(Long.valueOf(user.mLastVisitTime));
        // Notify enabled records whether StringUtils.isEmpty is false for user_auth_info. Auth type lands in the
        // email slot and auth info in the mobile slot.
        String authInfoStr = json.optString("user_auth_info");
        boolean hasAuthInfo = !StringUtils.isEmpty(authInfoStr);
        user.mInfoModel.setNotifyEnabled(hasAuthInfo);
        if (hasAuthInfo) {
            // user_auth_info is itself a JSON string. A non-empty value that is not valid JSON
            // makes this constructor throw JSONException out of parseUser.
            JSONObject authInfo = new JSONObject(authInfoStr);
            user.mInfoModel.setEmail(authInfo.optString("auth_type"));
            user.mInfoModel.setMobile(authInfo.optString("auth_info"));
        }
        // Reached only after every field above has been read without an exception.
        user.setIsParsed(true);
        return user;
    }

    /**
     * Merges another user into this one in place. The argument must be non-null because its fields
     * are read without a check. The superclass merge runs first, then each field below follows its
     * own keep-or-replace rule.
     */
    public void updateFields(SpipeUser spipeUser) {
        if (PatchProxy.isSupport(new Object[]{spipeUser}, this, changeQuickRedirect, false, 6570, new Class[]{SpipeUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spipeUser}, this, changeQuickRedirect, false, 6570, new Class[]{SpipeUser.class}, Void.TYPE);
            return;
        }
        super.updateFields(spipeUser);
        String avatarUrl = this.mAvatarUrl;
        if (spipeUser.mAvatarUrl != null) {
            avatarUrl = spipeUser.mAvatarUrl;
        }
        this.mAvatarUrl = avatarUrl;
        String screenName = this.mScreenName;
        if (spipeUser.mScreenName != null) {
            screenName = spipeUser.mScreenName;
        }
        this.mScreenName = screenName;
        String name = this.mName;
        if (spipeUser.mName != null) {
            name = spipeUser.mName;
        }
        this.mName = name;
        long createTime = this.mCreateTime;
        // The test is strictly greater than 0, unlike the counts and mIsNew, which accept 0. For
        // example, an incoming create time of 0 leaves a stored 1500 unchanged.
        if (spipeUser.mCreateTime > 0) {
            createTime = spipeUser.mCreateTime;
        }
        this.mCreateTime = createTime;
        Boolean userVerified = this.mUserVerified;
        if (spipeUser.mUserVerified != null) {
            userVerified = spipeUser.mUserVerified;
        }
        this.mUserVerified = userVerified;
        String description = this.mDescription;
        if (spipeUser.mDescription != null) {
            description = spipeUser.mDescription;
        }
        this.mDescription = description;
        String verifiedContent = this.mVerifiedContent;
        if (spipeUser.mVerifiedContent != null) {
            verifiedContent = spipeUser.mVerifiedContent;
        }
        this.mVerifiedContent = verifiedContent;
        Boolean isSnsFriend = this.mIsSnsFriend;
        if (spipeUser.mIsSnsFriend != null) {
            isSnsFriend = spipeUser.mIsSnsFriend;
        }
        this.mIsSnsFriend = isSnsFriend;
        String lastUpdate = this.mLastUpdate;
        if (spipeUser.mLastUpdate != null) {
            lastUpdate = spipeUser.mLastUpdate;
        }
        this.mLastUpdate = lastUpdate;
        String platform = this.mPlatform;
        if (spipeUser.mPlatform != null) {
            platform = spipeUser.mPlatform;
        }
        this.mPlatform = platform;
        String platformScreenName = this.mPlatformScreenName;
        if (spipeUser.mPlatformScreenName != null) {
            platformScreenName = spipeUser.mPlatformScreenName;
        }
        this.mPlatformScreenName = platformScreenName;
        int isNew = this.mIsNew;
        if (spipeUser.mIsNew >= 0) {
            isNew = spipeUser.mIsNew;
        }
        this.mIsNew = isNew;
        String reason = this.mReason;
        if (spipeUser.mReason != null) {
            reason = spipeUser.mReason;
        }
        this.mReason = reason;
        String mobileHash = this.mMobileHash;
        if (spipeUser.mMobileHash != null) {
            mobileHash = spipeUser.mMobileHash;
        }
        this.mMobileHash = mobileHash;
        int followCount = this.mFollowCount;
        if (spipeUser.mFollowCount >= 0) {
            followCount = spipeUser.mFollowCount;
        }
        this.mFollowCount = followCount;
        int fanCount = this.mFanCount;
        if (spipeUser.mFanCount >= 0) {
            fanCount = spipeUser.mFanCount;
        }
        this.mFanCount = fanCount;
        int subscribeCount = this.mSubscribeCount;
        if (spipeUser.mSubscribeCount >= 0) {
            subscribeCount = spipeUser.mSubscribeCount;
        }
        this.mSubscribeCount = subscribeCount;
        int likeCount = this.mLikeCount;
        if (spipeUser.mLikeCount >= 0) {
            likeCount = spipeUser.mLikeCount;
        }
        this.mLikeCount = likeCount;
        String verifiedAgency = this.mVerifiedAgency;
        if (spipeUser.mVerifiedAgency != null) {
            verifiedAgency = spipeUser.mVerifiedAgency;
        }
        this.mVerifiedAgency = verifiedAgency;
        // These three are copied without any check, so an incoming null list or empty scheme
        // replaces what this user held.
        this.mShowSpringFestivalIcon = spipeUser.mShowSpringFestivalIcon;
        this.mAuthorBadges = spipeUser.mAuthorBadges;
        this.mSpringFestivalScheme = spipeUser.mSpringFestivalScheme;
        if (spipeUser.mLastVisitTime > 0) {
            this.mLastVisitTime = spipeUser.mLastVisitTime;
        }
        // Replaces the profile object itself rather than merging its fields, so after the merge
        // both users share one UserProfile instance. A user built by the constructor always has
        // one, so this branch runs unless mInfoModel was later set to null.
        if (spipeUser.mInfoModel != null) {
            this.mInfoModel = spipeUser.mInfoModel;
        }
        String userDecoration = this.mUserDecoration;
        if (spipeUser.mUserDecoration != null) {
            userDecoration = spipeUser.mUserDecoration;
        }
        this.mUserDecoration = userDecoration;
    }
}
