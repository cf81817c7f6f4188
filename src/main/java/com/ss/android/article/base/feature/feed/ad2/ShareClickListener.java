/*
 * Opens a more menu for a feed ad card. It first gives the callback a fixed extra JSON and the
 * source creative, then picks one of three menus. Articles with a positive videoSubjectId get the
 * video subject menu and other articles the video more-list menu. Items without an article get the
 * ad menu, built on a new Article that carries the ad's web URL.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareClickListener implements View.OnClickListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch handles the
     * click instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedAdCard holder;

    ShareClickListener(FeedAdCard holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12577, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12577, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (holder.itemCallback == null || holder.feedItem == null) {
            return;
        }
        // The ad id comes from the feed item and goes with each of the three menu calls below.
        long adId = (holder.feedItem == null) ? 0 : holder.feedItem.getAdId();
        JSONObject extra = new JSONObject();
        // These fixed fields describe the tap; a JSONException leaves extra with the fields added
        // before it.
        try {
            extra.put("source_type", "video");
            extra.put("section", "list_more");
            extra.put("fullscreen", "notfullscreen");
            extra.put("icon_seat", "inside");
        } catch (JSONException e) {
        }
        holder.itemCallback.setExtraJson(extra);
        holder.itemCallback.setSource("creative");
        if (holder.feedItem.article != null) {
            if (holder.feedItem != null && holder.feedItem.article.videoSubjectId > 0L) {
                holder.itemCallback.showVideoSubjectMenu(holder.feedItem.article, adId, holder.feedActionListener);
            } else {
                holder.itemCallback.showVideoMoreListMenu(holder.feedItem.article, adId, holder.feedActionListener);
            }
        } else {
            // A new Article is built only to carry the ad's web URL as its share URL; with no
            // feedAd its share URL stays unset.
            Article share = new Article();
            if (holder.feedAd != null) {
                share.mShareUrl = holder.feedAd.mWebUrl;
            }
            holder.itemCallback.showAdMoreMenu(share, adId, holder.feedActionListener);
        }
    }
}
