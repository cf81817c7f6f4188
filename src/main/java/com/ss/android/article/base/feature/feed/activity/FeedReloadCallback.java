/*
 * Rebuilds the sub-tag row by calling refreshSubTags whenever the observed property changes, but
 * only while the fragment's view is valid.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.PropertyChangeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedReloadCallback implements PropertyChangeCallback {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;

    FeedReloadCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Object o, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11986, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11986, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid()) {
            // A change that arrives while the view is invalid is dropped, not queued for later.
            this.fragment.refreshSubTags();
        }
    }

}
