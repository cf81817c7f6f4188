/*
 * Scroll listener for the article web view. On each position change, it records the position and
 * updates the scroll stats and the page stat maximum. It reports the article as read when the
 * scroll reaches the threshold.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail.view.DetailWebView;

// Listener of scroll position changes in the article detail page
public class DetailProgressListener implements DetailWebView.OnScrollChangeListener {

    final NewArticleDetailFragment fragment;
    DetailProgressListener(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollPositionChanged(int position) {
        // While a saved scroll is being restored, the restored positions do not overwrite
        // adapterPosition. updateScrollPosition still runs for every position.
        if (!fragment.isRestoringScroll()) {
            fragment.adapterPosition = position;
        }
        fragment.updateScrollPosition(position);

        if (fragment.viewHolder != null && fragment.viewHolder.webView != null) {
            // notify page stat
            NewArticleDetailFragment.PageScrollInfo pageStat = fragment.getPageStat();
            if (pageStat != null) {
                // Keeps a running maximum: with 800 recorded, a scroll back to 500 leaves 800.
                pageStat.maxScrollHeight = Math.max(pageStat.maxScrollHeight, position);
                fragment.updateScrollStats();

                int scroll = fragment.getScrollY();
                // Reported only for an article with no read timestamp yet (<= 0) whose scroll Y is
                // 99 or more. The test uses getScrollY, not the position the listener received.
                if (fragment.article != null && fragment.article.mReadTimestamp <= 0 && scroll >= 99) {
                    if (fragment.mPolarisAdapter != null) {
                        fragment.mPolarisAdapter.onArticleRead(fragment.article.getItemKey(),
                                fragment.extraParams);
                    }
                }
            }
        }
    }
}
