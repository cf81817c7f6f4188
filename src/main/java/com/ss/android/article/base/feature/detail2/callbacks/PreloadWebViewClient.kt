/*
 * Installed on each preloaded view, this client runs ArticleWebViewPool's handoff when a page
 * finishes. It moves the finishing view into currentWebView and destroys any other view that held
 * either slot. It then applies the day or night mode script to the new current view.
 */
package com.ss.android.article.base.feature.detail2.callbacks

import android.webkit.WebView
import com.bytedance.common.utility.Logger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.feature.detail.view.DetailWebViewClientV11
import com.ss.android.article.base.feature.detail.view.DetailWebView
import com.ss.android.article.base.feature.detail2.DetailWebCallback

class PreloadWebViewClient(callback: DetailWebCallback?) : DetailWebViewClientV11(callback) {

    override fun onPageFinished(view: WebView, url: String) {
        // The PatchProxy redirect check works as in the pool, but reads this class's own
        // patchRedirect6.
        if (PatchProxy.isSupport(
                arrayOf<Any?>(view, url),
                this,
                patchRedirect6,
                false,
                10228,
                arrayOf<Class<*>>(WebView::class.java, String::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(view, url),
                this,
                patchRedirect6,
                false,
                10228,
                arrayOf<Class<*>>(WebView::class.java, String::class.java),
                Void.TYPE
            )
            return
        }

        super.onPageFinished(view, url)

        Logger.i(ArticleWebViewPool.TAG, url + "  onPageFinished")
        // If another view finished, the view still waiting in preloadedWebView is destroyed; this
        // slot is cleared in both cases.
        if (ArticleWebViewPool.preloadedWebView !== view) {
            ArticleWebViewPool.releasePreloadedWebView()
        }
        ArticleWebViewPool.preloadedWebView = null

        // Destroy old preloaded webview;
        val old = ArticleWebViewPool.currentWebView

        // The previous current view is destroyed only when it is a different view, so a second
        // finish in the same view leaves it intact.
        ArticleWebViewPool.currentWebView = view as DetailWebView?
        if (old !== ArticleWebViewPool.currentWebView) {
            ArticleWebViewPool.cleanupWebView(old, true)
        }
        // This runs after the shell has loaded, so the page can define window.TouTiao before the
        // mode script is sent.
        ArticleWebViewPool.applyDayNightMode(ArticleWebViewPool.currentWebView)
    }

    companion object {
        @JvmField
        var patchRedirect6: ChangeQuickRedirect? = null
    }
}
