/*
 * Receives the dialog passed with a dislike dialog focus change and asks the matching host
 * presenter to position it next to the host's last clicked view. The runtime type of the result
 * picks the presenter: feedbackPresenter for DislikeDialog, moreMenu for FeedDislikeDialog, and
 * neither for anything else, including null.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;

public class DislikeResultCallback implements DislikeDialogApi.FocusChangeListener {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    DislikeResultCallback(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onFocusChanged(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeRedirect, false, 11871, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeRedirect, false, 11871, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (this.host.feedbackPresenter != null && (result instanceof DislikeDialog)) {
            this.host.feedbackPresenter.positionPopup(this.host.getActivity(), (DislikeDialog) result, this.host.lastClickedView);
            // The anchor is cleared after use, so a later call passes null as the anchor until the
            // host sets a new one.
            this.host.lastClickedView = null;
        }
        if (this.host.moreMenu != null && (result instanceof FeedDislikeDialog)) {
            this.host.moreMenu.positionPopup(this.host.getActivity(), (FeedDislikeDialog) result, this.host.lastClickedView);
            this.host.lastClickedView = null;
        }
    }
}
