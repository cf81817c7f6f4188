/*
 * Updates the feed footer after an observed property changes, once loading has stopped and the
 * feed holds items. It offers more when the refresher has more or can refresh, and otherwise shows
 * the no-more-content text. lastCount keeps the adapter count from the previous callback, so the
 * more prompt is skipped right after the list was empty.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.PropertyChangeCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class FeedEndHintCallback implements PropertyChangeCallback {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Adapter count recorded at the end of the previous callback; 0 until the first callback with
     * an adapter.
     */
    int lastCount;
    final ArticleRecentFragment fragment;

    FeedEndHintCallback(ArticleRecentFragment fragment) {
        this.fragment = fragment;
        this.lastCount = 0;
    }

    @Override
    public void onPropertyChanged(Object o, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11984, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(propertyId)}, this, patchRedirect, false, 11984, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.fragment.isViewValid() && !this.fragment.isLoading() && !this.fragment.feedData.feedItems.isEmpty()) {
            if (this.fragment.getItemRefresher().hasMore || this.fragment.getItemRefresher().canRefresh) {
                // A lastCount of 0 means the adapter was empty or absent last time: going from 0
                // to 10 items shows nothing now and sets lastCount to 10, so the next callback
                // shows more.
                if (!(this.fragment.footerHolder == null || this.fragment.adapter.getCount() <= 0 || this.lastCount == 0)) {
                    this.fragment.footerHolder.showMore();
                }
            } else if (!(this.fragment.footerHolder == null || this.fragment.wendaReferType == -1 || !this.fragment.impressionTracker.isNetworkOn())) {
                this.fragment.footerHolder.showText(R.string.no_more_content);
            }
        }
        // Recorded on every callback, even when the checks above failed, so the next callback
        // compares against the latest count.
        if (this.fragment.adapter != null) {
            this.lastCount = this.fragment.adapter.getCount();
        }
    }



}
