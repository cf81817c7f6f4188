/*
 * Drives the footer while the fragment is loading. A refresh in progress or an empty item list
 * hides the footer; otherwise the footer shows a loading indicator whose label depends on an A/B
 * setting. Nothing happens when the view is invalid or loading has stopped.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.PropertyChangeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;

public class FeedLoadMoreHintCallback implements PropertyChangeCallback {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;

    FeedLoadMoreHintCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPropertyChanged(Object o, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11983, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11983, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid() && this.fragment.isLoading()) {
            // The footer loader therefore shows only when loading runs with items already listed
            // and the refreshing flag off; unboxing refreshing fails if it holds null.
            if (this.fragment.feedData.refreshing.get().booleanValue() || this.fragment.getItems().isEmpty()) {
                this.fragment.footerHolder.hide();
                return;
            }
            this.fragment.footerHolder.showLoading();
            if (AppData.getInstance().getAbSettings().isFeedLoadMoreNewData()) {
                this.fragment.footerHolder.setLoadingText(R.string.loading_more_new_data_label);
            } else {
                this.fragment.footerHolder.setLoadingText(R.string.loading_article_label);
            }
        }
    }

}
