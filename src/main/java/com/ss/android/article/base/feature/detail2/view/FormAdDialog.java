/*
 * Shows an ad's form page in a WebView inside a dialog that is made through FormAdDialogBuilder,
 * which sizes the window and sets its layout before the dialog is shown. On creation the dialog
 * finds its views, binds a JS bridge to the web view, adds a dayMode query to the page URL and
 * loads it. FormAdWebViewClient drives a spinning refresh icon and the loadState field as pages
 * start, finish or fail, and swaps between the web view and a retry layout. Message bus events,
 * received between onStart and onStop, close the dialog after a successful submit or on request,
 * and dismiss destroys the web view.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.compat.WebViewCompat;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.feature.detail2.event.FormCloseEvent;
import com.ss.android.article.base.feature.detail2.event.FormAdDismissEvent;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.WebViewCleaner;
import com.ss.android.common.AppUrls;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;
import com.ss.android.newmedia.favorite.JsBridge;
import com.ss.android.newmedia.util.UrlOpener;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.newmedia.webview.WebViewTweaker;

import java.util.HashMap;

public class FormAdDialog extends SafeDialog implements JsBridge.MediaListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * These are the values of loadState. onPageFinished acts only when the state is at least
     * UNKNOWN_FAILED, so the negative NETWORK_FAILED set by onReceivedError keeps the retry layout
     * on screen for that page.
     */
    private static final int UNKNOWN_FAILED = 0;
    private static final int NETWORK_FAILED = -1;
    private static final int ON_LOADING = 1;
    private static final int LOAD_SUCCESS = 2;

    /*
    * Load state
    * */
    private int loadState = UNKNOWN_FAILED;

    /*
    * Params of ad
    * */
    private String pageUrl;
    /**
     * adId and logExtra come from the builder's params and are handed back to the page through
     * putParam as cid and log_extra.
     */
    private long adId;
    private String logExtra;
    /**
     * Script run in the page after each completed load. onPageFinished adds a missing javascript:
     * prefix and stores the prefixed form, so the prefix is added only once.
     */
    private String finishScript;

    /**
     * userAgent and extraHeaders are built in initWebView and reused by loadUrl on every retry, so
     * loadUrl depends on initWebView having run first.
     */
    private String userAgent;
    private HashMap<String, String> extraHeaders;

    /*
    * Views of dialog
    * */
    private ViewGroup rootView;
    private ImageView closeImage;
    /**
     * Set to null by dismiss after it is destroyed, which makes any later loadUrl call do nothing.
     */
    private SSWebView webView;
    private ImageView refreshImage;
    private TextView refreshText;
    private LinearLayout retryLayout;

    /*
    * Animator
    * */
    private ObjectAnimator refreshAnimator;
    /**
     * Created once in initPresenter and bound to the web view. It receives resource loads and
     * custom-scheme URLs, and asks this dialog for page parameters through putParam.
     */
    protected ArticleJsBridge bridge;


    /*
    * Listeners
    * */
    private FormAdStateListener stateListener;
    /**
     * Package-private so that CloseClickListener can notify it before cancelling the dialog.
     */
    FormAdEventListener eventListener;

    /**
     * Don't use this constructor to initialize dialog
     * use the powerful class of {@link FormAdDialog.FormAdDialogBuilder}
     * to help yourself instead.
     */
    private FormAdDialog(Activity activity, FormAdParams formAdParams, int themeResId) {
        // A null formAdParams leaves pageUrl null, so loadUrl never loads a page, and adId stays
        // 0.
        super(activity, themeResId);
        if (formAdParams != null) {
            pageUrl = formAdParams.url;
            adId = formAdParams.adId;
            logExtra = formAdParams.logExtra;
            finishScript = formAdParams.finishScript;
        }
    }

    public void setStateListener(FormAdStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setEventListener(FormAdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Order matters: initViews must find webView before initPresenter binds the bridge to it, and
     * initWebView loads the page last, once client, user agent and headers are set. Outside
     * touches do not close the dialog, so closing goes through the close image, the back key or
     * bus events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports a dispatch target for this method, the call is forwarded through
        // accessDispatch and the body below is skipped. Most methods in this file start with the
        // same guard.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 11420, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, 11420, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        initViews();
        initPresenter();
        initWebView();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11421, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11421, new Class[0], Void.TYPE);
            return;
        }
        // These ids are looked up in the content view set by the builder's applyLayout, so that
        // layout must be in place before onCreate runs.
        rootView = findViewById(R.id.form_ad_root_view);
        rootView.setBackgroundResource(R.color.ssxinmian4);
        retryLayout = findViewById(R.id.ad_dialog_retry);
        refreshImage = findViewById(R.id.retry_refresh_image);
        refreshText = findViewById(R.id.retry_refresh_content);
        webView = findViewById(R.id.form_ad_dialog_web_view);
        closeImage = findViewById(R.id.form_ad_dialog_close_image);
        closeImage.setOnClickListener(new CloseClickListener(this));
    }

    private void initWebView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11422, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11422, new Class[0], Void.TYPE);
            return;
        }
        // Hardware acceleration is requested only on API 16 and later.
        boolean support = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        WebViewTweaker.with(getContext()).enableHardwareAcceleration(support).apply(webView);
        webView.setWebViewClient(new FormAdWebViewClient());
        webView.getSettings().setBuiltInZoomControls(false);
        userAgent = AppData.getInstance4().buildUserAgent(mContext, webView);
        // The extended user agent is stored so that loadUrl can pass the same value to
        // UrlOpener.appendHeaders on each load.
        userAgent = userAgent + " RevealType/Dialog";
        webView.getSettings().setUserAgentString(userAgent);
        extraHeaders = new HashMap<>();
        // Referer is added only when AppUtils.isHttpUrl accepts the page URL.
        if (AppUtils.isHttpUrl(pageUrl)) {
            extraHeaders.put("Referer", AppUrls.nativeAppHost);
        }
        boolean isNight = AppData.getInstance4().isVivoSupported();
        if (!StringUtils.isEmpty(pageUrl)) {
            StringBuilder sb = new StringBuilder(pageUrl);
            if(pageUrl.indexOf('?') > 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("dayMode=").append(isNight ? 0 : 1);
            pageUrl = sb.toString();
        }
        // Loads with the headers above, or shows the retry layout when offline.
        loadUrl();
    }

    private void initPresenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11423, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11423, new Class[0], Void.TYPE);
            return;
        }
        // The null check keeps a bridge that is already set rather than making a second one.
        if (bridge == null) {
            bridge = new ArticleJsBridge(AppData.getInstance4(),getContext());
            bridge.setWebView(webView);
            bridge.setMediaListener(this);
        }
    }

    /**
     * Shared by initWebView and RetryClickListener. With a network it merges UrlOpener's headers
     * for the stored user agent into extraHeaders and loads pageUrl; without one it shows the
     * retry layout. Nothing happens when pageUrl is null or after dismiss has cleared webView.
     */
    final void loadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11424, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11424, new Class[0], Void.TYPE);
            return;
        }
        if (webView != null && pageUrl != null) {
            if (NetworkUtils2.isNetworkAvailable(mContext)) {
                UrlOpener.appendHeaders(extraHeaders, userAgent, null);
                AppUtils.loadUrlWithHeaders(pageUrl, webView, extraHeaders);
            } else {
                showRetryView();
            }
        }
    }

    /**
     * stateListener.onShow fires after the base dialog is shown.
     */
    @Override
    public void show() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11425, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11425, new Class[0], Void.TYPE);
            return;
        }
        super.show();
        if (this.stateListener != null) {
            this.stateListener.onShow();
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11426, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11426, new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        MessageBus.register(this);
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11427, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11427, new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        MessageBus.unregister(this);
    }

    /**
     * Cancels the spinner, pauses and destroys the web view and drops the reference, then tells
     * stateListener. Dialog.cancel also ends here, so the close image, a successful submit and the
     * bus dismiss event all tear down the web view.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11428, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11428, new Class[0], Void.TYPE);
            return;
        }
        super.dismiss();
        if (this.refreshAnimator != null && this.refreshAnimator.isRunning()) {
            this.refreshAnimator.cancel();
        }
        WebViewCompat.pauseWebView(webView);
        WebViewCleaner.onPause(mContext, webView);
        WebViewCleaner.destroy(webView);
        webView = null;
        if (this.stateListener != null) {
            this.stateListener.onDismiss();
        }
    }

    /**
     * Stops the endlessly repeating refresh animation if the window goes away without going
     * through dismiss.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11429, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11429, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        if (this.refreshAnimator != null && this.refreshAnimator.isRunning()) {
            this.refreshAnimator.cancel();
        }
    }

    /**
     * The base implementation cancels the dialog when it is cancelable; eventListener hears the
     * close request afterwards, the reverse of CloseClickListener's order.
     */
    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11430, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11430, new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
        if (this.eventListener != null) {
            eventListener.onCloseRequested();
        }
    }

    /**
     * Used when offline at load time or after a load error. It hides the web view but keeps its
     * space, shows a still retry icon, picks the failed or no-network message from current
     * connectivity, and makes the layout tap to reload. onPageStarted clears that click listener
     * while a load runs.
     */
    private void showRetryView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11431, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11431, new Class[0], Void.TYPE);
            return;
        }
        retryLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
        refreshImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.form_ad_retry));
        refreshText.setText(mContext.getString(
                (NetworkUtils2.isNetworkAvailable(mContext)) ? R.string.form_ad_dialog_loading_failed : R.string.form_ad_dialog_loading_no_net_work));
        retryLayout.setOnClickListener(new RetryClickListener(this));
    }

    /**
     * Carries the builder's values into the private constructor.
     */
    static class FormAdParams {
        String url;
        String logExtra;
        long adId;
        String finishScript;

    }

    /**
     * Called through the JS bridge to fill page parameters: 'cid' maps to adId and 'log_extra' to
     * logExtra. Other fields leave the map unchanged, and values is not read.
     */
    @Override
    public void putParam(String field, Object[] values, HashMap<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{field, values, map}, this, patchRedirect, false, 11432, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{field, values, map}, this, patchRedirect, false, 11432, new Class[]{String.class, Object[].class, HashMap.class}, Void.TYPE);
            return;
        }
        if ("cid".equals(field)) {
            map.put(field, adId);
        } else if ("log_extra".equals(field)) {
            map.put(field, logExtra);
        }
    }

    /**
     * Status 1 is handled as a successful submit: a toast, no further bus events, and cancel,
     * which dismisses and destroys the web view. Every other status is ignored.
     */
    @Subscriber
    public void onFormCloseCallBack(FormCloseEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 11433, new Class[]{FormCloseEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 11433, new Class[]{FormCloseEvent.class}, Void.TYPE);
            return;
        }
        switch (event.getStatus()) {
            // form submitted successfully
            case 1:
                ToastUtils.showToast(getContext(), R.string.form_ad_toast_success, R.drawable.doneicon_popup_textpage);
                MessageBus.unregister(this);
                cancel();
                break;
            default:
                break;
        }
    }

    /**
     * A FormAdDismissEvent received while the dialog is started dismisses it without notifying
     * eventListener.
     */
    @Subscriber
    public void onFormDismissEvent(FormAdDismissEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 11434, new Class[]{FormAdDismissEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 11434, new Class[]{FormAdDismissEvent.class}, Void.TYPE);
            return;
        }
        dismiss();
    }

    /*
    * inner class
    * */
    private class FormAdWebViewClient extends WebViewClient {
        /**
         * Passes each resource URL the page loads to the bridge.
         */
        @Override
        public void onLoadResource(WebView webView, String s) {
            if (PatchProxy.isSupport(new Object[]{webView, s}, this, patchRedirect, false, 11439, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, s}, this, patchRedirect, false, 11439, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            if (bridge != null) {
                bridge.onLoadResource(s);
            }
        }

        /**
         * Each page start builds a new rotation animator on the refresh icon, one turn per second
         * repeating forever, replacing the previous reference. It also disables retry taps and
         * marks the state as loading.
         */
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            if (PatchProxy.isSupport(new Object[]{webView, s, bitmap}, this, patchRedirect, false, 11440, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, s, bitmap}, this, patchRedirect, false, 11440, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE);
                return;
            }
            refreshImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.refresh_ad_popup));
            refreshAnimator = ObjectAnimator.ofFloat(refreshImage, "rotation", 0f, 360f);
            retryLayout.setOnClickListener(null);
            refreshText.setText(mContext.getString(R.string.form_ad_dialog_loading));
            refreshAnimator.setDuration(1000);
            refreshAnimator.setRepeatCount(ValueAnimator.INFINITE);
            refreshAnimator.start();
            loadState = ON_LOADING;
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            if (PatchProxy.isSupport(new Object[]{webView, s}, this, patchRedirect, false, 11441, new Class[]{WebView.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, s}, this, patchRedirect, false, 11441, new Class[]{WebView.class, String.class}, Void.TYPE);
                return;
            }
            // Runs for ON_LOADING, LOAD_SUCCESS and UNKNOWN_FAILED. Example: start sets 1, finish
            // sets 2. If an error arrives before finish, start sets 1, the error sets -1, and
            // finish is skipped, so the retry layout stays.
            if (loadState >= UNKNOWN_FAILED) {
                if (refreshAnimator != null && refreshAnimator.isRunning()) {
                    refreshAnimator.cancel();
                }
                retryLayout.setVisibility(View.GONE);
                FormAdDialog.this.webView.setVisibility(View.VISIBLE);
                loadState = LOAD_SUCCESS;
                // AppUtils.loadUrl receives this callback's own WebView parameter, which shadows
                // the field.
                if (!StringUtils.isEmpty(finishScript)) {
                    if (!finishScript.startsWith("javascript:")) {
                        finishScript = "javascript:" + finishScript;
                    }
                    AppUtils.loadUrl(finishScript,webView);
                }
            }
        }

        /**
         * URLs accepted by AppUtils.isHttpUrl, and any scheme other than the custom one checked
         * below, return false and load in the WebView as usual. Custom-scheme URLs are compared
         * case-insensitively and always consumed. The bridge handles them when it can, and its
         * exceptions are printed, not thrown.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (PatchProxy.isSupport(new Object[]{view, url}, this, patchRedirect, false, 11442, new Class[]{WebView.class, String.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{view, url}, this, patchRedirect, false, 11442, new Class[]{WebView.class, String.class}, Boolean.TYPE);
            }

            if (AppUtils.isHttpUrl(url)) {
                return false;
            }
            Uri parsedUri = Uri.parse(url);
            String scheme = parsedUri.getScheme().toLowerCase();
            if (TextUtils.isEmpty(scheme) || !"bytedance".equals(scheme)) {
                return false;
            }
            //Settle On Scheme
            if (bridge != null && bridge.canHandleUri(parsedUri)) {
                try {
                    bridge.handleUri(parsedUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * Reports a monitor event and stops the spinner. It sets NETWORK_FAILED so onPageFinished
         * leaves the views alone, tells eventListener, and shows the retry layout.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            if (PatchProxy.isSupport(new Object[]{webView, errorCode, description, failingUrl}, this, patchRedirect, false, 11443, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{webView, errorCode, description, failingUrl}, this, patchRedirect, false, 11443, new Class[]{WebView.class, int.class, String.class, String.class}, Void.TYPE);
                return;
            }
            MonitorReporter.reportIntEvent("ad_form_loadfail", 0, null);
            refreshAnimator.cancel();
            loadState = NETWORK_FAILED;
            if (eventListener != null) {
                eventListener.onLoadFailed();
            }
            showRetryView();
        }
    }

    /*
    * interface
    * */
    public interface FormAdStateListener {
        /**
         * Called after show completes.
         */
        void onShow();

        /**
         * Called at the end of dismiss, after the web view is destroyed.
         */
        void onDismiss();
    }

    public interface FormAdEventListener {
        /**
         * Raised by the close image before cancel, and by the back key after it.
         */
        void onCloseRequested();

        /**
         * Raised from onReceivedError before the retry layout appears.
         */
        void onLoadFailed();
    }

    /**
     * Collects ad parameters and a window size; build makes the dialog and applies the layout and
     * size to its window before it is shown. Sizes are multiplied by density/2, so at density 2.0
     * they are used as given and at density 3.0 they grow by half.
     */
    public static class FormAdDialogBuilder {
        public static ChangeQuickRedirect patchRedirect;
        private Activity activity;
        private int themeResId;
        private int width;
        private int height;
        /**
         * When true, a valid custom size must also pass the minimum and aspect checks in
         * applyLayout.
         */
        private boolean autoSize = true;
        private float density;
        private String url;
        private String logExtra;
        private long adId;
        private String finishScript;

        /**
         * With a null activity, density stays 0 and build returns null.
         */
        public FormAdDialogBuilder(Activity activity) {
            this.activity = activity;
            if (this.activity != null) {
                density = this.activity.getResources().getDisplayMetrics().density;
            }
        }

        public FormAdDialogBuilder setThemeResId(int themeResource) {
            themeResId = themeResource;
            return this;
        }

        /*
        * width and height are scaled by half of the screen density
        * */
        public FormAdDialogBuilder setHeight(int height) {
            // Example: setHeight(800) at density 3.0 stores 800 * 1.5 = 1200 px.
            this.height = (int) (height * (density / 2));
            return this;
        }

        public FormAdDialogBuilder setWidth(int width) {
            this.width =  (int) (width * (density / 2));
            return this;
        }

        public FormAdDialogBuilder setAutoSize(boolean autoSize) {
            this.autoSize = autoSize;
            return this;
        }

        public FormAdDialogBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public FormAdDialogBuilder setLogExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        public FormAdDialogBuilder setAdId(long adId) {
            this.adId = adId;
            return this;
        }

        /**
         * Returns null when there is no activity, or when making the dialog or laying out its
         * window throws, so callers must check the result.
         */
        @Nullable
        public FormAdDialog build() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11437, new Class[0], FormAdDialog.class)) {
                return (FormAdDialog) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11437, new Class[0], FormAdDialog.class);
            }
            try {
                if (activity == null) {
                    return null;
                }
                FormAdParams formAdParams = new FormAdParams();
                formAdParams.adId = adId;
                formAdParams.logExtra = logExtra;
                formAdParams.url = url;
                formAdParams.finishScript = finishScript;

                // applyLayout runs here, before show, because initViews in onCreate looks up views
                // in the content view that it sets.
                FormAdDialog dialog = new FormAdDialog(activity, formAdParams, themeResId);
                applyLayout(dialog);
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        private void applyLayout(FormAdDialog dialog) {
            if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 11438, new Class[]{FormAdDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 11438, new Class[]{FormAdDialog.class}, Void.TYPE);
                return;
            }
            Window dialogWindow = dialog.getWindow();
            // Pan mode shifts the window so a focused form field stays visible above the soft
            // keyboard, without resizing the window.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            dialogWindow.setContentView(LayoutInflater.from(activity).inflate(R.layout.form_ad_dialog, null, false));
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            // A custom size is used only when both values are positive and fit within the screen's
            // pixel size; otherwise the default applies.
            if (width <= 0 || width > activity.getResources().getDisplayMetrics().widthPixels ||
                    height <= 0 || height > activity.getResources().getDisplayMetrics().heightPixels) {
                setDefaultSize(params);
            } else {
                if (!autoSize) {
                    params.width = width;
                    params.height = height;
                } else {
                    // minimum size accepted for auto sizing
                    int mWidth = (int) (325 * (density / 2));
                    int mHeight = (int) (332 * (density / 2));
                    double scaleWH = (double) width / height;
                    // Auto sizing keeps the custom size only if it reaches the scaled 325x332
                    // minimum and width/height lies between 0.5 and 1.0. Example at density 2.0:
                    // 650x908 gives 0.716 and is kept, while 700x600 gives 1.17 and falls back to
                    // the default.
                    if (width < mWidth || height < mHeight || scaleWH < 0.5 || scaleWH > 1.0) {
                        setDefaultSize(params);
                    } else {
                        params.width = width;
                        params.height = height;
                    }
                }
            }
            // Writing the attributes back applies the chosen size to the window.
            dialogWindow.setAttributes(params);

        }

        /**
         * The default is 650x908 scaled by density/2, for example 975x1362 px at density 3.0.
         */
        private void setDefaultSize(WindowManager.LayoutParams params) {
            params.width = (int) (650 * (density / 2));
            params.height = (int) (908 * (density / 2));
        }

    }
}
