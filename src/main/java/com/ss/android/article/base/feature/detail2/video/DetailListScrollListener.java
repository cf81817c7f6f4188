/*
 * Keeps VideoDetailFragment's scroll-driven state in step with its list. On each scroll-state
 * change it stops the end cover, records the first child's top and passes its absolute value to
 * handleScrollPosition, and re-shows the end cover once the list rests exactly at the top. On each
 * scroll it refreshes the follow bar, report and layout hooks, sets autoPlay2 from whether any
 * non-header row is visible, and forces one comment adapter refresh the first time that happens.
 * It also asks for more comments when the last row is reached. Both callbacks return early while
 * the fragment has no viewHolder.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.video.related.VideoDetailHolder;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.util.NetworkUtils2;

public class DetailListScrollListener implements AbsListView.OnScrollListener {

  final VideoDetailFragment fragment;

  DetailListScrollListener(VideoDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    if (PatchProxy.isSupport(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 11066, new Class[]{AbsListView.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, scrollState}, this, changeQuickRedirect, false, 11066, new Class[]{AbsListView.class, int.class}, Void.TYPE);
      return;
    }
    VideoDetailHolder viewHolder = fragment.viewHolder;
    if (viewHolder == null) {
      return;
    }
    // The stop is posted on every state change, including a change to idle, before the top check
    // below may re-show the cover.
    EventBus.post(IVideoController.STOP_END_COVER);
    if (viewHolder.listView != null && viewHolder.listView.getChildAt(0) != null) {
      // scrollOffset keeps its previous value when the list has no first child.
      fragment.scrollOffset = viewHolder.listView.getChildAt(0).getTop();
    }
    int topOffset = 0;
    // The scroll position is the absolute offset. For example, a first child top of -30 gives 30.
    if (fragment.scrollOffset > 0) {
      topOffset = fragment.scrollOffset;
    } else {
      topOffset = -fragment.scrollOffset;
    }
    fragment.handleScrollPosition(topOffset);
    // Only an idle list whose first visible position is 0 and whose first child sits at top 0
    // counts as being at the top; a child at top -1 does not.
    if (scrollState == SCROLL_STATE_IDLE && viewHolder.listView != null) {
      View v = viewHolder.listView.getChildAt(0);
      int index = viewHolder.listView.getFirstVisiblePosition();
      if (v != null && v.getTop() == 0 && index == 0) {
        // jump to top
        EventBus.post(IVideoController.RESHOW_END_COVER);
      }
    }
    if (scrollState != SCROLL_STATE_IDLE) {
      // adShown is set once any scroll movement begins and is never cleared here.
      fragment.adShown = true;
    }
    fragment.updateFollowBarVisibility(viewHolder.listView);
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    if (PatchProxy.isSupport(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 11067, new Class[]{AbsListView.class, int.class, int.class, int.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, firstVisibleItem, visibleItemCount, totalItemCount}, this, changeQuickRedirect, false, 11067, new Class[]{AbsListView.class, int.class, int.class, int.class}, Void.TYPE);
      return;
    }
    VideoDetailHolder viewHolder = fragment.viewHolder;
    if (viewHolder == null) {
      return;
    }

    fragment.updateFollowBarVisibility(viewHolder.listView);
    fragment.reportFoldCommentShow();
    // the related cells' show events (updateVideoViews rebinds and reloads the article: called on
    // every list layout it made the list lay out again without end)
    fragment.reportShowEvents(viewHolder);
    fragment.updateCoverLayout(viewHolder);
    fragment.addContentHeader(viewHolder);
    fragment.checkCommentEnter(viewHolder);
    fragment.reportCommentDotShow(viewHolder);

    if (viewHolder.relatedSection != null) {
      viewHolder.relatedSection.updateVisibleRange(fragment.locationBounds);
    }

    // Example: with 2 header views, firstVisibleItem 0 and 2 visible rows give 2 > 2, which is
    // false; a third visible row makes it true.
    fragment.autoPlay2 = firstVisibleItem + visibleItemCount > ((ListView) view).getHeaderViewsCount();

    // isDetailLoaded limits this adapter refresh to the first scroll where autoPlay2 is true.
    if (!fragment.isDetailLoaded && fragment.autoPlay2) {
      viewHolder.commentAdapter.notifyDataSetChanged();
      fragment.isDetailLoaded = true;
    }

    // Loading more needs all of these: the end of the list reached, more rows than headers plus
    // footers, an available network, a playable index of at least 0, and no flag set at the
    // tracker's current count.
    if (firstVisibleItem + visibleItemCount >= totalItemCount) {
      if (totalItemCount > ((ListView) view).getHeaderViewsCount() + ((ListView) view).getFooterViewsCount() &&
              NetworkUtils2.isNetworkAvailable(fragment.appContext)) {
        int index = fragment.findPlayableIndex(viewHolder);
        if (index >= 0) {
          int groupSource = viewHolder.readTracker.count;
          if (!viewHolder.readTracker.flags[groupSource]) {
            fragment.loadMoreComments(index);
          }
        }
      }
    }
  }
}
