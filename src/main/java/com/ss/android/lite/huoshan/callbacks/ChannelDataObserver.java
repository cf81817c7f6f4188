package com.ss.android.lite.huoshan.callbacks;

import com.ss.android.common.event.Callback;

/**
 * The short-video detail pager asks the list it came from for more cells: the list loads its
 * next page, whose cells go back to the pager through the list's load-more event.
 */
public class ChannelDataObserver implements Callback {

    final HuoshanTabFragment fragment;

    ChannelDataObserver(HuoshanTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... params) {
        if (fragment.isViewValid() && fragment.adapter != null) {
            fragment.loadMore();
        }
        return null;
    }
}
