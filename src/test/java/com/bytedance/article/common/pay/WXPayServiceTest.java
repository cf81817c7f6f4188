package com.bytedance.article.common.pay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ss.android.article.weather.ProgramStart;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.pay.AbsWXPayService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat pay: a page of the app's own site asks to pay an order; the pay service the system starts
 * asks the payment stand-in and the page hears the result under its callback id: not paid, unless
 * the test itself marks orders paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = ProgramStart.App.class)
public class WXPayServiceTest {
    private static final String PAGE = "https://m.example/pay?order=A1";

    @After
    public void unpaid() {
        AbsWXPayService.setPaidForTest(false);
    }

    @Test
    public void aPagesPayCallIsAnsweredByThePayService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .setData(Uri.parse(PAGE));
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView webView = findWebView(activity.getWindow().getDecorView());
        assertNotNull(webView);

        assertTrue(pay(activity, webView, "7").contains("{\"code\":\"-1\"}"));
        AbsWXPayService.setPaidForTest(true);
        assertTrue(pay(activity, webView, "8").contains("{\"code\":\"0\"}"));
    }

    /** The page's pay call, then the host starting the pay service it asked for; the page's last answer. */
    private static String pay(BrowserActivity activity, WebView webView, String callbackId) {
        // Robolectric's web view takes its last loaded address (the bridge's answers too) for the
        // page's address: the page is loaded again before it calls
        webView.loadUrl(PAGE);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "bytedance://pay?params=" + Uri.encode("{\"order_id\":\"A1\"}") + "&callback_id=" + callbackId);
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedService();
        while (started != null && !WXPayService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(activity).getNextStartedService();
        }
        assertNotNull(started);
        Robolectric.buildService(WXPayService.class, started).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"__callback_id\":\"" + callbackId + "\""));
        return answer;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
