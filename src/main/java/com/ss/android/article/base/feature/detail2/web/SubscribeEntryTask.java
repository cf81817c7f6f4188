/*
 * Runnable that records one subscription change in the local database.
 * DetailWebBridge.onRelationChanged runs it on a new thread after a successful relation change
 * that carries a media id.
 */
package com.ss.android.article.base.feature.detail2.web;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.cache.ArticleDbHelper;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;

public class SubscribeEntryTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * owner supplies the Context at run time.
     */
    final DetailWebBridge owner;
    final long userId;
    final boolean following;

    SubscribeEntryTask(DetailWebBridge detailWebBridge, long mediaId, boolean isFollowing) {
        this.owner = detailWebBridge;
        // The userId field holds the media id the caller passed, and that id is what
        // EntryItem.obtain receives.
        this.userId = mediaId;
        this.following = isFollowing;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9660, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9660, new Class[0], Void.TYPE);
            return;
        }
        try {
            // With no context nothing is written. Any exception from the database update is caught
            // and dropped, so the thread ends quietly.
            if (this.owner.getContext() != null) {
                ArticleDbHelper.getInstance(this.owner.getContext()).updateSubscribe(EntryItem.obtain(this.userId), this.following);
            }
        } catch (Exception e) {
        }
    }
}
