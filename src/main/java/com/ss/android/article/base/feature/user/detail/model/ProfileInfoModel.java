/*
 * Carries a user's profile as Gson reads it from a JSON object: each private field is filled from
 * the key named in its SerializedName annotation. Getters and setters only read and write those
 * fields. A key absent from the JSON leaves its field at the Java default of 0, false or null.
 * Nested objects arrive as StarChart, TopTab and BottomTab instances. Those classes are also
 * Serializable, so a whole profile can be passed on as one value.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class ProfileInfoModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("apply_auth_entry_title")
    private String mApplyAuthEntryTitle;
    @SerializedName("apply_auth_url")
    private String mApplyAuthUrl;
    @SerializedName("area")
    private String mArea;
    /**
     * Kept as a number rather than a boolean, so a JSON number fills it, and a missing key leaves
     * 0.
     */
    @SerializedName("article_limit_enable")
    private long mArticleLimitEnable;
    @SerializedName("avatar_url")
    private String mAvatarUrl;
    @SerializedName("bg_img_url")
    private String mBgImgUrl;
    @SerializedName("big_avatar_url")
    private String mBigAvatarUrl;
    /**
     * Bottom tab entries, each possibly with its own children; null rather than empty when the key
     * is missing.
     */
    @SerializedName("bottom_tab")
    private List<BottomTab> mBottomTab;
    /**
     * Elements have no declared type, so Gson builds each one from the JSON as a map, a list, a
     * String, a Boolean or a Double, and callers must cast what they take out.
     */
    @SerializedName("common_friends")
    private List<Object> mCommonFriends;
    @SerializedName("creator_id")
    private long mCreatorId;
    /**
     * A separate key from user_id below, so the two ids are filled independently and need not
     * match.
     */
    @SerializedName("current_user_id")
    private long mCurrentUserId;
    @SerializedName("description")
    private String mDescription;
    /**
     * Counts are long, so values beyond the int range are kept whole.
     */
    @SerializedName("followers_count")
    private long mFollowersCount;
    @SerializedName("followings_count")
    private long mFollowingsCount;
    /**
     * Stored as the number the JSON gives; this class attaches no meaning to particular values.
     */
    @SerializedName("gender")
    private long mGender;
    /**
     * Read the same untyped way as common_friends: a JSON object arrives as a map and a string as
     * a String.
     */
    @SerializedName("industry")
    private Object mIndustry;
    /**
     * is_blocked and is_blocking are numbers here, while is_followed and is_following below are
     * booleans, so the first pair is read as numbers and the second as true or false.
     */
    @SerializedName("is_blocked")
    private long mIsBlocked;
    @SerializedName("is_blocking")
    private long mIsBlocking;
    @SerializedName("is_followed")
    private boolean mIsFollowed;
    @SerializedName("is_following")
    private boolean mIsFollowing;
    @SerializedName("media_id")
    private long mMediaId;
    @SerializedName("media_type")
    private String mMediaType;
    @SerializedName("name")
    private String mName;
    /**
     * The only field typed int, so unlike the long fields, it cannot hold a JSON number beyond the
     * int range.
     */
    @SerializedName("no_display_pgc_icon")
    private int mNoDisplayPgcIcon;
    @SerializedName("pgc_like_count")
    private long mPgcLikeCount;
    @SerializedName("private_letter_permission")
    private long mPrivateLetterPermission;
    @SerializedName("screen_name")
    private String mScreenName;
    @SerializedName("share_url")
    private String mShareUrl;
    @SerializedName("show_private_letter")
    private long mShowPrivateLetter;
    /**
     * Nested object read into a StarChart; null when the key is missing or its JSON value is null.
     */
    @SerializedName("star_chart")
    private StarChart mStarChart;
    @SerializedName("status")
    private long mStatus;
    /**
     * Top tab entries in the order the JSON lists them; null when the key is missing.
     */
    @SerializedName("top_tab")
    private List<TopTab> mTopTab;
    @SerializedName("ugc_publish_media_id")
    private long mUgcPublishMediaId;
    /**
     * Bound to the JSON key medals although the field and its accessors use another name; renaming
     * the field keeps parsing the same, but changing the annotation changes which key is read.
     */
    @SerializedName("medals")
    private List<String> mUgcUserMedal;
    /**
     * Kept as the string the JSON gives; this class does not parse it any further.
     */
    @SerializedName("user_auth_info")
    private String mUserAuthInfo;
    @SerializedName("user_id")
    private long mUserId;
    @SerializedName("user_verified")
    private boolean mUserVerified;
    @SerializedName("verified_agency")
    private String mVerifiedAgency;
    @SerializedName("verified_content")
    private String mVerifiedContent;
    @SerializedName("visit_count_recent")
    private long mVisitCountRecent;

    /**
     * Gson fills the fields directly, so accessors play no part in parsing; this getter returns
     * the stored list itself, and a caller's edits change this model, as with the other list
     * getters.
     */
    public List<String> getUgcUserMedal() {
        return this.mUgcUserMedal;
    }

    /**
     * Stores the caller's list reference directly, so later changes to that list show through this
     * model.
     */
    public void setUgcUserMedal(List<String> list) {
        this.mUgcUserMedal = list;
    }

    public String getArea() {
        return this.mArea;
    }

    public void setArea(String area) {
        this.mArea = area;
    }

    public long getArticleLimitEnable() {
        return this.mArticleLimitEnable;
    }

    public void setArticleLimitEnable(long articleLimitEnable) {
        this.mArticleLimitEnable = articleLimitEnable;
    }

    public String getAvatarUrl() {
        return this.mAvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.mAvatarUrl = avatarUrl;
    }

    public String getBgImgUrl() {
        return this.mBgImgUrl;
    }

    public void setBgImgUrl(String bgImgUrl) {
        this.mBgImgUrl = bgImgUrl;
    }

    public String getBigAvatarUrl() {
        return this.mBigAvatarUrl;
    }

    public void setBigAvatarUrl(String bigAvatarUrl) {
        this.mBigAvatarUrl = bigAvatarUrl;
    }

    public List<BottomTab> getBottomTab() {
        return this.mBottomTab;
    }

    public void setBottomTab(List<BottomTab> list) {
        this.mBottomTab = list;
    }

    public List<Object> getCommonFriends() {
        return this.mCommonFriends;
    }

    public void setCommonFriends(List<Object> list) {
        this.mCommonFriends = list;
    }

    public long getCreatorId() {
        return this.mCreatorId;
    }

    public void setCreatorId(long creatorId) {
        this.mCreatorId = creatorId;
    }

    public long getCurrentUserId() {
        return this.mCurrentUserId;
    }

    public void setCurrentUserId(long currentUserId) {
        this.mCurrentUserId = currentUserId;
    }

    public String getDescription() {
        return this.mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public long getFollowersCount() {
        return this.mFollowersCount;
    }

    public void setFollowersCount(long followersCount) {
        this.mFollowersCount = followersCount;
    }

    public long getFollowingsCount() {
        return this.mFollowingsCount;
    }

    public void setFollowingsCount(long followingsCount) {
        this.mFollowingsCount = followingsCount;
    }

    public long getGender() {
        return this.mGender;
    }

    public void setGender(long gender) {
        this.mGender = gender;
    }

    public Object getIndustry() {
        return this.mIndustry;
    }

    public void setIndustry(Object industry) {
        this.mIndustry = industry;
    }

    public long getIsBlocked() {
        return this.mIsBlocked;
    }

    public void setIsBlocked(long isBlocked) {
        this.mIsBlocked = isBlocked;
    }

    public long getIsBlocking() {
        return this.mIsBlocking;
    }

    public void setIsBlocking(long isBlocking) {
        this.mIsBlocking = isBlocking;
    }

    /**
     * Returns false both when the JSON said false and when the key was absent, so the two cases
     * cannot be told apart here.
     */
    public boolean getIsFollowed() {
        return this.mIsFollowed;
    }

    public void setIsFollowed(boolean isFollowed) {
        this.mIsFollowed = isFollowed;
    }

    public boolean getIsFollowing() {
        return this.mIsFollowing;
    }

    public void setIsFollowing(boolean isFollowing) {
        this.mIsFollowing = isFollowing;
    }

    public long getMediaId() {
        return this.mMediaId;
    }

    public void setMediaId(long mediaId) {
        this.mMediaId = mediaId;
    }

    public String getMediaType() {
        return this.mMediaType;
    }

    public void setMediaType(String mediaType) {
        this.mMediaType = mediaType;
    }

    public String getName() {
        return this.mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public long getPgcLikeCount() {
        return this.mPgcLikeCount;
    }

    public void setPgcLikeCount(long pgcLikeCount) {
        this.mPgcLikeCount = pgcLikeCount;
    }

    public long getPrivateLetterPermission() {
        return this.mPrivateLetterPermission;
    }

    public void setPrivateLetterPermission(long privateLetterPermission) {
        this.mPrivateLetterPermission = privateLetterPermission;
    }

    public String getScreenName() {
        return this.mScreenName;
    }

    public void setScreenName(String screenName) {
        this.mScreenName = screenName;
    }

    public String getShareUrl() {
        return this.mShareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.mShareUrl = shareUrl;
    }

    public long getShowPrivateLetter() {
        return this.mShowPrivateLetter;
    }

    public void setShowPrivateLetter(long showPrivateLetter) {
        this.mShowPrivateLetter = showPrivateLetter;
    }

    public StarChart getStarChart() {
        return this.mStarChart;
    }

    public void setStarChart(StarChart starChart) {
        this.mStarChart = starChart;
    }

    public long getStatus() {
        return this.mStatus;
    }

    public void setStatus(long status) {
        this.mStatus = status;
    }

    public List<TopTab> getTopTab() {
        return this.mTopTab;
    }

    public void setTopTab(List<TopTab> list) {
        this.mTopTab = list;
    }

    public long getUgcPublishMediaId() {
        return this.mUgcPublishMediaId;
    }

    public void setUgcPublishMediaId(long ugcPublishMediaId) {
        this.mUgcPublishMediaId = ugcPublishMediaId;
    }

    public String getUserAuthInfo() {
        return this.mUserAuthInfo;
    }

    public void setUserAuthInfo(String userAuthInfo) {
        this.mUserAuthInfo = userAuthInfo;
    }

    public long getUserId() {
        return this.mUserId;
    }

    public void setUserId(long userId) {
        this.mUserId = userId;
    }

    public boolean getUserVerified() {
        return this.mUserVerified;
    }

    public void setUserVerified(boolean userVerified) {
        this.mUserVerified = userVerified;
    }

    public String getVerifiedAgency() {
        return this.mVerifiedAgency;
    }

    public void setVerifiedAgency(String verifiedAgency) {
        this.mVerifiedAgency = verifiedAgency;
    }

    public String getVerifiedContent() {
        return this.mVerifiedContent;
    }

    public void setVerifiedContent(String verifiedContent) {
        this.mVerifiedContent = verifiedContent;
    }

    public long getVisitCountRecent() {
        return this.mVisitCountRecent;
    }

    public void setVisitCountRecent(long visitCountRecent) {
        this.mVisitCountRecent = visitCountRecent;
    }

    public String getApplyAuthUrl() {
        return this.mApplyAuthUrl;
    }

    public void setApplyAuthUrl(String applyAuthUrl) {
        this.mApplyAuthUrl = applyAuthUrl;
    }

    public String getApplyAuthEntryTitle() {
        return this.mApplyAuthEntryTitle;
    }

    public void setApplyAuthEntryTitle(String applyAuthEntryTitle) {
        this.mApplyAuthEntryTitle = applyAuthEntryTitle;
    }

    /**
     * Returns 0 when the key was absent, the same as an explicit 0 in the JSON.
     */
    public int getNoDisplayPgcIcon() {
        return this.mNoDisplayPgcIcon;
    }

    public void setNoDisplayPgcIcon(int noDisplayPgcIcon) {
        this.mNoDisplayPgcIcon = noDisplayPgcIcon;
    }
}
