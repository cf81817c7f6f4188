/*
 * Deferred selection step for the album list. It stamps the item's read time with the current
 * clock, marks the item's index as selected in the adapter, and then smoothly scrolls the list.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;

public class VideoDetailScrollRunnable implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final VideoAlbumFragment owner;
    final Article item;
    final int position;
    /**
     * The list position to scroll to is kept apart from the adapter index, so the two can differ.
     */
    final int scrollPosition;

    VideoDetailScrollRunnable(VideoAlbumFragment owner, Article item, int position, int scrollPosition) {
        this.owner = owner;
        this.item = item;
        this.position = position;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 11142, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 11142, new Class[0], Void.TYPE);
        } else {
            // The read time is the moment this runs, not the moment it was posted.
            this.item.mReadTimestamp = System.currentTimeMillis();
            this.owner.adapter.setSelectedIndex(this.position);
            this.owner.listView.smoothScrollToPosition(this.scrollPosition);
        }
    }
}
