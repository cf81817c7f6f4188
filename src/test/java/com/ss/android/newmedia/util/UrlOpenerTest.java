/*
 * Checks UrlOpener in four ways. An https link opens the app's BrowserActivity with the link as
 * data and the title as an extra. A link with an unknown scheme, or empty text, is refused with
 * false. URL comparison and domain matching are checked on simple cases.
 */
package com.ss.android.newmedia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class UrlOpenerTest {

    @Test
    public void webLinkOpensTheInAppBrowserWithItsTitle() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow records the started intent instead of launching it, so the intent can be read
        // back below.
        assertTrue(UrlOpener.openUrl(app, "https://news.example/a?id=1", "A title"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ss.android.newmedia.activity.browser.BrowserActivity", started.getComponent().getClassName());
        assertEquals("https://news.example/a?id=1", started.getDataString());
        assertEquals("A title", started.getStringExtra("title"));
    }

    @Test
    public void linkNothingTakesIsRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // No activity takes this scheme, so openUrl returns false; an empty string returns false
        // too.
        assertFalse(UrlOpener.openUrl(app, "nosuchscheme://page", null));
        assertFalse(UrlOpener.openUrl(app, "", null));
    }

    @Test
    public void sameUrlIgnoresSchemeFragmentAndTrailingSlash() {
        // Scheme, trailing slash and #fragment are ignored, but the paths must match.
        assertTrue(UrlOpener.isSameUrl("http://a.example/p/", "https://a.example/p#top"));
        assertFalse(UrlOpener.isSameUrl("http://a.example/p", "http://a.example/q"));
        assertTrue(UrlOpener.matchesDomain("http://m.news.example/x", "news.example"));
        // A subdomain matches, but a host that merely ends in the same letters does not.
        assertFalse(UrlOpener.matchesDomain("http://badnews.example/x", "news.example"));
    }
}
