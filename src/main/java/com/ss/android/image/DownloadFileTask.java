/*
 * Saves a local file into the download directory as prefix plus a name derived by the manager,
 * reporting the outcome with a toast. The copy runs only when no file of equal length already sits
 * at the target path. After a successful copy the media scanner is told about the new path, and a
 * failed copy hands the file back to the manager's saveImage.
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

public class DownloadFileTask extends PermissionAction {
    public static ChangeQuickRedirect changeRedirect;
    final Context context;
    final DownloadManager manager;
    final File file;
    final String prefix;
    final boolean retryOnFail;
    final String subDir;

    DownloadFileTask(DownloadManager downloadManager, Context context, File file, String subDir, String prefix, boolean retryOnFail) {
        this.manager = downloadManager;
        this.context = context;
        this.file = file;
        this.subDir = subDir;
        this.prefix = prefix;
        this.retryOnFail = retryOnFail;
    }

    @Override
    public void runDownload() {
        // When a hot patch is installed for this method, Robust's PatchProxy runs it in place of
        // the body below.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 21026, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 21026, new Class[0], Void.TYPE);
        } else if (!this.manager.isSdcardAvailable()) {
            ViewUtils.showToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_sdcard_unavail);
        } else {
            String fileName = this.manager.getFileName(this.file.getAbsolutePath(), this.subDir);
            String targetName = this.prefix + fileName;
            String dir = this.manager.getDownloadDir();
            String targetPath;
            // The separator is added only when missing: dir "/sdcard/dl" and name "p_a.jpg" give
            // "/sdcard/dl/p_a.jpg", and "/sdcard/dl/" gives the same path rather than a double
            // slash.
            if (dir.endsWith("/")) {
                targetPath = dir + targetName;
            } else {
                targetPath = dir + "/" + targetName;
            }
            File targetFile = new File(targetPath);
            // Equal length is the only check that the saved copy matches. A missing target, a
            // non-file at that path, or a size mismatch all lead to a fresh copy.
            if (!targetFile.isFile() || this.file.length() != targetFile.length()) {
                if (!FileUtils.copyFile(this.file.getAbsolutePath(), dir, targetFile.getName())) {
                    ViewUtils.showToastWithIcon(this.context, R.drawable.close_popup_textpage, R.string.toast_download_failed);
                    // After the failure toast, the request goes back to the manager with the
                    // original prefix, subdirectory and retry flag, and this task then ends
                    // without a success toast.
                    this.manager.saveImage(this.prefix, this.subDir, this.file, this.retryOnFail, true, -1);
                    return;
                }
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
