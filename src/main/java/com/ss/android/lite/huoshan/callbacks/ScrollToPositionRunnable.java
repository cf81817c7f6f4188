package com.ss.android.lite.huoshan.callbacks;

import com.ss.android.lite.huoshan.utils.HuoshanListUtils;

/**
 * Posted after a scroll to a cell: once the list has laid out, the cell is brought into view
 * again (a staggered grid may have moved it while measuring).
 */
public class ScrollToPositionRunnable implements Runnable {

    final HuoshanTabFragment fragment;
    final int position;

    ScrollToPositionRunnable(HuoshanTabFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.isViewValid() && fragment.recyclerView != null) {
            HuoshanListUtils.scrollTo(position, fragment.recyclerView);
        }
    }
}
