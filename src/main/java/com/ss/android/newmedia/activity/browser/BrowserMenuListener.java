/*
 * Handles the browser's popup menu by reading the current URL from the activity's WebView and
 * dispatching on the item id: open in an external browser, copy the link, refresh or share. Every
 * click is reported as consumed, including unknown ids and clicks when no WebView exists.
 */
package com.ss.android.newmedia.activity.browser;

import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.PopupMenu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class BrowserMenuListener implements PopupMenu.OnMenuItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BrowserActivity activity;

    BrowserMenuListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, 23279, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, 23279, new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        WebView webView = activity.getWebView();
        // With no WebView there is no URL, so the click is consumed without any action.
        if (webView == null) {
            return true;
        }
        int id = item.getItemId();
        // WebView.getUrl() may return null when no page is loaded, and that null is passed on to
        // openUrl or copyLink.
        String url = webView.getUrl();
        if (id == R.id.openwithbrowser) {
            activity.openUrl(url);
        } else if (id == R.id.copylink) {
            activity.copyLink(url);
        } else if (id == R.id.refresh) {
            // Refresh and share pass no URL; they go to forwardToFragment and notifyFragment.
            activity.forwardToFragment();
        } else if (id == R.id.share_page) {
            activity.notifyFragment();
        }
        return true;
    }
}
