/*
 * Handles taps on a big-image ad's dislike icon. With an SDK dislike dialog, it opens that dialog,
 * whose result arrives through BigImageDislikeCallback. Without one, it calls the feed callback
 * directly for the stored position, passing the tapped view and type 0.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 不喜欢按钮监听
 */

public class BigImageDislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final BigImageAdHolder holder;
    final TTAdDislike dislikeDialog;
    final int position;

    BigImageDislikeClickListener(BigImageAdHolder holder, TTAdDislike dislikeDialog, int position) {
        this.holder = holder;
        this.dislikeDialog = dislikeDialog;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12606, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12606, new Class[]{View.class}, void.class);
        } else {
            Logger.debug("AdBigImageHolder", "onClick() called with: v = [" + v + "]");
            // dislikeDialog is null when the ad returned no dialog at bind time.
            if (dislikeDialog != null) {
                dislikeDialog.showDislikeDialog();
            } else {
                holder.feedCallback.bindItemViewWithType(position, v, 0);
            }
        }
    }
}
