/*
 * Dialog button handler that switches push notifications off: any click, whatever the button
 * index, sets the flag to false on the shared PushSettingsManager instance.
 */
package com.ss.android.newmedia.activity;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.message.PushSettingsManager;

public class DeclineClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final AbsSplashActivity host;

    DeclineClickListener(AbsSplashActivity host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A patch found in patchRedirect runs instead of the body, and the setting is then left as
        // it was.
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 23211, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 23211, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            PushSettingsManager.getInstance().setNotifyEnabled(Boolean.valueOf(false));
        }
    }
}
