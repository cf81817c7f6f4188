/*
 * Checks, some time after a deep link is opened, whether it succeeded and logs the outcome as an
 * embedded ad event. A caller hands the event time and extra data to postEventDelayed. The handler
 * delivers that data on the main looper after timeoutMillis. handleMsg then decides success or
 * failure from AdDependManager's enabled flag and timestamp.
 */
package com.ss.android.ad.manager

import android.os.Looper
import android.os.Message
import com.bytedance.common.utility.collection.WeakHandler
import com.ss.android.ad.AdDependManager
import com.ss.android.common.ad.AdEventLogger
import com.ss.android.common.app.BaseApplication

/**
 * DeepLink打开成功率的监测
 */
class DeepLinkEventManager private constructor() : WeakHandler.HandlerCallback {

    companion object {
        /**
         * The only message code this class sends; handleMsg ignores any message with a different
         * what.
         */
        private var msgWhat = 1
        /**
         * Delay before the check runs, and also the elapsed-time limit against AdDependManager's
         * timestamp: with 5000 ms and a timestamp 6000 ms old while enabled, the result is
         * deeplink_failed.
         */
        private var timeoutMillis = 5 * 1000L
        val instance: DeepLinkEventManager by lazy { DeepLinkEventManager() }
    }

    private val handler = WeakHandler(Looper.getMainLooper(), this)


    override fun handleMsg(msg: Message) {
        if (msg.what == msgWhat) {
            val adEventModel = msg.obj as AdEventModel
            // 默认是false，如果是在检测中，同时超过时间了才认为失败的
            if (AdDependManager.inst().isEnabled && System.currentTimeMillis() - AdDependManager.inst().timestamp > timeoutMillis) {
                // Returning here keeps a failed check from also logging deeplink_success below.
                AdEventLogger.logEvent(BaseApplication.getInstance(), "embeded_ad", "deeplink_failed", adEventModel.timeMillis, adEventModel.logExtra, 0)
                return
            }
            AdEventLogger.logEvent(BaseApplication.getInstance(), "embeded_ad", "deeplink_success", adEventModel.timeMillis, adEventModel.logExtra, 0)
        }

    }

    fun postEventDelayed(timeMillis :Long, logExtra: String) {
        val message = handler.obtainMessage()
        message.what = msgWhat
        message.obj = AdEventModel(timeMillis, logExtra)
        // The delay always equals timeoutMillis, so each check runs five seconds after it is
        // posted.
        handler.sendMessageDelayed(message, timeoutMillis)
    }

    inner class AdEventModel(val timeMillis: Long, val logExtra: String)
}
