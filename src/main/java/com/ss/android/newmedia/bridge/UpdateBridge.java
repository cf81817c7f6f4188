/*
 * Serves the update module by registering one eager UpdateBridge as the listener of UpdateManager.
 * It supplies themed dialog builders and maps network errors to codes, and both calls go through
 * the same helpers AppServiceAdapter uses. Each method first asks PatchProxy whether
 * changeQuickRedirect supplies a replacement under that method's constant, and if so returns the
 * replacement's result instead.
 */
package com.ss.android.newmedia.bridge;

import android.content.Context;

import com.bytedance.article.common.utils.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.update.UpdateListener;
import com.ss.android.update.UpdateManager;

public class UpdateBridge implements UpdateListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built when the class loads; register() never makes a second one.
     */
    private static UpdateBridge instance = new UpdateBridge();

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 23546, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 23546, new Class[0], Void.TYPE);
            return;
        }
        // Until this runs, UpdateManager holds no dialog or error-code provider from this bridge.
        UpdateManager.getInstance().setListener(instance);
    }

    @Override // com.ss.android.update.UpdateListener
    public AlertDialog.AlertDialogBuilder createDialogBuilder(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 23548, new Class[]{Context.class}, AlertDialog.AlertDialogBuilder.class)) {
            // The dispatched result is cast to AlertDialog.AlertDialogBuilder, the builder type
            // this listener returns, not the AlertDialog.Builder used by AppServiceAdapter.
            return (AlertDialog.AlertDialogBuilder) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 23548, new Class[]{Context.class}, AlertDialog.AlertDialogBuilder.class);
        }
        // Uses the same themed factory as AppServiceAdapter, so update dialogs match the account
        // dialogs.
        return ThemeDialogs.createAlertDialog(context);
    }

    @Override // com.ss.android.update.UpdateListener
    public int getNetworkErrorCode(Context context, Throwable th) {
        if (PatchProxy.isSupport(new Object[]{context, th}, this, changeQuickRedirect, false, 23549, new Class[]{Context.class, Throwable.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, th}, this, changeQuickRedirect, false, 23549, new Class[]{Context.class, Throwable.class}, Integer.TYPE)).intValue();
        }
        // Error codes come from the same AppUtils mapping the account module uses, so the same
        // Throwable yields the same code in both modules.
        return AppUtils.getNetworkErrorCode(context, th);
    }
}
