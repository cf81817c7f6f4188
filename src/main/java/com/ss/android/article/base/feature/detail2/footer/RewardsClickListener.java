/*
 * Click handler for the rewards entry. It logs a rewards event through host.sendEventWithItemId,
 * then opens info.rewardsOpenUrl with UrlOpener in the host activity.
 */
package com.ss.android.article.base.feature.detail2.footer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.newmedia.util.UrlOpener;

/**
 * 打赏点击
 */
public class RewardsClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;
    /**
     * Held from construction rather than read from host.article at click time.
     */
    final ArticleInfo.LikeAndRewards info;

    RewardsClickListener(ArticleFooterManager host, ArticleInfo.LikeAndRewards info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // If quickRedirect supports this call, accessDispatch runs it, and neither the event nor
        // the URL open happens here.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9433, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9433, new Class[]{View.class}, Void.TYPE);
            return;
        }

        host.sendEventWithItemId("rewards");
        UrlOpener.open(host.activity, info.rewardsOpenUrl);
    }

}
