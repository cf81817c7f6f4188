/*
 * Turns a click on the bury view into onDiggClick(false) on the controller, which decides whether
 * a bury is applied or a hint is shown.
 */
package com.ss.android.action;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BuryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DiggBuryController mController;

    BuryClickListener(DiggBuryController controller) {
        this.mController = controller;
    }

    @Override
    public void onClick(View v) {
        // If a patch registered in changeQuickRedirect supports this method, PatchProxy runs it
        // and the normal body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6879, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 6879, new Class[]{View.class}, Void.TYPE);
        } else {
            // false selects the bury path; DiggClickListener passes true for digg.
            this.mController.onDiggClick(false);
        }
    }
}
