/*
 * Sends one log string as a JSON POST body on the background thread that RealTimeLogUploader
 * starts.
 */
package com.ss.android.video.common.clarity;

import com.bytedance.common.utility.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;

public final class LogUploadTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final String content;

    LogUploadTask(String content) {
        this.content = content;
    }

    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 27872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 27872, new Class[0], Void.TYPE);
        } else {
            try {
                // The body is the string's bytes in the platform default charset, which on Android
                // is UTF-8, and it is sent without compression.
                NetworkUtils2.postData(-1, "http://m.news.example/log/event/", content.getBytes(), NetworkUtils.CompressType.NONE, "application/json; charset=utf-8");
            } catch (Exception ex) {
                // Failures are only printed; the task is not retried.
                ex.printStackTrace();
            }
        }
    }
}
