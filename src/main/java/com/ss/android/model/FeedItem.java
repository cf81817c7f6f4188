/*
 * Holds the shared state of a feed entry: its counters, the current user's flags and timestamps,
 * on top of the ids kept by ItemKey. Data arrives in three ways. extractFields fills fields from a
 * JSON object, updateBasicField merges a newer copy of the same entry, and applyStatsRefresh or
 * StatsDelta.applyTo push counter updates. needRefreshStats reads mStatsTimestamp and
 * mTryStatsTime to decide when counters should be fetched again. Several public methods first
 * offer the call to the patch proxy hook, and when it reports support they return its result
 * instead of running their own body.
 */
package com.ss.android.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.common.util.json.KeyName;

import org.json.JSONObject;

/**
 * Subclasses may override isPhony and getTopCommentId, which return false and 0 here.
 */
public abstract class FeedItem extends ItemKey {

    /**
     * Action ids are distinct codes but not consecutive: they run 1 to 13, then 15, 17 to 20, 22
     * and 23, so they do not fit a dense array index.
     */
    public static final int ACTION_ID_DIGG = 1;

    public static final int ACTION_ID_BURY = 2;

    public static final int ACTION_ID_DOWNLOAD = 3;

    public static final int ACTION_ID_REPIN = 4;

    public static final int ACTION_ID_UNREPIN = 5;

    public static final int ACTION_ID_PLAY = 6;

    public static final int ACTION_ID_SHARE = 7;

    public static final int ACTION_ID_SHARE_WEIXIN = 11;

    public static final int ACTION_ID_SHARE_WX_MOMENTS = 12;

    public static final int ACTION_ID_SHARE_SYSTEM = 13;

    public static final int ACTION_ID_COMMENT = 8;

    public static final int ACTION_ID_DISLIKE = 9;

    public static final int ACTION_ID_UNDISLIKE = 10;

    public static final int ACTION_ID_SHARE_QQ = 15;

    public static final int ACTION_ID_SHARE_QZONE = 17;

    public static final int ACTION_ID_LIKE = 18;

    public static final int ACTION_ID_UNLIKE = 19;

    public static final int ACTION_ID_SHARE_DINGDING = 20;
    public static final int ACTION_ID_UNDIGG = 22;
    public static final int ACTION_ID_UNBURY = 23;
    /**
     * Mask values are single bits, so they can be ORed into one int and tested with AND. For
     * example, MASK_SHOW_LIKE | MASK_SHOW_MOMENTS is 5, which leaves MASK_SHOW_WEIXIN unset.
     */
    public static final int MASK_SHOW_LIKE = 0x1;
    public static final int MASK_SHOW_WEIXIN = 0x2;
    public static final int MASK_SHOW_MOMENTS = 0x4;
    /**
     * 统计数据刷新时间间隔.
     */
    public static final long STATS_REFRESH_INTERVAL = 600000L;
    /**
     * 统计数据失败重新获取时间间隔.
     */
    public static final long STATS_RETRY_INTERVAL = 20000L;
    public static final String LEVEL = "level";
    public static final String KEY_MEDIA_ID = "media_id";
    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_TAG = "tag";
    public static final String KEY_BEHOT_TIME = "behot_time";
    public static final String KEY_REPIN_COUNT = "repin_count";
    public static final String KEY_USER_REPIN_TIME = "user_repin_time";
    public static final String KEY_USER_REPIN = "user_repin";
    public static final String KEY_BURY_COUNT = "bury_count";
    public static final String KEY_DIGG_COUNT = "digg_count";
    public static final String KEY_COMMENT_COUNT = "comment_count";
    public static final String KEY_READ_COUNT = "read_count";
    public static final String KEY_AGGR_TYPE = "aggr_type";
    public static final String KEY_GALLARY_IMAGE_COUNT = "gallary_image_count";
    public static final String KEY_GALLARY_FLAG = "gallary_flag";
    public static final String KEY_TITLE_RICH_SPAN = "title_rich_span";
    public static final String KEY_INFO_FLAG = "info_flag";
    public static final String KEY_ALERT_TEXT = "alert_text";
    public static final String KEY_COMMENT_LIST = "comments";
    public static final String KEY_ZZ_COMMENT_LIST = "zzcomment";
    public static final String KEY_SHARE_URL = "share_url";
    public static final String KEY_USER_DIGG = "user_digg";
    public static final String KEY_USER_BURY = "user_bury";
    public static final String KEY_USER_LIKE = "user_like";
    public static final String KEY_USER_LIKE_COUNT = "like_count";
    public static final String KEY_USER_LIKE_DESC = "like_desc";
    public static final String KEY_UGC_USER = "user_info";
    public static final String KEY_PGC_USER = "media_info";
    public static final String KEY_IMPRESSION_TIMESTAMP = "impression_timestamp";
    /**
     * This is the patch hook checked at the start of the patchable methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * It is set once by either constructor and returned by getItemType.
     */
    public final ItemType mItemType;
    public int mBuryCount;
    public int mDiggCount;
    public int mReadCount;
    /**
     * The annotation maps this field to like_count, and extractFields also reads that same key by
     * hand.
     */
    @KeyName(a = KEY_USER_LIKE_COUNT)
    public int mLikeCount;
    public int mRepinCount;
    public long mBehotTime;
    public long mReadTimestamp;
    public long mImpressionTimestamp;
    public int mCommentCount;
    public boolean mUserRepin;
    public long mUserRepinTime;
    public boolean mUserDigg;
    public boolean mUserBury;
    @KeyName(a = KEY_USER_LIKE)
    public boolean mUserLike;
    @KeyName(a = "ban_comment")
    public boolean mBanComment = false;
    public boolean mUserDislike;
    public int mLevel;
    public String mTag;
    /**
     * This is the time of the last stats update. updateBasicField only moves it forward, and
     * needRefreshStats measures from it.
     */
    public long mStatsTimestamp;
    /**
     * This is the time of the last stats attempt. Zero or a negative value means only the refresh
     * interval applies.
     */
    public long mTryStatsTime;
    public String mShareUrl;
    public boolean mDeleted = false;

    /**
     * Passes only the group id to the ItemKey constructor. The item type cannot change afterwards.
     */
    public FeedItem(ItemType itemType, long groupId) {
        super(groupId);
        this.mItemType = itemType;
    }

    public FeedItem(ItemType itemType, long groupId, long itemId, int aggrType) {
        super(groupId, itemId, aggrType);
        this.mItemType = itemType;
    }

    /**
     * Example: with mStatsTimestamp 300000, mTryStatsTime 990000 and now 1000000, the gap of
     * 700000 exceeds 600000 but 10000 is below 20000, so the result is false. At now 1010000 both
     * tests hold and it returns true.
     */
    public boolean needRefreshStats(long now) {  // 统计数据刷新控制。大于一定时间且能重试的时候才刷新
        return now - mStatsTimestamp > STATS_REFRESH_INTERVAL && (mTryStatsTime <= 0 || now - mTryStatsTime >= STATS_RETRY_INTERVAL);
    }

    /**
     * top carries the digg count, right the bury count, bottom the like count and left the comment
     * count. Example: with a digg count of 10 and top 8, the digg count stays 10. With a comment
     * count of 5 and left 3, the comment count drops to 3, because it follows the counters in both
     * directions.
     */
    public boolean applyStatsRefresh(Padding counters) { // 更新这条item的点赞，反对，喜欢，评论数量。
        // 点赞、反对、喜欢数只增，不减
        boolean updated = false;
        if (mDiggCount < counters.top) {
            mDiggCount = counters.top;
            updated = true;
        }
        if (mBuryCount < counters.right) {
            mBuryCount = counters.right;
            updated = true;
        }

        if (mLikeCount < counters.bottom) {
            mLikeCount = counters.bottom;
            updated = true;
        }

        if (mCommentCount != counters.left && counters.left >= 0) {
            // comment_count为负数时不更新此字段
            mCommentCount = counters.left;
            updated = true;
        }
        return updated;
    }

    public boolean isPhony() {
        return false;
    }

    @Override
    public boolean skipDedup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22877, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22877, new Class[0], Boolean.TYPE);
        }
        return isPhony();
    }

    public ItemType getItemType() {
        return mItemType;
    }

    @Override
    public String getItemKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 22878, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 22878, new Class[0], String.class);
        } else {
            return (mItemId > 0 ? mItemId : mGroupId) +
                    (mTag != null ? mTag : "");
        }
    }

    public String getTag() {
        return mTag;
    }

    /**
     * Always 0 here.
     */
    public long getTopCommentId() {
        return 0L;
    }

    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22879, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 22879, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A missing tag becomes an empty string rather than null. Missing counts become 0 and
        // missing flags false, which overwrites any earlier values.
        mTag = jsonObject.optString(KEY_TAG, "");
        mBehotTime = jsonObject.optLong(KEY_BEHOT_TIME);
        mShareUrl = jsonObject.optString(KEY_SHARE_URL);
        mCommentCount = jsonObject.optInt(KEY_COMMENT_COUNT);
        mDiggCount = jsonObject.optInt(KEY_DIGG_COUNT);
        mReadCount = jsonObject.optInt(KEY_READ_COUNT);
        mBuryCount = jsonObject.optInt(KEY_BURY_COUNT);
        mRepinCount = jsonObject.optInt(KEY_REPIN_COUNT);
        mLikeCount = jsonObject.optInt(KEY_USER_LIKE_COUNT);
        // Flags arrive as ints, and only a positive value counts as set, so 0 or a negative value
        // gives false.
        mUserDigg = jsonObject.optInt(KEY_USER_DIGG) > 0;
        mUserBury = jsonObject.optInt(KEY_USER_BURY) > 0;
        mUserLike = (jsonObject.optInt(KEY_USER_LIKE)) > 0;
    }

    public String getShareUrlWithFrom(String channel, String from) {
        if (PatchProxy.isSupport(new Object[]{channel, from}, this, changeQuickRedirect, false, 22880, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{channel, from}, this, changeQuickRedirect, false, 22880, new Class[]{String.class, String.class}, String.class);
        } else if (StringUtils.isEmpty(mShareUrl)) {
            return "";
        } else {
            // Both replacements write back into mShareUrl, so the rewrite stays on the item. The
            // prefixed host is replaced first; replacing the bare host first would leave its
            // prefix in front of the new host.
            mShareUrl = mShareUrl.replace("www.toutiao.com", "m.share-host.example");
            mShareUrl = mShareUrl.replace("toutiao.com", "m.share-host.example");
            UrlParamBuilder builder = new UrlParamBuilder(mShareUrl);
            if (!StringUtils.isEmpty(channel)) {
                // Only these two channels also get wxshare_count=1. Any non-empty channel is
                // passed as tt_from.
                if ("weixin".equals(channel) || "weixin_moments".equals(channel))
                    builder.addIntParam("wxshare_count", 1);
                builder.addStringParam("tt_from", channel);
            }
            if (!StringUtils.isEmpty(from)) {
                builder.addStringParam("utm_source", from);
            }
            // These two parameters are added to every non-empty url, whether or not channel and
            // from are given.
            builder.addStringParam("utm_medium", "toutiao_android");
            builder.addStringParam("utm_campaign", "client_share");

            return builder.buildUrl();
        }
    }

    /**
     * Merges a newer copy of the same entry; a null copy leaves this item unchanged. Fields such
     * as level, behot time, share url and read count are overwritten, while the digg, bury and
     * like counters keep the larger value.
     */
    public void updateBasicField(FeedItem newItem) {
        if (newItem == null) {
            return;
        }
        if (newItem.mStatsTimestamp > mStatsTimestamp) {
            mStatsTimestamp = newItem.mStatsTimestamp;
        }
        mLevel = newItem.mLevel;
        mBehotTime = newItem.mBehotTime;
        mShareUrl = newItem.mShareUrl;
        mReadCount = newItem.mReadCount;

        // The digg and bury flags are taken from the new copy only when neither is set here, so a
        // local digg or bury wins.
        if (!mUserDigg && !mUserBury) {
            mUserDigg = newItem.mUserDigg;
            mUserBury = newItem.mUserBury;
        }

        if (mBuryCount < newItem.mBuryCount) {
            mBuryCount = newItem.mBuryCount;
        }
        if (mDiggCount < newItem.mDiggCount) {
            mDiggCount = newItem.mDiggCount;
        }
        // Digg and bury exclude each other, and when both end up set, digg is kept. A set flag
        // also forces its count to at least 1. For example, mUserDigg true with both counts at 0
        // gives mDiggCount 1.
        if (mUserDigg && mUserBury) {
            mUserBury = false;
        }
        if (mUserDigg && mDiggCount <= 0) {
            mDiggCount = 1;
        }
        if (mUserBury && mBuryCount <= 0) {
            mBuryCount = 1;
        }

        // Unlike digg, the like flag always follows the new copy, while its count still only
        // grows.
        mUserLike = newItem.mUserLike;
        if (mLikeCount < newItem.mLikeCount) {
            mLikeCount = newItem.mLikeCount;
        }
        if (mUserLike && mLikeCount <= 0) {
            mLikeCount = 1;
        }

        // Repin and comment counts are overwritten, so they may drop.
        mRepinCount = newItem.mRepinCount;
        mCommentCount = newItem.mCommentCount;
        // Dislike and repin are only ever set here, never cleared: a false in the new copy leaves
        // this item's flag as it was. A repin time is copied only when it is positive.
        if (newItem.mUserDislike) {
            mUserDislike = newItem.mUserDislike;
        }
        if (newItem.mUserRepin) {
            mUserRepin = newItem.mUserRepin;
            if (newItem.mUserRepinTime > 0) {
                mUserRepinTime = newItem.mUserRepinTime;
            }
        }

        // Read and impression timestamps only move forward.
        if (mReadTimestamp < newItem.mReadTimestamp) {
            mReadTimestamp = newItem.mReadTimestamp;
        }
        if (mImpressionTimestamp < newItem.mImpressionTimestamp) {
            mImpressionTimestamp = newItem.mImpressionTimestamp;
        }
    }

    /**
     * A partial update for one item. Each field starts at Integer.MIN_VALUE, meaning not set, and
     * only fields given another value are applied. Flag fields treat a positive value as true and
     * zero or a negative value as false.
     */
    public static class StatsDelta {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int diggCount = Integer.MIN_VALUE;
        public int buryCount = Integer.MIN_VALUE;
        public int userDigg = Integer.MIN_VALUE;
        public int userBury = Integer.MIN_VALUE;
        public int commentCount = Integer.MIN_VALUE;
        public int userRepin = Integer.MIN_VALUE;
        public int userLike = Integer.MIN_VALUE;
        public int likeCount = Integer.MIN_VALUE;

        /**
         * True only when all eight fields still hold the sentinel.
         */
        public boolean isEmpty() {
            return diggCount == Integer.MIN_VALUE && buryCount == Integer.MIN_VALUE
                    && userDigg == Integer.MIN_VALUE && userBury == Integer.MIN_VALUE
                    && commentCount == Integer.MIN_VALUE && userRepin == Integer.MIN_VALUE
                    && userLike == Integer.MIN_VALUE && likeCount == Integer.MIN_VALUE;
        }

        /**
         * Copies each set field onto the item and returns whether anything actually changed. A
         * null item or an empty delta returns false at once. Unlike applyStatsRefresh and
         * updateBasicField, counts are taken as given, so they can go down, and the digg and bury
         * flags are not checked against each other. Example: diggCount 5 on an item with 3 sets it
         * to 5 and returns true, while diggCount 3 alone on that item returns false.
         */
        public boolean applyTo(FeedItem item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 22881, new Class[]{FeedItem.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 22881, new Class[]{FeedItem.class}, Boolean.TYPE);
            } else if (item == null || isEmpty()) {
                return false;
            }

            boolean changed = false;

            if (userLike != Integer.MIN_VALUE) {
                boolean newUserLike = userLike > 0;
                if (newUserLike != item.mUserLike) {
                    item.mUserLike = newUserLike;
                    changed = true;
                }
            }

            if (likeCount != Integer.MIN_VALUE && likeCount != item.mLikeCount) {
                item.mLikeCount = likeCount;
                changed = true;
            }

            if (diggCount != Integer.MIN_VALUE && diggCount != item.mDiggCount) {
                item.mDiggCount = diggCount;
                changed = true;
            }

            if (buryCount != Integer.MIN_VALUE && buryCount != item.mBuryCount) {
                item.mBuryCount = buryCount;
                changed = true;
            }

            if (userDigg != Integer.MIN_VALUE) {
                boolean newUserDigg = userDigg > 0;
                if (newUserDigg != item.mUserDigg) {
                    item.mUserDigg = newUserDigg;
                    changed = true;
                }
            }

            if (userBury != Integer.MIN_VALUE) {
                boolean newUserBury = userBury > 0;
                if (newUserBury != item.mUserBury) {
                    item.mUserBury = newUserBury;
                    changed = true;
                }
            }

            if (commentCount != Integer.MIN_VALUE && commentCount != item.mCommentCount) {
                item.mCommentCount = commentCount;
                changed = true;
            }

            if (userRepin != Integer.MIN_VALUE) {
                boolean newUserRepin = userRepin > 0;
                if (newUserRepin != item.mUserRepin) {
                    item.mUserRepin = newUserRepin;
                    changed = true;
                }
            }

            return changed;
        }
    }

}
