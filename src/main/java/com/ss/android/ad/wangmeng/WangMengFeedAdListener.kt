/*
 * Receives the result of a feed ad request started by WangMengTiktokAdHelper.loadAds. It clears
 * the helper's loading flag and logs a tiktok_ad_request event with a success flag. On success it
 * appends the valid ads to the helper's shared queue.
 */
package com.ss.android.ad.wangmeng

import android.os.Bundle
import com.bytedance.common.utility.Logger
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ss.android.common.event.EventLogger

class WangMengFeedAdListener(private val helper: WangMengTiktokAdHelper) : TTAdNative.FeedAdListener {
    override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
        // Cleared before anything else so the next loadAds call can start a new request, even when
        // the list is null or empty.
        helper.loading = false
        Logger.debug(WangMengTiktokAdHelper.TAG, "onFeedAdLoad() called with: ads = [${ads?.map { it.title }}]")
        // A null or empty list only writes a debug line; no request event is logged in that case.
        if (ads != null && !ads.isEmpty()) {
            val bundle = Bundle().apply {
                putString("slot_id", "YOUR_AD_SLOT_ID")
                // Counts every returned ad, including any that isValidAd rejects below.
                putInt("ad_size", ads.size)
                putInt("ad_wang_meng", 1)
                putInt("ad_load_success", 1)
            }
            EventLogger.logEvent("tiktok_ad_request", bundle)

            ads.forEach {
                if (WangMengAdUtils.isValidAd(it)) {
                    // Ads are appended at the end, so pollAd hands them out in the order they
                    // arrived.
                    helper.ads.add(it)
                }
            }
        } else {
            Logger.debug(WangMengTiktokAdHelper.TAG, "on FeedAdLoaded: ad is null!")
        }
    }

    override fun onError(code: Int, message: String) {
        helper.loading = false
        val bundle = Bundle().apply {
            putString("slot_id", "YOUR_AD_SLOT_ID")
            putInt("ad_wang_meng", 1)
            putInt("ad_load_success", 0)
        }
        EventLogger.logEvent("tiktok_ad_request", bundle)
        // No retry is made here; a new request starts only when takeAd or loadAds is called again.
        Logger.debug(WangMengTiktokAdHelper.TAG, "onError() called with: code = [$code], message = [$message]")
    }

}
