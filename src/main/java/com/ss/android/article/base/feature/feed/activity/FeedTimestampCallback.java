/*
 * Pushes the feed's concernId into the adapter each time the observed property changes; changes
 * are dropped while the view is invalid or the adapter is null.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.PropertyChangeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedTimestampCallback implements PropertyChangeCallback {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;

    FeedTimestampCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Object o, int propertyId) {
        // When a Robust patch is installed for this method, accessDispatch runs it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11985, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11985, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid() && this.fragment.adapter != null) {
            // concernId must hold a value here, since unboxing a null Long throws
            // NullPointerException. Nothing is pushed while the adapter is null.
            this.fragment.adapter.setConcernId(this.fragment.feedData.concernId.get().longValue());
        }
    }

}
