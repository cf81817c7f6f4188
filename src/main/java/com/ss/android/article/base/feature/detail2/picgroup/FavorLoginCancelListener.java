/*
 * Cancel-button handler for the favor login prompt. It dismisses the dialog only while the
 * fragment's view is still valid, then logs the auth event for a cancelled favor login either way.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class FavorLoginCancelListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    FavorLoginCancelListener(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9861, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9861, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Dismissal is skipped once the view is gone, but the event below is still logged.
        if (this.owner.isViewValid()) {
            dialog.dismiss();
        }
        EventLogger2.onEvent(this.owner.getDetailActivity(), "auth", "login_detail_favor_cancel");
    }
}
