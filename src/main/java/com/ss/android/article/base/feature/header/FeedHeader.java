package com.ss.android.article.base.feature.header;

import android.content.Context;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionManager;
import com.ss.android.action.impression.ActionInfo;
import com.ss.android.article.base.feature.model2.CellRef;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The impressions of one feed page (list type, e.g. 14 for a category): the cells shown while the
 * page is started are recorded, and getImpressions hands them over, one ActionInfo per list, for
 * ImpressionHelper to store and send. The enter type ("change_channel", "return") goes with them.
 */
public class FeedHeader extends ImpressionManager<ActionInfo> {
    private static final int CAPACITY = 100;
    private final int listType;
    private String enterType;

    public FeedHeader(Context context, int listType) {
        super(CAPACITY);
        this.listType = listType;
    }

    public void bindImpression(ImpressionContext group, CellRef cell, ImpressionController controller) {
        if (group != null && cell != null && controller != null) {
            addImpression(group, cell, controller);
        }
    }

    public void setEnterType(String enterType) {
        this.enterType = enterType;
    }

    /** The page shows: its visible cells count again. */
    public void start() {
        resumeImpressions();
    }

    /** The page is left: no more time counts. */
    public void stop() {
        pauseImpressions();
    }

    /** The recorded impressions, taken out. */
    public java.util.List<ActionInfo> getImpressions() {
        return pollImpressions();
    }

    @Override
    public ActionInfo onImpressionsReady(ImpressionContext group, JSONArray impressions) {
        if (group == null || impressions == null || impressions.length() == 0) {
            return null;
        }
        ActionInfo info = new ActionInfo();
        info.listType = group.getImpressionType() >= 0 ? group.getImpressionType() : listType;
        info.keyName = group.getKey();
        JSONObject extra = group.getImpressionExtras();
        if (enterType != null) {
            try {
                extra = extra != null ? new JSONObject(extra.toString()) : new JSONObject();
                extra.put("enter_type", enterType);
            } catch (JSONException ignored) {
            }
        }
        info.extra = extra != null ? extra.toString() : null;
        info.impression = impressions;
        info.eventTime = System.currentTimeMillis();
        return info;
    }
}
