/*
 * Turns VideoManager's save events into UI on the detail activity. onSaveStart and onSaveProgress
 * share the activity's progressDialog and create it if none exists, while success, failure and
 * cancel dismiss it. On success the file gets an .mp4 suffix and is passed to the media scanner;
 * on failure the error code picks the toast message.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.media.MediaScannerConnection;
import android.webkit.MimeTypeMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.ugc.detail.detail.model.VideoModel;
import com.ss.android.ugc.detail.video.CustomProgressDialog;
import com.ss.android.ugc.detail.video.VideoManager;

import java.io.File;

public class SaveVideoListener implements VideoManager.OnSaveVideoListener {
    public static ChangeQuickRedirect patchRedirect;
    final TikTokDetailActivity activity;

    SaveVideoListener(TikTokDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSaveSuccess(VideoModel vid, String destPath) {
        if (PatchProxy.isSupport(new Object[]{vid, destPath}, this, patchRedirect, false, 26765, new Class[]{VideoModel.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, destPath}, this, patchRedirect, false, 26765, new Class[]{VideoModel.class, String.class}, Void.TYPE);
            return;
        }
        // If the activity's views are gone, success is ignored entirely: the file is not renamed
        // and the dialog is not dismissed here.
        if (this.activity.isViewValid()) {
            File srcFile = new File(destPath);
            // The suffix is appended to the whole path, so a save at clip becomes clip.mp4. The
            // scanner is given this new name, not destPath.
            String newFileName = destPath + ".mp4";
            File newFile = new File(newFileName);
            srcFile.renameTo(newFile);
            ToastUtils.showToast(this.activity, R.string.video_save_success);
            // The MIME type comes from the mp4 extension through MimeTypeMap, and the scan
            // listener is built around this SaveVideoListener.
            MediaScannerConnection.scanFile(this.activity, new String[]{newFileName}, new String[]{MimeTypeMap.getSingleton().getMimeTypeFromExtension("mp4")}, new MediaScanListener(this));
            this.activity.dismissProgressDialog();
        }
    }

    @Override
    public void onSaveFailed(VideoModel vid, int error) {
        if (PatchProxy.isSupport(new Object[]{vid, new Integer(error)}, this, patchRedirect, false, 26766, new Class[]{VideoModel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, new Integer(error)}, this, patchRedirect, false, 26766, new Class[]{VideoModel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Failure is shown only while the view is valid and the activity still treats vid as the
        // video being saved; a failure for any other video is dropped.
        if (this.activity.isViewValid() && this.activity.isSavingVideo(vid)) {
            int messageId;
            // Codes 0, 1 and 3 get their own messages (sd_unavailable, sd_space_not_enough,
            // video_url_error). Any other code, such as 2, falls back to video_save_failed.
            switch (error) {
                case 0:
                    messageId = R.string.sd_unavailable;
                    break;
                case 1:
                    messageId = R.string.sd_space_not_enough;
                    break;
                case 3:
                    messageId = R.string.video_url_error;
                    break;
                default:
                    messageId = R.string.video_save_failed;
                    break;
            }
            ToastUtils.showToast(this.activity, messageId);
            this.activity.dismissProgressDialog();
        }
    }

    @Override
    public void onSaveCanceled(VideoModel vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, patchRedirect, false, 26767, new Class[]{VideoModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid}, this, patchRedirect, false, 26767, new Class[]{VideoModel.class}, Void.TYPE);
        } else {
            // Cancel dismisses the dialog with no isViewValid check and no toast, unlike success
            // and failure.
            this.activity.dismissProgressDialog();
        }
    }

    @Override
    public void onSaveProgress(VideoModel vid, int percent) {
        if (PatchProxy.isSupport(new Object[]{vid, new Integer(percent)}, this, patchRedirect, false, 26768, new Class[]{VideoModel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid, new Integer(percent)}, this, patchRedirect, false, 26768, new Class[]{VideoModel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Creates the dialog when none exists, so progress still shows if no start event created
        // it first, and stores it on the activity for the other handlers.
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = CustomProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.video_downloading));
        }
        CustomProgressDialog customProgressDialog = this.activity.progressDialog;
        // The percent is passed through unchanged, with no range check here.
        customProgressDialog.setProgress(percent);
    }

    @Override
    public void onSaveStart(VideoModel vid) {
        if (PatchProxy.isSupport(new Object[]{vid}, this, patchRedirect, false, 26769, new Class[]{VideoModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vid}, this, patchRedirect, false, 26769, new Class[]{VideoModel.class}, Void.TYPE);
            return;
        }
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = CustomProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.video_downloading));
        }
        CustomProgressDialog customProgressDialog = this.activity.progressDialog;
        // A start always resets progress to 0, also when an existing dialog on the activity is
        // reused.
        customProgressDialog.setProgress(0);
    }

}
