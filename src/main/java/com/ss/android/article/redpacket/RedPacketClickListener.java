/*
 * Tap handler for the red packet tab icon: stops the icon's swing and restores its image, then
 * tells the manager's listener, if one is set, that the icon was tapped.
 */
package com.ss.android.article.redpacket;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Red packet icon click listener
 */
public class RedPacketClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final RedPacketManager manager;

    RedPacketClickListener(RedPacketManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 17202, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 17202, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.manager.stopSwing();
        // The listener may never have been set and is cleared by onDestroy, so it is checked for
        // null on each tap.
        if (this.manager.listener != null) {
            this.manager.listener.onIconTapped();
        }
    }
}
