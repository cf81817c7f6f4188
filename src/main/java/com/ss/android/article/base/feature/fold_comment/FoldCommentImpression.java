/*
 * Supplies the impression context for the fold comment list and reads the ids from the owning
 * FoldCommentPresenter on every call, so the values match whatever readArguments stored.
 * getGroupId turns groupId into a decimal string, getType returns the fixed value 2, and getExtras
 * builds a JSON object holding item_id and aggr_type.
 */
package com.ss.android.article.base.feature.fold_comment;

import com.bytedance.article.common.impression.ImpressionContext;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class FoldCommentImpression implements ImpressionContext {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * This package-private field is read on every call. The presenter creates this object in
     * onCreate only after readArguments succeeded, so groupId is nonzero by then.
     */
    final FoldCommentPresenter presenter;

    FoldCommentImpression(FoldCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String getGroupId() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13024, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13024, new Class[0], String.class);
        }
        return String.valueOf(this.presenter.groupId);
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public JSONObject getExtras() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13025, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13025, new Class[0], JSONObject.class);
        }
        // A new builder is made per call, so each caller gets its own JSON object with the
        // presenter's current itemId and aggrType.
        JsonParamsBuilder params = new JsonParamsBuilder();
        params.putLong("item_id", this.presenter.itemId);
        params.putInt("aggr_type", this.presenter.aggrType);
        return params.getJson();
    }
}
