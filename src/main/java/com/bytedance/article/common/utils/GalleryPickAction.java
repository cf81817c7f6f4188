package com.bytedance.article.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.permission.PermissionAction;

public final class GalleryPickAction extends PermissionAction {
  public static ChangeQuickRedirect changeQuickRedirect;
  final Activity activity;
  final int requestCode;
  final Fragment fragment;

  /**
   * Package-private; AppUtils.openGalleryWithPermission builds it.
   */
  GalleryPickAction(Activity activity, Fragment fragment, int requestCode){
    this.activity = activity;
    this.fragment = fragment;
    this.requestCode = requestCode;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1030, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1030, new Class[0], Void.TYPE);
      return;
    }
    final String state = Environment.getExternalStorageState();
    if (!Environment.MEDIA_MOUNTED.equals(state)) {
      ViewUtils.showToast(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
      return;
    }

    Intent intent_photo = new Intent();
    intent_photo.setType("image/*");
    intent_photo.setAction(Intent.ACTION_GET_CONTENT);
    try {
      if (fragment != null) {
        // A non-null fragment takes priority, so its onActivityResult receives the chosen image's
        // Uri.
        fragment.startActivityForResult(intent_photo, requestCode);
      } else {
        activity.startActivityForResult(intent_photo, requestCode);
      }
    } catch (Exception e) {
      // Covers any exception from starting the picker, such as no app handling ACTION_GET_CONTENT.
      ViewUtils.showToast(activity, R.drawable.close_popup_textpage, R.string.photo_error_no_gallery);
    }
  }

  @Override
  public void onDenied(String permission) {

  }
}
