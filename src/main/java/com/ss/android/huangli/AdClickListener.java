/*
 * Handles a tap on one ad tile in the almanac page. It logs a "click_ad_almanac" event with the
 * tile's category, then opens the tile's link. An http link without a "title" query parameter
 * opens in BrowserActivity, with the tile title passed as an extra. Any other non-empty link is
 * handed to UrlOpener.
 */
package com.ss.android.huangli;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;
import com.ss.android.newmedia.activity.browser.BrowserActivity;
import com.ss.android.newmedia.util.UrlOpener;

public class AdClickListener extends AccountEditClickListener {
    /**
     * When replacement code is registered here and PatchProxy.isSupport accepts the call,
     * accessDispatch runs that code and doClick skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final HuangliPagerAdapter adapter;
    final String category;
    final String url;
    final String title;

    AdClickListener(HuangliPagerAdapter adapter, String category, String url, String title) {
        this.adapter = adapter;
        this.category = category;
        this.url = url;
        this.title = title;
    }
    /**
     * A null or empty url still logs the click but opens nothing.
     */
    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 20909, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 20909, new Class[]{View.class}, Void.TYPE);
            return;
        }
        HuangliPagerAdapter.sendEvent(adapter, "click_ad_almanac", category, "click_almanac");
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // For example, an http link that already ends in ?title=Today goes to UrlOpener, not
            // BrowserActivity.
            if (AppUtils.isHttpUrl(url) && TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                Intent intent = new Intent(adapter.context, BrowserActivity.class);
                intent.setData(uri);
                intent.putExtra("title", title);
                adapter.context.startActivity(intent);
            } else {
                UrlOpener.openUrl(adapter.context, url);
            }
        }

    }

}
