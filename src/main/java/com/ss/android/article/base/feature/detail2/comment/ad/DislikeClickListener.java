/*
 * Handles a tap on the dislike icon of a bound ad cell. It tells the holder's callback which list
 * position to act on, then reports a dislike event with the ad's image mode. bindDislike creates
 * one per bind, carrying that bind's position.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentAdBigImageHolder holder;
    final TTFeedAd ad;
    final int position;

    DislikeClickListener(CommentAdBigImageHolder holder, TTFeedAd ad, int position) {
        this.holder = holder;
        this.ad = ad;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9558, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9558, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // A missing callback or ad makes the tap do nothing; the item action runs before the
        // report.
        if (holder.callback != null && ad != null) {
            holder.callback.onItemAction(position);
            holder.reportAdDislike(true, holder.sourceName, ad.getImageMode(), "");
        }
    }
}
