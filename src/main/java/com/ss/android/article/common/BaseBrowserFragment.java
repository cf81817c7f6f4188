/*
 * Shows a web page inside a pull-to-refresh container and drives the refresh header and a loading
 * overlay from page callbacks. findWebView stores the pull-to-refresh wrapper that later steps
 * use. onCreateView looks up the cover and animation views and registers with PrefetchHelper.
 * onActivityCreated reads the fragment arguments, sets the pull mode and calls startPageLoad,
 * which hands off to the subclass's bindDetailAd. onPageStarted, onPageFinished and onPageError
 * arrive through setPageListener(this). They switch the header and overlay using
 * initialLayoutPending and needsInitialRefresh, which only ever change from true to false.
 */
package com.ss.android.article.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.action.ArticleJsBridge;
import com.ss.android.article.base.ui.LoadingFlashView;
import com.ss.android.article.base.utils.UrlUtils;
import com.ss.android.article.common.refresh.Refreshable;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.LoadUrlUtils;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.newmedia.browser.BrowserFragment;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.theme.ThemeDialogs;

import java.util.List;

public abstract class BaseBrowserFragment extends BrowserFragment implements Refreshable, PrefetchHelper.Listener, BrowserFragment.PageListener {
    /**
     * When this static field holds a patch that PatchProxy.isSupport accepts for a method's id,
     * the guarded method passes its arguments to PatchProxy.accessDispatch and returns without
     * running the body below the guard.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cover over the browser area; onActivityCreated hides it unless the user_cover argument is
     * true.
     */
    private View browserCoverView;
    /**
     * Frame around loadAnimView; onPageStarted sets its top margin to the pull header's content
     * size.
     */
    private FrameLayout loadAnimFrame;
    private LoadingFlashView loadAnimView;

    /**
     * Starts true, so pull-to-refresh stays on when there are no arguments or the
     * enable_pull_refresh key is missing.
     */
    private boolean enablePullRefresh = true;
    protected boolean enableRefresh;
    /**
     * Read from the refresh_min_interval argument; 0 when the key is absent.
     */
    protected int refreshMinInterval;
    protected String key;
    protected String url2;
    /**
     * Wall-clock milliseconds taken at the end of each startPageLoad call.
     */
    protected long lastRefreshTime;
    /**
     * True until the first onPageFinished. While it is true, onPageStarted shows the loading
     * overlay and onPageFinished hides it.
     */
    private boolean initialLayoutPending = true;
    /**
     * Set to true by every onPageFinished and never cleared here.
     */
    private boolean hasResumed = false;
    /**
     * Lets only the first onPageStarted show the refresh header.
     */
    private boolean needsInitialRefresh = true;
    private boolean userCover = false;
    /**
     * Assigned in findWebView. Every method except updateBackgroundColor uses it without a null
     * check, so findWebView must have run before them.
     */
    protected PullToRefreshSSWebView pullToRefreshWebView;

    @Override
    public int getLayoutId() {
        return R.layout.base_browser_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16104, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 16104, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // These lookups search the view returned by super, so they have to come after that call.
        browserCoverView = view.findViewById(R.id.browser_cover);
        loadAnimFrame = view.findViewById(R.id.load_anim_frame);
        loadAnimView = view.findViewById(R.id.load_anim_view);
        // This registration is undone in onDestroyView, and onDestroy removes the listener as
        // well.
        PrefetchHelper.addListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16105, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16105, new Class[0], Void.TYPE);
            return;
        }
        PrefetchHelper.removeListener(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 16106, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 16106, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The listener and the argument fields are set before super.onActivityCreated, so any
        // base-class code run from that call already sees them.
        setPageListener(this);
        // Without arguments the fields keep their defaults: pull refresh on, no cover, refresh
        // off, interval 0, and null key and url2.
        if (getArguments() != null) {
            key = getArguments().getString("key");
            url2 = getArguments().getString("url");
            enableRefresh = getArguments().getBoolean("enable_refresh");
            refreshMinInterval = getArguments().getInt("refresh_min_interval");
            enablePullRefresh = getArguments().getBoolean("enable_pull_refresh", true);
            userCover = getArguments().getBoolean("user_cover", false);
        }
        super.onActivityCreated(state);
        // browserCoverView is only hidden here, never shown, so a cover requested through the
        // arguments stays as the layout has it.
        if (!isUserCover()) {
            browserCoverView.setVisibility(View.GONE);
        }
        // PULL_FROM_START lets a downward pull at the top of the page start a refresh handled by
        // WebViewRefreshListener. DISABLED turns the gesture off, though refresh() can still show
        // the header.
        if (enablePullRefresh) {
            pullToRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            pullToRefreshWebView.setOnRefreshListener(new WebViewRefreshListener(this));
        } else {
            pullToRefreshWebView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        // Runs last, after the pull mode is set, so bindDetailAd sees a fully set-up fragment.
        startPageLoad();
    }

    @Override
    public void updateBackgroundColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16110, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16110, new Class[0], Void.TYPE);
            return;
        }
        super.updateBackgroundColor();
        // Skips the header theme and the page script while findWebView has not yet assigned the
        // wrapper.
        if (pullToRefreshWebView != null) {
            boolean isNightMode = ThemeDialogs.isNightMode();
            pullToRefreshWebView.getLoadingLayoutProxy().setTheme(isNightMode);
            // The page script gets 0 in night mode and 1 in day mode. The header theme follows the
            // same flag, so both stay in step.
            String script = isNightMode ? "javascript: TouTiao.setDayMode(0)" : "javascript: TouTiao.setDayMode(1)";
            LoadUrlUtils.loadUrl(webView, script);
        }
    }

    @Override
    public void initJsBridge() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16108, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16108, new Class[0], Void.TYPE);
        } else if (jsBridge == null) {
            ArticleJsBridge bridge = new ArticleJsBridge(AppData.getInstance4(), getActivity());
            // The cast works only when the runtime object implements ImageLoadListener; otherwise
            // it throws ClassCastException.
            bridge.setImageLoadListener((ImageLoadListener) this);
            bridge.setWebView(webView);
            bridge.setFragment((Fragment) this);
            // key comes from the arguments read in onActivityCreated, so a bridge built before
            // that is tagged with null.
            bridge.setSourceTag(key);
            jsBridge = bridge;
        }
    }

    @Override
    public SSWebView findWebView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16107, new Class[]{View.class}, SSWebView.class)) {
            return (SSWebView) PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 16107, new Class[]{View.class}, SSWebView.class);
        }
        // The layout's webview id holds the pull-to-refresh wrapper, not a bare SSWebView; the
        // real web view is its refreshable child.
        pullToRefreshWebView = view.findViewById(R.id.webview);
        pullToRefreshWebView.setScrollingWhileRefreshingEnabled(true);
        SSWebView webView = pullToRefreshWebView.getRefreshableView();
        // JavaScript must be on for the javascript: setDayMode URLs sent from
        // updateBackgroundColor and onPageFinished to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        return webView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16111, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16111, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        PrefetchHelper.removeListener(this);
    }

    public void loadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16113, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16113, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(url2)) {
            boolean vivoSupported = AppData.getInstance4().isVivoSupported();
            String formatedUrl = UrlUtils.withNightMode(url2, vivoSupported);
            LoadUrlUtils.loadUrl(webView, formatedUrl);
        }
    }

    @Override
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16114, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16114, new Class[0], Void.TYPE);
        } else {
            // Uses the same pull header as a user pull, so a refresh started from code looks the
            // same on screen.
            pullToRefreshWebView.setRefreshing();
        }
    }

    /**
     * Subclass hook, called by startPageLoad each time startPageLoad runs.
     */
    public abstract void bindDetailAd();

    void startPageLoad() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16117, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16117, new Class[0], Void.TYPE);
        } else {
            bindDetailAd();
            // lastRefreshTime is stamped only after bindDetailAd returns, so a throw there leaves
            // the old time in place.
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    public boolean isUserCover() {
        return userCover;
    }


    @Override
    public void onPageStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16119, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16119, new Class[0], Void.TYPE);
            return;
        }
        if (needsInitialRefresh) {
            // Only the first page start of this fragment shows the refresh header; later starts
            // skip this block.
            pullToRefreshWebView.setRefreshing();
            needsInitialRefresh = false;
        }
        // initialLayoutPending is cleared only in onPageFinished, so every page start before the
        // first finish re-applies the margin and shows the loading animation again.
        if (initialLayoutPending) {
            // push the loading animation below the pull-to-refresh header
            List<LoadingLayout> loadingLayouts = pullToRefreshWebView.getHeaderLayoutList();
            // With no header layout, the frame keeps whatever margin it already had.
            if (loadingLayouts != null && loadingLayouts.size() > 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) loadAnimFrame.getLayoutParams();
                // Only the top margin changes. For example, a header content size of 60 px places
                // the animation frame 60 px lower, below the header.
                params.setMargins(params.leftMargin, loadingLayouts.get(0).getContentSize(), params.rightMargin, params.bottomMargin);
            }

            showLoading();
        }
    }

    @Override
    public void onPageError(int errorCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 16121, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode)}, this, changeQuickRedirect, false, 16121, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Closes the header but leaves the overlay and initialLayoutPending as they are, so
            // the overlay stays until a later onPageFinished.
            pullToRefreshWebView.onRefreshComplete();
        }
    }

    @Override
    public void onPageFinished() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16120, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16120, new Class[0], Void.TYPE);
            return;
        }
        // Closes the header whether it was opened by onPageStarted, refresh() or a user pull.
        pullToRefreshWebView.onRefreshComplete();

        String jsScript;
        if (AppData.getInstance4().isVivoSupported()) {
            jsScript = "javascript: TouTiao.setDayMode(0)";
        } else {
            jsScript = "javascript: TouTiao.setDayMode(1)";
        }
        LoadUrlUtils.loadUrl(webView, jsScript);

        // Hides the overlay only on the first finish; later finishes find the flag already false.
        if (initialLayoutPending) {
            hideLoading();
            initialLayoutPending = false;
        }
        hasResumed = true;
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16122, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16122, new Class[0], Void.TYPE);
            return;
        }
        // Both the frame and the animation view are made visible before the animation starts.
        // hideLoading reverses all three steps and stops the animation.
        ViewUtils.setViewVisibility(loadAnimFrame, View.VISIBLE);
        ViewUtils.setViewVisibility(loadAnimView, View.VISIBLE);
        loadAnimView.showLoadingView();
    }

    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16123, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16123, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(loadAnimFrame, View.GONE);
        ViewUtils.setViewVisibility(loadAnimView, View.GONE);
        loadAnimView.stopLoading();
    }

}
