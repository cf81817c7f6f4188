/*
 * Runs on a background thread to save the dialog's image. It reads the URL, ImageInfo,
 * DownloadManager and context through the owning SaveClickListener's dialog.
 */
package com.ss.android.article.base.feature.detail.view;

import android.net.Uri;

import com.bytedance.common.utility.CommentFeature;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.util.UrlOpener;

import java.io.File;

public class SavePictureTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final SaveClickListener owner;

    SavePictureTask(SaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9199, new Class[0], Void.TYPE);
            return;
        }
        // The file name is derived from imageUrl in every branch, even when the download uses
        // imageInfo.mUri.
        String fileName = CommentFeature.getFileName(this.owner.dialog.imageUrl);
        File imageFile = FrescoImageLoader.getCachedFile(Uri.parse(this.owner.dialog.imageUrl));
        // A cached file is saved directly; otherwise the image is downloaded first.
        if (imageFile == null || !imageFile.exists()) {
            // With an ImageInfo, its mUri is the download source; the ImageInfo constructor set
            // imageUrl from that same field at construction.
            if (this.owner.dialog.imageInfo == null) {
                this.owner.dialog.imageHelper.saveImageFromUrl(this.owner.dialog.mContext, fileName, this.owner.dialog.imageUrl);
            } else {
                this.owner.dialog.imageHelper.saveImageFromUrl(this.owner.dialog.mContext, fileName, this.owner.dialog.imageInfo.mUri);
            }
        } else {
            // A cache hit still goes through saveImageFromUrl with imageUrl; the cached file
            // itself is not passed.
            this.owner.dialog.imageHelper.saveImageFromUrl(this.owner.dialog.mContext, fileName, this.owner.dialog.imageUrl);

        }
    }
}
