/*
 * Forwards the ad SDK's click, creative-click and show callbacks to the holder's reporting
 * methods, tagged with the holder's sourceName and the ad's image mode.
 * CommentAdBigImageHolder.bind creates one per bind and registers it through
 * registerViewForInteraction. Every callback returns early on a null ad.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 兼容SDK点击事件
public class AdInteractionHandler implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentAdBigImageHolder holder;

    AdInteractionHandler(CommentAdBigImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 9555, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 9555, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        if (ad == null) {
            return;
        }
        // False marks a click on the registered root view. onAdCreativeClick passes true for
        // adButtonText, which bind registers as the only creative view.
        holder.reportAdClick(true, holder.sourceName, ad.getImageMode(), false);
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, patchRedirect, false, 9556, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, patchRedirect, false, 9556, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        if (ad == null) {
            return;
        }
        holder.reportAdClick(true, holder.sourceName, ad.getImageMode(), true);
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 9557, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 9557, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        if (ad == null) {
            return;
        }
        // Show events carry no click flag; the first argument is true in all three reports.
        holder.reportAdShow(true, holder.sourceName, ad.getImageMode());
    }
}
