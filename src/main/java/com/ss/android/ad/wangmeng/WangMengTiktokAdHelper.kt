/*
 * Holds a single shared queue of feed ads and inserts one into a list of feed cells. takeAd and
 * pollAd read from the front of the queue. They start a refill whenever one or no ads remain. The
 * refill runs asynchronously through WangMengFeedAdListener, which adds the results to ads and
 * clears loading. An empty queue therefore yields null until a later call.
 */
package com.ss.android.ad.wangmeng

import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell
import com.ss.android.article.base.feature.model2.CellRef
import java.util.Random
import java.util.Vector

class WangMengTiktokAdHelper private constructor() {
    companion object {
        internal val TAG = "WangMengTiktokAdHelper"

        val instance: WangMengTiktokAdHelper by
                lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    WangMengTiktokAdHelper()
                }
    }


    /**
     * Filled by WangMengFeedAdListener and emptied from the front by takeAd with remove set.
     */
    internal val ads = Vector<TTFeedAd>()
    /**
     * Set here when a request starts and cleared by the listener on either load or error; while
     * true, loadAds sends no new request.
     */
    internal var loading = false


    /**
     * 取一条广告并移除
     */
    fun pollAd(context: Context) = takeAd(context, true)

    /**
     * 取一条广告
     */
    fun takeAd(context: Context, remove: Boolean): TTFeedAd? {
        Logger.debug(TAG, "剩余广告数 : ${ads.size}")
        // The refill starts before the ad is returned: with one ad left, a load is requested and
        // that same ad is still handed out now.
        if (ads.size <= 1) {
            loadAds(context)
        }

        return when {
            ads.isEmpty() -> null
            remove -> ads.removeAt(0)
            else -> ads[0]
        }
    }


    fun insertAd(cellRefs: MutableList<CellRef>) {

        if (!CollectionUtils.isEmpty(cellRefs) && AppData.inst().appSettings.isTiktokUseWangMengAd) {
            // The ad is removed from the queue so it cannot be inserted into another list.
            val ad: TTFeedAd? = pollAd(AppData.inst().application)

            if (ad != null) {
                // 从第2条开始插入广告
                val insertPosition = Random().nextInt(cellRefs.size) + 1

                val adCell = HuoshanFeedCell(69, null, 0L)

                adCell.ttFeedAd = ad
                // The key is built from the ad object's hash code, so each distinct ad object
                // normally gets its own key.
                adCell.itemKey = "${ad.hashCode()}-69"

                Logger.debug(TAG, "insert position : $insertPosition , total : ${cellRefs.size}")

                cellRefs.add(insertPosition, adCell)
            }
        }
    }


    /**
     * 加载广告，只有是tiktok使用WangMeng广告且没有正在加载的，才重新加载
     */
    fun loadAds(context: Context) {
        val appSettings = AppData.inst().appSettings
        // Both the setting and the loading flag must allow it; otherwise the call does nothing.
        if (appSettings.isTiktokUseWangMengAd && !loading) {
            loading = true
            WangMengAdUtils.getAdManager(context.applicationContext).createAdNative(context)
                    .loadFeedAd(AdSlot.Builder()
                            .setCodeId("YOUR_AD_SLOT_ID") // 广告位id
                            .setSupportDeepLink(true) // 支持跳转deep_link
                            .setImageAcceptedSize(604, 375) // 广告图片的尺寸
                            .setAdCount(3) // 广告数量
                            .build(), WangMengFeedAdListener(this))
        }
    }


    fun getAdType() = "tiktok_feed"
}
