/*
 * A PullToRefreshSSWebView is built on the bare application, and its inner WebView loads a page.
 * setRefreshing must both mark the view as refreshing and call reload once, which Robolectric's
 * ShadowWebView counts. Progress is then fed through the WebChromeClient that the refresh view set
 * on its WebView.
 */
package com.ss.android.article.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.ss.android.article.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pull-to-refresh web view: a pull reloads the page, and the indicator closes when the page has loaded. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class PullToRefreshSSWebViewTest {

    @Test
    public void pullReloadsThePageAndFullProgressClosesTheIndicator() {
        Application app = RuntimeEnvironment.getApplication();
        PullToRefreshSSWebView refreshView = new PullToRefreshSSWebView(app);
        WebView webView = refreshView.getRefreshableView();
        assertEquals(R.id.webview, webView.getId());
        webView.loadUrl("http://i.example/page.html");

        refreshView.setRefreshing();
        assertTrue(refreshView.isRefreshing());
        assertEquals(1, shadowOf(webView).getReloadInvocations());

        // A report of 60 leaves the indicator open, and only 100 ends refreshing, as the next two
        // checks show.
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 60);
        assertTrue(refreshView.isRefreshing());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertFalse(refreshView.isRefreshing());
    }
}
