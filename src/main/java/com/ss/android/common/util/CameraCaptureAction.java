/*
 * Launches the system camera so it saves a photo into a given directory and file name, and reports
 * the outcome to an optional PhotoUtils.PhotoCallback. open builds the capture intent and creates
 * the directory when it is missing. It passes a FileProvider URI for directory/fileName as the
 * output, then starts the intent through the fragment when one is set, otherwise through the
 * activity. Unmounted storage reports onError code 2 and a failed launch reports code 3; both also
 * show a toast. onDenied reports code 1, and a successful launch reports onResult(0,
 * "openSuccess").
 */
package com.ss.android.common.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.permission.PermissionAction;

import java.io.File;

public final class CameraCaptureAction extends PermissionAction {

    /**
     * Each overridden method checks this first: when PatchProxy.isSupport reports a redirect,
     * PatchProxy.accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect redirectPatch;
    final Activity activity;
    final PhotoUtils.PhotoCallback callback;
    final String directory;
    final String fileName;
    /**
     * When non-null, this fragment starts the capture in place of the activity, so the result
     * comes back to the fragment's onActivityResult under requestCode.
     */
    final Fragment fragment;
    final int requestCode;
    final boolean useFrontCamera;

    CameraCaptureAction(Activity activity, PhotoUtils.PhotoCallback callback, boolean useFrontCamera, String directory, String fileName, Fragment fragment, int requestCode) {
        this.activity = activity;
        this.callback = callback;
        this.useFrontCamera = useFrontCamera;
        this.directory = directory;
        this.fileName = fileName;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void open() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 18865, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 18865, new Class[0], Void.TYPE);
        } else if (!"mounted".equals(Environment.getExternalStorageState())) {
            ViewUtils.showToast(this.activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
            if (this.callback != null) {
                this.callback.onError(2, this.activity.getString(R.string.photo_error_no_sdcard));
            }
        } else {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            if (this.useFrontCamera) {
                // Value 1 is sent only when useFrontCamera is set; otherwise the camera app
                // chooses its camera.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
            }
            File file = new File(this.directory);
            if (!file.exists()) {
                // Creates missing parent directories as well, so a nested directory path can be
                // used.
                file.mkdirs();
            }
            // With an output URI, the camera app writes the full-size image to this file rather
            // than returning a thumbnail in the result intent.
            intent.putExtra("output", FileProviderUtils.getUriForFile(this.activity.getApplicationContext(), new File(file, this.fileName)));
            try {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(intent, this.requestCode);
                } else {
                    this.activity.startActivityForResult(intent, this.requestCode);
                }
                // Success here means only that the capture screen was launched; the photo arrives
                // later through onActivityResult.
                if (this.callback != null) {
                    this.callback.onResult(0, "openSuccess");
                }
            } catch (Exception e) {
                ViewUtils.showToast(this.activity, R.drawable.close_popup_textpage, R.string.photo_error_no_camera);
                if (this.callback != null) {
                    this.callback.onError(3, "noCamera" + e.getMessage());
                }
            }
        }
    }

    @Override
    public void onDenied(String permission) {
        if (PatchProxy.isSupport(new Object[]{permission}, this, redirectPatch, false, 18866, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{permission}, this, redirectPatch, false, 18866, new Class[]{String.class}, Void.TYPE);
            return;
        }
        ViewUtils.showToast(this.activity, R.drawable.close_popup_textpage, R.string.photo_error_no_permission);
        if (this.callback != null) {
            this.callback.onError(1, this.activity.getString(R.string.photo_error_no_permission));
        }
    }
}
