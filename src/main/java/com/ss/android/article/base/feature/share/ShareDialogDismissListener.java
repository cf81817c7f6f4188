/*
 * Sets the owning helper's dialogShown flag back to false whenever the share dialog is dismissed,
 * whatever caused the dismissal.
 */
package com.ss.android.article.base.feature.share;

import android.content.DialogInterface;

public class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    ShareDialogDismissListener(ArticleShareHelper owner) {
        this.owner = owner;
    }

    final ArticleShareHelper owner;

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.dialogShown = false;
    }
}
