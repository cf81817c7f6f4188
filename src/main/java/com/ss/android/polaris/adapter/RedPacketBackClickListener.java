/*
 * Turns a click on a view of RedPacketActivity into the activity's own back handling, so that view
 * acts like the system back key.
 */
package com.ss.android.polaris.adapter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedPacketBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RedPacketActivity activity;

    RedPacketBackClickListener(RedPacketActivity redPacketActivity) {
        this.activity = redPacketActivity;
    }

    /**
     * When PatchProxy reports a Robust patch for this method, the patch takes the call and the
     * back handling below is skipped.
     */
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 24730, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 24730, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onBackPressed();
        }
    }
}
