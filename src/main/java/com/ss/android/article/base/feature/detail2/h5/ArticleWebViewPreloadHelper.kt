/*
 * Keeps an article detail WebView loaded with the article template ahead of time and pushes
 * article content into it through JavaScript, tracking progress in an integer status. The
 * companion object builds helpers around either a pooled WebView (starting in LOADING) or a
 * freshly built one (starting in IDLE). It also holds a small bitmap pool that it empties on low
 * memory, and sends all delayed work through one main-looper Handler. A typical flow is obtain,
 * then startPreload, then handleUrlLoad and handleSetContentCall reacting to WebView callbacks.
 * After that, onDomReady runs any task queued by runWhenRendered, onPageFinished marks DONE, and
 * destroy cancels pending callbacks and returns the snapshot bitmap.
 */
package com.ss.android.article.base.feature.detail2.h5

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.MutableContextWrapper
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.bytedance.article.common.monitor.exception.ExceptionReporter
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.ViewUtils
import com.ss.android.article.base.ImageProvider
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.feature.detail.model.ArticleDetail
import com.ss.android.article.base.feature.detail.view.DetailChromeClient
import com.ss.android.article.base.feature.detail.view.DetailScrollView
import com.ss.android.article.base.feature.detail.view.DetailWebView
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailPresenter2
import com.ss.android.article.base.feature.detail2.callbacks.ArticleWebViewPool
import com.ss.android.article.base.feature.model2.Article
import com.ss.android.common.app.BaseApplication
import com.ss.android.common.util.WebViewUtils
import com.ss.android.article.weather.R

/**
 * 文章预加载Helper
 */
class ArticleWebViewPreloadHelper(webViewV9: DetailWebView) {

    /**
     * Implements ComponentCallbacks2 so it can receive memory callbacks; only onLowMemory does any
     * work.
     */
    companion object PreloadPool : ComponentCallbacks2 {
        val tag: String = "ArticleWebViewPreloadHelper"

        /**
         * Upper bound on scheduled retries, read once per helper into maxRetries.
         */
        private const val maxRetryCount = 15
        /**
         * Capacity of bitmapPool; offerBitmap recycles any bitmap offered once this many are held.
         */
        private const val maxPoolSize = 2
        private val bitmapPool: HashSet<Bitmap> = HashSet(maxPoolSize)

        private val assetBaseUrl = "file:///android_asset/article/"
        /**
         * Marker URL of the preloaded template: handleUrlLoad and isPreloadedUrl compare against
         * it exactly, and it is the URL reported to the host's onPageStarted and onPageFinished.
         */
        val preloadUrl = assetBaseUrl + "?item_id=0&token=0"

        private const val onQuitScript = """javascript:(function(){
    if ('function' == (typeof setContent)) {
        onQuit();
        %s;
        %s;
        return;
    }
})();"""
        /**
         * Two-slot format used by bindContent: the first %s receives the setContent(...) call and
         * the second the setExtra(...) expression, whose falsy result makes the page navigate to a
         * custom-scheme domReady URL. If setContent is not defined, the page instead navigates to
         * a detectJs URL with result=false.
         */
        val setContentScript: String =
            "javascript:(function(){\n    if ('function' == (typeof setContent)) {\n         %s;\n         if(!%s) { \n         window.location.href = 'bytedance://domReady';         }\n        return;\n    }\n    window.location.href = 'bytedance://detectJs?function=setContent&result='+ false;\n})();"
        const val callFormat = "javascript:%s,%s"

        /**
         * Status moves IDLE to RENDERED once the template load starts, RENDERED to LOADING when
         * the template URL load is intercepted, and to DONE in onPageFinished.
         */
        private const val STATUS_IDLE = 0
        const val STATUS_LOADING = 1
        private const val STATUS_READY = 2
        private const val STATUS_FAILED = 3
        const val STATUS_RENDERED = 4
        private const val STATUS_DONE = 5

        /**
         * Every post and removal goes through this Handler, so all scheduled tasks run on the main
         * thread.
         */
        private val mainHandler: Handler = Handler(Looper.getMainLooper())

        /**
         * Writes status directly; obtain uses it to seed the initial status of a new helper.
         */
        @JvmStatic
        fun loadContent(helper: ArticleWebViewPreloadHelper, newStatus: Int) {
            helper.status = newStatus
        }

        @JvmStatic
        fun isContentLoaded(helper: ArticleWebViewPreloadHelper): Boolean {
            return helper.contentLoaded
        }

        @JvmStatic
        fun onDomReady(helper: ArticleWebViewPreloadHelper) {
            helper.onDomReady()
        }

        @JvmStatic
        fun getSnapshot(helper: ArticleWebViewPreloadHelper): Bitmap? {
            return helper.snapshot
        }

        @JvmStatic
        fun getStatus(helper: ArticleWebViewPreloadHelper): Int {
            return helper.status
        }

        @JvmStatic
        fun isDomReady(helper: ArticleWebViewPreloadHelper): Boolean {
            return helper.domReady
        }

        /**
         * These static accessors let code outside the class read private state and reach the
         * private retry and dom-ready entry points.
         */
        @JvmStatic
        fun getCheckRunnable(helper: ArticleWebViewPreloadHelper): Runnable {
            return helper.checkRunnable
        }

        @JvmStatic
        fun retryLoad(helper: ArticleWebViewPreloadHelper) {
            helper.retryLoad()
        }

        /**
         * Removes through the iterator while walking the set so the loop avoids a
         * ConcurrentModificationException, then recycles each bitmap.
         */
        override fun onLowMemory() {
            val iterator = bitmapPool.iterator()
            while (iterator.hasNext()) {
                val n: Bitmap = iterator.next()
                iterator.remove()
                n.recycle()
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            // Nothing to do
        }

        override fun onTrimMemory(level: Int) {
            // Nothing to do
        }

        /**
         * HashSet has no order, so any pooled bitmap may come back; returns null when the pool is
         * empty.
         */
        private fun pollBitmap(): Bitmap? {
            val iterator = bitmapPool.iterator()
            return if (iterator.hasNext()) {
                val n: Bitmap = iterator.next()
                iterator.remove()
                n
            } else {
                null
            }
        }

        /**
         * Null bitmaps and ones already pooled are ignored. Otherwise a bitmap is kept until the
         * pool holds two, e.g. a third distinct bitmap offered while two are pooled is recycled
         * instead.
         */
        fun offerBitmap(bitmap: Bitmap?) {
            if (bitmap != null && !bitmapPool.contains(bitmap)) {
                if (bitmapPool.contains(bitmap) || bitmapPool.size >= maxPoolSize) {
                    bitmap.recycle()
                } else {
                    bitmapPool.add(bitmap)
                }
            }
        }

        /**
         * Reuses a pooled bitmap or creates a square RGB_565 one whose side is min(screen width,
         * 360): a 1080 px screen gives 360x360 and a 320 px screen gives 320x320. It is erased to
         * white because a reused bitmap may still hold old pixels.
         */
        fun obtainBitmap(): Bitmap {
            val bitmap: Bitmap = pollBitmap()
                ?: run {
                    val size = Math.min(ViewUtils.getScreenWidth(BaseApplication.getInstance()), 360)
                    Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
                }
            bitmap.eraseColor(Color.WHITE)
            return bitmap
        }

        /**
         * The WebView's context chain is a MutableContextWrapper under a transparent theme. The
         * wrapper is stored as a view tag so attachTo can later swap its base context to the
         * hosting activity.
         */
        private fun createWebView(context: Context): DetailWebView {
            val mutableContext = MutableContextWrapper(context)
            val themedContext = ContextThemeWrapper(mutableContext, R.style.Theme_Transparent)
            val webView: DetailWebView = DetailWebView(themedContext)
            webView.setTag(R.id.webview_preload_mutable_context, mutableContext)
            webView.setId(R.id.detail_webview)
            webView.setBackgroundColor(context.getResources().getColor(R.color.ssxinmian4))
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            return webView
        }

        /**
         * A pooled WebView is assumed to already hold the template and starts in LOADING; a new
         * one starts in IDLE so startPreload knows it must still load the template.
         */
        fun obtain(activity: Activity): ArticleWebViewPreloadHelper {
            val webView: DetailWebView? = ArticleWebViewPool.takeCurrentWebView()
            val initialStatus: Int = if (webView == null) STATUS_IDLE else STATUS_LOADING
            val helper: ArticleWebViewPreloadHelper = ArticleWebViewPreloadHelper(webView ?: createWebView(activity))
            loadContent(helper, initialStatus)
            return helper
        }

        /**
         * Removes the view from any current parent first, since a view can have only one parent.
         * With a null group the WebView is left detached.
         */
        fun attachTo(group: ViewGroup?, activity: Activity, webView: DetailWebView?) {
            if (webView != null) {
                val parent = webView.parent
                if (parent is ViewGroup) {
                    parent.removeView(webView)
                }

                webView.clearHistory()

                if (group != null) {
                    val tag = webView.getTag(R.id.webview_preload_mutable_context)
                    if (tag is MutableContextWrapper) {
                        tag.setBaseContext(activity)
                    }
                    // -1 is MATCH_PARENT for both dimensions; inserting at index 0 places the
                    // WebView behind the group's other children.
                    val params = ViewGroup.LayoutParams(-1, -1)
                    webView.setLayoutParams(params)
                    group.addView(webView, 0, params)
                }
            }
        }

        fun post(runnable: Runnable): Boolean {
            return mainHandler.post(runnable)
        }

        fun postDelayed(runnable: Runnable, delayMillis: Long): Boolean {
            return mainHandler.postDelayed(runnable, delayMillis)
        }

        fun removeCallbacks(runnable: Runnable) {
            mainHandler.removeCallbacks(runnable)
        }

        /**
         * Bundles the page data that bindContent later serializes into the setContent and setExtra
         * calls.
         */
        fun createPageInfo(
            title: String?, h5Extra: String?, item: Article?, detail: ArticleDetail?, shouldShowGallery: Boolean
        ): DetailPageInfo {
            return DetailPageInfo().apply {
                this.title = title
                this.h5Extra = h5Extra
                this.item = item
                this.detail = detail
                this.gallery = shouldShowGallery
            }
        }
    }

    private var context: Context? = null
    private var detailHost: ArticleDetailPresenter2? = null
    private var scrollView: DetailScrollView? = null
    private var request: DetailPageInfo? = null
    /**
     * Set false by startPreload and true by onPageFinished.
     */
    private var contentLoaded = false
    private var loadStartTime: Long = 0
    /**
     * Makes bindContent forward onPageStarted to the host's comment view at most once per helper.
     */
    private var pageStarted = false
    private var snapshot: Bitmap? = null
    private var domReady = false
    private var afterRenderedTask: Runnable? = null
    var articleId: Long = 0
        private set
    private var destroyed = false
    private var retryCount: Int = 0
    private val webView: DetailWebView = webViewV9
    var status = STATUS_IDLE
        private set

    private val imageListener = ImageCallback(this)

    /**
     * The listener stays registered until destroy removes it, so image callbacks reach this helper
     * for its whole life.
     */
    init {
        ImageProvider.addListener(imageListener)
    }

    fun getDetailWebView(): DetailWebView {
        return webView
    }

    /**
     * Forwards only results for the current article, matched by its mGroupId, with a positive id
     * and non-negative width. For example, width 640, success and not cacheable produce
     * javascript:image_load_cb(640, true, false).
     */
    fun onImageLoaded(imageId: Long, width: Int, success: Boolean, cacheable: Boolean) {
        if (imageId > 0 && width >= 0 && request?.item?.mGroupId == imageId) {
            val callScript = "javascript:image_load_cb(" + width + ", " + (if (success) "true" else "false") + ", " + (if (cacheable) "true" else "false") + ")"
            WebViewUtils.loadUrl(webView, callScript)
        }
    }

    /**
     * Claims the load only when it is this helper's WebView loading the template URL in RENDERED
     * state. It then moves to LOADING and injects the content with a timeout; otherwise it returns
     * false and leaves the load unhandled.
     */
    fun handleUrlLoad(webView: WebView, url: String): Boolean {
        if (webView !== this.webView || preloadUrl != url) {
            return false
        }
        if (status != STATUS_RENDERED) {
            return false
        }
        updateStatus(STATUS_LOADING)
        scheduleTimeout()
        return true
    }

    /**
     * Same test as handleUrlLoad, without changing status or injecting anything.
     */
    fun isPreloadedUrl(webView: WebView, url: String): Boolean {
        return !(webView !== this.webView || preloadUrl != url) && status == STATUS_RENDERED
    }

    /**
     * Returns true for every setContent detection on this WebView, even when context is null. When
     * the function is missing, failures alternate through toggle: the first re-arms the timeout
     * after the configured delay, and the next reloads the template and returns to RENDERED.
     */
    fun handleSetContentCall(
        webView: WebView, url: String, function: String, isLoaded: Boolean
    ): Boolean {
        if (function != "setContent" || webView !== this.webView) {
            return false
        }
        if (!isLoaded) {
            Logger.w(tag, "preload setContent is not define")
            ExceptionReporter.report("preload setContent is not define")
            val context = this.context
            if (context == null) {
                return true
            }
            PreloadPool.removeCallbacks(timeoutRunnable)
            if (toggle) {
                toggle = false
                PreloadPool.postDelayed(
                    timeoutRunnable,
                    AppData.inst().abSettings.setContentDelayWhenDetectJs.toLong()
                )
            } else {
                toggle = true
                ArticleWebViewPool.loadArticleTemplate(context, this.webView)
                updateStatus(STATUS_RENDERED)
            }
        }
        return true
    }

    /**
     * Reports 100% progress and page-finished to the host's views before marking the content
     * loaded, cancelling the timeout and setting DONE.
     */
    fun onPageFinished() {
        if (detailHost != null) {
            val chromeClient: DetailChromeClient? = detailHost!!.getDetailView()
            chromeClient?.onProgressChanged(webView, 100)
        }
        if (detailHost != null) {
            val webViewClient: DetailWebViewClient? = detailHost!!.getCommentView()
            webViewClient?.onPageFinished(webView, preloadUrl)
        }
        contentLoaded = true
        PreloadPool.removeCallbacks(timeoutRunnable)
        updateStatus(STATUS_DONE)
    }

    private fun initPreload(
        context: Context, scrollView: DetailScrollView?, detailHost: ArticleDetailPresenter2?,
        title: String, h5Extra: String, item: Article, detail: ArticleDetail,
        shouldShowGallery: Boolean
    ) {
        this.context = context
        this.detailHost = detailHost
        this.scrollView = scrollView
        this.request = PreloadPool.createPageInfo(
            title,
            h5Extra,
            item,
            detail,
            shouldShowGallery
        )
    }

    /**
     * Returns true only when status was neither IDLE nor RENDERED, e.g. LOADING for a pooled
     * WebView, because the content is injected right away. From IDLE it loads the template, sets
     * RENDERED and returns false, leaving injection to handleUrlLoad.
     */
    fun startPreload(
        context: Context?,
        scrollView: DetailScrollView?,
        detailHost: ArticleDetailPresenter2?,
        content: String,
        extraStr: String,
        mArticle: Article,
        mArticleDetail: ArticleDetail,
        shouldShowGallery: Boolean
    ): Boolean {
        if (context == null) {
            return false
        }
        initPreload(
            context, scrollView, detailHost, content, extraStr, mArticle,
            mArticleDetail, shouldShowGallery
        )
        contentLoaded = false
        loadStartTime = System.currentTimeMillis()
        if (status == STATUS_IDLE) {
            ArticleWebViewPool.loadArticleTemplate(context, webView)
            updateStatus(STATUS_RENDERED)
        } else if (status == STATUS_RENDERED) {
            ExceptionReporter.report("setContent when status is loading")
        } else {
            scheduleTimeout()
            return true
        }
        return false
    }

    /**
     * Starts true, so the first missing-setContent report in handleSetContentCall re-arms the
     * timeout rather than reloading the template.
     */
    private var toggle = true

    /**
     * Removing before posting keeps at most one pending timeout, which restarts its 2000 ms wait
     * on each injection.
     */
    private fun scheduleTimeout() {
        bindContent(setContentScript)

        PreloadPool.removeCallbacks(timeoutRunnable)
        PreloadPool.postDelayed(
            timeoutRunnable,
            2000
        )
    }

    /**
     * Needs a context and a request carrying both detail and item; otherwise it reports and
     * injects nothing. The two %s slots of scriptFormat receive setContent(quoted request) and
     * setExtra(settings) in that order. With callFormat, for example, the result is
     * javascript:setContent(...),setExtra(...).
     */
    fun bindContent(scriptFormat: String) {
        val context = this.context
        val request = this.request
        val detailHost = this.detailHost

        if (context == null || request == null || request.detail == null || request.item == null) {
            ExceptionReporter.report("bindContent invalid data")
            return
        } else {
            if (detailHost != null && detailHost.getCommentView() != null && !pageStarted) {
                pageStarted = true
                if (detailHost != null) {
                    detailHost.getCommentView()?.onPageStarted(webView, preloadUrl, null)
                }
            }
            val settingsStr = DetailH5Utils.buildH5Settings(
                context, detailHost, scrollView,
                request
            )
            val jsArg = "setContent(" + DetailH5Utils.quoteField(request) + ")"
            val jsExtraArg = "setExtra(" + settingsStr + ")"
            val finalScript = String.format(scriptFormat, jsArg, jsExtraArg)
            WebViewUtils.loadUrl(webView, finalScript)
        }
    }

    /**
     * Each runnable is created once per helper, so removeCallbacks matches the same instance that
     * was posted.
     */
    private val checkRunnable: Runnable = DetectTask(this)

    private val timeoutRunnable: Runnable = DelayedCheckTask(this)

    private val maxRetries: Int = maxRetryCount

    private fun isAlive(): Boolean {
        return !destroyed
    }

    /**
     * The destroyed flag makes repeat calls no-ops. The WebView is handed to the pool's cleanup
     * with shouldDestroy, and the snapshot goes back to the bitmap pool.
     */
    fun destroy(shouldDestroy: Boolean) {
        if (destroyed) {
            return
        }
        destroyed = true
        ImageProvider.removeListener(imageListener)
        ArticleWebViewPool.cleanupWebView(webView, shouldDestroy)

        PreloadPool.offerBitmap(snapshot)
        afterRenderedTask = null

        PreloadPool.removeCallbacks(timeoutRunnable)
        PreloadPool.removeCallbacks(retryRunnable)
        if (afterRenderedTask != null) {
            PreloadPool.removeCallbacks(afterRenderedTask!!)
        }
        PreloadPool.removeCallbacks(checkRunnable)
    }

    /**
     * Keeps only the latest task, replacing any earlier one that has not run yet. The task runs at
     * once if the DOM is already ready, otherwise from onDomReady.
     */
    fun runWhenRendered(toRunAfterPreloadRendered: Runnable) {
        if (!isAlive()) {
            ExceptionReporter.report("articleWebViewPreloadHelper is already destroyed")
            return
        }
        afterRenderedTask = toRunAfterPreloadRendered
        flushAfterRenderedTask()
    }

    /**
     * Writes status while holding the helper's monitor.
     */
    private fun updateStatus(status: Int) {
        synchronized(this) { this.status = status }
    }

    /**
     * A ready DOM cancels any pending retry before the queued task is flushed.
     */
    private fun onDomReady() {
        domReady = true
        PreloadPool.removeCallbacks(retryRunnable)
        flushAfterRenderedTask()
    }

    /**
     * The task runs at most once and is then cleared, so later flushes do nothing until
     * runWhenRendered stores a new one.
     */
    private fun flushAfterRenderedTask() {
        if (!domReady) {
            return
        }
        if (afterRenderedTask != null) {
            afterRenderedTask!!.run()
        }
        afterRenderedTask = null
    }

    /**
     * Re-posts the retry 150 ms later. retryCount only grows, so a helper schedules at most
     * maxRetries (15) retries over its life.
     */
    private fun retryLoad() {
        PreloadPool.removeCallbacks(retryRunnable)
        if (retryCount < maxRetries) {
            retryCount++
            PreloadPool.postDelayed(retryRunnable, 150)
        }
    }

    private val retryRunnable: Runnable = CanvasDrawTask(this)
}
