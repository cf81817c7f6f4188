/*
 * Runnable posted by ImageCallback that unpacks an ImageProvider result into its timestamp, count,
 * success flag and cache flag. It passes them to the owning helper's onImageLoaded, reaching that
 * helper through the callback rather than holding it directly.
 */
package com.ss.android.article.base.feature.detail2.h5

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.ImageProvider

class ImageLoadTask internal constructor(
        internal val result: ImageProvider.ImageResult,
        internal val callback: ImageCallback) : Runnable {

    override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, redirectPatch, false, 10127, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, redirectPatch, false, 10127, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        callback.owner.onImageLoaded(result.timestamp, result.count, result.success, result.fromCache)
    }

    companion object {
        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

}
