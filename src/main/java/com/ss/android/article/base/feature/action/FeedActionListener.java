package com.ss.android.article.base.feature.action;

import com.bytedance.article.common.impression.ImpressionContext;
import com.bytedance.article.common.impression.ImpressionController;
import com.bytedance.article.common.impression.ImpressionInfo;
import com.bytedance.article.common.impression.ImpressionManager;
import com.ss.android.action.impression.ActionInfo;
import com.ss.android.article.base.feature.impression.ImpressionBinder;

import org.json.JSONArray;

import java.util.List;

/**
 * The impression recorder of a detail or comment page: views are bound to their impression
 * group, timing pauses and resumes with the page, and the page packs what was seen into
 * ActionInfo rows (ImpressionHelper.saveImpressions) when it closes.
 */
public class FeedActionListener extends ImpressionManager<ActionInfo> implements ImpressionBinder {

    public FeedActionListener() {
        super(24);
    }

    @Override
    public void bindImpression(ImpressionContext group, ImpressionInfo item, ImpressionController view) {
        addImpression(group, item, view);
    }

    /** Restarts the tracking of the active items, after their views were bound anew. */
    public void refresh() {
        activateAll();
    }

    public void onPause() {
        pauseImpressions();
    }

    public void onResume() {
        resumeImpressions();
    }

    /** What was seen since the last pack, one row per group; the packed items are released. */
    public List<ActionInfo> packImpressions() {
        return pollImpressions();
    }

    @Override
    public ActionInfo onImpressionsReady(ImpressionContext group, JSONArray impressions) {
        ActionInfo info = new ActionInfo();
        info.keyName = group.getKey();
        info.listType = group.getType();
        info.extra = group.getExtras() != null ? group.getExtras().toString() : null;
        info.impression = impressions;
        return info;
    }
}
