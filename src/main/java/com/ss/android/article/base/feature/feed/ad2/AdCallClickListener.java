/*
 * Handles a tap on an ad's call button. It logs an ad click, then, if the ad carries a phone
 * number, logs a call event and asks IntentUtils to call that number. Both events share one extra
 * JSON object that holds the ad's log extra when it has one.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.IntentUtils;

import org.json.JSONObject;

/**
 * 点击打电话listener
 */
public class AdCallClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final ActionAdCell holder;

    AdCallClickListener(ActionAdCell holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12208, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 12208, new Class[]{View.class}, void.class);
            return;
        }
        // Without an ad or a context there is nothing to log or call, so the tap is dropped.
        if (holder.feedAd == null || holder.context == null) {
            return;
        }
        //click call number
        JSONObject extra = new JSONObject();
        try {
            if (!StringUtils.isEmpty(holder.feedAd.mLogExtra)) {
                extra.put("log_extra", holder.feedAd.mLogExtra);
            }
            // Logged on every tap, with or without a phone number; an exception here is swallowed,
            // so the call step below still runs.
            AdEventLogger.onEvent(holder.context, "embeded_ad", "click", holder.feedAd.mId, 2L, extra, 2);
        } catch (Exception e) {
            // ignore
        }

        if (!StringUtils.isEmpty(holder.feedAd.mPhoneNumber)) {
            // 点击打电话log
            try {
                AdEventLogger.onEvent(holder.context, "feed_call", "click_call", holder.feedAd.mId, 1L, extra, 2);
                // The call event is sent before the dialer is opened, and an exception from either
                // is ignored.
                IntentUtils.callPhone(holder.context, holder.feedAd.mPhoneNumber);
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
