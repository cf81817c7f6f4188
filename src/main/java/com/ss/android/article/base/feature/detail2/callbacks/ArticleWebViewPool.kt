/*
 * Keeps at most one article WebView ready in advance, so a detail page can reuse one that has
 * already loaded its page shell. preloadIfEnabled builds one only when the AB flag is on and both
 * slots are empty. It calls createPreloadedWebView, which wraps the context, sets up the view and
 * loads a bare HTML shell through loadArticleTemplate. The view stays in preloadedWebView until
 * PreloadWebViewClient.onPageFinished moves it to currentWebView, and takeCurrentWebView hands it
 * out once. cleanupWebView tears down any view the pool drops, and every method except
 * takeCurrentWebView first checks PatchProxy for a redirect.
 */
package com.ss.android.article.base.feature.detail2.callbacks

import android.content.Context
import android.content.MutableContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import com.bytedance.article.common.monitor.exception.ExceptionReporter
import com.bytedance.common.compat.WebViewCompat
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.article.base.app.AppData
import com.ss.android.article.base.app.setting.ShortVideoSettings
import com.ss.android.article.base.feature.detail.view.DetailWebView
import com.ss.android.article.base.feature.detail2.h5.ArticleWebViewPreloadHelper
import com.ss.android.article.base.feature.detail2.h5.DetailH5Utils
import com.ss.android.article.base.utils.ChannelUtils
import com.ss.android.article.weather.R
import com.ss.android.common.app.BaseApplication
import com.ss.android.common.util.WebViewUtils
import com.ss.android.prefetch.PrefetchHelper
import java.io.File

object ArticleWebViewPool : PrefetchHelper.Listener {

    val TAG: String = "ArticleWebViewPool"

    @JvmField
    var patchRedirect: ChangeQuickRedirect? = null
    /**
     * Holds the view whose shell has finished loading; it stays here until takeCurrentWebView
     * claims it or a later finished page replaces it.
     */
    internal var currentWebView: DetailWebView? = null
    /**
     * Holds the view that is still loading its shell; onPageFinished always clears this slot.
     */
    internal var preloadedWebView: DetailWebView? = null

    init {
        // Runs once, on first access to the object, so the pool is a PrefetchHelper listener from
        // then on.
        PrefetchHelper.addListener(this)
    }

    fun preloadIfEnabled(bt: SizeParams?, context: Context?) {
        // When PatchProxy reports a redirect for this method's ID, the arguments go to
        // accessDispatch and the body below is skipped; the other methods repeat this pattern with
        // their own IDs.
        if (PatchProxy.isSupport(
                arrayOf<Any?>(bt, context),
                this,
                patchRedirect,
                false,
                10221,
                arrayOf<Class<*>>(SizeParams::class.java, Context::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(bt, context),
                this,
                patchRedirect,
                false,
                10221,
                arrayOf<Class<*>>(SizeParams::class.java, Context::class.java),
                Void.TYPE
            )
            return
        }
        val appSetting = AppData.getInstance()
        val ab = appSetting.abSettings
        // Requiring both slots to be empty keeps at most one pooled view alive; a null context,
        // null size or a size failing hasPositiveSize skips preloading without error.
        if (ab.isDetailWebViewPreload && context != null && bt != null
            && bt.hasPositiveSize()
            && preloadedWebView == null
            && currentWebView == null
        ) {
            createPreloadedWebView(context, bt)
        }
    }

    fun releasePreloadedWebView() {
        if (PatchProxy.isSupport(
                emptyArray(), this, patchRedirect, false, 10222, arrayOf<Class<Any>>(),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                emptyArray<Any?>(),
                this,
                patchRedirect,
                false,
                10222,
                arrayOf<Class<Any>>(),
                Void.TYPE
            )
            return
        }
        // Clearing the slot after a forced cleanup lets a later preloadIfEnabled build again, once
        // currentWebView is also empty.
        if (preloadedWebView != null) {
            cleanupWebView(preloadedWebView, true)
            preloadedWebView = null
        }
    }

    private fun createPreloadedWebView(context: Context, bt: SizeParams) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context, bt),
                this,
                patchRedirect,
                false,
                10223,
                arrayOf<Class<*>>(Context::class.java, SizeParams::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(context, bt),
                this,
                patchRedirect,
                false,
                10223,
                arrayOf<Class<*>>(Context::class.java, SizeParams::class.java),
                Void.TYPE
            )
            return
        }
        // Mutable base context so it can be swapped after preloading
        val mutableContext = MutableContextWrapper(context)
        // The theme wrapper sits on top of the mutable wrapper, so swapping its base context later
        // keeps the transparent theme.
        val themeContext = ContextThemeWrapper(mutableContext, R.style.Theme_Transparent)
        val webView = DetailWebView(themeContext)
        // Stores the wrapper on the view so code holding only the view can retarget its base
        // context later.
        webView.setTag(R.id.webview_preload_mutable_context, mutableContext)
        webView.setId(R.id.detail_webview)
        webView.setBackgroundColor(context.resources.getColor(R.color.ssxinmian4))
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        webView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Runs after the MATCH_PARENT params are set, so whatever bt applies wins over them.
        bt.applyToView(webView)
        val settings = webView.settings
        if (settings != null) {
            // A failure here is only logged and the preload goes on.
            try {
                settings.javaScriptEnabled = true
            } catch (t: Exception) {
                Logger.d("SSWebSettings", "setJavaScriptEnabled failed")
            }

        }
        WebViewCompat.resumeWebView(webView)
        // With a null callback, this client's onPageFinished moves the view from preloadedWebView
        // to currentWebView.
        webView.setWebViewClient(PreloadWebViewClient(null))
        val appContext = BaseApplication.getInstance()
        // The shell is built with the application context, so the channel check and font-size key
        // do not depend on the caller's context.
        loadArticleTemplate(appContext, webView)
        val appSetting = AppData.getInstance()
        val ab = appSetting.abSettings
        // When the flag keeps the activity context, the caller's context stays as the base.
        if (!ab.webViewPreloadUseActivityContext()) {
            // Switch to the app context from now on.
            mutableContext.baseContext = BaseApplication.getInstance()
        }
        // Any view already in the slot is torn down first, so assigning the new one never leaves
        // an orphan undestroyed.
        releasePreloadedWebView()
        preloadedWebView = webView
    }

    internal fun applyDayNightMode(v: DetailWebView?) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(v),
                this,
                patchRedirect,
                false,
                10225,
                arrayOf<Class<*>>(DetailWebView::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(v), this, patchRedirect, false, 10225, arrayOf<Class<*>>(
                    DetailWebView::class.java
                ), Void.TYPE
            )
            return
        }
        if (v != null) {
            val appSetting = AppData.getInstance()
            // The window.TouTiao&& guard makes the script do nothing if the page has not defined
            // that object yet; isVivoSupported selects mode 0, otherwise mode 1.
            val script = if (appSetting.isVivoSupported) {
                "javascript: window.TouTiao&&TouTiao.setDayMode(0)"
            } else {
                "javascript: window.TouTiao&&TouTiao.setDayMode(1)"
            }
            WebViewUtils.evaluateScript(v, script)
        }
    }

    fun loadArticleTemplate(context: Context, webView: DetailWebView) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(context, webView),
                this,
                patchRedirect,
                false,
                10226,
                arrayOf<Class<*>>(Context::class.java, DetailWebView::class.java),
                Void.TYPE
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(context, webView),
                this,
                patchRedirect,
                false,
                10226,
                arrayOf<Class<*>>(Context::class.java, DetailWebView::class.java),
                Void.TYPE
            )
            return
        }
        var assetPrefix: String
        val longZuTuanPrefix = AppData.getInstance().detailJsDir + "/v60"
        val abstractDir = File(longZuTuanPrefix)
        assetPrefix = if (abstractDir.exists()) {
            "file://$longZuTuanPrefix/"
        } else {
            "v60/"
        }
        // For allowed channels, a non-empty cityKey overrides both choices with "<cityKey>/v60/",
        // and otherwise isDetailUseInsideJs forces "v60/".
        if (ChannelUtils.isAllowed(context)) {
            val appSetting = AppData.getInstance()
            val cityKey = appSetting.cityKey
            if (!StringUtils.isEmpty(cityKey)) {
                assetPrefix = "$cityKey/v60/"
            } else if (ShortVideoSettings.isDetailUseInsideJs()) {
                assetPrefix = "v60/"
            }
        }
        val jsPath = assetPrefix + "js/android.js"
        val cssPath = assetPrefix + "css/android.css"
        val libJsPath = assetPrefix + "js/lib.js"
        val builder = StringBuilder()
        builder.append("<!DOCTYPE html>\n")
        builder.append("<html>\n")
        builder.append("<head>\n")
        builder.append("<meta charset=\"utf-8\">\n")
        builder.append("<meta name=\"viewport\" content=\"initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\">\n")
        builder.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"")
            .append(cssPath)
            .append("\">\n")
        builder.append("</head>\n")
        val appSetting = AppData.getInstance()
        val sizeKey = DetailH5Utils.getFontSizeKey(context, appSetting.fontSizeMode)
        // The key is split on "_" with trailing empty pieces dropped, and the first piece names
        // the class, so a key like "s_x" yields "font_s"; if nothing remains, the body gets no
        // font class.
        val fontSize = sizeKey.split("_").dropLastWhile { it.isEmpty() }
        val cls: String
        if (fontSize.isNotEmpty()) {
            cls = "font_" + fontSize[0]
        } else {
            cls = ""
        }
        val appSetting2 = AppData.getInstance()
        // This adds the "night" class under the same isVivoSupported condition that makes
        // applyDayNightMode send setDayMode(0).
        if (appSetting2.isVivoSupported) {
            builder.append("<body class=\"night ").append(cls).append("\">")
        } else {
            builder.append("<body class=\"").append(cls).append("\">")
        }
        // The empty header, article and footer give the scripts fixed places to fill, and lib.js
        // is placed before android.js so it loads first.
        builder
            .append("<header></header><article></article><footer></footer>")
            .append("<script type=\"text/javascript\" src=\"").append(libJsPath).append("\"></script>")
            .append("<script type=\"text/javascript\" src=\"").append(jsPath).append("\" ></script>\n")
            .append("</body>\n")
            .append("</html>")
        // preloadUrl serves as both base and history URL, so the relative asset paths above
        // resolve against it.
        webView.loadDataWithBaseURL(ArticleWebViewPreloadHelper.preloadUrl, builder.toString(),
            "text/html", "utf-8", ArticleWebViewPreloadHelper.preloadUrl)

        // These tags mark the view as built from this shell and record the preload URL for code
        // that reads them later.
        webView.setTag(R.id.webview_transform_key, true)
        webView.setTag(R.id.webview_client_transform_key, null)
        webView.setTag(R.id.webview_support_js, null)
        webView.setTag(R.id.webview_clear_history_key, ArticleWebViewPreloadHelper.preloadUrl)
    }

    /**
     * The handoff happens once: the caller owns the returned view, and later calls return null
     * until another page finishes.
     */
    fun takeCurrentWebView(): DetailWebView? {
        val w = currentWebView
        currentWebView = null
        return w
    }

    fun cleanupWebView(webView: DetailWebView?, force: Boolean) {
        if (PatchProxy.isSupport(
                arrayOf<Any?>(webView, (if (force) 1 else 0).toByte()), this, patchRedirect, false, 10227,
                arrayOf<Class<*>>(DetailWebView::class.java, Boolean::class.javaPrimitiveType!!),
                Void.TYPE)
        ) {
            PatchProxy.accessDispatch(
                arrayOf<Any?>(webView, (if (force) 1 else 0).toByte()), this, patchRedirect, false, 10227,
                arrayOf<Class<*>>(DetailWebView::class.java, Boolean::class.javaPrimitiveType!!), Void.TYPE
            )
            return
        }
        if (webView != null) {
            try {
                // The clients are detached first, so no callbacks reach old listeners during
                // teardown.
                webView.setWebChromeClient(null)
                webView.setWebViewClient(android.webkit.WebViewClient())
                val parent = webView.parent
                if ((parent is ViewGroup)) {
                    (parent as ViewGroup).removeView(webView as View)
                }
                // A forced cleanup pauses the view and blanks the page before destroying it.
                if (force) {
                    webView.onPause()
                    webView.loadUrl("about:blank")
                }
                webView.clearHistory()
                // The isDestroyed check keeps destroy from running twice on the same view.
                if (!webView.isDestroyed) {
                    webView.destroy()
                }
                val settings = webView.settings
                settings?.javaScriptEnabled = false
                webView.clearScrollListener()
                webView.setOnTouchListener(null)
                if (webView is DetailWebView) {
                    (webView as DetailWebView).clearScrollListener()
                }
                webView.setDownloadListener(null)
            } catch (ex: Throwable) {
                ExceptionReporter.report(ex)
            }
        }
    }

}
