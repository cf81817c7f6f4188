package com.ss.android.lite.huoshan.callbacks;

import com.ss.android.common.event.Callback;

/**
 * The account changed (signed in or out): a list that is on screen refreshes its cells for the
 * new account.
 */
public class NetworkStateObserver implements Callback {

    final HuoshanTabFragment fragment;

    NetworkStateObserver(HuoshanTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object onCallback(Object... params) {
        if (fragment.isViewValid() && fragment.adapter != null && fragment.getUserVisibleHint()) {
            fragment.pullRefresh();
        }
        return null;
    }
}
