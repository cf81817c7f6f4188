/*
 * Keeps the pull-to-refresh header and error view in step with the feed's loading state. On each
 * change while the view is valid, it first calls updateLoadingStatus. It then either shows loading
 * and updates the pull state, or ends the header's refresh and, with no items and the network off,
 * shows the network error view.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.PropertyChangeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRefreshCallback implements PropertyChangeCallback {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;

    FeedRefreshCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Object o, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11982, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11982, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid()) {
            this.fragment.updateLoadingStatus();
            if (this.fragment.isLoading()) {
                this.fragment.showLoading();
                this.fragment.updatePullRefreshState();
            } else {
                this.fragment.refreshListView.onRefreshComplete();
                // An empty list with the network on shows no error view here.
                if (this.fragment.getItems().isEmpty() && !this.fragment.impressionTracker.isNetworkOn()) {
                    this.fragment.showNetworkErrorView();
                }
            }
        }
    }
}
