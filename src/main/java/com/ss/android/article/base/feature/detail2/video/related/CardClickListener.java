/*
 * Handles a click on the related-ad card. It logs a click_card event, then opens the ad in a way
 * chosen by the controller's ad data. App ads open a download detail page, and other ads open the
 * card URL through AdNavigator with click tracking. When there is no video ad, the URL is opened
 * plainly.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdNavigator;
import com.ss.android.article.base.feature.download.helper.DownloadEventConfig;
import com.ss.android.article.base.feature.model.ad.common.CreativeAd;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

import org.json.JSONObject;

public class CardClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AdButtonController card;

    CardClickListener(AdButtonController card){
        this.card = card;
    }

    @Override
    public void onClick(View v){
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11234, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11234, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // Without a card URL the click is ignored entirely, so no event is logged either.
        if(card.adData == null || card.adData.url == null) {
            return;
        }

        //event
        JSONObject event_params=null;
        // Any exception while building the params is swallowed and the event is still sent with
        // whatever was added.
        try {
            event_params = new JSONObject();
            if (!StringUtils.isEmpty(card.videoAd.mLogExtra)) {
                event_params.put("log_extra", card.videoAd.mLogExtra);
            }
        } catch (Exception e) {
        }
        // The ad id falls back to 0 when there is no video ad.
        EventLogger2.onEvent(card.context, card.getAdEventTag(), "click_card", card.videoAd != null ? card.videoAd.mId : 0L, 0L, event_params);

        //click
        if(card.videoAd != null) {
            if ("app".equals(card.videoAd.mType)) {
                // Writes the card URL into the shared ad object when it has no web URL, before the
                // download model is built from that ad.
                if(TextUtils.isEmpty(card.videoAd.mWebUrl)) {
                    card.videoAd.mWebUrl = card.adData.url;
                }
                CreativeAd.openDetailPage(card.context, "feed_download_ad",
                        card.videoAd.createDownloadModel(),
                        DownloadEventConfig.create(card.getAdEventTag(), "detail_download_ad"));
            } else {
                // The click event carries the ad id and log extra so the web open is attributed to
                // this ad.
                AdNavigator.AdClickEvent clickEvent = new AdNavigator.AdClickEvent(card.context, "detail_ad", null, card.videoAd.mId, card.videoAd.mLogExtra);
                AdNavigator.openWebUrl(card.context,"", card.adData.url, "", card.videoAd.mOrientation, true, clickEvent);
            }
        } else {
            // This plain open records only the click_card event logged above.
            UrlOpener.open(card.context, card.adData.url);
        }
    }
}
