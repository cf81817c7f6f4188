/*
 * Decides whether a preloading article web view has painted its content by drawing it into a
 * pooled bitmap and comparing that with the last snapshot. An identical image means nothing new
 * has rendered, so another load attempt is scheduled through PreloadPool.retryLoad. A changed
 * image hands the pool's check runnable to owner.runWhenRendered. The bitmap goes back to the pool
 * in both cases.
 */
package com.ss.android.article.base.feature.detail2.h5

import android.graphics.Canvas
import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper.PreloadPool

class CanvasDrawTask internal constructor(internal val owner : ArticleWebViewPreloadHelper) : Runnable {

    override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, redirectPatch, false, 10125, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, redirectPatch, false, 10125, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        val lastsnapshort = PreloadPool.getSnapshot(owner)
        // A missing snapshot is treated like a recycled one, so the draw below is skipped.
        val isLastBitmapRecycled = if (lastsnapshort == null) true else lastsnapshort.isRecycled
        if ((PreloadPool.getStatus(owner) == PreloadPool.STATUS_LOADING || PreloadPool.getStatus(owner) == PreloadPool.STATUS_RENDERED) && !PreloadPool.isDomReady(owner) && !isLastBitmapRecycled) {
            val lastSnapShot = PreloadPool.getSnapshot(owner)
            val bitmap = PreloadPool.obtainBitmap()
            val begin = System.currentTimeMillis()
            val canvas = Canvas(bitmap)
            owner.getDetailWebView().draw(canvas)
            // Detaches the canvas so the bitmap can go back to the pool.
            canvas.setBitmap(null)
            Logger.log(PreloadPool.tag,
                    "draw canvas cost " + (System.currentTimeMillis() - begin))
            if (bitmap.sameAs(lastSnapShot)) {
                Logger.log(PreloadPool.tag, "still empty , schedule next detect")
                PreloadPool.retryLoad(owner)
            } else {
                Logger.log(PreloadPool.tag, "render over")
                owner.runWhenRendered(PreloadPool.getCheckRunnable(owner))
            }
            PreloadPool.offerBitmap(bitmap)
        }
    }

    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }
}
