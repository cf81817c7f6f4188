/*
 * Turns a close event from the dislike dialog into a confirmed dislike on the host fragment by
 * calling onDislike(true).
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;

public class FeedCloseListener implements DislikeDialogApi.CloseListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    FeedCloseListener(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClose() {
        // With a patch present, the close goes to the patch and onDislike is not called here.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 11872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 11872, new Class[0], Void.TYPE);
        } else {
            this.host.onDislike(true);
        }
    }
}
