package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.PropertyChangeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Runs a refresh or insert queued on feedData, then clears it so it runs only once.
 */
public class PendingActionCallback implements PropertyChangeCallback {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;

    PendingActionCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Object o, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11987, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11987, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid() && this.fragment.feedData.pendingRefresh.get() != null) {
            // refreshArgs wins over insertArgs when both are set. The refreshWithExtra path runs
            // only when neither is set.
            if (this.fragment.feedData.pendingRefresh.get().refreshArgs != null) {
                int count = this.fragment.feedData.pendingRefresh.get().refreshCount;
                // A non-positive count is passed on as -1
                this.fragment.doRefresh(this.fragment.feedData.pendingRefresh.get().refreshArgs, false, count <= 0 ? -1 : count);
            } else if (this.fragment.feedData.pendingRefresh.get().insertArgs != null) {
                this.fragment.doInsert(this.fragment.feedData.pendingRefresh.get().insertArgs);
            } else {
                this.fragment.doRefreshWithExtra(this.fragment.feedData.pendingRefresh.get().refreshArgs, this.fragment.feedData.pendingRefresh.get().refreshExtra);
            }
            // Cleared after the call, so a pending action set during the call itself is also
            // cleared.
            this.fragment.feedData.pendingRefresh.set(null);
        }
    }

}
