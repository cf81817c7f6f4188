/*
 * Builds and sends analytics events for one feed cell. The constructor fixes the context, category
 * name, concern id and refer type, while setArticle swaps the cell that later events describe.
 * logListEvent forwards to logEvent under the new_list category. logEvent derives a gtype from the
 * cell type, copies the refer type into ShareEntryState, and sends the event with the group id,
 * the ad id and a JSON parameter object from buildEventParams.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.common.share.entry.ShareEntryState;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.ItemKey;

import org.json.JSONObject;

public class FeedEventTracker {

    public static ChangeQuickRedirect changeRedirect;
    /**
     * Refer value placed in every event's params; each logEvent call also copies it into the
     * static ShareEntryState.referType.
     */
    public int referType;
    /**
     * Cell that events describe. It can be replaced through setArticle, and while it is null
     * logEvent sends nothing.
     */
    private CellRef cellRef;
    private Context context;
    private String categoryName;
    private long concernId;

    public FeedEventTracker(Context context, CellRef cell, String categoryName, long concernId, int type) {
        this.cellRef = cell;
        this.context = context;
        this.categoryName = categoryName;
        this.concernId = concernId;
        this.referType = type;
    }

    public void setArticle(CellRef cell) {
        this.cellRef = cell;
    }

    public void logListEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeRedirect, false, 12113, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeRedirect, false, 12113, new Class[]{String.class}, Void.TYPE);
        } else {
            logEvent("new_list", tag);
        }
    }

    public void logEvent(String category, String label) {
        if (PatchProxy.isSupport(new Object[]{category, label}, this, changeRedirect, false, 12114, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, label}, this, changeRedirect, false, 12114, new Class[]{String.class, String.class}, Void.TYPE);
        } else if (this.cellRef != null && !StringUtils.isEmpty(category) && !StringUtils.isEmpty(label)) {
            Article article = this.cellRef.article;
            if (article != null) {
                int gType = 0;
                // cellType maps to gtype: 32 gives 33, 0 gives 1, and any other type keeps 0.
                if (this.cellRef.cellType == 32) {
                    gType = 33;
                } else if (this.cellRef.cellType == 0) {
                    gType = 1;
                }
                // This static field is shared by every tracker, so the most recent logEvent call
                // sets its value.
                ShareEntryState.referType = this.referType;
                long groupId = getGroupId();
                EventLogger2.onEvent(this.context, category, label, groupId, this.cellRef.getAdId(), buildEventParams(article, this.referType, gType));
            }
        }
    }

    /**
     * Returns 0 when there is no cell or the cell has no article.
     */
    public long getGroupId() {
        if (this.cellRef != null && this.cellRef.article != null) {
            return this.cellRef.article.mGroupId;
        }
        return 0;
    }

    /**
     * Returns null for a null item. Otherwise returns a JSON object with the category, concern id,
     * refer, item id, aggregation type and gtype.
     */
    public JSONObject buildEventParams(ItemKey item, int refer, int gType) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(refer), new Integer(gType)}, this, changeRedirect, false, 12115, new Class[]{ItemKey.class, Integer.TYPE, Integer.TYPE}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{item, new Integer(refer), new Integer(gType)}, this, changeRedirect, false, 12115, new Class[]{ItemKey.class, Integer.TYPE, Integer.TYPE}, JSONObject.class);
        } else if (item == null) {
            return null;
        } else {
            JSONObject obj = new JSONObject();
            // A failed put is swallowed, so the object may hold only the fields put before the
            // failure.
            try {
                obj.put("category_id", this.categoryName);
                obj.put("concern_id", this.concernId);
                obj.put("refer", refer);
                obj.put("item_id", item.mItemId);
                obj.put("aggr_type", item.mAggrType);
                obj.put("gtype", gType);
            } catch (Exception e) {
            }
            return obj;
        }
    }
}
