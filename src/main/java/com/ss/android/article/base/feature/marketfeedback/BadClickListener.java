/*
 * Handles a tap on the complaint option of the rating dialog: closes the dialog first, which also
 * clears the manager's showing flag, then opens the in-app feedback screen and logs the bad-rating
 * event tagged with the dialog's trigger source.
 */
package com.ss.android.article.base.feature.marketfeedback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final MarketFeedbackDialog dialog;

    BadClickListener(MarketFeedbackDialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12916, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12916, new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialog.dismiss();
        dialog.openFeedback();
        dialog.trackEvent("evaluate_pop_bad");
    }
}
