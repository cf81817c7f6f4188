package com.ss.android.newmedia.activity.browser;

import android.content.Intent;
import android.net.Uri;
import android.content.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ss.android.article.weather.R;
import com.ss.android.mine.BaseSettingActivity;

import com.ss.android.article.weather.ProgramStart;

import backend.BackendRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser: a web link opens in BrowserActivity, whose browser fragment loads it in its web view. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class BrowserActivityTest {
    @ClassRule
    public static final BackendRule backend = new BackendRule();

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

    /** Settings' user agreement opens in the browser; its title bar's menu refreshes the page, copies its link, shares it and opens it in another browser, and back closes it. */
    @Test
    public void userAgreementFromSettingsAndTheTitleBarsMenu() {
        com.ss.android.article.weather.activity.MainActivity main = com.ss.android.article.main.MainScreenTest.startWithLocatedCity();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        main.getWindow().getDecorView().findViewWithTag("tab_mine").performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.settings_view).performClick();
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.user_agreement_link).performClick();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(browser.getWindow().getDecorView());
        assertEquals("User Agreement", ((TextView) browser.findViewById(R.id.title)).getText().toString());
        // before any back step only the back button shows; the menu button has its word
        assertEquals(View.GONE, browser.findViewById(R.id.close_all_webpage).getVisibility());
        TextView more = browser.findViewById(R.id.right_text);
        assertEquals("More", more.getText().toString());

        more.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(4, menu.getMenu().size());
        ShadowPopupMenu shadowMenu = shadowOf(menu);
        shadowMenu.getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.refresh));
        assertEquals(1, shadowOf(webView).getReloadInvocations());
        shadowMenu.getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.copylink));
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(webView.getUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowMenu.getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.share_page));
        Intent share = shadowOf(browser).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(webView.getUrl()));
        shadowMenu.getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.openwithbrowser));
        assertEquals(webView.getUrl(), shadowOf(browser).getNextStartedActivity().getDataString());

        // the page was opened with swipe-back: a swipe to the right closes it
        swipeRight(browser);
        assertTrue(browser.isFinishing());

        BrowserActivity again = Robolectric.buildActivity(BrowserActivity.class, browser.getIntent()).setup().get();
        again.findViewById(R.id.browser_back_btn).performClick();
        assertTrue(again.isFinishing());
    }

    /** A finger's quick swipe to the right across the middle of the activity's window. */
    public static void swipeRight(android.app.Activity activity) {
        View decor = activity.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        float y = decor.getHeight() / 2f;
        decor.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 5; step++) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 10 + step * decor.getWidth() / 8f, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10 + 5 * decor.getWidth() / 8f, y, 0));
    }
}
