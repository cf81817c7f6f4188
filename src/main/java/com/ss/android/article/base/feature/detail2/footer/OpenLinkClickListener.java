/*
 * Routes a footer tap to the webUrl of an AdminDebugInfo, using the host's activity as the Context
 * for either launch path.
 */
package com.ss.android.article.base.feature.detail2.footer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.article.common.utils.AppUtils;
import com.ss.android.article.base.feature.detail.model.AdminDebugInfo;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

/**
 * Opens the AdminDebugInfo link carried by a footer item.
 */
public class OpenLinkClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;
    /**
     * Supplies webUrl and webTitle, both read when the click happens.
     */
    final AdminDebugInfo link;

    OpenLinkClickListener(ArticleFooterManager host, AdminDebugInfo link) {
        this.host = host;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        // A quickRedirect that supports this call takes it over, and then no activity is launched
        // here.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9429, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9429, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // URLs that AppUtils.isHttpUrl accepts open in BrowserActivity, with link.webTitle as the
        // "title" extra. Any other scheme goes out as ACTION_VIEW for the system to resolve.
        if (AppUtils.isHttpUrl(link.webUrl)) {
            Intent intent = new Intent(host.activity, BrowserActivity.class);
            intent.putExtra("title", link.webTitle);
            intent.setData(Uri.parse(link.webUrl));
            // This launch names BrowserActivity explicitly and has no catch around it.
            host.activity.startActivity(intent);
        } else {
            Uri uri = Uri.parse(link.webUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                host.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

}
