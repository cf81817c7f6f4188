package com.ss.android.article.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.weather.ProgramStart;
import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The browser fragment base: the page named in its arguments loads in the pull-to-refresh web view,
 * the loading animation shows until the page finishes, and a pull loads the page again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class BaseBrowserFragmentTest {
    private static final String PAGE = "http://i.example/page.html";

    /** A page fragment as a subclass makes one: its page load is loading the url. */
    public static class PageFragment extends BaseBrowserFragment {
        int loads;
        String loaded;

        @Override
        public void bindDetailAd() {
            loads++;
            loadUrl();
            loaded = shadowOf(webView).getLastLoadedUrl();
        }
    }

    @Test
    public void pageLoadsShowsLoadingUntilFinishedAndPullLoadsAgain() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("url", PAGE);
        args.putString("key", "page");
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();

        PullToRefreshSSWebView refreshView = fragment.getView().findViewById(R.id.webview);
        WebView webView = refreshView.getRefreshableView();
        assertEquals(1, fragment.loads);
        assertEquals(PAGE, fragment.loaded.replaceAll("[?&].*$", ""));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refreshView.getMode());

        View loading = fragment.getView().findViewById(R.id.load_anim_frame);
        // the page loads as a web view reports it: progress, started, full progress, finished
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 10);
        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE, null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(refreshView.isRefreshing());
        // the refresh indicator shown for the first page does not load it a second time
        assertEquals(1, fragment.loads);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        assertEquals(View.GONE, loading.getVisibility());
        assertFalse(refreshView.isRefreshing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the user pulls the page down
        refreshView.setRefreshing();
        ShadowLooper.idleMainLooper();
        assertEquals(2, fragment.loads);
        assertEquals(PAGE, fragment.loaded.replaceAll("[?&].*$", ""));
    }
}
