/*
 * Drains ImageMonitor's pending records and reports each one from a background executor. run
 * copies the shared record map and empties it while holding that map's lock, then passes every
 * copied record to ImageMonitor.reportRecord. Any throwable ends the run quietly.
 */
package com.bytedance.article.common.monitor;

import com.bytedance.frameworks.core.thread.ExecutorTask;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class FlushTask extends ExecutorTask {
    public static ChangeQuickRedirect redirect;
    final ImageMonitor monitor;

    FlushTask(ImageMonitor monitor) {
        super();
        this.monitor = monitor;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 529, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 529, new Class[0], Void.TYPE);
            return;
        }
        try {
            HashMap<String, ImageMonitor.ImageRecord> records = new HashMap<>();
            // Copy and clear share one lock with recordRequest, so each record lands either in
            // this snapshot or in the emptied map. Reporting then runs without holding the lock.
            synchronized (this.monitor.records) {
                records.putAll(this.monitor.records);
                this.monitor.records.clear();
            }
            if (!records.isEmpty()) {
                for (Map.Entry<String, ImageMonitor.ImageRecord> r : records.entrySet()) {
                    this.monitor.reportRecord(r.getValue());
                }
            }
        } catch (Throwable th) {
        }
    }
}
