package com.ss.android.article.base.feature.app.browser;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.article.common.BaseBrowserFragment;
import com.ss.android.newmedia.favorite.JsBridge;

/**
 * The app's web page fragment (web categories, web search results, profile pages): the browser
 * fragment with load hooks for its subclasses — onLoadingReset when a page starts, onLoadProgress
 * as it loads, onLoadCompleted when it finished — and onPrepared once the browser is ready.
 */
public class BrowserWebFragment extends BaseBrowserFragment {
    protected Context appContext;
    /** Set by a subclass while a page load it reported is running. */
    protected boolean locationProgress;
    /** Whether the page is the one the user is on (a subclass sets and clears it). */
    protected boolean activated;
    /** Shows the location hint of a local page; none is installed by default. */
    protected LocationBinder locationLayout;
    /** Told when a page load finished; none is installed by default. */
    protected LoadRecorder recorderKeyProvider;

    public interface LocationBinder {
        void bindFragment(Fragment fragment);
    }

    public interface LoadRecorder {
        void onLoadFinished();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getActivity() != null) {
            this.appContext = getActivity().getApplicationContext();
        }
        super.onActivityCreated(savedInstanceState);
    }

    /** Loads the page the "url" argument names; a later call (a pull) loads the page shown again. */
    @Override
    public void bindDetailAd() {
        if (!StringUtils.isEmpty(url2)) {
            loadUrl();
        } else if (lastRefreshTime > 0) {
            reload();
        }
    }

    @Override
    public void onPageStarted() {
        super.onPageStarted();
        onLoadingReset();
    }

    @Override
    public void onPageFinished() {
        super.onPageFinished();
        onLoadCompleted();
    }

    @Override
    public void onPageError(int statusCode) {
        super.onPageError(statusCode);
        onLoadCompleted();
    }

    @Override
    public void onBrowserReady() {
        super.onBrowserReady();
        onPrepared();
    }

    @Override
    public void updateProgress(int percent) {
        super.updateProgress(percent);
        onLoadProgress(percent);
    }

    /** The browser is ready to load. */
    public void onPrepared() {
    }

    public void onLoadProgress(int progress) {
    }

    public void onLoadCompleted() {
    }

    public void onLoadingReset() {
    }

    /** The page becomes (in)active: the one the user is on, or not. */
    public void setActive(boolean active) {
        this.activated = active;
    }

    /** Whether this page is the one shown; outside a pager it always is. */
    public boolean isPrimary() {
        return true;
    }

    /** Loads the url; isFromPost marks a page reached by a form post. */
    public void loadUrl(String url, boolean isFromPost) {
        this.url = url;
        loadUrl(url);
    }

    public void reload() {
        if (webView != null && webView.getUrl() != null) {
            webView.reload();
        } else if (url != null) {
            loadUrl(url);
        }
    }

    /** Loads the page again, as a refresh of the tab asks. */
    public void refreshContent() {
        reload();
    }

    public JsBridge getJsBridge() {
        return jsBridge;
    }
}
