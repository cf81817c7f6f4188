/*
 * Abstract base for one update entry in the feed, holding the fields shared by every kind of
 * update. parseJson fills them from server JSON and substitutes createTime when there is no modify
 * time. Subclasses supply toJson. copyFrom overwrites this instance's content with another copy's
 * but keeps its own id, extras and refresh time, and lets syncTime only grow. Extras carries list
 * state such as the cursor, loaded comments and diggs.
 */
package com.ss.android.article.base.feature.update.feed;

import com.bytedance.article.common.model.item.RepostItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.newmedia.browser.DedupKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态信息数据结构.
 */
public abstract class UpdateItem implements DedupKey {

    /**
     * List-related state kept with the item. copyFrom does not touch it, and the two lists are
     * final, so they are filled or cleared but never replaced.
     */
    public static class Extras {
        public long cursor;
        public String reason;
        public int cellType;
        public int status;
        public int retryCount;
        public final List<UpdateComment> comments = new ArrayList<>();
        public final List<FeedUser> diggs = new ArrayList<>();
        public int visibleCommentCount;
        public int diggLimit;
        public String name;
        public long time;

    }
    /**
     * 去重时使用
     */
    public final long itemId;
    /**
     * Built from itemId by the same rule as in UpdateComment: a positive id as a string, otherwise
     * empty.
     */
    protected final String itemKey;

    public int type;
    public Extras extras = new Extras();
    public long createTime;
    public long syncTime;
    /** When the list holding this item was last refreshed (the row's refresh_time). */
    public long refreshTime;
    public FeedUser user;
    public RepostItem group;
    public String content;
    public String richSpanContent;

    public String actionDesc;
    public int deviceType;

    public String deviceModel;

    public long modifyTime;

    public long dongtaiId;

    public boolean isPgcAuthor;

    public UpdateItem(long itemId) {
        this.itemId = itemId;
        itemKey = itemId > 0 ? String.valueOf(itemId) : "";
    }

    @Override
    public String getItemKey() {
        return itemKey;
    }

    @Override
    public boolean skipDedup() {
        return false;
    }

    /**
     * cell_type defaults to 1 when absent, and the other fields default to 0 or empty strings. The
     * result is always true. syncTime, refreshTime and the rest of extras are not read here.
     */
    public boolean parseJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 14175, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 14175, new Class[]{JSONObject.class}, Boolean.TYPE);
        }
        extras.cursor = json.optLong("cursor");
        extras.reason = json.optString("reason");
        extras.cellType = json.optInt("cell_type", 1);
        createTime = json.optLong("create_time");
        type = json.optInt("type");
        content = json.optString("content");
        actionDesc = json.optString("action_desc");
        deviceType = json.optInt("device_type");
        deviceModel = json.optString("device_model");

        user = FeedUser.fromJson(json.optJSONObject("user"), false);
        group = RepostItem.fromJson(json.optJSONObject("group"));
        richSpanContent = json.optString("content_rich_span");
        modifyTime = json.optLong("modify_time");
        isPgcAuthor = BaseApiRequest.optBoolean(json, "is_pgc_author", false);
        dongtaiId = json.optLong("dongtai_id");
        // A missing or zero modify_time falls back to createTime, so create_time 1000 with no
        // modify_time gives modifyTime 1000.
        if (modifyTime <= 0) {
            modifyTime = createTime;
        }
        return true;
    }

    public abstract JSONObject toJson() throws JSONException;

    /**
     * It does nothing for null or for itself. user and group are shared references, not copies.
     */
    public void copyFrom(UpdateItem other) {
        if (other == null || other == this) {
            return;
        }
        createTime = other.createTime;
        user = other.user;
        group = other.group;
        type = other.type;
        content = other.content;
        richSpanContent = other.richSpanContent;
        actionDesc = other.actionDesc;
        deviceType = other.deviceType;
        deviceModel = other.deviceModel;
        modifyTime = other.modifyTime;
        isPgcAuthor = other.isPgcAuthor;
        dongtaiId = other.dongtaiId;
        // syncTime keeps the larger value: 5 merged with 3 stays 5, and 3 merged with 5 becomes 5.
        syncTime = syncTime < other.syncTime ? other.syncTime : syncTime;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
