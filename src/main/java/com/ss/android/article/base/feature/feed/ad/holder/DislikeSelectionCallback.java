/*
 * Reports a dislike choice made in the ad's dialog back to the feed, for the cell position
 * captured when AdMultiImageHolder bound it.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeSelectionCallback implements TTAdDislike.DislikeInteractionCallback {
    public static ChangeQuickRedirect patchRedirect;
    final AdMultiImageHolder holder;
    final int position;

    DislikeSelectionCallback(AdMultiImageHolder holder2, int position2) {
        this.holder = holder2;
        this.position = position2;
    }

    /**
     * The position argument comes from the dialog and is ignored; the field captured at bind time
     * is used, with the holder's info row as the view.
     */
    @Override
    public void onSelected(int position, String value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), value}, this, patchRedirect, false, 12627, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), value}, this, patchRedirect, false, 12627, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            this.holder.feedCallback.bindItemViewWithType(this.position, this.holder.infoLayout, 0);
        }
    }

    /**
     * Cancelling the dialog changes nothing.
     */
    @Override
    public void onCancel() {
    }
}
