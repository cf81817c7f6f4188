/*
 * Open-button handler for the red packet guide dialog: closes the dialog, then lets the manager
 * either claim the packet or open the login flow.
 */
package com.ss.android.article.redpacket;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Dialog confirm listener
 */
public class DialogConfirmListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final RedPacketManager manager;

    DialogConfirmListener(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17205, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17205, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The dialog is dismissed before openRedPacketOrLogin runs, which may start another
        // activity or show a loading dialog.
        this.manager.dialog.dismiss();
        this.manager.openRedPacketOrLogin();
    }
}
