package com.ss.android.newmedia.activity.browser;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ss.android.article.weather.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: a web link opens in BrowserActivity, whose browser fragment loads it in its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class BrowserActivityTest {

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void webLinkLoadsInTheBrowser() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .setData(Uri.parse("https://news.example/a?id=1")).putExtra("title", "A title");
        // Checked before resume: once shown, the page's script bridge is sent a "visible" event.
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).create().start().get();
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);
        assertEquals("https://news.example/a?id=1", shadowOf(webView).getLastLoadedUrl());
    }
}
