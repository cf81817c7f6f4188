package com.ss.android;

import com.ss.android.newmedia.activity.browser.WebViewHost;

/** Creates the web page fragment that BrowserActivity shows (registered with ServiceManager). */
public interface BrowserFragmentProvider {
    WebViewHost createBrowserFragment();
}
