package com.ss.android.article.base.feature.app.browser;

import com.ss.android.newmedia.activity.browser.BrowserActivity;

/**
 * The browser screen of the app's own web pages opened from its lists (a channel's group page):
 * the browser with the intent's url, title and toolbar extras.
 */
public class MiscBrowserActivity extends BrowserActivity {
}
