/*
 * Handles the cancel button of the share-on-favorite prompt that FavoriteShareHelper builds.
 * Clicking it turns the owner's share-when-favor setting off and logs an event, and nothing is
 * shared.
 */
package com.ss.android.newmedia.favorite;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class FavoriteShareCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final FavoriteShareHelper owner;

    FavoriteShareCancelListener(FavoriteShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If PatchProxy has a patch for this method, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, redirect, false, 23827, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, redirect, false, 23827, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.owner.settings.setShareWhenFavor(this.owner.context, false);
        EventLogger2.onEvent(this.owner.context, "xiangping", "favorite_forward_alert_off");
    }
}
