package com.ss.android.lite.huoshan.callbacks;

import com.ss.android.common.event.Callback;

/**
 * The short-video detail pager was left: the list leaves detail mode and scrolls to the cell
 * that was shown last (message 2 of its handler).
 */
public class CategoryChangeObserver implements Callback {

    final HuoshanTabFragment fragment;

    CategoryChangeObserver(HuoshanTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... params) {
        fragment.detailMode = false;
        if (fragment.isViewValid() && fragment.uiHandler != null) {
            fragment.uiHandler.sendEmptyMessage(2);
        }
        return null;
    }
}
