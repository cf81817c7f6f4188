/*
 * Receives the result of a big-image ad's dislike dialog. A selection tells the feed callback to
 * act on the stored feed position with the holder's info row; a cancel only writes a debug log.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 广告sdk
 * 不喜欢弹出框选择回调
 */

public class BigImageDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public static ChangeQuickRedirect patchRedirect;

    final BigImageAdHolder holder;
    /**
     * Feed position captured in bindData; onSelected uses it rather than the position argument it
     * receives, which only appears in the log as part of the call.
     */
    final int position;

    BigImageDislikeCallback(BigImageAdHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSelected(int position, String value) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), value}, this, patchRedirect, false, 12604, new Class[]{Integer.TYPE, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), value}, this, patchRedirect, false, 12604, new Class[]{Integer.TYPE, String.class}, void.class);
        } else {
            // Passes the holder's infoLayout as the view and 0 as the type, the same type the
            // click listener uses when no dialog exists.
            holder.feedCallback.bindItemViewWithType(this.position, holder.infoLayout, 0);
            Logger.debug("AdBigImageHolder", "onSelected() called with: position = [" + this.position + "], value = [" + value + "]");
        }
    }

    @Override
    public void onCancel() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12605, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12605, new Class[0], void.class);
        } else {
            Logger.debug("AdBigImageHolder", "onCancel() called");
        }
    }
}
