/*
 * Dialog click handler that calls the bridge's blockUser with the stored group id and flag, then
 * records a confirm_blacklist stat event through the same ArticleJsBridge.
 */
package com.ss.android.article.base.feature.app.action;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BlacklistConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final long groupId;
    final ArticleJsBridge controller;
    /**
     * Passed unchanged to blockUser and not read anywhere else in this class.
     */
    final boolean blacklistFlag;

    BlacklistConfirmListener(ArticleJsBridge controller, long groupId, boolean blacklistFlag) {
        this.controller = controller;
        this.groupId = groupId;
        this.blacklistFlag = blacklistFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // An installed redirect in changeQuickRedirect replaces both calls below.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8587, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 8587, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Blocking runs before the stat event, and both run whatever button index arrives in
        // which.
        controller.blockUser(groupId, blacklistFlag);
        controller.sendStatEvent("blacklist", "confirm_blacklist");
    }
}
