/*
 * Key hook for the dialog from showShareDialogInMode. When the back key arrives, it sets the
 * helper's dismiss reason to "android_back_button" so that ShareDismissListener reports it. Every
 * path returns false, so no key is consumed and the dialog still handles back by itself.
 */
package com.ss.android.ugc.detail.detail;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareKeyListener implements DialogInterface.OnKeyListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ShortVideoShareHelper shareHelper;

    ShareKeyListener(ShortVideoShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 26170, new Class[]{DialogInterface.class, int.class, KeyEvent.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{dialog, new Integer(keyCode), event}, this, changeQuickRedirect, false, 26170, new Class[]{DialogInterface.class, int.class, KeyEvent.class}, Boolean.TYPE);
        }

        // Both the down and the up event of the back key reach this check, and each writes the
        // same reason.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            shareHelper.dismissReason = "android_back_button";
            return false;
        }
        return false;
    }
}
