/*
 * Supplies the permission manager with dialog builders, so that permission prompts use the app
 * theme: each request gets a themed alert-dialog builder created by ThemeDialogs for the context
 * passed in.
 */
package com.ss.android.newmedia;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.permission.PermissionManager;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.theme.ThemeDialogs;

public class PermissionDialogFactory implements PermissionManager.DialogBuilderFactory {
    final NewMediaAppBase host;
    public static ChangeQuickRedirect patchRedirect;

    PermissionDialogFactory(NewMediaAppBase host) {
        this.host = host;
    }

    @Override
    public AlertDialog.AlertDialogBuilder createDialogBuilder(Context context) {
        // A registered patch may supply the builder instead; otherwise
        // ThemeDialogs.createAlertDialog builds it from the context passed in.
        return PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 23158, new Class[]{Context.class}, AlertDialog.AlertDialogBuilder.class) ? (AlertDialog.AlertDialogBuilder) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 23158, new Class[]{Context.class}, AlertDialog.AlertDialogBuilder.class) : ThemeDialogs.createAlertDialog(context);
    }
}
