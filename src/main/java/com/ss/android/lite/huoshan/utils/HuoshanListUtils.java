package com.ss.android.lite.huoshan.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Scrolls a short-video list (a staggered grid or a linear list) so that a position shows.
 */
public class HuoshanListUtils {

    /** Puts position at the top of the list, offset pixels below its top edge. */
    public static void scrollWithOffset(int position, RecyclerView recyclerView, int offset) {
        if (recyclerView == null || position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /** Brings position into view with the least scrolling. */
    public static void scrollTo(int position, RecyclerView recyclerView) {
        if (recyclerView == null || position < 0) {
            return;
        }
        recyclerView.scrollToPosition(position);
    }
}
