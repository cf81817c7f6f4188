/*
 * Holds what the avatar flow needs between the pick dialog and the activity result: the calling
 * screen and fragment, the handler for upload messages, and one cache file for the photo.
 * pickAvatar shows the source dialog. The chosen screen's result must be passed back to
 * onActivityResult, which resolves a local path and starts the upload.
 */
package com.ss.android.account.action;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.ss.android.article.weather.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks a new avatar for the account edit screen: asks for the gallery or the camera
 * (AvatarSourceListener), then uploads the chosen picture (AvatarUploadTask), whose result
 * arrives as message 1023 (uploaded) or 1024 (failed) on the given handler.
 */
public class AccountEditConfig {
    /** The screen that shows the upload in progress. */
    public interface Callback {
        void showAvatarLoading();
    }

    /**
     * onActivityResult tells a camera result from a gallery result by these codes.
     */
    static final int REQUEST_GALLERY = 10003;
    static final int REQUEST_CAMERA = 10004;

    final Activity context;
    final Fragment host;
    final Handler handler;
    final Callback callback;
    /** The camera writes here; a gallery picture is copied here before the upload. */
    final File photoFile;

    public AccountEditConfig(Activity context, Fragment host, Handler handler, Callback callback) {
        this.context = context;
        this.host = host;
        this.handler = handler;
        this.callback = callback;
        this.photoFile = new File(context.getCacheDir(), "avatar_photo.jpg");
    }

    public void pickAvatar() {
        new AlertDialog.Builder(this.context)
                .setTitle(R.string.account_avatar_title)
                .setItems(new CharSequence[]{this.context.getString(R.string.account_avatar_gallery),
                        this.context.getString(R.string.account_avatar_camera)}, new AvatarSourceListener(this))
                .show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick leaves the current avatar alone.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            path = this.photoFile.getPath();
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            path = copyToPhotoFile(data.getData());
        }
        // The existence check skips the upload when the camera wrote nothing or the copy failed,
        // so the loading state is shown only for a real file.
        if (path != null && new File(path).exists()) {
            if (this.callback != null) {
                this.callback.showAvatarLoading();
            }
            new AvatarUploadTask(this, path).start();
        }
    }

    private String copyToPhotoFile(Uri uri) {
        // A file URI already names a readable path, so it is used in place without copying; other
        // schemes, such as content, are streamed into photoFile.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (InputStream in = this.context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(this.photoFile)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream; any I/O error
            // returns null, which cancels the upload.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return this.photoFile.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
