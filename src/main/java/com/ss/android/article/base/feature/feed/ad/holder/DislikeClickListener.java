/*
 * Handles taps on the dislike icon of an AdMultiImageHolder cell. If the ad supplied a dislike
 * dialog, it opens it; otherwise it hands the tap to the feed callback with the cell's bound
 * position.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final TTAdDislike dislike;
    final AdMultiImageHolder holder;
    /**
     * Captured at bind time and final, so it stays the position the cell had when bound.
     */
    final int position;

    DislikeClickListener(AdMultiImageHolder holder2, TTAdDislike dislike2, int position2) {
        this.holder = holder2;
        this.dislike = dislike2;
        this.position = position2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12628, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12628, new Class[]{View.class}, Void.TYPE);
            return;
        }
        Logger.debug("AdMultiImageHolder", "onClick() called with: v = [" + v + "]");
        if (this.dislike != null) {
            this.dislike.showDislikeDialog();
        } else {
            // Fallback when the ad gave no dialog: passes the tapped view and type 0 to the feed
            // callback.
            this.holder.feedCallback.bindItemViewWithType(this.position, v, 0);
        }
    }
}
