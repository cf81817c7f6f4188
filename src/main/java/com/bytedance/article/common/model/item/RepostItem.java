/*
 * Holds the item a repost points to: an immutable group id, item id and aggregation type, plus
 * mutable display fields for title, thumbnail, author and content. fromJson is the entry point: it
 * resolves the ids, rejects data without a positive group id, constructs the item and lets parse
 * fill the other fields from the same JSON.
 */
package com.bytedance.article.common.model.item;

import com.bytedance.article.common.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class RepostItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final long groupId;
    public final long itemId;
    public final int aggrType;

    public int itemType;
    public String title;
    public String thumbUrl;
    public int mediaType;
    public String openUrl;
    public boolean deleted;
    /**
     * Defaults to 1 here, and parse again uses 1 when "show_origin" is absent.
     */
    public int showOrigin = 1;
    public String showTips;
    public JSONObject user;

    public String screenName;
    public String userName;
    public String avatarUrl;
    public String contentRichSpan;
    public String content;

    public long userId;

    public RepostItem(long groupId, long itemId, int aggrType) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.aggrType = aggrType;
    }

    public boolean parse(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 518, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 518, new Class[]{JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        this.itemType = data.optInt("item_type");
        this.title = data.optString("title");
        this.thumbUrl = data.optString("thumb_url");
        this.mediaType = data.optInt("media_type");
        this.openUrl = data.optString("open_url");
        // Any non-zero "delete" value, e.g. 1 or 2, counts as deleted; a missing key reads as 0.
        this.deleted = data.optInt("delete") != 0;
        this.showOrigin = data.optInt("show_origin", 1);
        this.showTips = data.optString("show_tips");
        this.user = data.optJSONObject("user");
        // screenName and avatarUrl come only from the nested user object and keep their current
        // values without it, while userName and userId are read from top-level keys.
        if (this.user != null) {
            this.screenName = this.user.optString("screen_name");
            this.avatarUrl = this.user.optString("avatar_url");
        }
        this.content = data.optString("content");
        this.contentRichSpan = data.optString("content_rich_span");
        this.userName = data.optString("user_name");
        this.userId = data.optLong("user_id");
        // This body reports success unconditionally, so fromJson returns an item whenever the
        // group id is positive.
        return true;
    }

    public static RepostItem fromJson(JSONObject data) {
        RepostItem item;
        if (PatchProxy.isSupport(new Object[]{data}, null, changeQuickRedirect, true, 519, new Class[]{JSONObject.class}, RepostItem.class)) {
            return (RepostItem) PatchProxy.accessDispatch(new Object[]{data}, null, changeQuickRedirect, true, 519, new Class[]{JSONObject.class}, RepostItem.class);
        } else if (data == null) {
            return null;
        } else {
            // The "_str" key is tried first and the plain key only when that gives 0 or less; e.g.
            // group_id_str giving 0 and group_id giving 42 yields 42.
            long groupId = JsonUtils.optLong(data, "group_id_str");
            if (groupId <= 0) {
                groupId = JsonUtils.optLong(data, "group_id");
            }
            if (groupId > 0) {
                // Unlike the group id, an item id that stays 0 or less is accepted.
                long itemId = JsonUtils.optLong(data, "item_id_str");
                if (itemId <= 0) {
                    itemId = JsonUtils.optLong(data, "item_id");
                }
                int aggrType = data.optInt("aggr_type");
                RepostItem repostItem = new RepostItem(groupId, itemId, aggrType);
                if (repostItem.parse(data)) {
                    item = repostItem;
                } else {
                    item = null;
                }
                return item;
            }
            return null;
        }
    }

    public boolean isVideo() {
        // Media type 2 is the only value treated as video.
        return this.mediaType == 2;
    }
}
