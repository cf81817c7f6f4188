/*
 * Wraps an SSWebView in a PullToRefreshBase container, so pulling at the page edges the mode
 * allows fires one shared refresh listener. PullToRefreshBase builds the inner view through
 * createRefreshableView, which returns an OverScrollWebView. Each constructor then creates a
 * ProgressWebChromeClient and a BrowserPage client, and initWebView attaches them together with
 * the listener. isReadyForPullStart stores whether the page is at its top in scrolledToTop, and
 * the inner view's overScrollBy reads that flag to pass over-scroll on to OverscrollHelper.
 */
package com.ss.android.article.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.browser.BrowserPage;
import com.ss.android.article.weather.R;
import com.ss.android.newmedia.webview.SSWebView;

public class PullToRefreshSSWebView extends
        PullToRefreshBase<SSWebView> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final fields assigned right after super in every constructor, so both exist by the time
     * initWebView attaches them.
     */
    private final WebChromeClient chromeClient;
    private final WebViewClient webViewClient;
    /**
     * Holds the last result of isReadyForPullStart; it is only as current as that method's most
     * recent call.
     */
    protected boolean scrolledToTop;

    /**
     * Static, so one listener instance is shared by every PullToRefreshSSWebView.
     */
    private static final PullToRefreshBase.OnRefreshListener<SSWebView> refreshListener = new WebViewReloadListener();

    /**
     * Called by PullToRefreshBase while the super constructor runs, before this class's fields are
     * assigned, so it must not touch chromeClient or webViewClient; createWebView is public and
     * non-final, so a subclass can supply another SSWebView.
     */
    @Override
    protected SSWebView createRefreshableView(Context context, AttributeSet attrs) {
        SSWebView webView = createWebView(context, attrs);
        return webView;
    }

    public PullToRefreshSSWebView(Context context) {
        super(context);
        chromeClient = new ProgressWebChromeClient(this);
        webViewClient = new BrowserPage();
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        chromeClient = new ProgressWebChromeClient(this);
        webViewClient = new BrowserPage();
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, Mode mode) {
        super(context, mode);
        chromeClient = new ProgressWebChromeClient(this);
        webViewClient = new BrowserPage();
        initWebView();
    }

    public PullToRefreshSSWebView(Context context, Mode mode, PullToRefreshBase.AnimationStyle animStyle) {
        super(context, mode, animStyle);
        chromeClient = new ProgressWebChromeClient(this);
        webViewClient = new BrowserPage();
        initWebView();
    }

    /**
     * The clients are attached here rather than in createWebView because they only exist after the
     * super constructor returns.
     */
    private void initWebView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16186, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16186, new Class[0], Void.TYPE);
            return;
        }
        setOnRefreshListener(refreshListener);
        getRefreshableView().setWebChromeClient(chromeClient);
        getRefreshableView().setWebViewClient(webViewClient);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    public SSWebView createWebView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16187, new Class[]{Context.class, AttributeSet.class}, SSWebView.class)) {
            return (SSWebView) PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 16187, new Class[]{Context.class, AttributeSet.class}, SSWebView.class);
        }
        SSWebView webView = new OverScrollWebView(context, attrs);
        webView.setId(R.id.webview);
        return webView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16188, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16188, new Class[0], Boolean.TYPE);
        }
        // getContentHeight is in unscaled page units, so it is multiplied by the zoom scale and
        // floored before comparing with scroll pixels. Example: content 1000 at scale 1.5 gives
        // 1500; with a view 800 tall, the end is reached once scrollY is at least 700.
        float exactContentHeight = getRefreshableView().getContentHeight();
        int contentHeight = (int) Math
                .floor(exactContentHeight * getRefreshableView().getScale());
        return getRefreshableView().getScrollY() >= (contentHeight - getRefreshableView().getHeight());
    }

    @Override
    protected boolean isReadyForPullStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16189, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16189, new Class[0], Boolean.TYPE);
        }

        // Assigns scrolledToTop as a side effect; OverScrollWebView.overScrollBy relies on that
        // value.
        return scrolledToTop = (getRefreshableView().getScrollY() == 0);
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16190, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16190, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The super call handles the container's own state; the web view's state is restored from
        // the same Bundle it was saved into.
        super.onPtrRestoreInstanceState(savedInstanceState);
        getRefreshableView().restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        if (PatchProxy.isSupport(new Object[]{saveState}, this, changeQuickRedirect, false, 16191, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{saveState}, this, changeQuickRedirect, false, 16191, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onPtrSaveInstanceState(saveState);
        getRefreshableView().saveState(saveState);
    }

    public void updateRefreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16192, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16192, new Class[0], Void.TYPE);
            return;
        }
        // Toggles the state: a running refresh is completed, otherwise a new one is started.
        if (isRefreshing()) {
            onRefreshComplete();
        } else {
            setRefreshing();
        }
    }

    /**
     * An inner, non-static class, so overScrollBy can read the enclosing container's scrolledToTop
     * and pass that container to OverscrollHelper.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    final class OverScrollWebView extends SSWebView {

        public OverScrollWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                       int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                       boolean isTouchEvent) {
            if (PatchProxy.isSupport(new Object[]{deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16195, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16195, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
            }
            // The web view scrolls normally first; its result is returned unchanged whether or not
            // over-scroll is forwarded.
            final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
                    scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

            // Hand the over-scroll to the pull-to-refresh container while at the top
            if (PullToRefreshSSWebView.this.scrolledToTop) {
                com.handmark.pulltorefresh.library.OverscrollHelper.overScrollBy(PullToRefreshSSWebView.this, deltaX, scrollX, deltaY, scrollY,
                        getScrollRange(), 2, 1.5f, isTouchEvent);
            }

            return returnValue;
        }

        private int getScrollRange() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16196, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16196, new Class[0], Integer.TYPE);
            }
            // Uses the same scaled content height as isReadyForPullEnd, minus the view's height
            // inside its padding, clamped at 0. For example, content 1500 in an 800-pixel view
            // with no padding gives 700, and content shorter than the view gives 0.
            float exactContentHeight = PullToRefreshSSWebView.this.getRefreshableView().getContentHeight();
            int contentHeight = (int) Math.floor(exactContentHeight
                    * PullToRefreshSSWebView.this.getRefreshableView().getScale());
            int childHeight = (getHeight() - getPaddingBottom() - getPaddingTop());
            return Math.max(0, contentHeight - childHeight);
        }

    }
}
