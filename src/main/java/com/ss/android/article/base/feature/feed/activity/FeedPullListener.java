/*
 * Reacts to pull-to-refresh gestures on the feed fragment's list. It logs pull and cancel events
 * and tells the fragment's feedData when a pull starts and when a gesture ends. State is read
 * straight from the shared ArticleRecentFragment, and the methods that touch feedData check it for
 * null first.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class FeedPullListener implements PullToRefreshBase.j {
    public static ChangeQuickRedirect changeQuickRedirect;

    final ArticleRecentFragment feedFragment;

    FeedPullListener(ArticleRecentFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public void a() {
        // Counts and marks a pull start only when feedData exists and the list is not already
        // refreshing. A pull made during a refresh is neither logged nor marked.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11992, new Class[0], Void.TYPE);
        } else if (feedFragment.feedData != null && !feedFragment.refreshListView.isRefreshing()) {
            EventLogger2.onEvent(feedFragment.getActivity(), "pull_refresh", "pull_refresh_count");
            feedFragment.feedData.markPullStart();
        }
    }

    @Override
    public void b() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11993, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11993, new Class[0], Void.TYPE);
        } else if (this.feedFragment.feedData != null) {
            this.feedFragment.feedData.markGestureEnd();
        }
    }

    @Override
    public void a(float distance) {
        if (PatchProxy.isSupport(new Object[] {new Float(distance)}, this, changeQuickRedirect, false, 11994, new Class[] {Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {new Float(distance)}, this, changeQuickRedirect, false, 11994, new Class[] {Float.TYPE}, Void.TYPE);
        } else {
            // The distance is converted with ViewUtils.pxToDip only when it is positive. A zero or
            // negative distance is logged as 0. The value field is fixed at 0L, and the distance
            // is passed as the last argument.
            int cancel_distance = 0;
            if (distance > 0.0F) {
                cancel_distance = ViewUtils.pxToDip(feedFragment.getContext(), distance);
            }
            EventLogger2.onEvent(feedFragment.getActivity(), "pull_refresh", "pull_refresh_cancel_count", 0L, cancel_distance);
            Logger.debug("cancel_distance", cancel_distance + "");
        }
    }
}
