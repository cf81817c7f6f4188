package com.ss.android.article.base.feature.detail2.footer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.utils.AppUtils;
import com.ss.android.article.base.feature.detail.model.DetailParams;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

/**
 * Opens the DetailParams link carried by a footer item.
 */
public class OpenLinkClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;
    final DetailParams link;

    OpenLinkClickListener(ArticleFooterManager host, DetailParams link) {
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // When a quickRedirect is registered for this method, PatchProxy runs it and this body is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9429, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9429, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // URLs that AppUtils.isHttpUrl accepts open in BrowserActivity, with link.title as the
        // "title" extra. Any other scheme goes out as ACTION_VIEW for the system to resolve.
        if (AppUtils.isHttpUrl(link.url)) {
            Intent intent = new Intent(host.activity, BrowserActivity.class);
            intent.putExtra("title", link.title);
            intent.setData(Uri.parse(link.url));
            host.activity.startActivity(intent);
        } else {
            Uri uri = Uri.parse(link.url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            host.activity.startActivity(intent);
        }
    }

}
