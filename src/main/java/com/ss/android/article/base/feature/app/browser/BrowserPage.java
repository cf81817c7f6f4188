package com.ss.android.article.base.feature.app.browser;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.LifecycleActivity;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.theme.ThemeDialogs;

/**
 * The app's WebViewClient. A failed load shows an error view over the page; a click on it
 * reloads (ReloadClickListener). The view follows the night theme until the page's activity ends
 * (BrowserCallback).
 */
public class BrowserPage extends WebViewClient {
    int errorCode;
    TextView errorView;
    final Callback eventObject = new Callback() {
        @Override
        public Object onCallback(Object... params) {
            applyTheme();
            return null;
        }
    };

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.errorCode = errorCode;
        if (errorView == null) {
            Context context = view.getContext();
            errorView = new TextView(context);
            errorView.setGravity(Gravity.CENTER);
            errorView.setText(R.string.ss_error_network_error);
            errorView.setOnClickListener(new ReloadClickListener(this));
            view.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            EventBus.register(ThemeDialogs.THEME_CHANGED_EVENT, eventObject);
            if (context instanceof LifecycleActivity) {
                ((LifecycleActivity) context).registerLifeCycleMonitor(new BrowserCallback(this));
            }
        }
        applyTheme();
        ViewUtils.setViewVisibility(errorView, View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (errorCode == 0) {
            ViewUtils.setViewVisibility(errorView, View.GONE);
        }
    }

    private void applyTheme() {
        if (errorView != null) {
            boolean night = ThemeDialogs.isNightMode();
            errorView.setBackgroundColor(night ? 0xFF252525 : 0xFFF4F5F6);
            errorView.setTextColor(night ? 0xFF707070 : 0xFF505050);
        }
    }
}
