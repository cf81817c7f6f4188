/*
 * Device-admin receiver whose enable and disable callbacks do nothing. It supplies the warning
 * text the system shows when the user asks to remove the admin. onReceive goes through PatchProxy
 * before the framework's default dispatch.
 */
package com.ss.android.article.base.feature.shrink.extend;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceAdmin extends DeviceAdminReceiver {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
        // Returned text is the prompt shown to the user before admin rights are removed; a null
        // would show no prompt.
        return "system windon need close";
    }

    @Override
    public void onEnabled(Context context, Intent intent) {
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When a patch handles the broadcast, super.onReceive is not called, so the callbacks
        // above do not run.
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 13763, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, patchRedirect, false, 13763, new Class[]{Context.class, Intent.class}, Void.TYPE);
        } else {
            super.onReceive(context, intent);
        }
    }
}
