/*
 * Handles the confirm button of the share-on-favorite prompt. It turns the owner's
 * share-when-favor setting on, logs an event, and asks the owner to share the item as a repin. The
 * item and group id are captured when FavoriteShareHelper builds the dialog.
 */
package com.ss.android.newmedia.favorite;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.model.FeedItem;

public class FavoriteShareConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final long groupId;
    final FavoriteShareHelper owner;
    final FeedItem item;

    FavoriteShareConfirmListener(FavoriteShareHelper owner, FeedItem item, long groupId) {
        this.owner = owner;
        this.item = item;
        this.groupId = groupId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, 23826, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, 23826, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The setting is written only when it is currently off, so an on value is left untouched.
        if (!this.owner.settings.isShareWhenFavor()) {
            this.owner.settings.setShareWhenFavor(this.owner.context, true);
        }
        EventLogger2.onEvent(this.owner.context, "xiangping", "favorite_forward_alert_on");
        // This shares as a repin (repin=true, up=false). shareIfLoggedIn still does nothing unless
        // a platform is logged in, so in that case confirming only turns the setting on.
        this.owner.shareIfLoggedIn(this.item, this.groupId, true, false);
    }
}
