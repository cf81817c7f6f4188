package com.ss.android.ugc.detail.detail.event;

/**
 * Hears the actions taken on a short video of the detail pager.
 */
public interface DetailEventListener {
    void onEvent2(ActionEvent event);
}
