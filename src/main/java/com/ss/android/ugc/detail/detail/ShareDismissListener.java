/*
 * Dismiss hook for the dialog opened by showShareDialogInMode, where ShareButtonListener or
 * ShareKeyListener may have replaced the "shadow" default reason. It posts that reason as a
 * dismiss event and clears the helper's showing flag.
 */
package com.ss.android.ugc.detail.detail;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareDismissListener implements DialogInterface.OnDismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareDismissListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 26168, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, 26168, new Class[]{DialogInterface.class}, Void.TYPE);
            return;
        }

        shareHelper.postShareDismissEvent(shareHelper.dismissReason, shareHelper.activity);
        // The flag is cleared only after posting, so isDialogShowing still returns true during the
        // post call.
        shareHelper.dialogShowing = false;
    }
}
