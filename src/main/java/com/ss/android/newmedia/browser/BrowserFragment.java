/*
 * Hosts a web page inside a fragment and connects it to a JavaScript bridge, ad-event tracking and
 * an app-download status row. onCreateView inflates the layout and finds the views.
 * onActivityCreated must run after it: it reads the fragment arguments, configures the WebView,
 * installs the inner BrowserWebViewClient and BrowserChromeClient, and loads the first URL. While
 * pages load, those clients call back into shared fragment fields such as jsBridge, adTracker,
 * pageListener, progressBar and adId. handleDownloadClick and AdDownloadListener drive the
 * download row from DownloadManager callbacks, and onResume, onPause and onDestroy bind and unbind
 * that state, report ad stay time and exit, and block network loads for a page left in the
 * background. Many methods first ask PatchProxy whether to dispatch the call elsewhere, and skip
 * their own body when it does.
 */
package com.ss.android.newmedia.browser;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdEventCorrelator;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.FullscreenVideoFrame;
import com.ss.android.download.api.download.DownloadConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.DownloadStatus;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.download.common.WebViewDownloadProgressView;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.newmedia.webview.BaseWebChromeClient;
import com.ss.android.newmedia.webview.BaseWebViewClient;
import com.ss.android.newmedia.webview.WebViewTweaker;
import com.ss.android.common.app.AbsFragment;
import com.ss.android.common.app.WebViewCleaner;
import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.activity.browser.WebViewHost;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.favorite.AdTracker;
import com.ss.android.newmedia.favorite.AdDownloadUtils;
import com.ss.android.image.loader.ImageLoader2;
import com.ss.android.image.ImageDialog;
import com.ss.android.image.ImageManager;
import com.bytedance.frameworks.baselib.network.http.util.HttpRequestHelper;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.activity.SwipeBackBaseActivity;
import com.ss.android.model.ItemKey;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.helper.AdJumpHelper;
import com.ss.android.article.base.helper.touch.TouchTracker;
import com.ss.android.article.base.helper.touch.SimpleTouchTracker;
import com.ss.android.article.base.feature.app.config.UrlChecker;
import com.ss.android.article.base.feature.detail.model.AppAdInfo;
import com.ss.android.article.base.feature.download.manager.DownloadManager;
import com.ss.android.article.base.feature.download.helper.DownloadControllerFactory;
import com.ss.android.article.base.feature.download.helper.DownloadEventHelper;
import com.ss.android.article.base.feature.download.helper.DownloadExtraBuilder;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.util.WebViewUtils;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.theme.ThemeDialogs;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the WeakHandler callback (handleMsg), the image-load listener and media listener given
 * to jsBridge, a WebViewHost, and the page handler that BrowserActivity calls for back navigation,
 * open-in-browser and share.
 */
public class BrowserFragment extends AbsFragment implements WeakHandler.HandlerCallback,
        ImageLoadListener, WebViewHost, JsBridge.MediaListener, BrowserActivity.BrowserPageHandler {
    /**
     * Passed to each PatchProxy check in the outer class. When PatchProxy.isSupport reports true
     * for a method, that method forwards its arguments to accessDispatch and returns the
     * dispatched result instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in onCreateView from findWebView and cast to SSWebView right away, so any override
     * of findWebView must return that type.
     */
    public WebView webView;

    /**
     * Told about page start, page finish and load errors by BrowserWebViewClient. Null means
     * nobody is told.
     */
    protected PageListener pageListener;
    /**
     * 是否正在加载网页
     */
    public boolean isPageLoading = false;

    /**
     * Created once by initJsBridge and released in onDestroy. Most callers check it for null
     * because callbacks can arrive before creation or after release.
     */
    protected JsBridge jsBridge;
    private String keyWords;
    /**
     * Holds the page's fullscreen custom view between onShowCustomView and onHideCustomView.
     */
    FullscreenVideoFrame fullscreenVideoFrame;

    protected FrameLayout coverView;
    protected TextView coverTitleView;
    protected TextView coverContentView;
    /**
     * A non-null value marks fullscreen as active, and a second show request is refused while it
     * is set.
     */
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Created in onActivityCreated and posted only through scheduleProgressHide.
     */
    Runnable progressHideTask;
    /**
     * WeakHandler that calls back into handleMsg. It carries both the network-block message and
     * the delayed progress-hide task, so it must exist before progress callbacks arrive.
     */
    Handler handler;

    private ProgressBar progressBar;

    JSONObject headerJson = null;
    /**
     * Read from bundle_download_url. Its only use here is deciding whether detailAd is built.
     */
    String downloadUrl;
    BrowserChromeClient webChromeClient;

    /**
     * Used as the fallback download URL in handleDownloadClick when detailAd is null.
     */
    String fallbackDownloadUrl;
    /**
     * Ad log payload read from the arguments. It is passed to the click tracker, the event logs
     * and the adTracker reports, and putParam returns it for "log_extra".
     */
    String downloadLogExtra;

    ImageLoader2 imageLoader;
    ImageDialog imageDialog;
    HttpRequestHelper httpHelper;
    /**
     * Initial page URL, taken from bundle_url and set to "" when that key is absent. It is passed
     * as the landing URL to the click tracker and to adTracker.onPageStarted, and onPause checks
     * it with jsBridge.isSafeDomain.
     */
    protected String url;
    /**
     * Forced to true in onActivityCreated for ad pages (adId > 0). updateProgress reads it on
     * every tick, so changing it through setHideProgressBar takes effect on the next progress
     * update.
     */
    private boolean hideProgressBar = false;

    private DownloadStatusChangeListener adDownloadListener;

    /**
     * Controller built in bindDetailAd and handed to DownloadManager.action when a detail-ad
     * page's download is clicked.
     */
    DownloadController downloadModel;
    DownloadEventConfig downloadEventConfig;
    /**
     * Created lazily by getDownloadHelper and passed to AdJumpHelper when an ad page tries to open
     * a non-web scheme.
     */
    private TouchTracker downloadHelper;

    WebViewDownloadProgressView downloadProgressView;
    /**
     * Set to true when an ad download starts or a detail ad is bound, and recomputed on each
     * resume by refreshAdDownloadState.
     */
    boolean downloadDialogShowing = false;
    boolean useWebTitle = false;
    boolean enableFullscreen = true;
    protected boolean useDayNight = false; // 设置使用夜间模式
    protected boolean nightMode = false;
    boolean finishOnDismiss = false;
    /**
     * Becomes true on the first doUpdateVisitedHistory. handleDownloadClick finishes the activity
     * only while it is still false, so the activity is closed only when the download came from the
     * first page.
     */
    boolean historyUpdated = false;
    private Resources resources;
    /**
     * Kept as a field while the dialog holds it only through a WeakDialogListener wrapper; this
     * field is the fragment's own strong reference to the listener.
     */
    private DialogEventListener dialogDismissListener;
    /**
     * Hidden in onCreateView and made visible by AdDownloadListener callbacks whenever
     * isViewActive passes.
     */
    LinearLayout downloadStatusView;
    private boolean enableAppCache = false;

    protected Context mContext;
    BaseAppData appConfig;

    /**
     * Message id that onPause sends with a 120 s delay and that onResume removes.
     */
    private static final int MSG_DISABLE_NET_BLOCK = 10011;
    /**
     * Set in onResume. onPause subtracts it from the current time to get the stay time.
     */
    private long resumeTime = 0;
    /**
     * Used in onPause as the minimum stay time in milliseconds: a visit of 2500 ms is not
     * reported, while one of 4000 ms is reported as 4000.
     */
    final long progressTimeoutMs = 3000;
    /**
     * Built only when bundle_is_from_app_ad is set and bundle_download_url is not empty. A
     * non-null value switches handleDownloadClick, refreshAdDownloadState and pauseAdDownload to
     * the DownloadManager.getInstance path.
     */
    AppAdInfo detailAd;
    /**
     * Last URL clicked on an ad page. AdDownloadListener reports start, progress and end to
     * jsBridge only when this is not empty.
     */
    private String pendingDownloadUrl;

    private String gdLabel;
    /**
     * Used in onPause as the base object for the stay-time and exit reports, with log_extra added
     * on top.
     */
    private String gdExtJson;  // extra json's format is json object string.
    /**
     * Extra request headers parsed from the wap_headers argument. When present and non-empty they
     * replace the referer on the first load, and they are sent on every loadUrlMaybeDelayed.
     */
    private JSONObject wapHeaders;
    /**
     * True when adId > 0 or gd_label is set. It gates the stay-time, page-exit and ad-destroy
     * reports.
     */
    private boolean hasAdTracking;
    private boolean allowCustomView = true;

    public AdTracker adTracker;

    /**
     * Passed to every AdEventLogger call in this class; the shown code leaves it at 0.
     */
    int adPosition = 0;
    /**
     * A value above 0 marks an ad landing page. It enables the ad download path, hides the
     * progress bar, injects ad JavaScript, checks scheme jumps with AdJumpHelper and forwards
     * history updates to adTracker.
     */
    protected long adId = 0;
    /**
     * Read from bundle_is_from_app_ad. Together with detailAd it selects the app-ad download
     * manager instead of the ad manager, and it lets isViewActive pass without the landing-page
     * setting.
     */
    boolean isFromAppAd = false;
    private boolean allowDownloadDialog = false;// 是否允许第三方下载弹窗
    /**
     * One of four conditions that keep a page download inside the app in handleDownloadClick.
     */
    private boolean supportDownload = false;// 是否支持页面下载
    private int adInterceptFlag = 0;// 广告禁止跳转配置，默认不禁止

    @Override
    public void setFinishOnDismiss(boolean finishOnDismiss) {
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23354, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 23354, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }

        View view = inflater.inflate(getLayoutId(), container, false);
        progressBar = view.findViewById(R.id.ss_htmlprogessbar);
        this.webView = findWebView(view);
        // The scroll bar style is set through the SSWebView reference, so a layout whose
        // ss_webview is another view class fails with ClassCastException here.
        SSWebView sWebView = (SSWebView) this.webView;
        sWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        fullscreenVideoFrame = view
                .findViewById(R.id.customview_layout);
        fullscreenVideoFrame.setListener(new FullscreenFrameListener(this));

        ViewStub coverStub = view.findViewById(R.id.browser_cover_stub);
        if (null != coverStub) {
            coverView = (FrameLayout) coverStub.inflate();
            coverTitleView = coverView.findViewById(R.id.browser_cover_hint_title);
            ViewUtils.setViewVisibility(coverTitleView, View.GONE);

            coverContentView = coverView.findViewById(R.id.browser_cover_hint_content);
            ViewUtils.setViewVisibility(coverContentView, View.GONE);
        }

        downloadStatusView = view.findViewById(R.id.download_status_root_view);
        downloadStatusView.setVisibility(View.GONE);
        downloadProgressView = view.findViewById(R.id.download_progress_view);
        downloadProgressView.setOnClickListener(new DownloadProgressClickListener(this));
        return view;
    }

    /**
     * Subclasses may return another layout, but it must keep every id that onCreateView looks up.
     */
    public int getLayoutId() {
        return R.layout.browser_fragment;
    }

    /**
     * Hook for subclasses whose WebView lives under a different id. The result is stored in
     * webView and cast to SSWebView.
     */
    public SSWebView findWebView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 23355, new Class[]{View.class}, SSWebView.class)) {
            return (SSWebView) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 23355, new Class[]{View.class}, SSWebView.class);
        }
        return (SSWebView) view.findViewById(R.id.ss_webview);
    }

    /**
     * Creates the bridge only once, so repeated calls keep the first instance. It needs appConfig
     * and mContext, which is why onActivityCreated calls it only after assigning them.
     */
    public void initJsBridge() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23356, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23356, new Class[0], Void.TYPE);
            return;
        }
        if (jsBridge == null) {
            jsBridge = appConfig.createJsBridge(mContext);
            jsBridge.setImageLoadListener((ImageLoadListener) this);
            jsBridge.setWebView(webView);
            jsBridge.setMediaListener((JsBridge.MediaListener) this);
        }
    }

    /**
     * Routes a page download. The download stays in the app when the fragment supports downloads,
     * the page is an ad (adId > 0), the current page URL is empty, or appConfig whitelists that
     * URL; otherwise AdDownloadUtils.startDownload handles it. Any exception is swallowed, so a
     * failed route does nothing visible.
     */
    void handleDownloadClick(final String URL, final String appName, final String mime) {
        if (PatchProxy.isSupport(new Object[]{URL, appName, mime}, this, changeQuickRedirect, false, 23357, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{URL, appName, mime}, this, changeQuickRedirect, false, 23357, new Class[]{String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        try {
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The URL currently shown, which can differ from the initial url field after
            // redirects. Both are put into the click tracker.
            String url = null;
            if (webView != null) {
                url = webView.getUrl();
            }
            if (supportDownload || adId > 0 || StringUtils.isEmpty(url) || appConfig.isDownloadWhiteListed(url)) {
                final JSONObject clickTracker = AdDownloadUtils.buildClickTracker(activity, adId, downloadLogExtra, URL, url,
                        this.url, null);
                // A confirmation dialog is allowed when the fragment allows third-party download
                // dialogs or appConfig allows this particular download URL.
                boolean showDownloadDlg = allowDownloadDialog || appConfig.isDownloadUrlAllowed(URL);
                Dialog dialog = null;
                if (adId > 0) {
                    // Remembered so that AdDownloadListener can tell the page's script which URL
                    // is downloading.
                    pendingDownloadUrl = URL;
                    // Detail-ad pages skip the dialog flow entirely and let the app-ad manager act
                    // on the ad's own download URL with the controller and event config built in
                    // bindDetailAd.
                    if (isFromAppAd && detailAd != null) {
                        DownloadManager.getInstance().action(detailAd.getDownloadUrl(), 2, downloadModel, downloadEventConfig);
                        return;
                    }
                    downloadDialogShowing = true;
                    // The ad's fallback URL takes priority; the fragment field is used only when
                    // no detail ad was built.
                    String fallbackUrl = detailAd != null ? detailAd.getFallbackUrl() : fallbackDownloadUrl;
                    dialog = DownloadManager
                            .getAdInstance()
                            .startDownload(activity,
                                    appName,
                                    showDownloadDlg,
                                    DownloadEventHelper
                                            .createDownloadTask(adId, downloadLogExtra, fallbackUrl, URL, appName, mime, clickTracker),
                                    getAdDownloadListener(),
                                    downloadProgressView
                                            .hashCode());
                } else {
                    dialog = AdDownloadUtils.showDownloadDialog(activity, URL, appName, mime, clickTracker, showDownloadDlg,
                            new DownloadEventHandler(this, URL));
                }
                // These steps run only when no confirmation dialog was allowed. A null dialog is
                // treated as an immediate download, and a non-null one gets a dismiss listener.
                if (!showDownloadDlg) {
                    if (null == dialog) {
                        // Closes the hosting activity only when finishOnDismiss is set, the page
                        // has not yet added history and the activity is not already finishing.
                        if (finishOnDismiss && !historyUpdated
                                && !activity.isFinishing()) {
                            activity.finish();
                        }
                    } else {
                        dialogDismissListener = new DownloadDialogEventListener(this, activity);
                        dialog.setOnDismissListener(new WeakDialogListener(dialogDismissListener));
                    }
                }
            } else {
                AdDownloadUtils.startDownload(activity, URL, url);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23358, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23358, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        handler = new WeakHandler(this);
        progressHideTask = new HideProgressRunnable(this);
        mContext = getActivity();
        appConfig = BaseAppData.getInstance();
        resources = mContext.getResources();

        enableFullscreen = appConfig.isVideoFullscreenEnabled();
        initJsBridge();

        boolean disableHwAccel = false;
        String pageUrl = "";
        String refer = null;
        String adLabel = null;
        boolean fromDetailAd = false;
        String detailAdLabel = "";
        Bundle args = getArguments();
        if (args != null) {
            // Every argument is optional and has the default shown. With no arguments at all, the
            // page URL stays "" and no ad features are enabled.
            disableHwAccel = args.getBoolean(
                    "bundle_no_hw_acceleration", false);
            enableAppCache = args.getBoolean(
                    "bundle_enable_app_cache", false);
            keyWords = args.getString("key_words");
            pageUrl = args.getString("bundle_url");
            // Makes the url field non-null even when bundle_url is missing.
            if (pageUrl == null) {
                pageUrl = "";
            }
            adLabel = args.getString("webview_track_key");
            downloadUrl = args.getString("bundle_download_url");
            downloadLogExtra = args.getString("bundle_download_app_log_extra");
            isFromAppAd = args.getBoolean("bundle_is_from_app_ad");
            fromDetailAd = args.getBoolean("bundle_is_from_picture_detail_ad");
            detailAdLabel = args.getString("bundle_picture_detail_ad_event");
            useDayNight = args.getBoolean("bundle_use_day_night", false);
            refer = args.getString("referer");
            adId = args.getLong("ad_id", 0);

            useWebTitle = args.getBoolean("bundle_user_webview_title", false);
            hideProgressBar = args.getBoolean("bundle_hide_progressbar", false);
            gdLabel = args.getString("gd_label");
            gdExtJson = args.getString("gd_ext_json");
            supportDownload = args.getBoolean("bundle_support_download", false);
            adInterceptFlag = args.getInt("bundle_ad_intercept_flag", 0);

            String wapHeadersStr = args.getString("wap_headers");
            // Malformed wap_headers JSON is ignored, which leaves wapHeaders null so the first
            // load falls back to the referer path.
            try {
                if (!StringUtils.isEmpty(wapHeadersStr)) {
                    wapHeaders = new JSONObject(wapHeadersStr);
                }
            } catch (JSONException jsonEx) {}
            if (isFromAppAd && !TextUtils.isEmpty(downloadUrl)) {
                detailAd = new AppAdInfo();
                detailAd.readFromBundle(args);
            }
        }

        // Hardware acceleration is turned off when either the argument or the global config asks
        // for it.
        if (!disableHwAccel) {
            disableHwAccel = appConfig.isForceNoHwAcceleration();
        }
        // set cookies
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (final Throwable e) {
        }

        setupWebListeners();

        WebViewTweaker
                .with(getActivity())
                .enableHardwareAcceleration(!disableHwAccel).apply(webView);
        appConfig.applyUserAgent(webView);
        final BrowserWebViewClient webViewClient = new BrowserWebViewClient();
        webView.setWebViewClient(webViewClient);
        webChromeClient = new BrowserChromeClient();
        webView.setWebChromeClient(webChromeClient);
        // LOAD_CACHE_ELSE_NETWORK serves cached resources even when they have expired;
        // LOAD_DEFAULT follows normal cache rules.
        webView.getSettings().setCacheMode(enableAppCache ? WebSettings.LOAD_CACHE_ELSE_NETWORK : WebSettings.LOAD_DEFAULT);

        url = pageUrl;

        // Hook that runs after the WebView is configured and url is set, but before the first load
        // is issued.
        onBrowserReady();

        adTracker = new AdTracker();
        hasAdTracking = adId > 0 || !StringUtils.isEmpty(gdLabel);
        // A track key derived from the URL wins over the webview_track_key argument. The argument
        // is used only when none can be derived, and no key is set when both are empty.
        String trackKey = AdTracker.getTrackKey(url);
        if (StringUtils.isEmpty(trackKey)) {
            trackKey = adLabel;
        }

        if (!StringUtils.isEmpty(trackKey)) {
            adTracker.setTrackKey(trackKey);
        }

        // The same header rule applies in loadUrlMaybeDelayed. The referer is sent only on this
        // first load and only when there are no wap headers.
        if (wapHeaders != null && wapHeaders.length() > 0) {
            HashMap<String, String> headers = new HashMap<String, String>();
            UrlOpener.putHeaders(headers, null, wapHeaders);
            AppUtils.loadUrlWithHeaders(url, webView, headers);
        } else {
            AppUtils.loadUrlWithReferer(url, webView, refer, true);
        }

        // Picture-detail ads log their detail_show event here under the label from the arguments.
        if (fromDetailAd && !TextUtils.isEmpty(detailAdLabel)) {
            AdEventLogger.onEvent(mContext, detailAdLabel, "detail_show", adId, 0L, downloadLogExtra, adPosition);
        }

        // A detail ad is bound only when it has a download URL and the global switch allows
        // detail-ad downloads; otherwise downloadDialogShowing is cleared.
        if (detailAd != null && !StringUtils.isEmpty(detailAd.getDownloadUrl())
                && BaseAppData.getInstance().isDetailAdDownloadEnabled()) {
            downloadDialogShowing = true;
            bindDetailAd();
        } else {
            downloadDialogShowing = false;
        }

        // Ad pages never show the loading bar, whatever bundle_hide_progressbar says.
        if (adId > 0) {
            hideProgressBar = true;
        }
    }

    private void setupWebListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23359, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23359, new Class[0], Void.TYPE);
            return;
        }
        // Installs the listener that receives the WebView's download requests and a touch listener
        // on the page.
        webView.setDownloadListener(new BrowserDownloadListener(this));

        webView.setOnTouchListener(new BrowserTouchListener(this));
    }

    /**
     * Empty hook for subclasses, called once per onActivityCreated.
     */
    public void onBrowserReady() {
    }

    /**
     * Prepares the detail ad for downloads. It records the current and initial URLs on the ad,
     * builds the controller and event config used by handleDownloadClick, binds the shared status
     * listener under the progress view's key, and logs detail_show. The logged id is parsed from
     * getIdString, for example "12345" gives 12345; a null or non-numeric string throws and
     * getId() is used instead.
     */
    private void bindDetailAd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23360, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23360, new Class[0], Void.TYPE);
            return;
        }
        String url = "";
        if (detailAd != null) {
            if (webView != null) {
                url = webView.getUrl();
            }
            detailAd.setWebUrls(url, this.url);
            downloadModel = DownloadControllerFactory.create(detailAd.getEventTag(), true);
            downloadEventConfig = DownloadExtraBuilder.build(detailAd);
            DownloadManager.getInstance().bind(getActivity(), downloadProgressView.hashCode(), getAdDownloadListener(), DownloadEventHelper.createDownloadTaskFromAd(detailAd));
            long adId;
            try {
                adId = Long.valueOf(detailAd.getIdString());
            } catch (Exception e) {
                adId = detailAd.getId();
            }
            AdEventLogger.onEvent(mContext, detailAd.getEventTag(), "detail_show", adId, 0L,
                        detailAd.getLogExtra(), adPosition);
        }
    }

    public void loadUrl(final String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23361, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23361, new Class[]{String.class}, Void.TYPE);
            return;
        }
        loadUrlMaybeDelayed(url, false);
    }

    /**
     * Loads url with the wap headers when there are any, or plainly otherwise; unlike the first
     * load, no referer is sent. With delay set, a ClearHistoryRunnable is posted on the WebView
     * 1000 ms later. The method does nothing when the view is gone.
     */
    public void loadUrlMaybeDelayed(final String url, boolean delay) {
        if (PatchProxy.isSupport(new Object[]{url, new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23362, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, new Byte(delay ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23362, new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (webView == null){
            return;
        }
        if (wapHeaders != null && wapHeaders.length() > 0) {
            HashMap<String, String> headers = new HashMap<String, String>();
            UrlOpener.putHeaders(headers, null, wapHeaders);
            AppUtils.loadUrlWithHeaders(url, webView, headers);
        } else {
            AppUtils.loadUrl(url, webView);
        }
        if (delay) {
            webView.postDelayed(new ClearHistoryRunnable(this), 1000);
        }
    }

    public void clearHistory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23363, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23363, new Class[0], Void.TYPE);
            return;
        }
        if (webView != null) {
            webView.clearHistory();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode,
                                 final Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 23364, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 23364, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        if (webChromeClient != null) {
            webChromeClient.handleActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23365, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23365, new Class[0], Void.TYPE);
            return;
        }
        if (webView != null) {
            webView.getSettings().setBlockNetworkLoads(false);
            if (handler != null) {
                handler.removeMessages(MSG_DISABLE_NET_BLOCK);
            }
        }
        resumeTime = System.currentTimeMillis();
        super.onResume();
        WebViewCompat.resumeWebView(webView);
        if (imageLoader != null) {
            imageLoader.resume();
        }
        updateBackgroundColor();
        refreshAdDownloadState();
        if (jsBridge != null) {
            jsBridge.onResume();
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23366, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23366, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        Activity activity = getActivity();
        if (hasAdTracking && adTracker != null && activity != null) {
            JSONObject jsonObj = null;
            try {
                if (!StringUtils.isEmpty(gdExtJson)) {
                    jsonObj = new JSONObject(gdExtJson);
                } else {
                    jsonObj = new JSONObject();
                }
                jsonObj.put("log_extra", downloadLogExtra);
            } catch (Exception e) {
            }
            // Example: resumed at 10 000 ms and paused at 14 500 ms gives a stay time of 4500 ms,
            // which is above 3000 and is therefore reported.
            long stayTime = System.currentTimeMillis() - resumeTime;
            if (stayTime > progressTimeoutMs) {
                adTracker.reportStayTime(activity, stayTime, adId, gdLabel, jsonObj);
            }

            if (activity.isFinishing()) {
                adTracker.reportPageExit(webView, new ItemKey(0L), adId, gdLabel, jsonObj);
            }
        }
        WebViewCompat.pauseWebView(webView);
        WebViewCleaner.onPause(getActivity(), webView);
        // block network loads if the page stays in the background for two minutes
        if (handler != null && activity != null && !activity.isFinishing() && !jsBridge.isSafeDomain(url)) {
            handler.sendEmptyMessageDelayed(MSG_DISABLE_NET_BLOCK, 120 * 1000);
        }
        // Unbinds using the same progress-view key that refreshAdDownloadState bound with in
        // onResume, so each resume/pause pair balances.
        pauseAdDownload();
        if (jsBridge != null) {
            jsBridge.onPause();
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23367, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23367, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        if (imageLoader != null) {
            imageLoader.stop();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23368, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23368, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
        if (httpHelper != null) {
            httpHelper.cancelAll();
            httpHelper = null;
        }
        imageDialog = null;
        if (hasAdTracking && adTracker != null) {
            adTracker.reportAdDestroy(getActivity(), adId, downloadLogExtra);
        }
        if (adTracker != null) {
            adTracker.reportDestroy(getActivity(), adId, downloadLogExtra);
        }
        if (jsBridge != null) {
            jsBridge.onDestroy();
            jsBridge.release();
        }
        WebViewCleaner.destroy(webView);
    }

    @Override
    public void handleMsg(final Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 23369, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 23369, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        switch (msg.what) {
            case MSG_DISABLE_NET_BLOCK:
                if (!isActive() && webView != null) {
                    try {
                        webView.getSettings().setBlockNetworkLoads(true);
                    } catch (Exception e) {
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setWebViewEnabled(boolean value) {
        if (webView != null) {
            webView.setEnabled(value);
        }
    }

    @Override
    public void clearWebViewState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23370, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23370, new Class[0], Void.TYPE);
            return;
        }
        if (isPageLoading) {
            webView.stopLoading();
        } else {
            webView.reload();
        }
    }

    /**
     * Applies the day color first, so pages that do not use day/night keep the day color even in
     * night mode. nightMode is refreshed on every call. Example: useDayNight false with the night
     * theme gives browser_fragment_bg; useDayNight true gives browser_fragment_bg_night.
     */
    public void updateBackgroundColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23371, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23371, new Class[0], Void.TYPE);
        } else {
            webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg));       // reset background
            nightMode = ThemeDialogs.isNightMode();
            if (useDayNight) {
                if (nightMode) {
                    webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg_night));
                } else {
                    webView.setBackgroundColor(resources.getColor(R.color.browser_fragment_bg));
                }
            }
        }
    }

    /**
     * Called with each progress value from the chrome client. Each call marks the page as loading
     * and cancels a pending hide, so a page that restarts loading after reaching 100 keeps its
     * bar. Visibility then follows shouldShowProgress first and hideProgressBar second; for
     * example, an ad page stays hidden because hideProgressBar is true.
     */
    public void updateProgress(final int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 23373, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 23373, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        isPageLoading = true;
        if (progressBar != null) {
            progressBar.setProgress(percent);
            handler.removeCallbacks(progressHideTask);
            if (!shouldShowProgress()) {
                progressBar.setVisibility(View.GONE);
            } else {
                if (hideProgressBar && progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                }

                if (!hideProgressBar && progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Clears the loading flag and hides the bar only if it is visible and subclasses still want
     * the progress display.
     */
    public void finishProgress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23374, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23374, new Class[0], Void.TYPE);
            return;
        }
        isPageLoading = false;
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE && shouldShowProgress()) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses. Returning false makes updateProgress keep the bar gone.
     */
    public boolean shouldShowProgress() {
        return true;
    }

    /**
     * Debounces the hide: each call replaces any pending post, so the hide runs 500 ms after the
     * last call. It is triggered at progress 100 and on load errors.
     */
    public void scheduleProgressHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23375, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23375, new Class[0], Void.TYPE);
        } else {
            handler.removeCallbacks(progressHideTask);
            handler.postDelayed(progressHideTask, 500);
        }
    }

    public interface PageListener {
        void onPageStarted();

        void onPageFinished();

        /**
         * Receives the errorCode from the WebViewClient error callback as it is.
         */
        void onPageError(int statusCode);
    }

    /**
     * Empty hook for the bridge-scheme URIs that jsBridge cannot handle. Such URIs are still
     * reported as handled, so the WebView does not load them.
     */
    public void handleUri(final Uri aUri, final WebView view) {

    }

    /**
     * Routes page events to pageListener, adTracker and jsBridge, decides which URLs leave the
     * WebView, and handles certificate errors.
     */
    class BrowserWebViewClient extends BaseWebViewClient {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Host suffixes that isTrustedHost matches exactly or as the end of a subdomain.
         */
        private final String[]
                trustedHosts =
                {"alpha.example", "beta.example", "gamma.example", "delta.example", "epsilon.example"};

        @Override
        public void onLoadResource(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 23401, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 23401, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            if (Logger.debug() && !AppUtils.isHttpUrl(url)) {
                Logger.d("BrowserFragment", "onLoadResource " + url);
            }
            JsBridge v = jsBridge;
            if (v != null) {
                try {
                    v.onLoadResource(url);
                } catch (Exception e) {
                }
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 23402, new Class[]{WebView.class, String.class}, WebResourceResponse.class)) {
                return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 23402, new Class[]{WebView.class, String.class}, WebResourceResponse.class);
            }
            return super.shouldInterceptRequest(view, url);
        }


        @TargetApi(21)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            if (PatchProxy.isSupport(new Object[]{view, request}, this, changeQuickRedirect, false, 23403, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class)) {
                return (WebResourceResponse) PatchProxy.accessDispatch(new Object[]{view, request}, this, changeQuickRedirect, false, 23403, new Class[]{WebView.class, WebResourceRequest.class}, WebResourceResponse.class);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 23404, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 23404, new Class[]{WebView.class, String.class}, Boolean.TYPE)).booleanValue();
            }
            boolean handled = false;
            if (Logger.debug()) {
                Logger.d("BrowserFragment", "shouldOverrideUrlLoading " + url);
            }
            if (AppUtils.isHttpUrl(url)) {
                if (adTracker != null) {
                    adTracker.onOverrideUrl(view, url);
                }
            } else {
                try {
                    Uri uri = Uri.parse(url);
                    // Scheme checks below are case-insensitive because of the lower-casing. A URL
                    // without a scheme throws here, and the outer catch then returns false.
                    String scheme = uri.getScheme().toLowerCase();
                    if (TextUtils.isEmpty(scheme) || "about".equals(scheme)) {
                        return handled;
                    } else if ("bytedance".equals(scheme)) {
                        // A bridge-scheme URI counts as handled even when jsBridge throws or
                        // handleUri does nothing.
                        if (jsBridge != null && jsBridge.canHandleUri(uri)) {
                            try {
                                jsBridge.handleUri(uri);
                            } catch (Exception e) {
                                Logger.w("BrowserFragment", "TTAndroidObj handleUri exception: " + e);
                            }
                        } else {
                            handleUri(uri, view);
                        }
                        handled = true;
                    } else if ("http".equals(scheme) || "https".equals(scheme)) {
                        return handled;
                    } else {
                        if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
                            // The two local schemes are rewritten before the interception checks
                            // and before opening, so both checks see the rewritten URL.
                            url = AdsAppBaseActivity.replaceScheme(url);
                        }
                        // A blocked jump returns true without opening anything, so the page
                        // appears to ignore the link.
                        if (UrlChecker.shouldInterceptJump(adId, url) || shouldInterceptAd(url, scheme)) {
                            return true;
                        }

                        try {
                            UrlOpener.openUrl(getActivity(), url);
                        } catch (Exception e) {
                            Logger.w("TAG", "action view " + url + " exception: " + e);
                        }
                        handled = true;
                    }
                } catch (Exception e) {
                    Logger.w("TAG", "view url " + url + " exception: " + e);
                }
            }
            return handled;
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode,
                                    final String description, final String failingUrl) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 23405, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 23405, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE);
                return;
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
            scheduleProgressHide();
            if (pageListener != null) {
                pageListener.onPageError(errorCode);
            }
            if (adTracker != null) {
                adTracker.onReceivedError(view, errorCode, failingUrl);
            }
        }

        @Override
        public void doUpdateVisitedHistory(final WebView view, final String url, final boolean isReload) {
            if (PatchProxy.isSupport(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23406, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, url, new Byte(isReload ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23406, new Class[]{WebView.class, String.class, Boolean.TYPE}, Void.TYPE);
                return;
            }
            if (Logger.debug()) {
                Logger.v("BrowserFragment", "doUpdateVisitedHistory " + view.getUrl() + " " + url
                        + " " + isReload);
            }
            super.doUpdateVisitedHistory(view, url, isReload);
            historyUpdated = true;
            reportWebEvent(view, "updateHistory");
            if (adId > 0) {
                adTracker.onUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, 23407, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, 23407, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            if (Logger.debug()) {
                Logger.v("BrowserFragment", "onPageFinished " + url);
            }
            if (adTracker != null) {
                adTracker.onPageFinished(view, url);
            }
            if (pageListener != null) {
                pageListener.onPageFinished();
            }
            if (adId > 0 && view != null && appConfig != null) {
                String js = WebViewTweaker.buildAdJs(appConfig.getAdJsConfig(), adId);
                if (!StringUtils.isEmpty(js)) {
                    WebViewUtils.loadJs(view, js);
                }
            }
            WebViewTweaker.injectPageJs(view, appConfig.getPageJsConfig(), true);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            if (PatchProxy.isSupport(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 23408, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, url, favicon}, this, changeQuickRedirect, false, 23408, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                return;
            }
            super.onPageStarted(view, url, favicon);
            if (Logger.debug()) {
                Logger.v("BrowserFragment", "onPageStarted " + url);
            }
            if (pageListener != null) {
                pageListener.onPageStarted();
            }
            if (adTracker != null) {
                adTracker.onPageStarted(view, url, true, BrowserFragment.this.url);
            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, final SslError error) {
            if (PatchProxy.isSupport(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 23409, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, handler, error}, this, changeQuickRedirect, false, 23409, new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE);
                return;
            }

            try {
                Logger.d("BrowserFragment", "onReceivedSslError: " + error.getUrl());

                try {
                    JSONObject obj = new JSONObject();

                    obj.putOpt("sslErrorInfo", error.toString());
                    MonitorReporter.reportJsonEvent("sslErrorInfo", obj);
                } catch (JSONException e) {
                }

                // 1 accepts certificate errors of trusted hosts only
                int sslErrorHandle = BaseAppData.getInstance().getSslErrorHandle();
                if (1 == sslErrorHandle) {
                    if (isTrustedHost(error.getUrl())) {
                        handler.proceed();
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(getActivity());

                AlertDialog dlg = builder.create();
                String msg = getString(R.string.ssl_error);
                // The message starts from the generic text and is replaced for the four known
                // primary errors; the continue prompt is always appended. Example: an expired
                // certificate shows ssl_expired followed by ssl_continue.
                switch (error.getPrimaryError()) {
                    case SslError.SSL_NOTYETVALID:
                        msg = getString(R.string.ssl_notyetvalid);
                        break;
                    case SslError.SSL_EXPIRED:
                        msg = getString(R.string.ssl_expired);
                        break;
                    case SslError.SSL_IDMISMATCH:
                        msg = getString(R.string.ssl_mismatched);
                        break;
                    case SslError.SSL_UNTRUSTED:
                        msg = getString(R.string.ssl_untrusted);
                        break;
                    default:
                        break;
                }
                msg += getString(R.string.ssl_continue);

                dlg.setTitle(R.string.ssl_warning);
                dlg.setMessage(msg);
                dlg.setButton(DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.ssl_ok),
                        new SslProceedClickListener(this, handler));
                dlg.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getString(R.string.ssl_cancel),
                        new SslCancelClickListener(this, handler));

                dlg.show();
            } catch (Exception e) {
                if (handler != null) {
                    handler.cancel();
                }
            }
        }

        public boolean isTrustedHost(final String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 23410, new Class[]{String.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 23410, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
            }
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();

                if (!TextUtils.isEmpty(host)) {
                    for (String trustedHost : trustedHosts) {
                        if (host.equals(trustedHost) || host.endsWith("." + trustedHost))
                            return true;
                    }
                }
            }
            return false;
        }
    }

    public void setPageListener(final PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void showImages(final List<ImageInfo> infoList, final int startIndex) {
        if (PatchProxy.isSupport(new Object[]{infoList, new Integer(startIndex)}, this, changeQuickRedirect, false, 23376, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{infoList, new Integer(startIndex)}, this, changeQuickRedirect, false, 23376, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (infoList == null || infoList.isEmpty() || !isViewValid()) {
            return;
        }
        if (imageDialog == null || !imageDialog.isShowing()) {
            if (imageDialog == null) {
                httpHelper = new HttpRequestHelper();
                ImageManager imageManager = new ImageManager(mContext);
                imageDialog = new ImageDialog(mContext, imageManager, true);
                imageLoader = new ImageLoader2(mContext, httpHelper, imageManager,
                        imageDialog, imageDialog);
                imageDialog.setImageLoader(imageLoader);
            }
            imageDialog.setImages(infoList, startIndex);
            imageDialog.show();
            imageDialog.loadImages();
        }
    }

    /**
     * Static, so PatchProxy receives null as the target. Every event is tagged "BrowserFragment".
     */
    static void reportWebEvent(final WebView webView, final String value) {
        if (PatchProxy.isSupport(new Object[]{webView, value}, null, changeQuickRedirect, true, 23377, new Class[]{WebView.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{webView, value}, null, changeQuickRedirect, true, 23377, new Class[]{WebView.class, String.class}, Void.TYPE);
        } else {
            UrlOpener.sendWebEvent(webView, "BrowserFragment", value);
        }
    }

    /**
     * Returns false when there is no history to go back to, so the caller can handle the back
     * press itself.
     */
    public boolean goBackIfPossible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23378, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23378, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    /** The title bar menu's Open in browser: hands the page's link to another app. */
    @Override
    public void openWithBrowser(String url) {
        // Opens the link with Intent.ACTION_VIEW. When no app can handle it, or the URL is null,
        // the exception is printed and nothing opens.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    /** The title bar menu's Share: offers the page's title and link to the share panel. */
    @Override
    public void sharePage() {
        // Only the title is put into the share info; the URL is passed separately.
        JsBridge.ShareInfo info = new JsBridge.ShareInfo();
        info.title = webView.getTitle();
        jsBridge.share(webView.getUrl(), info);
    }

    /**
     * @param allowCustomView 是否容许在该webview中进行横屏播放，默认容许；
     */
    public void setAllowCustomView(boolean allowCustomView) {
        this.allowCustomView = allowCustomView;
    }

    @NonNull
    public TouchTracker getDownloadHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23379, new Class[0], TouchTracker.class)) {
            return (TouchTracker) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23379, new Class[0], TouchTracker.class);
        }
        if (null == downloadHelper) {
            downloadHelper = new SimpleTouchTracker(mContext);
        }
        return downloadHelper;
    }

    /**
     * Applies only to ad pages: returns true when AdJumpHelper refuses the jump for this URL and
     * scheme. Non-ad pages always return false.
     */
    private boolean shouldInterceptAd(String urlStr, String scheme) {
        if (PatchProxy.isSupport(new Object[]{urlStr, scheme}, this, changeQuickRedirect, false, 23380, new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{urlStr, scheme}, this, changeQuickRedirect, false, 23380, new Class[]{String.class, String.class}, Boolean.TYPE)).booleanValue();
        } else if (adId > 0 && !AdJumpHelper.shouldAllowAdJump(mContext, getDownloadHelper(), urlStr, scheme)) {
            return true;
        }
        return false;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void putParam(String type, Object[] args, HashMap<String, Object> extraHashMap) {
        if (PatchProxy.isSupport(new Object[]{type, args, extraHashMap}, this, changeQuickRedirect, false, 23381, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, args, extraHashMap}, this, changeQuickRedirect, false, 23381, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE);
            return;
        } else if ("cid".equals(type)) {
            extraHashMap.put(type, adId);
        } else if ("log_extra".equals(type)) {
            extraHashMap.put(type, downloadLogExtra);
        } else if ("ad_extra_data".equals(type)) {
            String webid = AdEventCorrelator.getEventLabel(adId);
            if (!StringUtils.isEmpty(webid)) {
                JSONObject extra = new JSONObject();
                try {
                    extra.putOpt("super_id", webid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                extraHashMap.put(type, extra.toString());
            }
        }
    }

    /**
     * Rebinds the status listener on resume, for ad pages only. Detail-ad pages always bind
     * through the app-ad manager. Other ad pages rebind only if the ad manager already has a task
     * for adId, and downloadDialogShowing becomes true only when bindAd succeeds and the
     * landing-page progress setting is on; for example, a successful bind with the setting off
     * gives false.
     */
    private void refreshAdDownloadState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23382, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23382, new Class[0], Void.TYPE);
            return;
        }
        if (adId > 0) {
            if (isFromAppAd && detailAd != null) {
                DownloadManager.getInstance().bind(getActivity(), downloadProgressView.hashCode(), getAdDownloadListener(), DownloadEventHelper.createDownloadTaskFromAd(detailAd));
            } else if (DownloadManager.getAdInstance().hasTask(adId)) {
                downloadDialogShowing = DownloadManager.getAdInstance().bindAd(getContext(), adId, downloadLogExtra, getAdDownloadListener(), downloadProgressView.hashCode())
                        && AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible();
            }
        }
    }

    /**
     * Mirror of refreshAdDownloadState, keyed by the same progress-view hashCode. The ad manager
     * is unbound for every ad page, and the app-ad manager is also unbound when a detail ad
     * exists.
     */
    private void pauseAdDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23383, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23383, new Class[0], Void.TYPE);
            return;
        }
        if (adId > 0) {
            if (isFromAppAd && detailAd != null) {
                DownloadManager.getInstance().unbind(detailAd.getDownloadUrl(), downloadProgressView.hashCode());
            }
            DownloadManager.getAdInstance().unbindAd(adId, downloadProgressView.hashCode());
        }
    }

    /**
     * Created lazily and reused, so every bind call shares one listener and its progress-report
     * counter.
     */
    private DownloadStatusChangeListener getAdDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23384, new Class[0], DownloadStatusChangeListener.class)) {
            return (DownloadStatusChangeListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23384, new Class[0], DownloadStatusChangeListener.class);
        }
        if (null == adDownloadListener) {
            adDownloadListener = new AdDownloadListener();
        }
        return adDownloadListener;
    }

    class BrowserChromeClient extends BaseWebChromeClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        BrowserChromeClient() {
            // Hands the fragment to the base client as its host.
            super(BrowserFragment.this);
        }

        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 23393, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, 23393, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            updateProgress(newProgress);
            if (newProgress >= 100) {
                scheduleProgressHide();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (PatchProxy.isSupport(new Object[]{view, title}, this, changeQuickRedirect, false, 23394, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, title}, this, changeQuickRedirect, false, 23394, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            super.onReceivedTitle(view, title);
            if (useWebTitle && getActivity() != null && !StringUtils.isEmpty(title)) {
                getActivity().setTitle(title);
            }
        }

        public void onSelectionStart(final WebView view) {
        }

        @Override
        public void onShowCustomView(final View view,
                                     final WebChromeClient.CustomViewCallback callback) {
            if (PatchProxy.isSupport(new Object[]{view, callback}, this, changeQuickRedirect, false, 23395, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, callback}, this, changeQuickRedirect, false, 23395, new Class[]{View.class, WebChromeClient.CustomViewCallback.class}, Void.TYPE);
                return;
            }
            if (!allowCustomView || !enableFullscreen) {
                return;
            }
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            if (getActivity() != null && getActivity() instanceof SwipeBackBaseActivity) {
                ((SwipeBackBaseActivity) getActivity()).hideTitleBar();
            }

            customViewCallback = callback;
            fullscreenVideoFrame.addView(view);
            customView = view;
            ViewUtils.setFullScreen(getActivity(), true);
            fullscreenVideoFrame.setVisibility(View.VISIBLE);
            fullscreenVideoFrame.requestFocus();
        }

        @Override
        public void onHideCustomView() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23396, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23396, new Class[0], Void.TYPE);
                return;
            }
            if (customView == null) {
                customViewCallback = null;
                return;
            }

            if (getActivity() != null && getActivity() instanceof SwipeBackBaseActivity) {
                ((SwipeBackBaseActivity) getActivity()).showTitleBar();
            }
            fullscreenVideoFrame.setVisibility(View.GONE);
            fullscreenVideoFrame.removeView(customView);
            ViewUtils.setFullScreen(getActivity(), false);
            customView = null;
            customViewCallback.onCustomViewHidden();
        }

        @Override
        public void onConsoleMessage(final String msg, final int line, final String sourceId) {
            if (PatchProxy.isSupport(new Object[]{msg, new Integer(line), sourceId}, this, changeQuickRedirect, false, 23397, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{msg, new Integer(line), sourceId}, this, changeQuickRedirect, false, 23397, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
                return;
            }
            if (Logger.debug()) {
                Logger.d("BrowserFragment", msg + " -- line " + line);
            }
            try {
                JsBridge v = jsBridge;
                if (v != null) {
                    v.onConsoleMessage(msg);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (PatchProxy.isSupport(new Object[]{origin, callback}, this, changeQuickRedirect, false, 23398, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{origin, callback}, this, changeQuickRedirect, false, 23398, new Class[]{String.class, GeolocationPermissions.Callback.class}, Void.TYPE);
                return;
            }
            JsBridge v = jsBridge;
            if (v != null) {
                v.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23399, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23399, new Class[0], Void.TYPE);
                return;
            }
            JsBridge v = jsBridge;
            if (v != null) {
                v.onGeolocationPermissionsHidePrompt();
            }
        }

        @Override
        public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
            if (PatchProxy.isSupport(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 23400, new Class[]{ConsoleMessage.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{consoleMessage}, this, changeQuickRedirect, false, 23400, new Class[]{ConsoleMessage.class}, Boolean.TYPE)).booleanValue();
            }
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public void setHideProgressBar(boolean hideProgressBar) {
        this.hideProgressBar = hideProgressBar;
    }

    /**
     * Changing the view also changes the hashCode key used by later bind and unbind calls, so
     * bindings made under the old view's key are not unbound by pauseAdDownload.
     */
    public void setDownloadProgressView(WebViewDownloadProgressView downloadProgressView) {
        this.downloadProgressView = downloadProgressView;
    }

    /**
     * Translates download callbacks into state values on downloadProgressView (idle 0, active 1,
     * paused 2, finished 3, installed 4, failed 5) and into notifications for the page's script.
     * Every view update is gated by isViewActive, and every script notification requires a bridge
     * and a pending URL.
     */
    private class AdDownloadListener implements DownloadStatusChangeListener {
        /**
         * Last progress value reported to the script. Zero means nothing has been reported yet.
         * Active and paused callbacks share it.
         */
        private int downloadProgressCounter = 0;
        private final int progressThreshold = 20;
        public static ChangeQuickRedirect changeQuickRedirect;

        private AdDownloadListener() {
        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23413, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23413, new Class[0], Void.TYPE);
                return;
            }
            if (isViewActive()) {
                ViewUtils.setViewVisibility(downloadStatusView, View.VISIBLE);
                downloadProgressView.setState(0);
            }
        }

        @Override
        public void onDownloadStart(@NonNull DownloadStatus downloadTask, @Nullable DownloadConfig downloadEventConfig) {
            if (PatchProxy.isSupport(new Object[]{downloadTask, downloadEventConfig}, this, changeQuickRedirect, false, 23414, new Class[]{DownloadStatus.class, DownloadConfig.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadTask, downloadEventConfig}, this, changeQuickRedirect, false, 23414, new Class[]{DownloadStatus.class, DownloadConfig.class}, Void.TYPE);
                return;
            }
            if (jsBridge != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
                jsBridge.notifyDownloadStart(pendingDownloadUrl);
            }
        }

        @Override
        public void onDownloadActive(DownloadModel info, int progress) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 23415, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 23415, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (isViewActive()) {
                ViewUtils.setViewVisibility(downloadStatusView, View.VISIBLE);
                downloadProgressView.setStateAndProgress(1, progress);
            }
            if (jsBridge != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
                if (shouldReportProgress(progress)) {
                    jsBridge.notifyDownloadProgress(pendingDownloadUrl, progress);
                }
            }
        }

        @Override
        public void onDownloadPaused(DownloadModel info, int progress) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 23416, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 23416, new Class[]{DownloadModel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            if (isViewActive()) {
                ViewUtils.setViewVisibility(downloadStatusView, View.VISIBLE);
                downloadProgressView.setStateAndProgress(2, progress);
            }
            if (jsBridge != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
                if (shouldReportProgress(progress)) {
                    jsBridge.notifyDownloadProgress(pendingDownloadUrl, progress);
                }
            }
        }

        @Override
        public void onDownloadFailed(DownloadModel info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 23417, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 23417, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            if (isViewActive()) {
                ViewUtils.setViewVisibility(downloadStatusView, View.VISIBLE);
                downloadProgressView.setState(5);
            }
        }

        @Override
        public void onInstalled(DownloadModel info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 23418, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 23418, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            if (isViewActive()) {
                ViewUtils.setViewVisibility(downloadStatusView, View.VISIBLE);
                downloadProgressView.setState(4);
            }
            if (jsBridge != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
                jsBridge.notifyDownloadEnd(pendingDownloadUrl);
            }
        }

        @Override
        public void onDownloadFinished(DownloadModel info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 23419, new Class[]{DownloadModel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 23419, new Class[]{DownloadModel.class}, Void.TYPE);
                return;
            }
            if (isViewActive()) {
                ViewUtils.setViewVisibility(downloadStatusView, View.VISIBLE);
                downloadProgressView.setState(3);
            }
            if (jsBridge != null && !TextUtils.isEmpty(pendingDownloadUrl)) {
                jsBridge.notifyDownloadEnd(pendingDownloadUrl);
            }
        }

        /**
         * Views are touched only while the fragment is added, and then only for app ads or when
         * the landing-page progress setting is on.
         */
        private boolean isViewActive() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23420, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23420, new Class[0], Boolean.TYPE)).booleanValue();
            } else {
                return isAdded() &&
                        (isFromAppAd || AppData.getInstance4().getAppSettings().isLandingPageProgressBarVisible());
            }
        }

        // report the first progress from 3% on, then only every 20%
        private boolean shouldReportProgress(int progress) {
            // Example: with the counter at 0, progress 2 gives false and progress 3 reports and
            // sets the counter to 3. Then 10 gives false because 7 < 20 and the counter is no
            // longer 0, and 23 reports because the gap reaches 20. A first value of 25 reports
            // right away, since its gap from 0 is already 25.
            if (progress - downloadProgressCounter < progressThreshold) {
                if (downloadProgressCounter != 0 || progress < 3) {
                    return false;
                }
            }
            downloadProgressCounter = progress;
            return true;
        }
    }
}
