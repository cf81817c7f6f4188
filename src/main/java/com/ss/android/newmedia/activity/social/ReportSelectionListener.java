package com.ss.android.newmedia.activity.social;

/**
 * Report selection listener
 *
 */
public interface ReportSelectionListener {

    /**
     * Called when an option is selected
     *
     * @param pos The selected position
     */
    public void onSelected(int pos);
}
