/*
 * Keeps a singleton queue of feed ads for the comment slot and hands them out from the front.
 * takeAd requests more ads when one or none remain and no request is in flight. loadAds sets the
 * volatile loading flag before sending the request; FeedAdLoadCallback then clears it, reports the
 * outcome through reportAdRequest, and appends valid ads to the queue. The queue is a
 * CopyOnWriteArrayList, which allows appends from the callback while callers read or remove.
 */
package com.ss.android.ad.wangmeng;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.event.EventLogger;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WangMengCommentAdLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static WangMengCommentAdLoader instance;
    CopyOnWriteArrayList<TTFeedAd> adQueue = new CopyOnWriteArrayList<>();
    /**
     * True from the moment a request is sent until its callback runs. It stays false when the
     * setting disables the slot, so each takeAd then calls loadAds again, which does nothing.
     */
    volatile boolean loading = false;

    public static WangMengCommentAdLoader getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7502, new Class[0], WangMengCommentAdLoader.class)) {
            return (WangMengCommentAdLoader) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7502, new Class[0], WangMengCommentAdLoader.class);
        }
        if (instance == null) {
            synchronized (WangMengCommentAdLoader.class) {
                if (instance == null) {
                    instance = new WangMengCommentAdLoader();
                }
            }
        }
        return instance;
    }

    public TTFeedAd getAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7503, new Class[]{Context.class}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7503, new Class[]{Context.class}, TTFeedAd.class);
        }
        return takeAd(context, true);
    }

    // Refills the queue when it runs low, then returns the first ad (removed if requested).
    public TTFeedAd takeAd(Context context, boolean remove) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(remove ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7504, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class)) {
            return (TTFeedAd) PatchProxy.accessDispatch(new Object[]{context, new Byte(remove ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7504, new Class[]{Context.class, Boolean.TYPE}, TTFeedAd.class);
        }
        // Both conditions are needed: with one ad queued and a request in flight, no second
        // request is sent, and that ad is still returned.
        if (this.adQueue.size() <= 1 && !this.loading) {
            loadAds(context);
        }
        // The queue is read right after any request, so ads from that request appear here only
        // once the callback has run.
        if (this.adQueue.isEmpty()) {
            return null;
        }
        if (remove) {
            return this.adQueue.remove(0);
        }
        return this.adQueue.get(0);
    }

    private WangMengCommentAdLoader() {
    }

    public void loadAds(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 7505, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 7505, new Class[]{Context.class}, Void.TYPE);
        } else if (AppData.getInstance4().getAppSettings().isShowWangMengCommentAd() && context != null) {
            this.loading = true;
            // The ad count comes from app settings, and the callback is given this loader so it
            // can update loading and adQueue.
            WangMengAdUtils.getAdManager(context.getApplicationContext()).createAdNative(context).loadFeedAd(new AdSlot.Builder().setCodeId("YOUR_COMMENT_AD_SLOT_ID").setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(AppData.getInstance4().getAppSettings().getWangMengCommentAdRequestAdNum()).build(), new FeedAdLoadCallback(this));
        }
    }

    public void reportAdRequest(boolean success) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7506, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 7506, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Logs one comment_ad_request event per completed request, with the slot id and 1 or 0 for
        // success; a JSON failure only prints its stack trace.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("slot_id", "YOUR_COMMENT_AD_SLOT_ID");
            jsonObject.put("ad_load_success", success ? 1 : 0);
            jsonObject.put("ad_wang_meng", 1);
            EventLogger.logEvent("comment_ad_request", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
