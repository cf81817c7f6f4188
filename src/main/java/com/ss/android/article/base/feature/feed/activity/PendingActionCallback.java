package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.PropertyChangeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.cache.FeedDataProvider;

/**
 * Shows the tip queued on feedData (toastMessage), then clears it so it shows only once.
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
        } else if (this.fragment.isViewValid() && this.fragment.feedData.toastMessage.get() != null) {
            FeedDataProvider.FeedTip tip = this.fragment.feedData.toastMessage.get();
            // An ad tip shows as the rest tip (with its count when it has one); a text tip shows
            // as a plain notify.
            if (tip.adModel != null) {
                if (tip.count > 0) {
                    this.fragment.showRestTip(tip.adModel, tip.retryable, tip.count);
                } else {
                    this.fragment.showRestTipDefault(tip.adModel, tip.retryable);
                }
            } else if (tip.text != null && tip.text.length() > 0) {
                this.fragment.showNotifyMessage(tip.text);
            }
            // Cleared after the call, so a tip set during the call itself is also cleared.
            this.fragment.feedData.toastMessage.set(null);
        }
    }

}
