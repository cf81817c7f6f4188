/*
 * Click listener for the dialog's "other" option. It only sets isOtherSelected on the shared
 * DislikeHelper; this class never clears the flag, so reading and resetting it happen elsewhere.
 */
package com.bytedance.article.common.helper.report;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * other option clicked.
 *
 */
public class ReportCheckClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeHelper controller;

    ReportCheckClickListener(DislikeHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // A loaded hot patch takes over the click instead of the flag write.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 270, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 270, new Class[]{View.class}, Void.TYPE);
        } else {
            controller.isOtherSelected = true;
        }
    }
}
