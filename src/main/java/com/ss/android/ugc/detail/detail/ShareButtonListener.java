/*
 * Marks on the shared helper that the share dialog's photo-callback button was pressed, so the
 * dismiss event that ShareDismissListener posts afterwards reports "button" as its reason.
 */
package com.ss.android.ugc.detail.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.view.ShareDialog;

public class ShareButtonListener implements ShareDialog.PhotoCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareButtonListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void onButtonClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26169, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26169, new Class[0], Void.TYPE);
            return;
        }

        // This replaces the "shadow" default that showShareDialogInMode sets.
        shareHelper.dismissReason = "button";
    }
}
