/*
 * Close-button handler for the red packet guide dialog: logs a close event and dismisses the
 * manager's current dialog.
 */
package com.ss.android.article.redpacket;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.EventLogger;

/**
 * Click listener click close button
 */
public class DialogCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final RedPacketManager manager;

    DialogCloseListener(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17206, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17206, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger.logEvent("close_big_packet");
        // Reads the manager's dialog field at click time, so it dismisses whichever dialog the
        // manager holds then; showRedPacketDialog assigns that field before attaching this
        // listener.
        this.manager.dialog.dismiss();
    }
}
