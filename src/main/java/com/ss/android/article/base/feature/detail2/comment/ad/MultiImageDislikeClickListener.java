/*
 * Handles a tap on a multi-image comment ad's dislike view: unless a hot patch takes the click, it
 * passes the bound position to the holder's callback and reports the dislike for the bound ad, and
 * it does nothing when either is null.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 广告反馈
 */
public class MultiImageDislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MultiImageAdHolder owner;
    final TTFeedAd data;
    /**
     * Final and set once at construction, so the click always uses the position the view was bound
     * with.
     */
    final int position;

    MultiImageDislikeClickListener(MultiImageAdHolder holder, TTFeedAd data, int position) {
        this.owner = holder;
        this.data = data;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The callback receives the position captured at bind time, then the dislike is reported
        // with an empty reason.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9585, new Class[]{View.class}, Void.TYPE)) {
            // When PatchProxy reports support for this method, the patch handles the click and the
            // body below is skipped.
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9585, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.callback != null && this.data != null) {
            this.owner.callback.onItemAction(this.position);
            this.owner.reportAdDislike(true, this.owner.sourceName, this.data.getImageMode(), "");
        }
    }
}
