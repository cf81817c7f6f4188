/*
 * Returns the feed to the top and refreshes it on a tap. It marks the pull-to-refresh view as
 * refreshing, tags the refresh with trigger 6, scrolls the list to its first row and hands
 * feedData an error-type preload result carrying that trigger.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.ss.android.article.base.feature.feed.cache.PreloadResult;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackToTopClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final ArticleRecentFragment fragment;

    public BackToTopClickListener(ArticleRecentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 11990, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 11990, new Class[]{View.class}, Void.TYPE);
            return;
        }
        fragment.refreshListView.setRefreshing(true);
        // PullRefreshListener keeps any refreshTrigger above 0, so this value survives if that
        // listener runs for this refresh.
        fragment.refreshTrigger = 6;
        fragment.listView.setSelection(0);
        // PreloadResult.ofError reads refreshTrigger, so the assignment above must come first;
        // with feedData null, only the list view is updated.
        if (fragment.feedData != null) {
            fragment.feedData.handleRequest(PreloadResult.ofError(fragment.refreshTrigger, null), true);
        }
        // If this second call starts PullRefreshListener, the trigger is already 6 by then, so
        // that listener logs no pull events.
        fragment.refreshListView.setRefreshing();
    }

}
