package com.ss.android.wenda.answer.detail2;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.base.feature.app.data.ActionData;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.presenter.CommentLoadManager;
import com.ss.android.article.base.feature.detail.presenter.CommentPresenter;
import com.ss.android.article.base.feature.detail.presenter.DetailHelper;
import com.ss.android.article.base.feature.detail2.DetailPageView;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.callbacks.DetailViewHolder;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.widget.DetailWidgetListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.utils.BrowserOpener;
import com.ss.android.article.weather.R;
import com.ss.android.comment.CommentCallback;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.browser.ContentViewHelper;
import com.ss.android.newmedia.browser.ShareListener;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.JsBridge.MediaListener;
import com.ss.android.newmedia.intercept.UrlInterceptor;
import com.ss.android.newmedia.intercept.UrlInterceptors;
import com.ss.android.newmedia.util.InfoLRUCache;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.WebViewScripts;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answer detail page. It receives the WebView client callbacks, drives the load progress bar and
 * the fullscreen custom view, and reports show events once their views scroll into sight.
 */
public class AnswerDetailFragment extends AbsFragment implements WeakHandler.HandlerCallback, ImageProvider.ImageListener,
        CommentPresenter, DetailHelper.DetailProvider, CommentLoadManager.CommentLoadListener, DetailPageView,
        DetailWebCallback, DetailWidgetListener, CommentCallback, ImageLoadListener, ShareListener, MediaListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = AnswerDetailFragment.class.getSimpleName();
    protected Context appContext;
    SwipeOverlayFrameLayout swipeOverlay;
    WebChromeClient.CustomViewCallback customViewCallback;
    View customView;
    FullscreenVideoFrame fullscreenVideoFrame;
    AppData settings;
    ArticleDbHelper appInfoCache;
    DetailViewHolder answerHolder;
    long itemStamp;
    boolean isDelayFinish;
    boolean loaded;
    long adId;
    String searchSource;
    ProgressBar progressBar;
    private ActionData pageExtras;
    final WeakHandler handler;
    InfoLRUCache<Long, ArticleInfo> articleInfoCache;
    boolean customViewEnabled;
    ArticleExtraInfo hostInfo;
    DetailWebBridge answerAdapter;
    Article article;

    class AnswerWebClient extends ContentViewHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public AnswerWebClient(View view) {
            super(view);
        }

        @Override
        public void onContentReady() {
            // When PatchProxy reports a replacement for this method id, the call is dispatched
            // there and the body below is skipped. Every method in this file follows the same
            // pattern.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30889, new Class[0], void.class);
            } else if (AnswerDetailFragment.this.answerHolder != null) {
                // This call comes before the read of answerHolder.presenter.scrollPosition on the
                // next line.
                AnswerDetailFragment.this.getOrCreatePresenter(AnswerDetailFragment.this.groupId, AnswerDetailFragment.this.answerHolder);
                AnswerDetailFragment.this.updateScrollProgress(AnswerDetailFragment.this.answerHolder.presenter.scrollPosition);
            }
        }

        @Override
        public void onStop2() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30890, new Class[0], void.class);
            } else {
                // The parent's stop handling runs first, then the no-data view is hidden.
                super.onStop2();
                AnswerDetailFragment.this.hideNoDataView();
            }
        }
    }

    /**
     * Scroll state for a page. activeFlag starts at 0, and the private constructor limits creation
     * to the enclosing class.
     */
    static class ScrollInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int activeFlag = 0;
        public float percentage;
        public int screenCount;
        public int maxScrollHeight;
        public String url;

        private ScrollInfo() {
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30888, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30888,
                        new Class[0], String.class);
            }
            return "url = " + this.url + ", screencount = " + this.screenCount + ", precentage = " + this.percentage
                    + ", maxscrollheight = " + this.maxScrollHeight;
        }
    }

    static class DetailHolder {
        int count;
        ActionData detailInfo;
    }

    /**
     * Opens a link from the page. It first offers the URL to category interceptors, then falls
     * back to the in-app browser with an event named after the link kind.
     */
    void openUrl(WebView view, String url, boolean followSrc) {
        if (PatchProxy.isSupport(new Object[]{view, url, new Byte(followSrc ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, 30808, new Class[]{WebView.class, String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url, new Byte(followSrc ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, 30808, new Class[]{WebView.class, String.class, boolean.class}, void.class);
            return;
        }
        try {
            if (Logger.debug()) {
                Logger.v(TAG, view.getUrl() + " " + url);
            }
            boolean asyncIntercept = false;
            // A null or empty category list skips the interceptors entirely.
            int[] categoryIds = this.settings.getCategoryIds();
            // Interceptors are consulted only for source links with a non-empty category list. The
            // first one that handles the URL wins, and the browser is not opened.
            if (followSrc && categoryIds != null && categoryIds.length > 0) {
                for (int ci : categoryIds) {
                    UrlInterceptor intercept = UrlInterceptors.get(ci);
                    if (intercept != null && intercept.handle(this.appContext, url)) {
                        sendDetailEvent(intercept.getEventName());
                        asyncIntercept = true;
                        break;
                    }
                }
            }
            if (!asyncIntercept) {
                String host = null;
                if (followSrc) {
                    sendDetailEvent("open_src_url");
                } else {
                    sendDetailEvent("open_url");
                }
                String rawUrl = view.getUrl();
                // The current page is passed as host only when it is an http(s) URL; otherwise
                // host stays null.
                if (AppUtils.isHttpUrl(rawUrl)) {
                    host = rawUrl;
                }
                BrowserOpener.open(getDetailActivity(), url, true, host);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 30809,
                new Class[]{WebView.class, String.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 30809,
                    new Class[]{WebView.class, String.class}, boolean.class);
        }
        // Returning true keeps the WebView from loading the URL. Empty URLs, a gone activity and
        // unparseable or scheme-less URLs are all consumed silently.
        if (StringUtils.isEmpty(url) || isActivityGone()) {
            return true;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "check url: " + System.currentTimeMillis() + " " + url);
        }
        String str = null;
        Uri uri = null;
        try {
            uri = Uri.parse(url);
            str = uri.getScheme();
        } catch (Exception e) {
        }
        if (uri == null || str == null) {
            return true;
        }
        if (str.equals("bytedance")) {
            handleWebUrl(view, url);
            return true;
        } else if (AppUtils.isHttpUrl(url)) {
            // The per-page transform and script flags are cleared so the next http page does not
            // inherit the previous page's settings. Returning false lets the WebView load it
            // itself.
            view.setTag(R.id.webview_client_transform_key, null);
            view.setTag(R.id.webview_transform_key, null);
            view.setTag(R.id.webview_support_js, null);
            updatePageStat();
            recordPageUrl(url);
            if (this.answerHolder == null) {
                return false;
            }
            this.answerHolder.timer.onUrlOverridden(view, url);
            return false;
        } else if (str.equals("about") || "about:blank".equals(url)) {
            view.setTag(R.id.webview_transform_key, null);
            return false;
        } else {
            try {
                // These schemes are rewritten before the jump check, so UrlChecker and UrlOpener
                // see the replaced URL. Any exception still consumes the URL.
                if (str.equals("sslocal") || str.equals("localsdk")) {
                    url = AdsAppBaseActivity.replaceScheme(url);
                }
                if (UrlChecker.shouldInterceptJump(this.adId, url)) {
                    return true;
                }
                UrlOpener.open(getContext(), url);
                return true;
            } catch (Exception e2) {
                return true;
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this,
                changeQuickRedirect, false, 30810, new Class[]{WebView.class, int.class, String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this,
                    changeQuickRedirect, false, 30810, new Class[]{WebView.class, int.class, String.class, String.class},
                    void.class);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onReceivedError " + errorCode + " " + description);
        }
        // Errors are forwarded to the timer only while the activity is alive and a holder exists.
        if (!isActivityGone() && this.answerHolder != null) {
            this.answerHolder.timer.onReceivedError(view, errorCode, failingUrl);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 30811,
                new Class[]{WebView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 30811,
                    new Class[]{WebView.class, String.class}, void.class);
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onPageStarted " + url + " " + view.getOriginalUrl());
        }
        if (this.answerHolder != null) {
            // hasHeader is reset on every page start. onPageFinished sets it again only for asset
            // and http pages.
            this.answerHolder.hasHeader = false;
        }
        if (this.answerHolder != null && this.article != null) {
            boolean isClientTransform = false;
            // The flag passed on is the negation of needsClientTransform().
            if (!this.answerHolder.needsClientTransform()) {
                isClientTransform = true;
            }
            // Asset pages report their own URL to the timer. Any other page reports the article's
            // URL instead.
            if (url.startsWith("file:///android_asset/article/")) {
                this.answerHolder.timer.onPageStarted(view, url, isClientTransform, url);
                return;
            }
            this.answerHolder.timer.onPageStarted(view, url, isClientTransform, this.article.articleUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 30812,
                new Class[]{WebView.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 30812,
                    new Class[]{WebView.class, String.class}, void.class);
            return;
        }
        // loaded is set before the activity check, so it turns true even when the rest of this
        // callback is skipped.
        this.loaded = true;
        if (isActivityGone()) {
            return;
        }
        if (Logger.debug()) {
            Logger.d(TAG, "onPageFinished " + url);
        }
        if (url == null || url.equals("about:blank") || this.answerHolder == null || this.article == null) {
            return;
        }
        boolean isAssetPage = false;
        // Only asset pages keep useArticleInfo true, so the cached-info branch below runs for
        // asset pages alone. An http page sets hasHeader but takes no script or comment step.
        boolean useArticleInfo = true;
        if (url.startsWith("file:///android_asset/article/")) {
            this.answerHolder.hasHeader = true;
            isAssetPage = true;
        } else {
            if (AppUtils.isHttpUrl(url)) {
                this.answerHolder.hasHeader = true;
            }
            useArticleInfo = false;
        }
        // The ad script is injected only for ad pages, and only when the built script is
        // non-empty.
        if (this.adId > 0L && view != null && this.settings != null) {
            String script = WebViewScripts.buildAdScript(this.settings.getWebScriptConfig(), this.adId);
            if (!StringUtils.isEmpty(script)) {
                view.loadUrl(script);
            }
        }
        WebViewScripts.applyConfig(view, this.settings.getWebViewConfig(), this.article.getDisplayFlags());
        this.answerHolder.timer.onPageFinished(view, url);
        if (isAssetPage || useArticleInfo) {
            // Worked example: info fetched 599999 ms ago is reused. At exactly 600000 ms or older
            // it counts as stale and loadCommentsIfStale runs instead. A missing cache entry also
            // takes the reload path.
            ArticleInfo info = this.articleInfoCache.get(this.article.mGroupId);
            long currentTimeMillis = System.currentTimeMillis();
            // cached article info is reused for up to ten minutes
            if (info != null && currentTimeMillis - info.fetchTime < 600000L) {
                embedArticleScripts(this.answerHolder, info, isAssetPage);
            } else {
                loadCommentsIfStale(this.article);
            }
        }
        // The delayed task is posted 1000 ms later only when a stay tracker exists for this URL
        // and pageExtras is present but has no entries.
        if (!StringUtils.isEmpty(acquireStayTracker(url)) && this.pageExtras != null
                && this.pageExtras.getEntries().isEmpty()) {
            this.handler.postDelayed(new DelayedActionTask(this), 1000L);
        }
    }

    @Override
    public void onPageFinishedWithFlags(WebView view, String url, boolean isMainFrame, boolean isForced) {
        if (PatchProxy.isSupport(new Object[]{view, url, new Byte(isMainFrame ? (byte) 1 : (byte) 0),
                new Byte(isForced ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30813,
                new Class[]{WebView.class, String.class, boolean.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, url, new Byte(isMainFrame ? (byte) 1 : (byte) 0),
                    new Byte(isForced ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30813,
                    new Class[]{WebView.class, String.class, boolean.class, boolean.class}, void.class);
            return;
        }
        // Forwarded only for ad pages (adId > 0) with a live activity.
        if (!isActivityGone() && view != null && this.answerHolder != null && this.article != null && this.adId > 0) {
            this.answerHolder.timer.onPageFinishedWithFlags(view, url, isMainFrame);
        }
    }

    @Override
    public ArticleExtraInfo getExtraInfoForUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 30814, new Class[]{String.class},
                ArticleExtraInfo.class)) {
            return (ArticleExtraInfo) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false,
                    30814, new Class[]{String.class}, ArticleExtraInfo.class);
        }
        // hostInfo is returned only for URLs in its domain. Null is returned when the URL,
        // hostInfo or its domain is missing.
        if (url != null && this.hostInfo != null && this.hostInfo.domain != null) {
            if (UrlOpener.matchesDomain(url, this.hostInfo.domain)) {
                return this.hostInfo;
            }
        }
        return null;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    void showProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 30815,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, 30815,
                    new Class[]{int.class}, void.class);
            return;
        }
        this.progressBar.setProgress(progress);
        // Drops any queued message with what 14 before the bar is shown.
        this.handler.removeMessages(14);
        try {
            // 0 is View.VISIBLE. The fade-in runs only when the bar is hidden, and the bar becomes
            // visible only if the animation loaded. Errors are ignored.
            if (this.progressBar.getVisibility() != 0) {
                Animation fadeIn = AnimationUtils.loadAnimation(this.appContext, android.R.anim.fade_in);
                if (fadeIn != null) {
                    this.progressBar.startAnimation(fadeIn);
                    this.progressBar.setVisibility(0);
                }
            }
        } catch (Throwable th) {
        }
    }

    void hideProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30816, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30816, new Class[0], void.class);
            return;
        }
        if (!isActivityGone()) {
            try {
                Animation fadeOut = AnimationUtils.loadAnimation(this.appContext, android.R.anim.fade_out);
                // 8 is View.GONE. The fade-out runs only when the bar is visible.
                if (this.progressBar.getVisibility() == 0) {
                    this.progressBar.startAnimation(fadeOut);
                    this.progressBar.setVisibility(8);
                }
            } catch (Throwable th) {
            }
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(progress)}, this, changeQuickRedirect, false, 30817,
                new Class[]{WebView.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(progress)}, this, changeQuickRedirect, false, 30817,
                    new Class[]{WebView.class, int.class}, void.class);
            return;
        }
        // Progress from any WebView other than the holder's own is ignored. At 100 or more the bar
        // is hidden.
        if (!isActivityGone() && this.answerHolder != null && this.answerHolder.webView == view) {
            if (progress >= 100) {
                hideProgress();
            } else {
                showProgress(progress);
            }
        }
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (PatchProxy.isSupport(new Object[]{view, callback}, this, changeQuickRedirect, false, 30818,
                new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, callback}, this, changeQuickRedirect, false, 30818,
                    new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, void.class);
            return;
        }
        if (this.customViewEnabled) {
            try {
                // A second custom view is dismissed at once through its own callback, and the one
                // already shown stays. When customViewEnabled is false the callback is never
                // answered.
                if (this.customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The callback is stored before addView, but customView is set only after it. If
                // addView or setFullscreen throws, customView stays null and the next show request
                // is accepted again.
                this.customViewCallback = callback;
                this.fullscreenVideoFrame.addView(view);
                ViewUtils.setFullscreen(getDetailActivity(), true);
                this.customView = view;
                this.fullscreenVideoFrame.setVisibility(0);
                this.fullscreenVideoFrame.requestFocus();
            } catch (Throwable t) {
                Logger.e(TAG, "exception in : client_onHideCustomView : " + t.toString());
            }
        }
    }

    @Override
    public void onHideCustomView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30819, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30819, new Class[0], void.class);
            return;
        }
        // With nothing on screen, a leftover callback is dropped without being called.
        if (this.customView == null) {
            this.customViewCallback = null;
            return;
        }
        try {
            this.fullscreenVideoFrame.setVisibility(8);
            this.fullscreenVideoFrame.removeView(this.customView);
            ViewUtils.setFullscreen(getActivity(), false);
            // customView is cleared before the callback runs. Any nested call to onShowCustomView
            // or onHideCustomView from inside onCustomViewHidden therefore sees no view on screen.
            this.customView = null;
            this.customViewCallback.onCustomViewHidden();
        } catch (Throwable t) {
            Logger.e(TAG, "exception in : client_onHideCustomView : " + t.toString());
        }
    }

    @Override
    public ArticleJsBridge getJsBridge() {
        return this.answerAdapter;
    }

    private void reportVisibleItems(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30820,
                new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30820,
                    new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        if (holder != null && !holder.isWebViewReady && holder.adapter != null && holder.adapter.rootLayout != null && holder.adapter.rootLayout.getVisibility() == 0 && holder.adapter.relatedInfo != null && holder.adapter.hasContent()) {
            int[] scrollPos = new int[2];
            holder.scrollView.getLocationOnScreen(scrollPos);
            int scrollMaxY = scrollPos[1] + holder.scrollView.getHeight();
            holder.adapter.rootLayout.getLocationOnScreen(scrollPos);
            // The lower bound is the screen top (0), not the scroll view's top. With the scroll
            // view at y 200 and height 1000, scrollMaxY is 1200. A root top of 1200 counts as
            // visible, 1201 does not, and any negative y does not.
            if (scrollPos[1] >= 0 && scrollPos[1] <= scrollMaxY) {
                reportEntryShow(holder.adapter.relatedInfo.primaryEntry);
                reportEntryShow(holder.adapter.relatedInfo.leftEntry);
                reportEntryShow(holder.adapter.relatedInfo.centerEntry);
                reportEntryShow(holder.adapter.relatedInfo.rightEntry);
                reportEntryShow(holder.adapter.relatedInfo.extraEntry);
                reportEntryShow(holder.adapter.relatedInfo.secondaryEntry);
                // isWebViewReady doubles as the sent flag here. Once set, these six show events
                // are never reported again for this holder.
                holder.isWebViewReady = true;
            }
        }
    }

    private void reportConcernWords(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30821,
                new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30821,
                    new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        if (holder != null && !holder.isStatsSent && holder.adapter != null && holder.adapter.concernWordsView != null && holder.adapter.relatedInfo != null) {
            int[] scrollPos = new int[2];
            holder.scrollView.getLocationOnScreen(scrollPos);
            int scrollMaxY = scrollPos[1] + holder.scrollView.getHeight();
            holder.adapter.concernWordsView.getLocationOnScreen(scrollPos);
            // This uses a strict bound, unlike reportVisibleItems: a top edge exactly at
            // scrollMaxY does not count. isStatsSent makes the event fire once per holder.
            if (scrollPos[1] >= 0 && scrollPos[1] < scrollMaxY) {
                holder.isStatsSent = true;
                sendEventWithItemId("concern_words_show");
            }
        }
    }

    final void reportLikeAndRewards(DetailViewHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 30822,
                new Class[]{DetailViewHolder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 30822,
                    new Class[]{DetailViewHolder.class}, void.class);
            return;
        }
        if (holder != null && !holder.isSourceUrlSet && holder.adapter != null && holder.adapter.likeAndRewardsView != null && holder.adapter.relatedInfo != null) {
            int[] scrollPos = new int[2];
            holder.scrollView.getLocationOnScreen(scrollPos);
            int scrollMaxY = scrollPos[1] + holder.scrollView.getHeight();
            holder.adapter.likeAndRewardsView.getLocationOnScreen(scrollPos);
            // Same strict test as reportConcernWords. isSourceUrlSet is the once-only flag for
            // this event.
            if (scrollPos[1] >= 0 && scrollPos[1] < scrollMaxY) {
                holder.isSourceUrlSet = true;
                JSONObject json = new JSONObject();
                try {
                    json.put("item_id", this.article.mItemId);
                    int i = holder.adapter.hasRewards ? 1 : 0;
                    json.put("has_rewards", i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEvent("like_and_rewards_show", json);
            }
        }
    }
}
