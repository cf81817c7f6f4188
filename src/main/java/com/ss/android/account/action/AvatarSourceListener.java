/*
 * Handles the choice made in the avatar source dialog. Item 0 opens the gallery, item 1 opens the
 * camera, and any other value counts as a cancel; each choice is logged as an
 * account_setting_avatar event.
 */
package com.ss.android.account.action;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.AccountManager2;
import com.ss.android.common.event.EventLogger2;

/**
 * Picture source listener.
 */
public class AvatarSourceListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final AccountEditConfig owner;

    AvatarSourceListener(AccountEditConfig config) {
        owner = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 6391, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeRedirect, false, 6391, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        switch (which) {
            case 0:
                // Request codes 10003 and 10004 let the host tell gallery results from camera
                // results.
                AccountManager2.getInstance().openGallery(owner.context, owner.host, 10003);
                EventLogger2.onEvent(owner.context, "account_setting_avatar", "upload_avatar");
                break;

            case 1:
                // The camera is given the directory and file name of owner.photoFile, so that file
                // must be set before the dialog is shown.
                AccountManager2.getInstance().openCamera(owner.context, owner.host, 10004, owner.photoFile.getParent(), owner.photoFile.getName());
                EventLogger2.onEvent(owner.context, "account_setting_avatar", "take_avatar");
                break;

            // Covers any value other than 0 and 1, including negative ones.
            default:
                EventLogger2.onEvent(owner.context, "account_setting_avatar", "cancel");
                break;
        }
    }
}
