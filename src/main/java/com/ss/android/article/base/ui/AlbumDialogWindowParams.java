/*
 * Builds the window layout for the album dialog; VideoAlbumDialog.createDialogWindowHelper creates
 * this helper once and caches it. The window starts full size and anchored to the bottom.
 * VideoAlbumDialog.updateHeight later overwrites the height with the value given to the dialog's
 * constructor.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.BaseApplication;
import com.ss.android.common.dialog.DialogWindowHelper;

public class AlbumDialogWindowParams extends DialogWindowHelper {
    public static ChangeQuickRedirect changeRedirect;
    final VideoAlbumDialog mOwner;

    AlbumDialogWindowParams(VideoAlbumDialog owner, Context context) {
        super(context);
        this.mOwner = owner;
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams() {
        // A replacement registered under id 15799 through changeRedirect supplies the parameters
        // instead.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 15799, new Class[0], WindowManager.LayoutParams.class)) {
            return (WindowManager.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 15799, new Class[0], WindowManager.LayoutParams.class);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.x = 0;
        params.y = 0;
        params.type = 1000;
        // Bottom gravity keeps the window against the bottom edge once updateHeight makes it
        // shorter than the screen.
        params.gravity = Gravity.BOTTOM;
        params.format = PixelFormat.RGBA_8888;
        // Uses the platform's input method window animation to show and hide the dialog.
        params.windowAnimations = android.R.style.Animation_InputMethod;
        params.flags = 393256;
        params.packageName = BaseApplication.getInstance().getPackageName();
        return params;
    }
}
