/*
 * Receives image load results for an ArticleWebViewPreloadHelper and moves their handling onto
 * PreloadPool by posting an ImageLoadTask that pairs the result with this callback. The task
 * reaches the helper through this callback's owner field.
 */
package com.ss.android.article.base.feature.detail2.h5

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.ImageProvider
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper.PreloadPool

class ImageCallback internal constructor(internal val owner: ArticleWebViewPreloadHelper) : ImageProvider.ImageListener {

    override fun onImageLoaded(result: ImageProvider.ImageResult?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(result), this, redirectPatch, false, 10126, arrayOf<Class<*>>(ImageProvider.ImageResult::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(result), this, redirectPatch, false, 10126, arrayOf<Class<*>>(ImageProvider.ImageResult::class.java), Void.TYPE)
            return
        }
        // Null results are dropped and no task is posted.
        if (result != null) {
            PreloadPool.post(ImageLoadTask(result, this))
        }
    }

    companion object {

        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

}
