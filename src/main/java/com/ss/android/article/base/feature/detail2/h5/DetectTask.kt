/*
 * Runnable that reports the owner's DOM as ready through PreloadPool.onDomReady, unless PatchProxy
 * has a patch for run, in which case the patch runs instead. It carries no state besides the owner
 * helper.
 */
package com.ss.android.article.base.feature.detail2.h5

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper.PreloadPool

class DetectTask internal constructor(internal val owner: ArticleWebViewPreloadHelper) : Runnable {

    override fun run() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, redirectPatch, false, 10128, emptyArray<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, redirectPatch, false, 10128, emptyArray<Class<*>>(), Void.TYPE)
        } else {
            PreloadPool.onDomReady(owner)
        }
    }

    companion object {

        @JvmField
        var redirectPatch: ChangeQuickRedirect? = null
    }

}
