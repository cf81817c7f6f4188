/*
 * Dialog event listener that treats cancelling the city-switch dialog as declining it. It calls
 * onSwitchDeclined on the LocationReceiver, the same call the negative button makes in
 * LocationChangeDialogListener. Show and dismiss events are ignored.
 */
package com.ss.android.article.base.app;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.location.LocationReceiver;
import com.ss.android.newmedia.browser.DialogEventListener;

public class DialogCancelListener implements DialogEventListener {
    public static ChangeQuickRedirect redirect;
    final AppData appData;
    final LocationReceiver locationReceiver;

    DialogCancelListener(AppData appData, LocationReceiver locationReceiver) {
        this.appData = appData;
        this.locationReceiver = locationReceiver;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Back-press or outside-touch cancels land here; a plain dismiss does not.
        if (PatchProxy.isSupport(new Object[]{dialogInterface}, this, redirect, false, 7771, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface}, this, redirect, false, 7771, new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Cancelling counts as a refusal, so the receiver is told the switch was declined.
            this.locationReceiver.onSwitchDeclined();
        }
    }
}
