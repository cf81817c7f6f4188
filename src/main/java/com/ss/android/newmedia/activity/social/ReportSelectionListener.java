package com.ss.android.newmedia.activity.social;

import com.ss.android.account.model.SpipeUser;

import java.util.List;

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

    /**
     * Called with the followed users after a follow or unfollow (FeedListAdapter)
     */
    public void onSelected(List<SpipeUser> users);
}
