/*
 * Signs the user out when a dialog button is tapped, by calling logout on the owning settings
 * activity; the handler keeps no state beyond that activity reference.
 */
package com.ss.android.mine;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActivityDialogClickListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    ActivityDialogClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Robust dispatch: when isSupport reports a replacement for this method, accessDispatch
        // runs it with the same arguments and the local logout call is skipped.
        if (PatchProxy.isSupport(new Object[]{dialog, Integer.valueOf(which)}, this, redirect, false, 22643, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, Integer.valueOf(which)}, this, redirect, false, 22643, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.activity.logout();
    }
}
