/*
 * Uploads a non-empty log string through LogUploadTask on a new background thread, so the caller
 * does not wait for the network.
 */
package com.ss.android.video.common.clarity;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RealTimeLogUploader {
    public static ChangeQuickRedirect patchRedirect;

    public static void uploadLog(String logSouce) {
        if (PatchProxy.isSupport(new Object[]{logSouce}, null, patchRedirect, true, 27871, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{logSouce}, null, patchRedirect, true, 27871, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(logSouce)) {
            // Each call starts its own thread; nothing batches uploads or limits how many run at
            // once.
            new com.bytedance.common.utility.concurrent.TaskThread(new LogUploadTask(logSouce), "RealTimeUploadLogUtils", false).start();
        }
    }
}
