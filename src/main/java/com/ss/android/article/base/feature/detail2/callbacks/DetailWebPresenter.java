/*
 * Connects the article detail web view to its MVP view. onCreate builds the web view client and
 * chrome client around this presenter and wires a JS bridge to the holder's web view, so onCreate
 * must run before any method that touches jsBridge or detailView. After that, page callbacks from
 * those clients arrive here. URL overrides are routed by scheme: in-app bridge URLs are dispatched
 * by host to stats, image, video, search and profile handlers, http URLs load in place, and other
 * schemes are opened outside the page or intercepted. When a loaded page counts as the article
 * itself, article info from the loader (cached or freshly fetched) is injected as script. The
 * callbacks share state through progress, redirected, extraInfo and pendingAction.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.base.mvp.MvpPresenter;
import com.ss.android.ad.model.AdEventCorrelator;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.detailevent.DetailNavigator;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.view.DetailChromeClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClient;
import com.ss.android.article.base.feature.detail.view.DetailWebViewClientV11;
import com.ss.android.article.base.feature.detail2.DetailWebCallback;
import com.ss.android.article.base.feature.detail2.article.view.DetailViewContract;
import com.ss.android.article.base.feature.detail2.stat.DetailStatPresenter;
import com.ss.android.article.base.feature.detail2.web.DetailWebBridge;
import com.ss.android.article.base.feature.detail2.webview.ScrollEventReporter;
import com.ss.android.article.base.feature.action.FeedActionListener;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.MediaHelper;
import com.ss.android.article.base.helper.AdJumpHelper;
import com.ss.android.article.base.helper.JumpOutChecker;
import com.ss.android.article.weather.R;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ParseUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;
import com.ss.android.newmedia.data.ArticleExtraInfo;
import com.ss.android.newmedia.favorite.ContentHandler;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.intercept.UrlInterceptor;
import com.ss.android.newmedia.intercept.UrlInterceptors;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.WebViewTweaker;
import com.ss.android.theme.ThemeDialogs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All event handlers from webview should be placed here.
 */
public class DetailWebPresenter extends MvpPresenter<DetailViewContract> implements DetailWebCallback, JsBridge.MediaListener
{
    private static final String TAG = DetailWebPresenter.class.getName();
    /**
     * Created in onCreate. It stays null until then, so onResume, onPause, onDestroy, sendHeight,
     * sendSize and onCommentPosted all need onCreate to have run first.
     */
    private DetailWebBridge jsBridge;
    /**
     * Read to match origin and target URLs and to answer getShareData. Null means there is no
     * extra info, and those matches are then skipped.
     */
    ArticleExtraInfo extraInfo;
    /**
     * Web view client built in onCreate. The API 11+ subclass is chosen on newer platforms.
     */
    DetailWebViewClient detailView;
    private DetailChromeClient customViewHelper;
    /**
     * Set when an http override happens within the ad click jump interval. While it is true,
     * onLoadResource skips CSP injection.
     */
    private boolean redirected;
    private String lastUrl;
    /**
     * Last progress reported by the chrome client. shouldOverrideUrl resets it to 0 on each http
     * navigation, so the CSP gate in onLoadResource waits for the new page to reach 100.
     */
    private int progress;

    ArticleDetailParams params;
    DetailViewHolder holder;
    AppData appData;
    private ArticleDbHelper statsManager;
    private DetailWebBridge.WebPageListener webViewListener;
    private DetailStatPresenter statPresenter;
    private DetailDataLoader detailFetcher;
    private FeedActionListener sharedState;

    /**
     * Records every URL that reaches shouldOverrideUrl with a parsed scheme. It is released in
     * onDestroy.
     */
    private ContentHandler contentHandler;

    /**
     * Only stores collaborators and fetches the AppData and database singletons. No web view
     * wiring happens until onCreate.
     */
    public DetailWebPresenter(Context context, ArticleDetailParams param, DetailViewHolder holder,
                              DetailDataLoader articleFetcher, DetailStatPresenter statPresenter,
                              DetailWebBridge.WebPageListener webPageListener, FeedActionListener shareState ) {
        super(context);
        this.params = param;
        this.appData = AppData.getInstance();
        this.statsManager = ArticleDbHelper.getInstance(context);
        this.webViewListener = webPageListener;
        this.statPresenter = statPresenter;
        this.holder = holder;
        this.detailFetcher = articleFetcher;
        this.sharedState = shareState;
    }

    @Override
    public void onCreate(Bundle bundle, Bundle bundle2) {
        super.onCreate(bundle, bundle2);
        // HONEYCOMB is API 11. Older platforms get the base client.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            detailView = new DetailWebViewClientV11(this);
        else
            detailView = new DetailWebViewClient(this);

        // A fragment host is preferred over the activity. A context that is neither fails fast,
        // because the chrome client needs one of the two.
        if (getMvpView().getFragment() != null) {
            customViewHelper = new DetailChromeClient(getMvpView().getFragment(), this);
        } else if (getContext() instanceof Activity) {
            customViewHelper = new DetailChromeClient((Activity) getContext(), this);
        } else {
            throw new RuntimeException("DetailWebInteractor's context must be Activity for now.");
        }
        // The prompt filter holds this presenter. onDestroy sets it back to null to detach it.
        customViewHelper.setPromptFilter(new LoadTimeHandler(this));
        jsBridge = new DetailWebBridge(appData, getContext());
        jsBridge.setWebView(holder.webView);
        jsBridge.setMediaListener(this);
        jsBridge.setImpressionListener(webViewListener);
        // The MVP view must also implement ImageLoadListener, or this cast throws
        // ClassCastException.
        jsBridge.setImageLoadListener((ImageLoadListener) this.getMvpView());
        jsBridge.setSourceTag(params.getClickSource());
        jsBridge.setFeedActionListener(sharedState);

        // Scroll events of the native scroll view are reported to the page through the bridge. The
        // reporter is skipped when there is no scroll view.
        if(holder != null && holder.scrollView != null) {
            ScrollEventReporter scrollEventReporter = new ScrollEventReporter(holder.webView);
            scrollEventReporter.setBridge(jsBridge);
            holder.scrollView.setScrollMonitor(scrollEventReporter);
        }
        contentHandler = new ContentHandler();
    }

    public void onResume(){
        jsBridge.onResume();
    }

    public void onPause(){
        jsBridge.onPause();
    }

    /**
     * Releases the bridge first, then detaches the prompt filter and releases the content handler.
     * The null checks cover a presenter whose onCreate never completed those steps.
     */
    public void onDestroy() {
        jsBridge.onDestroy();
        if (customViewHelper != null) {
            customViewHelper.setPromptFilter(null);
        }
        if (contentHandler != null) {
            contentHandler.release();
        }
    }

    /**
     * Forwarded only when the chrome client exists. Before onCreate, results are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if (ExceptionReporter.isNotNull(customViewHelper))
            customViewHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public ArticleExtraInfo getExtraInfo(){
        return this.extraInfo;
    }

    public DetailWebViewClient getDetailView(){
        return this.detailView;
    }

    public DetailChromeClient getCustomViewHelper(){
        return this.customViewHelper;
    }
    /**
     * sendHeight, sendSize and onCommentPosted pass straight to the JS bridge.
     */
    public void sendHeight(String message, int height, String content){
        this.jsBridge.sendHeight(message, height, content);
    }

    public void sendSize(String message, int height, String content){
        this.jsBridge.sendSize(message, height, content);
    }

    public void onCommentPosted(int code, long timeMillis){
        this.jsBridge.onCommentPosted(code, timeMillis);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (hasMvpView())
            getMvpView().onProgressChanged(view, newProgress);
        this.progress = newProgress;
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (hasMvpView())
            getMvpView().showCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        // Hiding a custom view switches the MVP view to its error view rather than back to the
        // page.
        if (hasMvpView())
            getMvpView().showErrorView();
    }

    /**
     * The article's web content is blocked or gone: the error view shows in its place and the
     * caller stops loading. With no view attached nothing is handled.
     */
    boolean handleWebContentError(boolean retry) {
        if (!hasMvpView()) {
            return false;
        }
        getMvpView().showErrorView();
        return true;
    }

    @Override
    public ArticleJsBridge getWebErrorHandler() {
        return this.jsBridge;
    }

    @Override
    public void onPageStarted(WebView view, String url) {
        if (Logger.debug())
            Logger.logInfo(TAG, "onPageStarted " + url + " " + view.getOriginalUrl());
        // The header flag is cleared on every start. onLoadResource sets it again for the asset
        // template or an http page.
        if (this.holder != null)
            this.holder.hasHeader = false;

        // The timer needs a reference URL. For the bundled asset template, or a URL matching
        // extraInfo.targetUrl, the reference is the URL itself. Any other URL is reported under
        // the article's own URL, so a load of some other page X is timed as cellRef.articleUrl.
        // canTransform is the inverse of needsClientTransform.
        if (holder != null && params.cellRef != null){
            boolean canTransform = !holder.needsClientTransform();
            if (url.startsWith("file:///android_asset/article/")) {
                holder.timer.onPageStarted(view, url, canTransform, url);
            } else {
                if (extraInfo != null && UrlOpener.matchesUrl(extraInfo.targetUrl, url)){
                    holder.timer.onPageStarted(view, url, canTransform, url);
                } else {
                    holder.timer.onPageStarted(view, url, canTransform, params.cellRef.articleUrl);
                }
            }
            if (hasMvpView())
                getMvpView().onPageStarted(view, url);
        } else {
            // Missing holder or article is only reported. The view is not notified of the start.
            ExceptionReporter.report("holder null:" + (holder == null) + "mParams.mArticle null:" +(params.cellRef == null));
        }
    }

    @Override
    public void onLoadResource(WebView view, String url){
        if (!hasMvpView()) return;
        if (Logger.debug())
            Logger.logInfo(TAG, "onPageFinished " + url);
        if(url == null || url.equals("about:blank") || holder == null) {
            return;
        }

        Article article = params.cellRef;
        if (article == null)
            return;

        // hasMvpView was already checked above, so only shouldOverrideLoading decides here. When
        // it returns true, nothing below runs, including the view's onPageFinished.
        if (!hasMvpView() || !getMvpView().shouldOverrideLoading(view, url)){

            // Exposes origin URL, group id and item id as window globals for page scripts. This
            // happens only when extraInfo exists.
            if (extraInfo != null) {
                WebViewUtils.loadUrl(this.holder.webView, "javascript:window._toutiao_param_originUrl=\"" + this.extraInfo.originUrl + "\"");
                WebViewUtils.loadUrl(this.holder.webView, "javascript:window._toutiao_param_groupid=\"" + this.params.groupId + "\"");
                WebViewUtils.loadUrl(this.holder.webView, "javascript:window._toutiao_param_itemid=\"" + this.params.itemId + "\"");
            }
            String mTempUrl = null;
            boolean mNativeUrlClient = false;
            boolean inSideClient = false;

            // Three cases. The asset template is native and inside. An http page of a URL article
            // that matches the article URL (current or original) or extraInfo.targetUrl is native
            // only. Every other page is neither.
            if (url.startsWith("file:///android_asset/article/")) {
                this.holder.hasHeader = true;
                mNativeUrlClient = true;
                inSideClient = true;
            } else {
                if (AppUtils.isHttpUrl(url)) {
                    this.holder.hasHeader = true;
                    if (article.isUrlArticle()) {
                        mTempUrl = view.getOriginalUrl();
                        if (UrlOpener.matchesUrl(article.articleUrl, url) || UrlOpener.matchesUrl(article.articleUrl, mTempUrl)
                                || (extraInfo != null && UrlOpener.matchesUrl(extraInfo.targetUrl, url))){
                            // Stamps cooldown and update time with one shared timestamp. Web load
                            // time is recorded twice, once with the flag true and once with false.
                            long current = System.currentTimeMillis();
                            article.cooldownTime = current;
                            article.updateTime = current;
                            statsManager.recordWebLoadTime(article.mGroupId, article.mItemId, current, true);
                            statsManager.recordWebLoadTime(article.mGroupId, article.mItemId,current, false);
                            mNativeUrlClient = true;
                        }
                    }
                }
            }

            // Ad JS is built and loaded only for ad pages (adId > 0). An empty result is skipped.
            if (params.adId > 0 && view != null) {
                mTempUrl = appData == null ? null : WebViewTweaker.buildAdJs(appData.getAdJsConfig(), params.adId);
                if (!StringUtils.isEmpty(mTempUrl))
                    WebViewUtils.loadUrl(view, mTempUrl);
            }
            WebViewTweaker.injectPageJs(view, appData.getPageJsConfig(), params.cellRef.isUrlArticle());
            holder.timer.onPageFinished(view, url);
            // Non-native pages get CSP injection only when all three hold: a non-ad page, progress
            // exactly 100, and no ad-interval redirect.
            if (!inSideClient && !mNativeUrlClient) {
                if (params.adId <= 0 && progress == 100 && !redirected) {
                    injectCspScript(view, lastUrl);
                }
            } else {
                ArticleInfo userInfo = detailFetcher.getCachedArticleInfo(article.mGroupId);
                long current = System.currentTimeMillis();
                // Cached info is used when under 600000 ms (10 minutes) old. Info cached 9 minutes
                // ago is injected directly. At 11 minutes a fresh load is started, but only when
                // the network is up. Offline, nothing is injected.
                if (userInfo != null && current - userInfo.updateTime < 600000L) {
                    setExtraInfo(holder, userInfo);
                    embedContextInfo(holder, userInfo, inSideClient);
                } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    // ignore.
                } else {
                    // The fetch result arrives in ArticleInfoListener. The detail source is "apn"
                    // for articles opened from a notification.
                    ArticleInfoListener listener = new ArticleInfoListener(this);
                    detailFetcher.loadArticleInfo(article.getItemKey(), article,
                            params.fromNotification ? "apn" : params.detailSource, listener);
                }
            }
            if (hasMvpView())
                getMvpView().onPageFinished(view, url);
        }
    }


    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (StringUtils.isEmpty(url) || !hasMvpView())
            return true;
        if(Logger.debug()){
            Logger.logInfo(TAG, "check url: " + System.currentTimeMillis() + " " + url);
        }
        Uri uri = null;
        String scheme = null;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
        } catch (Exception e) {
        }

        if ( uri == null || scheme == null) {
            return true;
        }

        if(contentHandler != null)
            contentHandler.recordUrl(url, 1);

        // Bridge URLs are handled natively and never loaded.
        if(scheme.equals("bytedance")){
            handleBridgeUrl(view, url);
            return true;
        }

        // An http navigation clears the three transform/JS tags so the new page is not treated as
        // transformed. It also hides loading, shows the URL, and tells the timer. Progress resets
        // to 0, and false lets the web view load the page.
        if(AppUtils.isHttpUrl(url)){
            view.setTag(R.id.webview_client_transform_key, null);
            view.setTag(R.id.webview_transform_key, null);
            view.setTag(R.id.webview_support_js, null);
            if(hasMvpView()) {
                getMvpView().hideLoading();
                getMvpView().showMessage(url);
            }
            if(holder != null)
                holder.timer.onOverrideUrl(view, url);
            if (isInAdClickJumpInterval()) {
                redirected = true;
            }
            progress = 0;
            return false;
        }
        // about: pages load in place with only the transform tag cleared.
        if (scheme.equals("about") || "about:blank".equals(url)) {
            view.setTag(R.id.webview_transform_key, null);
            return false;
        }
        try {
            // sslocal and localsdk URLs are rewritten by replaceScheme before the jump check. Any
            // failure during opening is swallowed, and the URL still counts as handled.
            if (scheme.equals("sslocal") || scheme.equals("localsdk"))
                url = AdsAppBaseActivity.replaceScheme(url);
            // A jump goes to onJumpIntercepted when UrlChecker or isJumpBlocked refuses it.
            // Otherwise UrlOpener opens it.
            if (UrlChecker.shouldInterceptJump(params.adId, url) || isJumpBlocked(scheme, url)) {
                onJumpIntercepted(view, url, false);
            } else {
                UrlOpener.openUrl(getContext(), url);
            }
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int error, String description, String failingUrl) {
        if (Logger.debug()) {
            Logger.logInfo(TAG, "onReceivedError " + error +" " + description);
        }
        // Errors reach the timer only while a view is attached and the holder exists.
        if (!hasMvpView()) return;

        if(holder != null)
            holder.timer.onReceivedError(view, error, failingUrl);
    }

    @Override
    public void onPageFinishedWithFlags(WebView view, String url, boolean b, boolean c) {
        if (!hasMvpView()) return;
        // Only ad pages with an article and a holder pass their visited-history update to the
        // timer.
        if (holder == null || params.cellRef == null || params.adId <= 0)
            return;

        holder.timer.onUpdateVisitedHistory(view, url, b);
    }

    @Override
    public ArticleExtraInfo getShareData(String currentUrl) {
        if (currentUrl != null && this.extraInfo != null && this.extraInfo.originUrl != null) {
            boolean originUrlEquals = UrlOpener.matchesUrl(currentUrl, this.extraInfo.originUrl);
            if (originUrlEquals)
                return this.extraInfo;
        }
        return null;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning false leaves console messages to the default WebChromeClient handling.
        return false;
    }

    /**
     * Dispatches a bridge URL by its host. Unknown hosts fall through to the JS bridge when it can
     * handle the URI.
     */
    private void handleBridgeUrl(WebView view, String url) {
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri == null)
            return;

        String host = uri.getHost();
        Article mArticle = params.cellRef;
        boolean adLabel = params.adId > 0;
        // detectJs is tested on its own, outside the chain below. The same URL therefore still
        // runs through that chain and may reach the bridge at the end.
        if("detectJs".equals(host) && hasMvpView()){
            String funcName = uri.getQueryParameter("function");
            boolean tag = Boolean.parseBoolean(uri.getQueryParameter("result"));
            getMvpView().shouldOverrideUrl(view, url, funcName, tag);
        }
        if("getHtmlContent".equals(host) && !adLabel){
            String track = uri.getQueryParameter("html");
            String link = uri.getQueryParameter("origin");
            String content = uri.getQueryParameter("csp_log");
            if(!TextUtils.isEmpty(track)){
            }
        } else if("domReady".equals(host)){
            if (hasMvpView())
                getMvpView().onDomReady(view);
            if (webViewListener != null)
                webViewListener.onDomReady(view);
        } else if("large_image".equals(host)){
            String imageUrl = uri.getQueryParameter("url");
            String index = uri.getQueryParameter("index");
            int pos = 0;
            try {
                pos = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                // ignore exception.
            }
            showLargeImage(imageUrl, pos);
        } else if("show_image".equals(host)){
            statPresenter.sendDetailEvent("show_one_image");
        }else if("video".equals(host)){

            String videoUrl = uri.getQueryParameter("play_url");
            String json = uri.getQueryParameter("json");
            String webUrl = view.getUrl();
            // Ids come from the article when present, otherwise from params. The log bundle is
            // built only for a positive group id, so with group id 0 the player starts without log
            // params.
            long groupId = mArticle != null ? mArticle.mGroupId : params.groupId;
            long itemId = mArticle != null ? mArticle.mItemId : params.itemId;
            int aggrType = mArticle != null ? mArticle.mAggrType : params.aggrType;

            Bundle logParams = groupId > 0 ? new Bundle() : null;
            if(logParams != null){
                logParams.putLong("group_id", groupId);
                logParams.putLong("item_id", itemId);
                logParams.putInt("aggr_type", aggrType);
            }
            MediaHelper.startActivity(getContext(), videoUrl, json, webUrl, UrlOpener.resolveViewSource(getContext(), view), logParams);
            JSONObject obj = new JSONObject();
            try {
                obj.put("item_id", itemId);
                obj.put("aggr_type", aggrType);
            } catch (JSONException e) {
            }
            EventLogger.logEventExtra(getContext(), "video", "play", groupId, 0L, obj);

        } else if("contentchanged".equals(host)){
            int viewHeight = view.getHeight();
            int contentHeight = view.getContentHeight();
            if (Logger.debug()) {
                Logger.logDebug(TAG, "content changed " + url + " "
                        + viewHeight + " " + contentHeight);
            }
        } else if("toggle_image".equals(host) || "origin_image".equals(host)){
            // A stored click counter decides when to show the large-image hint. With the repeat
            // switch on, times is 49 and the hint shows at counts 1, 4, 9, 19 and 49, each time
            // bumping the count. From 0 that gives five hints, after which the count stops at 50.
            // With the switch off, times is 1: the first click bumps 0 to 1 silently, the second
            // shows the hint and sets 2, and later clicks do nothing.
            boolean activitySwitch = appData.getAppSettings().isLargeImageDialogRepeatEnabled();
            int times = activitySwitch ? 49 : 1;
            int large_image_flags = appData.getLargeImageClickMode();
            boolean showAlert = activitySwitch && (large_image_flags == 1 || large_image_flags == 4 ||
                large_image_flags == 9 || large_image_flags == 19)
                || large_image_flags == times;
            if (showAlert) {
                appData.setLargeImageClickMode(large_image_flags + 1);
                AlertDialog.Builder builder = ThemeDialogs.createAlertDialog(getContext());
                builder.setTitle(R.string.ss_hint);
                builder.setMessage(R.string.detail_show_large_image_dlg);
                builder.setPositiveButton(getContext().getString(R.string.ss_confirm),
                        new DialogClickListener(this));
                builder.setNegativeButton(getContext().getString(R.string.ss_cancel), null);
                builder.show();
            } else {
                if (large_image_flags < times){
                    appData.setLargeImageClickMode(large_image_flags + 1);
                }
            }
            if("origin_image".equals(host)) {
                statPresenter.sendDetailEvent("enlarger_image");
            } else {
                statPresenter.sendDetailEvent("show_image");
            }
        } else if("finish_content".equals(host)){
            // The detail event always fires. The group event needs the article.
            statPresenter.sendDetailEvent("finish_content");
            if (mArticle != null)
                statPresenter.sendGroupEvent("finish_content", mArticle, params.adId);
        } else if("finish_comment".equals(host)){
            if (mArticle != null)
                statPresenter.sendGroupEvent("finish_comment", mArticle, params.adId);
        } else if ("read_content".equals(host)) {
            if (mArticle != null)
                statPresenter.sendGroupEvent("read_content", mArticle, params.adId);
        } else if ("user_profile".equals(host)) {
            try {
                // A missing or non-numeric user_id throws and is only logged. Ids of 0 or less are
                // ignored. The action parameter picks the stat event, and the user is opened even
                // when the action matches none of them.
                long userId = Long.parseLong(uri.getQueryParameter("user_id"));
                if (userId > 0) {
                    String options = uri.getQueryParameter("action");
                    if ("digg".equals(options))
                        statPresenter.sendDetailEvent("click_digg_users");
                    else if ("bury".equals(options))
                        statPresenter.sendDetailEvent("click_bury_users");
                    else if ("repin".equals(options))
                        statPresenter.sendDetailEvent("click_favorite_users");
                    appData.openArticle(getContext(), userId, "", "", "com", true);
                }
            } catch (Exception e) {
                Logger.logError(TAG, "url user_profile exception: " + url + " " + e);
            }
        }
        else if ("click_source".equals(host)) {
            statPresenter.sendDetailEvent("click_source");
        } else if ("keywords".equals(host)) {
            try {
                String keyword = uri.getQueryParameter("keyword");
                // The search activity is started by class name. Group, item and aggregation ids
                // default to 0 when there is no article.
                if (!StringUtils.isEmpty(keyword)) {
                    Intent intent =
                        new Intent();
                    intent.setClassName(getContext(), "com.ss.android.article.base.feature.search.SearchActivity");
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("from", "content");
                    long groupId = 0;
                    long itemId = 0;
                    int aggr_type = 0;
                    FeedItem articleBase = params.cellRef;
                    if (articleBase != null) {
                        groupId = articleBase.mGroupId;
                        itemId = articleBase.mItemId;
                        aggr_type = articleBase.mAggrType;
                    }
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("item_id", itemId);
                    intent.putExtra("aggr_type", aggr_type);
                    if (hasMvpView())
                        getMvpView().startActivity(intent);
                }
            } catch (Exception e) {
                Logger.logError(TAG, "url search excepton: " + url + " " + e);
            }
        } else if ("media_account".equals(host)) { // open pgc account.
            try {
                // The media id is parsed before the stat event, so a bad id logs an error and
                // sends no event. An empty loc means the top author (0), and any loc above 0 means
                // the bottom one. The profile opens only when the profile setting is enabled.
                Long mediaId = Long.parseLong(uri.getQueryParameter("media_id"));
                statPresenter.sendDetailEvent("click_pgc_profile");
                String loc = uri.getQueryParameter("loc"); // loc = 0: top, loc = 1: bottom
                int position = StringUtils.isEmpty(loc) ? 0 : Integer.parseInt(loc);
                String enterFrom = position > 0 ? "article_bottom_author" : "article_top_author";
                if (AppData.getInstance().getAppSettings().isEnableProfile()) {
                    DetailNavigator.getInstance().openArticle(getContext(), mediaId.longValue(), enterFrom);
                }
            } catch (Exception e) {
                Logger.logError(TAG, "url pgc's media_account excepton: " + url + " " + e);
            }
        } else if ("open_origin_url".equals(host)) {
            try {
                String originUrl = uri.getQueryParameter("url");
                // Only http URLs are opened as the source link.
                if (AppUtils.isHttpUrl(originUrl))
                    openOriginUrl(view, originUrl, true);
            } catch (Exception e) {
                Logger.logError(TAG, "open_origin_url exception: " + url + " " + e);
            }
        } else if ("article_impression".equals(host)) {
            try {
                // Bad ids parse to 0. The impression is reported only when both the current
                // article's group id and the impression's group id are positive.
                long impressionGroupId = ParseUtils.parseLong(uri.getQueryParameter("groupid"), 0L);
                long impressionItemId = ParseUtils.parseLong(uri.getQueryParameter("item_id"), 0L);
                int impressionAggrType = ParseUtils.parseInt(uri.getQueryParameter("aggr_type"), 0);
                if (mArticle != null && mArticle.mGroupId > 0 && impressionGroupId > 0) {
                    appData.reportItemAction(mArticle.mGroupId, impressionGroupId, impressionItemId, impressionAggrType);
                }
            } catch (Exception e){
                // ignore if stats failed.
            }
        }
        else if ("transcode_error".equals(host)) {
            // The failure toast shows only for a transcoded-head article whose detail is not
            // pending. Clearing the three tags then drops the transform state on the web view.
            if (holder == null)
                return;
            if(mArticle == null || mArticle.pendingDetail)
                return;
            if (!mArticle.isTcHeadArticle())
                return;
            ToastUtils.showToast(getContext(), R.string.detail_transform_failed, R.drawable.close_popup_textpage);
            holder.webView.setTag(R.id.webview_transform_key, null);
            holder.webView.setTag(R.id.webview_client_transform_key, null);
            holder.webView.setTag(R.id.webview_support_js, null);
        } else if (jsBridge != null && jsBridge.canHandleUri(uri)) {
            try {
                jsBridge.handleUri(uri);
            } catch (Exception e) {
                Logger.logError(TAG, "TTAndroidObj handleUri exception: " + e);
            }
        }
    }

    private void showLargeImage(String url, int pos) {
        // The image list comes from the detail data's large images. Only when that is empty does
        // an http URL fall back to a single image. With no images at all, nothing is logged or
        // shown. The position is passed to the preview unchanged.
        if (StringUtils.isEmpty(url))
            return;
        List<ImageInfo> images = new ArrayList<ImageInfo>();
        if (AppData.getInstance().getAbSettings().isDetailWebPResources() && params.detailData != null && params.detailData.largeImages != null) {
            images.addAll(params.detailData.largeImages);
        } else if (params.detailData != null && params.detailData.largeImages != null) {
            images.addAll(params.detailData.largeImages);
        }
        if (images.isEmpty() && AppUtils.isHttpUrl(url)) {
            images.add(new ImageInfo(url, null));
        }
        if (!images.isEmpty()) {
            EventLogger.logEvent(getContext(), "image", "enter_detail");
            statPresenter.sendDetailEvent("image_button");
            if (hasMvpView())
                getMvpView().showImagePreview(images, pos);
        }
    }

    private void openOriginUrl(WebView view, String url, boolean isSource) {
        try {
            if(Logger.debug()){
                Logger.logDebug(TAG, view.getUrl() + " " + url);
            }
            boolean isHandle = false;
            // For source links, an interceptor is looked up for each category id in order, and the
            // first one that opens the URL wins and logs its own event name. Otherwise a generic
            // event is logged and UrlOpener opens the URL. Exceptions are printed, not rethrown.
            int[] typeArray = appData.getCategoryIds();
            if (isSource && typeArray != null && typeArray.length > 0) {
                for (int type : typeArray) {
                    UrlInterceptor urlHandle = UrlInterceptors.get(type);
                    if (urlHandle != null && urlHandle.tryOpen(getContext(), url)) {
                        statPresenter.sendDetailEvent(urlHandle.getEventName());
                        isHandle = true;
                        break;
                    }
                }
            }
            if (!isHandle) {
                if (isSource) {
                    statPresenter.sendDetailEvent("open_src_url");
                } else {
                    statPresenter.sendDetailEvent("open_url");
                }
                String referUrl = view.getUrl();
                if (!AppUtils.isHttpUrl(referUrl))
                    referUrl = null;
                UrlOpener.openUrl(getContext(), url);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setExtraInfo(DetailViewHolder detailViewHolder, ArticleInfo cacheInfo) {
        // The h5Extra JSON gains category_name before being passed to the page. The
        // window.setExtra&& guard makes the call a no-op on pages that don't define the function.
        // Invalid JSON is printed and nothing is injected.
        if (cacheInfo == null || TextUtils.isEmpty(cacheInfo.h5Extra))
            return;
        try {
            JSONObject h5Data = new JSONObject(cacheInfo.h5Extra);
            h5Data.put("category_name", params.category);
            String extra = h5Data.toString();
            WebViewUtils.loadUrl(detailViewHolder.webView, "javascript:window.setExtra&&setExtra(" + extra + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void embedContextInfo(DetailViewHolder holder, ArticleInfo cacheInfo, boolean useJs) {
        if (cacheInfo == null || holder == null) return;
        boolean useJS = false;
        String contextInfo = cacheInfo.context;
        // Context HTML is inserted through insertDiv only when useJs is set, which onLoadResource
        // passes only for the asset template. The info script runs whenever it is non-empty, and
        // CSP injection follows it.
        if (useJs && !StringUtils.isEmpty(contextInfo)) {
            contextInfo = "javascript:window.insertDiv&&insertDiv(" + contextInfo + ")";
            WebViewUtils.loadUrl(holder.webView, contextInfo);
            useJS = true;
        }

        boolean mUseScript = false;
        try {
            if (!StringUtils.isEmpty(cacheInfo.script)) {
                mUseScript = true;
                String script = "javascript:" + cacheInfo.script;
                WebViewUtils.loadUrl(holder.webView, script);
                mUseScript = true;
            }
            injectCspScript(holder.webView, cacheInfo.cspScript);
        } catch (Exception e) {
            Logger.logError(TAG, "load info script exception: " + e);
        }
        if(Logger.debug()){
            Logger.logInfo(TAG, "embedContextInfo " + params.groupId + " "+ useJS + " " + mUseScript);
        }
    }

    public void injectCspScript(WebView webView, String cspScript){

    }

    private boolean isInAdClickJumpInterval() {
        // True only inside NewArticleDetailFragment when the last touch lies within the allowed
        // ad-click interval. With an interval of 1000 ms and a touch 400 ms ago, 600 ≥ 400 and the
        // result is true. At 1200 ms ago it is false. The caller has already checked that a view
        // is attached.
        Fragment detailFragment = getMvpView().getFragment();
        if (!(detailFragment instanceof NewArticleDetailFragment))
            return false;
        long time = AppData.getInstance().getAppSettings().getAdClickJumpAllowedInterval();
        if (System.currentTimeMillis() - ((NewArticleDetailFragment)detailFragment).getShareHelper().getLastTouchTime() < time)
            return true;
        return false;

    }

    private boolean isJumpBlocked(String type, String url) {
        Fragment detailFragment = getMvpView().getFragment();
        // For ad pages inside NewArticleDetailFragment, the jump is blocked when AdJumpHelper does
        // not allow it. Any other fragment yields false.
        if (params.adId > 0 && detailFragment != null && detailFragment instanceof NewArticleDetailFragment) {
            return !AdJumpHelper.shouldAllowAdJump(getContext(), ((NewArticleDetailFragment)detailFragment).getShareHelper(), url, type);
        } else if (params.adId <= 0 && detailFragment != null && detailFragment instanceof NewArticleDetailFragment) {
            if (JumpOutChecker.isJumpAllowed(url, ((NewArticleDetailFragment)detailFragment).getShareHelper()))
                return true;
        }
        return false;
    }

    public void evaluateJs(String url){
        // Only stores the URL on the web view client, and does nothing before onCreate creates
        // that client.
        if(detailView != null)
            this.detailView.setCurrentUrl(url);
    }

    public void handleUri(Uri uri) {

    }

    /**
     * Pending action code. consumePendingAction resets it to 0 and returns true only when a view
     * is attached and active, and either force is set or the code is 2.
     */
    int pendingAction = 0;
    public void setPendingAction(int action) {
        this.pendingAction = action;
    }

    private boolean consumePendingAction(boolean force) {
        if (hasMvpView() && (force || pendingAction == 2) && getMvpView().isActive2()) {
            pendingAction = 0;
            return true;
        }
        return false;
    }

    public void fetchArticle(String from, long groupId) {
        // The result is delivered to a WebContentLoadCallback wrapping this presenter.
        detailFetcher.loadExtraInfo(from, groupId, new WebContentLoadCallback(this));
    }

    @Override
    public void putParam(String key, Object[] values, HashMap<String, Object> dataMap) {
        if ("cid".equals(key)) {
            dataMap.put(key, params.adId);
        } else if ("log_extra".equals(key)) {
            dataMap.put(key, params.downloadAppExtra);
        } else if("ad_extra_data".equals(key)) {
            String superId = AdEventCorrelator.getEventLabel(params.adId);
            if (!StringUtils.isEmpty(superId)) {
                JSONObject mObject = new JSONObject();
                try {
                    mObject.putOpt("super_id", superId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dataMap.put(key, mObject.toString());
            }

        }
    }

    private void onJumpIntercepted(WebView view, String url, boolean isSource) {
    }
}
