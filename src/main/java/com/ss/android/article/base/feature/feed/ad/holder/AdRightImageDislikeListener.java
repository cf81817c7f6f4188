/*
 * Handles a tap on the dislike control of a right-image feed ad. If the holder was given a
 * TTAdDislike, its dialog is shown; otherwise the tap goes to the holder's
 * feedCallback.onMoreClick, using the position captured at construction.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AdRightImageDislikeListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AdRightImageHolder holder;
    final int position;
    final TTAdDislike dislike;

    AdRightImageDislikeListener(AdRightImageHolder holder, TTAdDislike dislike, int position) {
        this.holder = holder;
        this.dislike = dislike;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport finds a redirect for this method in changeQuickRedirect,
        // accessDispatch runs instead and neither the log nor the click handling below happens.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12650, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12650, new Class[]{View.class}, Void.TYPE);
        } else {
            Logger.debug("AdRightImageHolder", "onClick() called with: v = [" + v + "]");
            if (dislike != null) {
                dislike.showDislikeDialog();
            } else {
                holder.feedCallback.onMoreClick(position, v, 0);
            }
        }
    }
}
