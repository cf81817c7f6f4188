/*
 * Handles the share actions offered when a video finishes playing. The share code is looked up in
 * ShareSortManager, and the result is passed to the helper that the subclass returns from
 * getActionCallback, with a position label chosen by full-screen state. An unknown code opens the
 * full share menu instead, and onReplay returns false.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.bytedance.article.common.helper.ShareSortManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.ArticleShareHelper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.common.ShareType;

public abstract class PlayCompleteShareListener implements IVideoController.IPlayCompleteListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Article cell;
    private long groupId;

    public PlayCompleteShareListener(Article item, long groupId) {
        this.cell = item;
        this.groupId = groupId;
    }

    @Override
    public boolean onReplay() {
        return false;
    }

    @Override
    public void onShare(int shareType, boolean isFullscreen) {
        if (PatchProxy.isSupport(new Object[]{new Integer(shareType), new Byte(isFullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12827, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(shareType), new Byte(isFullscreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12827, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        ShareSortManager sortManager = ShareSortManager.getInstance();
        ShareType.Share share = sortManager.getShareByCode(shareType);
        // No matching share channel: fall back to the menu. Nothing happens when the callback or
        // the article is missing.
        if (share == null) {
            if (getActionCallback() != null && cell != null) {
                getActionCallback().showMenu(cell, groupId, true);
            }
            return;
        }

        if (getActionCallback() != null && cell != null) {
            // The label tells the two exposure positions apart: the full-screen share list or the
            // end of the list video.
            if (isFullscreen) {
                getActionCallback().share(share, cell, groupId, false, "share_position_list_fullscreen_exposed");
            } else {
                getActionCallback().share(share, cell, groupId, false, "list_video_over_exposed");
            }
        }
    }

    /**
     * Supplied by subclasses and called on each share; a null result makes onShare do nothing.
     */
    public abstract ArticleShareHelper getActionCallback();
}
