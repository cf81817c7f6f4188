/*
 * Dismiss hook for the dialog opened by showShareDialogForItemInMode. It posts a dismiss event
 * carrying the reason stored on the helper, which starts as "default" there, and then marks the
 * dialog as no longer showing.
 */
package com.ss.android.ugc.detail.detail;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareDialogDismissListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 26171, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 26171, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }

        // The reason is read when the dialog closes, so any value written to dismissReason while
        // the dialog was open is the one reported.
        shareHelper.postShareDismissEvent(shareHelper.dismissReason, shareHelper.activity);
        shareHelper.dialogShowing = false;
    }
}
