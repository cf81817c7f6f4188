/*
 * Dialog button handler that cancels the dialog and then finishes the whole detail activity.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final TikTokDetailActivity activity;

    CancelClickListener(TikTokDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 26771, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 26771, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // cancel runs before finish. Unlike ConfirmClickListener, this handler does not clear the
        // activity's dialogShowing flag or set the BaseAppData flag.
        dialog.cancel();
        this.activity.finish();
    }
}
