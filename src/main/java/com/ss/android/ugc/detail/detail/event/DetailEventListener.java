package com.ss.android.ugc.detail.detail.event;

/**
 * Hears the actions taken on a short video of the detail pager.
 */
public interface DetailEventListener {
    void onEvent(ActionEvent event);
}
