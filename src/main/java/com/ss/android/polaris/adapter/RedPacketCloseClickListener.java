/*
 * Closes the red packet dialog when its close view is tapped, and first logs a close event if the
 * popup data marks an invite page. RedPacketDialog.bindData creates one instance for each bound
 * InvitePopupInfo and attaches it to the close view.
 */
package com.ss.android.polaris.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.EventLogger;
import com.ss.android.polaris.adapter.model.InvitePopupInfo;

public class RedPacketCloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RedPacketDialog dialog;
    final InvitePopupInfo packetData;

    RedPacketCloseClickListener(RedPacketDialog redPacketDialog, InvitePopupInfo invitePopupInfo) {
        this.dialog = redPacketDialog;
        this.packetData = invitePopupInfo;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 24735, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 24735, new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (this.packetData.isInvitePage()) {
            EventLogger.logEvent("close_invite_friend_guide");
        }
        // Dismissing is skipped when the dialog has no window, so in that case a tap does nothing
        // beyond the optional log.
        if (this.dialog.getWindow() != null) {
            this.dialog.dismiss();
        }
    }
}
