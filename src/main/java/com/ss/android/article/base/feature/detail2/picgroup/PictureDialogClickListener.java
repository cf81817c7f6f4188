/*
 * Dialog button handler that sets the load-image mode on the fragment's app object to 1. It
 * ignores which button was pressed and does not dismiss the dialog itself.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PictureDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    PictureDialogClickListener(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If an installed patch matches, it runs instead and the mode is left unchanged here.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9872, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 9872, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.owner.app.setLoadImageMode(1);
        }
    }
}
