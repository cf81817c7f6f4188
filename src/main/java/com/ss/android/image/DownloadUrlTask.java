/*
 * Saves the file behind a path into the download directory under prefix plus a manager-derived
 * name, toasting the outcome. The name comes from filePath, while the up-to-date check measures
 * the separate file field. The copy reads from the local path that FileUtils maps filePath to.
 * Unlike DownloadFileTask, a failed copy only shows a toast.
 */
package com.ss.android.image;

import android.content.Context;

import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.io.FileUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.permission.PermissionAction;
import com.ss.android.common.util.IntentUtils;

import java.io.File;

public class DownloadUrlTask extends PermissionAction {
    public static ChangeQuickRedirect changeRedirect;
    final Context context;
    final File file;
    final String filePath;
    final DownloadManager manager;
    final String prefix;
    final String subDir;

    DownloadUrlTask(DownloadManager downloadManager, Context context, String filePath, String subDir, String prefix, File file) {
        this.manager = downloadManager;
        this.context = context;
        this.filePath = filePath;
        this.subDir = subDir;
        this.prefix = prefix;
        this.file = file;
    }

    @Override
    public void runDownload() {
        // When a hot patch is installed for this method, Robust's PatchProxy runs it in place of
        // the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21027, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21027, new Class[0], Void.TYPE);
        } else if (!this.manager.isSdcardAvailable()) {
            ViewUtils.showToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_sdcard_unavail);
        } else {
            String fileName = this.manager.getFileName(this.filePath, this.subDir);
            String targetName = this.prefix + fileName;
            String dir = this.manager.getDownloadDir();
            String targetPath;
            if (dir.endsWith("/")) {
                targetPath = dir + targetName;
            } else {
                targetPath = dir + "/" + targetName;
            }
            File targetFile = new File(targetPath);
            // A target of the same length counts as already saved and skips the copy; for example,
            // a 2048-byte file against a 2048-byte target goes straight to the success toast.
            if (!targetFile.isFile() || this.file.length() != targetFile.length()) {
                if (!FileUtils.copyFile(FileUtils.getLocalPath(this.filePath), dir, targetName)) {
                    ViewUtils.showToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
                    return;
                }
                // The media scanner is notified only after a successful copy, so that the new file
                // at targetPath gets indexed.
                IntentUtils.notifyMediaScanner(this.context, targetPath);
                ViewUtils.showToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_successful);
            } else {
                // A file of the same size is already saved at the target path
                ViewUtils.showToastWithIcon(this.context, R.drawable.doneicon_popup_textpage, R.string.toast_download_successful);
            }
        }
    }

    @Override
    public void onResult(String actionResult) {
    }
}
