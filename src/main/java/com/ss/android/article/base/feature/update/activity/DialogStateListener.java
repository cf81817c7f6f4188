/*
 * Ties a dialog's lifecycle to an UpdateCommentDialog. Every onDismiss call leads to submitContent
 * and every onShow call leads to onDialogShown, so the submission runs on dismissal rather than on
 * a button press handled here.
 */
package com.ss.android.article.base.feature.update.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.browser.DialogEventListener;

/**
 * Forwards a dialog's show and dismiss events to its UpdateCommentDialog. When a PatchProxy
 * replacement takes a call, the helper is not called.
 */
public class DialogStateListener implements DialogEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Helper that receives the forwarded calls; it is fixed at construction and is never replaced.
     */
    final UpdateCommentDialog activity;

    DialogStateListener(UpdateCommentDialog commentWriteHelper) {
        this.activity = commentWriteHelper;
    }

    @Override // com.ss.android.newmedia.browser.DialogEventListener
    public void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 14028, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 14028, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Any onDismiss that PatchProxy does not take over reaches submitContent, whatever
            // caused the dismissal.
            this.activity.submitContent();
        }
    }

    @Override // com.ss.android.newmedia.browser.DialogEventListener
    public void onShow(DialogInterface dialogInterface) {
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 14029, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 14029, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            this.activity.onDialogShown();
        }
    }

    /**
     * Cancel has no action, so only dismiss and show reach the helper through this listener.
     */
    @Override // com.ss.android.newmedia.browser.DialogEventListener
    public void onCancel(DialogInterface dialogInterface) {
    }
}
