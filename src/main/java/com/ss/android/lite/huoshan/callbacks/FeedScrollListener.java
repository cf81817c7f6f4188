/*
 * Scroll listener for the tab's staggered-grid feed, working on the fragment's recyclerView,
 * adapter and scrollState. On each scroll-state change it clears span assignments near the top and
 * runs hideNotifyTask once scrolling starts. On a return to idle after movement it evicts cached
 * thumbnails from the Fresco pipeline. On every scroll event it asks the fragment to load more
 * when the last visible item is within three of the end, unless fragment.hasAnimated is set.
 */
package com.ss.android.lite.huoshan.callbacks;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.image.FrescoImageLoader;

import java.util.Iterator;
import java.util.Map;

/**
 * feed列表滑动监听
 */
public class FeedScrollListener extends RecyclerView.OnScrollListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final HuoshanTabFragment fragment;

    FeedScrollListener(HuoshanTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (PatchProxy.isSupport(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 21428, new Class[]{RecyclerView.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, newState}, this, changeQuickRedirect, false, 21428, new Class[]{RecyclerView.class, int.class}, Void.TYPE);
            return;
        }

        // The cast requires the fragment's list to use a StaggeredGridLayoutManager; any other
        // manager throws ClassCastException.
        StaggeredGridLayoutManager mLayoutManager =
                (StaggeredGridLayoutManager) fragment.recyclerView.getLayoutManager();
        // The grid must have at most two spans, because the layout manager rejects an array
        // shorter than its span count and fills the one it is given.
        int[] firstPositions = new int[2];
        firstPositions = mLayoutManager.findFirstVisibleItemPositions(firstPositions);
        // Only the first span's position is checked. When it is 0 to 3, the span lookup is cleared
        // and a layout requested: position 2 triggers this, position 4 does not.
        if (firstPositions[0] >= 0 && firstPositions[0] <= 3) {
            mLayoutManager.invalidateSpanAssignments();
        }

        // Any non-idle state is stored in fragment.scrollState so the idle branch below can tell a
        // stop after movement from a repeated idle report.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scrollState = newState;
            if (ViewUtils.isVisible(fragment.notifyView) && !ViewUtils.isVisible(fragment.notifyCancelLayout)) {
                fragment.hideNotifyTask.run();
            }
        }

        // Runs once per stop: scrollState is set to idle first, so a second idle event fails the
        // non-idle check.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && fragment.adapter != null && fragment.adapter.getThumbCache().size() > 0 && fragment.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            fragment.scrollState = newState;
            Iterator<Map.Entry<Uri, CellRef>> iter = fragment.adapter.getThumbCache().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Uri, CellRef> entry = iter.next();
                CellRef cellRef = entry.getValue();
                // Entries whose cell has no thumbnails, or is no longer in the adapter, are
                // skipped and stay in the cache. Only cells still listed with thumbnails have
                // their image evicted and their entry removed.
                if (cellRef.ugcEntity == null || cellRef.ugcEntity.raw_data == null ||
                        cellRef.ugcEntity.raw_data.thumb_image_list == null ||
                        cellRef.ugcEntity.raw_data.thumb_image_list.size() <= 0 ||
                        fragment.adapter.indexOfItem(cellRef) < 0) {
                    continue;
                }

                if (FrescoImageLoader.isInPipelineCache(entry.getKey())) {
                    FrescoImageLoader.evictFromCache(entry.getKey());
                }

                // Removing through the iterator lets the map shrink while it is being walked
                // without a ConcurrentModificationException.
                iter.remove();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 21429, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recyclerView, dx, dy}, this, changeQuickRedirect, false, 21429, new Class[]{RecyclerView.class, int.class, int.class}, Void.TYPE);
            return;
        }
        // No load-more is triggered while hasAnimated is set.
        if (fragment.hasAnimated) {
            return;
        }

        StaggeredGridLayoutManager mLayoutManager =
                (StaggeredGridLayoutManager) fragment.recyclerView.getLayoutManager();
        // Passing null lets the layout manager allocate one entry per span; only the first span is
        // compared below.
        int[] lastPositions = mLayoutManager.findLastVisibleItemPositions(null);
        // Example: with 20 items and last visible position 18, 20 - 18 = 2 < 3, so loadMore runs;
        // position 17 gives 3 and does not. This can fire on every scroll event while the list is
        // near the end.
        boolean isApproachToLast = lastPositions != null && lastPositions.length > 0
                && fragment.adapter.getItemCount() > 0 && fragment.adapter.getItemCount() - lastPositions[0] < 3;
        if (isApproachToLast) {
            fragment.loadMore();
        }
    }
}
