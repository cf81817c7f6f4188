/*
 * Runnable that performs the fragment's one-time content binding. It first binds the author follow
 * button when the detail data carries a positive media id. It then refreshes the detail, article
 * info, first comments, header and toolbar, in that order. The fragment's isContentBound flag is
 * shared state that makes later runs do nothing.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class DeferredDetailLoader implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewArticleDetailFragment fragment;

    DeferredDetailLoader(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10593, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10593, new Class[0], Void.TYPE);
        } else if (!fragment.isContentBound) {
            // The flag is set before any binding work, so repeat runs return at the guard above.
            fragment.isContentBound = true;
            // Follow binding needs both a detail model and a media id above zero. With a media id
            // of 0 or no detail model the step is skipped, and the refreshes still run.
            if (fragment.detailData.detailData != null && fragment.detailData.detailData.mediaId > 0) {
                fragment.bindUserFollow(fragment.buildAuthInfo(true), fragment.detailData.detailData.mediaId, true, AppData.getInstance4().getAbSettings().isShowBlueFollowBtn(), false);
            }
            fragment.refreshDetailIfStale();
            // the information and the first comments, as a bound page asks for them (bindArticle)
            fragment.refreshArticleInfo();
            fragment.loadInitialComments();
            fragment.refreshHeaderState();
            fragment.updateToolbarState();

        }
    }
}
