/*
 * Starts a camera capture whose photo is saved to a caller-chosen file. openCameraWithPermission
 * passes it to PermissionManager as the action for camera and storage permissions. run refuses,
 * with a toast, when external storage is not mounted. Otherwise it creates the save directory and
 * sends the capture intent with an output file. The result goes to the fragment when one is set,
 * else to the activity. onDenied does nothing.
 */
package com.bytedance.article.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.permission.PermissionAction;

import java.io.File;

public final class CameraCaptureAction extends PermissionAction {
  public static ChangeQuickRedirect changeQuickRedirect;
  final Activity activity;
  final int requestCode;
  final String saveDirPath;
  final String fileName;
  final Fragment fragment;

  /**
   * Package-private, so instances come only from code in this package such as AppUtils.
   */
  CameraCaptureAction(Activity activity, String saveDirPath, String fileName, Fragment fragment, int requestCode){
    this.activity = activity;
    this.saveDirPath = saveDirPath;
    this.fileName = fileName;
    this.fragment = fragment;
    this.requestCode = requestCode;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], Void.TYPE);
      return;
    }
    final String state = Environment.getExternalStorageState();
    // Without mounted external storage there is nowhere to write the photo, so the user gets a
    // toast and nothing is launched.
    if (!Environment.MEDIA_MOUNTED.equals(state)) {
      ViewUtils.showToast(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
      return;
    }

    Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    File cameraDirectory = new File(saveDirPath);
    if (!cameraDirectory.exists()) {
      cameraDirectory.mkdirs();
    }
    File cameraFile = new File(cameraDirectory, fileName);
    intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
    try {
      // Launching through the fragment delivers the result to its onActivityResult with
      // requestCode.
      if (fragment != null) {
        fragment.startActivityForResult(intent_camera, requestCode);
      } else {
        activity.startActivityForResult(intent_camera, requestCode);
      }
    } catch (Exception e) {
      // Any launch failure, such as no activity handling the capture intent, ends in this toast
      // instead of a crash.
      ViewUtils.showToast(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_camera);
    }
  }

  @Override
  public void onDenied(String permission) {
  }
}
