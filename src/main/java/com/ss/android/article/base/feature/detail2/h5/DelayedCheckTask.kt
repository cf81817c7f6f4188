/*
 * Runnable that binds content to the owner helper with PreloadPool.callFormat, but only when
 * PreloadPool reports the owner's content as not yet loaded. Running it after loading has finished
 * does nothing. A patch registered with PatchProxy replaces the whole body.
 */
package com.ss.android.article.base.feature.detail2.h5

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper.PreloadPool

class DelayedCheckTask internal constructor(internal val owner: ArticleWebViewPreloadHelper) : Runnable {

    override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, redirectPatch, false, 10129, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, redirectPatch, false, 10129, emptyArray<Class<*>>(), Void.TYPE)
            return
        }
        if (!PreloadPool.isContentLoaded(owner)) {
            owner.bindContent(PreloadPool.callFormat)
        }
    }

    companion object {

        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

}
