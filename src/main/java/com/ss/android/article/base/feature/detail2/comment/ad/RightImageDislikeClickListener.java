/*
 * On a dislike tap, asks the holder's callback to act on the row position captured at bind time,
 * then reports the dislike with an empty extra value. Nothing happens when the callback or the ad
 * is null.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RightImageDislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectTarget;
    final int position;
    final TTFeedAd feedAd;
    final RightImageAdHolder host;

    RightImageDislikeClickListener(RightImageAdHolder holder, TTFeedAd feedAd, int position) {
        this.host = holder;
        this.feedAd = feedAd;
        this.position = position;
    }

    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 9606, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 9606, new Class[]{View.class}, Void.TYPE);
        } else {

            if (host.callback != null && feedAd != null) {
                // The item action runs before the dislike report, and the position is the one
                // passed to bind.
                host.callback.onItemAction(position);
                this.host.reportAdDislike(true, this.host.sourceName, feedAd.getImageMode(), "");
            }
        }

    }
}
