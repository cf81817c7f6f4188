/*
 * Handles a tap on a feed ad card's call button: it logs an ad click, then, if the ad has a phone
 * number, logs a call event and dials that number. Ad and context come from the owning card, and
 * nothing happens when either is missing.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;

import org.json.JSONObject;

public class CallClickListener implements View.OnClickListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch handles the
     * click instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedAdCard holder;

    CallClickListener(FeedAdCard holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12579, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12579, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Both the ad and the context are needed by every step below.
        if (holder.feedAd == null || holder.context == null) {
            return;
        }

        // 埋点流程，区分普通点击与拨打点击
        JSONObject extra = new JSONObject();
        try {
            if (!StringUtils.isEmpty(holder.feedAd.mLogExtra)) {
                extra.put("log_extra", holder.feedAd.mLogExtra);
            }
            // The click event is logged even without a phone number, and the extra built here is
            // reused for the call event.
            AdEventLogger.onEvent(holder.context, "embeded_ad", "click", holder.feedAd.mId, 2L,
                    extra, 2);
        } catch (Exception e) {
        }

        // Logging and dialing share one try block, so an exception from logging the call event
        // also skips dialing.
        if (!StringUtils.isEmpty(holder.feedAd.mPhoneNumber)) {
            // 拨打
            try {
                AdEventLogger.onEvent(holder.context, "feed_call", "click_call", holder.feedAd.mId, 1L,
                        extra, 2);
                IntentUtils.dialPhone(holder.context, holder.feedAd.mPhoneNumber);
            } catch (Exception e) {
            }
        }
    }
}
