/*
 * Dialog button handler for the confirming choice. It marks the dialog closed on the activity,
 * sets the BaseAppData data flag to true, and then hands control back to the activity.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.BaseAppData;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final TikTokDetailActivity activity;

    ConfirmClickListener(TikTokDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 26770, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 26770, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // dialogShowing is cleared and the data flag set before onDialogConfirmed runs, so both
        // are already updated when the activity continues.
        this.activity.dialogShowing = false;
        BaseAppData.getInstance().setDataFlag(true);
        this.activity.onDialogConfirmed();
    }
}
