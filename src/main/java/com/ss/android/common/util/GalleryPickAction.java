/*
 * Opens a system picker for any image type, with the given request code. It starts through the
 * fragment when one is set, so the result goes to that fragment; otherwise it starts through the
 * activity. When external storage is not mounted or the launch throws, it only shows a toast and
 * reports nothing back. onDenied has an empty body, so a refused permission produces no feedback
 * here.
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

public final class GalleryPickAction extends PermissionAction {

    public static ChangeQuickRedirect redirectPatch;
    final Activity activity;
    final Fragment fragment;
    final int requestCode;

    GalleryPickAction(Activity activity, Fragment fragment, int requestCode) {
        this.activity = activity;
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void open() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 18864, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 18864, new Class[0], Void.TYPE);
        } else if (!"mounted".equals(Environment.getExternalStorageState())) {
            ViewUtils.showToast(this.activity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.GET_CONTENT");
            try {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(intent, this.requestCode);
                } else {
                    this.activity.startActivityForResult(intent, this.requestCode);
                }
            } catch (Exception e) {
                ViewUtils.showToast(this.activity, R.drawable.close_popup_textpage, R.string.photo_error_no_gallery);
            }
        }
    }

    @Override
    public void onDenied(String permission) {
    }
}
