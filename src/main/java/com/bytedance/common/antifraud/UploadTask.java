/*
 * Background job that makes one upload attempt and updates the manager's shared retry state. It
 * counts the attempt, and on a true result stores the scheduled timestamp and clears the retry
 * flag, so tryUploadAntiFraudData waits another 24 hours. isUploading is cleared afterwards in
 * every case, even after an exception, so later calls can queue a new upload.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UploadTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;
    final AntiFraudManager manager;
    final JSONObject deviceInfo;
    /**
     * Time captured when the upload was scheduled rather than when it finished; it becomes the
     * stored last request time.
     */
    final long timestamp;

    UploadTask(AntiFraudManager manager, JSONObject deviceInfo, long timestamp) {
        this.manager = manager;
        this.deviceInfo = deviceInfo;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1129, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1129, new Class[0], Void.TYPE);
        } else {
            try {
                boolean success = this.manager.uploadAntiFraudData(this.deviceInfo);
                // Counted before the result is checked, so failed attempts also use up one of the
                // three allowed.
                ++this.manager.tryCount;
                if (success) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("AntiFraudManager", "uploadAntiFraudData success");
                    }

                    // A true result includes a server errno reply, so that also stops retries and
                    // starts a new 24-hour interval.
                    DeviceInfoStore.getInstance(AntiFraudManager.appContext).setShouldRequestRetry(false);
                    DeviceInfoStore.getInstance(AntiFraudManager.appContext).setLastRequestTime(this.timestamp);
                } else if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "uploadAntiFraudData fail");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            this.manager.isUploading.getAndSet(false);
        }
    }
}
