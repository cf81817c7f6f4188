/*
 * Footer click handler that passes the host article's bannerInfo, with the host activity, to
 * ArticleFooterManager.handleAdClick. When no article is loaded, the tap does nothing.
 */
package com.ss.android.article.base.feature.detail2.footer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;

    ActionItemClickListener(ArticleFooterManager host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // If quickRedirect takes this call, PatchProxy.accessDispatch runs in place of the body
        // and the method returns.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9431, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9431, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (host.article != null) {
            host.handleAdClick(host.activity, host.article.bannerInfo);
        }
    }

}
