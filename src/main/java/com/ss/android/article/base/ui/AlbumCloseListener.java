/*
 * Closes the video album dialog when its close button is tapped. It first logs a close_album event
 * with the dialog's group id, then hides the album through detailInfo when both the album and
 * detailInfo are present.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class AlbumCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final VideoAlbumDialog mOwner;

    AlbumCloseListener(VideoAlbumDialog owner) {
        this.mOwner = owner;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy finds a replacement for id 15800 through changeRedirect, that
        // replacement runs instead and this body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 15800, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 15800, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger2.logEvent(this.mOwner.mContext, "video", "close_album", this.mOwner.mGroupId, 0L);
        if (this.mOwner.mAlbum != null && this.mOwner.mAlbum.detailInfo != null) {
            this.mOwner.mAlbum.detailInfo.setAlbumVisible(false);
        }
        this.mOwner.dismiss();
    }
}
