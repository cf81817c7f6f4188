/*
 * Click handler for viewing the users who gave rewards. It logs rewards_user_view through
 * host.sendEventWithItemId, then opens info.rewardsListUrl with UrlOpener in the host activity.
 */
package com.ss.android.article.base.feature.detail2.footer;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.newmedia.util.UrlOpener;

/**
 * 查看打赏用户
 */
public class RewardsUserClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect quickRedirect;
    final ArticleFooterManager host;
    /**
     * Held from construction, so the list URL comes from the info this listener was built with.
     */
    final ArticleInfo.LikeAndRewards info;

    RewardsUserClickListener(ArticleFooterManager host, ArticleInfo.LikeAndRewards info) {
        this.host = host;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy.isSupport is true for quickRedirect, the call is dispatched there and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 9434, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, quickRedirect, false, 9434, new Class[]{View.class}, Void.TYPE);
            return;
        }

        host.sendEventWithItemId("rewards_user_view");
        UrlOpener.open(host.activity, info.rewardsListUrl);
    }

}
