package com.ss.android.newmedia.activity.browser;

import android.content.Intent;
import android.net.Uri;
import android.content.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ss.android.article.main.MainScreenTest;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** Mine, Settings, User Agreement: the page it opens in the browser. */
    private static BrowserActivity openUserAgreement() throws Exception {
        // the app's start in a new process, not the statics an earlier test's app left
        BackendRule.newProcess();
        com.ss.android.article.weather.activity.MainActivity main = com.ss.android.article.main.MainScreenTest.startWithLocatedCity();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        com.ss.android.article.main.MainScreenTest.tap(main.getWindow().getDecorView().findViewWithTag("tab_mine"));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MainScreenTest.tap(main.getSupportFragmentManager().findFragmentByTag("tab_mine").getView().findViewById(R.id.settings_view));
        BaseSettingActivity settings = Robolectric.buildActivity(BaseSettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the link lies below the fold: the reader pulls the settings up first
        MainScreenTest.drag(settings, 400, 100, 100);
        MainScreenTest.tap(settings.findViewById(R.id.user_agreement_link));
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        return browser;
    }

    /** Settings' user agreement opens in the browser; its title bar's menu refreshes the page, copies its link, shares it and opens it in another browser, and back closes it. */
    @Test
    public void userAgreementFromSettingsAndTheTitleBarsMenu() throws Exception {
        BrowserActivity browser = openUserAgreement();
        WebView webView = findWebView(browser.getWindow().getDecorView());
        assertEquals("User Agreement", ((TextView) browser.findViewById(R.id.title)).getText().toString());
        // before any back step only the back button shows; the menu button has its word
        assertEquals(View.GONE, browser.findViewById(R.id.close_all_webpage).getVisibility());
        TextView more = browser.findViewById(R.id.right_text);
        assertEquals("More", more.getText().toString());

        MainScreenTest.tap(more);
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
        MainScreenTest.tap(again.findViewById(R.id.browser_back_btn));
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

    /** The colour the title bar shows at the middle of the icon's picture (the back button's is left of its word). */
    private static int colourAt(View bar, View icon) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bar.draw(new android.graphics.Canvas(frame));
        if (icon == bar) {
            return frame.getPixel(bar.getWidth() / 2, 1);
        }
        int x = icon instanceof TextView ? icon.getPaddingLeft() + ((TextView) icon).getCompoundDrawables()[0].getBounds().width() / 2 : icon.getWidth() / 2;
        return frame.getPixel(icon.getLeft() + x, icon.getTop() + icon.getHeight() / 2);
    }

    private static int distance(int a, int b) {
        return Math.abs(android.graphics.Color.red(a) - android.graphics.Color.red(b)) + Math.abs(android.graphics.Color.green(a) - android.graphics.Color.green(b))
                + Math.abs(android.graphics.Color.blue(a) - android.graphics.Color.blue(b));
    }

    /** The pixels a drawable draws within its bounds, its colour filter applied. */
    private static int[] pixelsOf(android.graphics.drawable.Drawable picture) {
        android.graphics.Rect bounds = picture.getBounds();
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(bounds.width(), bounds.height(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(frame);
        canvas.translate(-bounds.left, -bounds.top);
        picture.draw(canvas);
        int[] pixels = new int[bounds.width() * bounds.height()];
        frame.getPixels(pixels, 0, bounds.width(), 0, 0, bounds.width(), bounds.height());
        return pixels;
    }

    /** The reader follows a link on the page, then steps back: close-all shows. */
    private static View followALinkAndStepBack(BrowserActivity browser) {
        WebView webView = findWebView(browser.getWindow().getDecorView());
        shadowOf(webView).pushEntryToHistory(webView.getUrl());
        webView.loadUrl("https://app.example/privacy/");
        shadowOf(webView).pushEntryToHistory("https://app.example/privacy/");
        browser.onBackPressed();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View closeAll = browser.findViewById(R.id.close_all_webpage);
        assertEquals(View.VISIBLE, closeAll.getVisibility());
        return closeAll;
    }

    /** After a followed link and a back step, the title bar's back arrow and close-all show on the bar, each in its own shape, and pressed they look otherwise. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBackArrowAndCloseAllShowOnTheTitleBarAndWhenPressed() throws Exception {
        BrowserActivity browser = openUserAgreement();
        View closeAll = followALinkAndStepBack(browser);
        View bar = browser.findViewById(R.id.title_bar);
        // tinted one colour, each keeps its own shape
        TextView back = browser.findViewById(R.id.browser_back_btn);
        assertFalse(java.util.Arrays.equals(pixelsOf(back.getCompoundDrawables()[0]), pixelsOf(((android.widget.ImageView) closeAll).getDrawable())));

        int background = colourAt(bar, bar);
        for (View icon : new View[]{back, closeAll}) {
            int shown = colourAt(bar, icon);
            icon.setPressed(true);
            int pressed = colourAt(bar, icon);
            icon.setPressed(false);
            String colours = Integer.toHexString(background) + " " + Integer.toHexString(shown) + " " + Integer.toHexString(pressed);
            assertTrue(colours, distance(shown, background) > 200);
            assertTrue(colours, distance(pressed, background) > 100 && distance(pressed, shown) > 100);
        }
    }

    /** Once close-all shows, the title starts after it (the back button's word measured as drawn). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTitleStartsAfterCloseAll() throws Exception {
        BrowserActivity browser = openUserAgreement();
        View closeAll = followALinkAndStepBack(browser);
        View title = browser.findViewById(R.id.title);
        assertTrue(title.getLeft() + " " + closeAll.getRight(), title.getLeft() >= closeAll.getRight());
    }
}
