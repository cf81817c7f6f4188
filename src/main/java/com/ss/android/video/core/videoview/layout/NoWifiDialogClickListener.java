/*
 * Handles the no-Wi-Fi dialog's confirming button. It records app-wide permission to play over
 * mobile data, then lets adClickHandler continue playback. In full screen it also resumes the end
 * patch ad.
 */
package com.ss.android.video.core.videoview.layout;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class NoWifiDialogClickListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    NoWifiDialogClickListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 28920, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 28920, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Saved first and without a callback check, so consent persists even when nothing resumes.
        // The button index is not read, so whichever button this listener is set on grants it.
        AppData.getInstance4().setAllowPlayWithMobile(true);
        if (layout.hasCallback()) {
            layout.adClickHandler.handleNoWifiPositiveClick();
            // Resuming the end patch ad (paused when the dialog showed in full screen) needs a
            // callback and an end patch.
            if (layout.isFullScreenShowing() && layout.endPatchController != null) {
                layout.endPatchController.resume();
            }
        }
    }
}
