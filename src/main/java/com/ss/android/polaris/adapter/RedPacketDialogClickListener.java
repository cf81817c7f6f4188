/*
 * Handles a click for RedPacketActivity by reporting a fixed Polaris action and then showing the
 * activity's progressDialog. It reads that dialog from the activity at click time rather than
 * holding it.
 */
package com.ss.android.polaris.adapter;

import android.view.View;

import com.bytedance.polaris.depend.Polaris;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RedPacketDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The activity whose progressDialog field is read on every click. It is set once, at
     * construction.
     */
    final RedPacketActivity activity;

    RedPacketDialogClickListener(RedPacketActivity redPacketActivity) {
        this.activity = redPacketActivity;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 24729, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 24729, new Class[]{View.class}, Void.TYPE);
        } else {
            // The action is reported before showing. activity.progressDialog must already be
            // built, or show() throws a NullPointerException.
            Polaris.reportAction(101, 10001);
            this.activity.progressDialog.show();
        }
    }
}
