/*
 * Background job that collects device data once and hands it to the manager's upload gate. It
 * writes the result into the manager's shared deviceInfo field and marks hasCollected only after a
 * non-null result. It clears isCollecting on every exit, so startCollectAndUpload can start again
 * after a failure.
 */
package com.bytedance.common.antifraud;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeviceInfoCollectTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final AntiFraudManager manager;

    DeviceInfoCollectTask(AntiFraudManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 1128, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 1128, new Class[0], Void.TYPE);
        } else {
            try {
                this.manager.deviceInfo = this.manager.collector.collect(AntiFraudManager.appContext, this.manager, 0);//收集deviceinfo
                if (this.manager.deviceInfo == null) {
                    // A null result leaves hasCollected false, so the next startCollectAndUpload
                    // collects again; the early return skips the reset at the end, which is why
                    // the flag is reset here.
                    this.manager.isCollecting.getAndSet(false);
                    return;
                }

                if (Logger.isDebugEnabled()) {
                    Logger.debug("AntiFraudManager", "collect device info success");
                }

                this.manager.tryUploadAntiFraudData(this.manager.deviceInfo);
                // Set after the upload gate is tried; a call arriving in between still sees
                // isCollecting true and does nothing.
                this.manager.hasCollected.getAndSet(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            this.manager.isCollecting.getAndSet(false);
        }
    }
}
