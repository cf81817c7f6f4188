/*
 * Forwards the pull-to-refresh library's a() callback to the feed fragment so that it updates its
 * ad pull progress.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRefreshListener implements PullToRefreshBase.h {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor; the only callback goes to this fragment.
     */
    final ArticleRecentFragment feedFragment;

    FeedRefreshListener(ArticleRecentFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void a() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11996, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11996, new Class[0], Void.TYPE);
        } else {
            feedFragment.updateAdPullProgress();
        }
    }

}
