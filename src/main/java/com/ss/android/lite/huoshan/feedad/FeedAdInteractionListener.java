/*
 * Turns a TTFeedAd's interaction callbacks into analytics events. A general click, a
 * creative-button click and an impression are each logged through EventLogger. Each Bundle carries
 * the ad type from WangMengTiktokAdHelper plus fixed ad_wang_meng and ad_image_mode values. Both
 * click kinds use the name tiktok_ad_click and differ only in ad_click_source, while impressions
 * use tiktok_ad_show. The holder is read only for the action button's label. A PatchProxy redirect
 * for a method's id replaces its body.
 */
package com.ss.android.lite.huoshan.feedad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.wangmeng.WangMengTiktokAdHelper;
import com.ss.android.common.event.EventLogger;

public class FeedAdInteractionListener implements TTFeedAd.AdInteractionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only by onAdCreativeClick, to get the button label.
     */
    final HuoshanAdHolder holder;

    FeedAdInteractionListener(HuoshanAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 21599, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 21599, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_from", WangMengTiktokAdHelper.Companion.getInstance().getAdType());
        bundle.putInt("ad_wang_meng", 1);
        bundle.putInt("ad_image_mode", 3);
        bundle.putString("ad_click_source", "other");
        EventLogger.logEvent("tiktok_ad_click", bundle);
        // Debug logging needs both a non-null ad, for its title, and debug mode. The event above
        // is logged either way, even when ad is null.
        if (ad != null && Logger.debug()) {
            Logger.d("HuoshanWangMengAdViewHolder", "广告" + ad.getTitle() + "被点击");
        }
    }

    @Override
    public void onAdCreativeClick(View view, TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{view, ad}, this, changeQuickRedirect, false, 21600, new Class[]{View.class, TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ad}, this, changeQuickRedirect, false, 21600, new Class[]{View.class, TTFeedAd.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_from", WangMengTiktokAdHelper.Companion.getInstance().getAdType());
        bundle.putInt("ad_wang_meng", 1);
        bundle.putInt("ad_image_mode", 3);
        bundle.putString("ad_click_source", "button");
        // A null button or an empty label is sent as an empty string, so button-click events
        // always carry this key.
        bundle.putString("ad_btn_content", holder.actionButton != null && !TextUtils.isEmpty(holder.actionButton.getText()) ? holder.actionButton.getText().toString() : "");
        EventLogger.logEvent("tiktok_ad_click", bundle);
        if (ad != null && Logger.debug()) {
            Logger.d("HuoshanWangMengAdViewHolder", "广告" + ad.getTitle() + "创意按钮被点击");
        }
    }

    @Override
    public void onAdShow(TTFeedAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 21601, new Class[]{TTFeedAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 21601, new Class[]{TTFeedAd.class}, Void.TYPE);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("ad_from", WangMengTiktokAdHelper.Companion.getInstance().getAdType());
        bundle.putInt("ad_wang_meng", 1);
        bundle.putInt("ad_image_mode", 3);
        EventLogger.logEvent("tiktok_ad_show", bundle);
        if (ad != null && Logger.debug()) {
            Logger.d("HuoshanWangMengAdViewHolder", "广告" + ad.getTitle() + "展示");
        }
    }
}
