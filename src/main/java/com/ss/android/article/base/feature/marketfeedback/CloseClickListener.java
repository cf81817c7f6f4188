/*
 * Handles a tap on the rating dialog's close button: dismisses the dialog, which resets the
 * manager's showing flag so the prompt can be scheduled again later, and logs the close event
 * tagged with the dialog's trigger source.
 */
package com.ss.android.article.base.feature.marketfeedback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CloseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MarketFeedbackDialog dialog;

    CloseClickListener(MarketFeedbackDialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12914, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12914, new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        dialog.trackEvent("evaluate_pop_close");
    }
}
