/*
 * Aggregates image request results and reports them periodically. recordRequest merges each
 * request into a map keyed by scheme, host and status, then checks whether a flush is due. onTimer
 * makes the same check on MonitorManager's timer once the singleton registers itself. A due flush
 * submits a FlushTask, which empties the map and calls reportRecord to send one JSON log per
 * record.
 */
package com.bytedance.article.common.monitor;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.framwork.core.monitor.MonitorManager;
import com.ss.android.article.base.feature.feed.model.aweme.TaskExecutor;

import java.util.concurrent.Executors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import org.json.JSONObject;

public class ImageMonitor implements MonitorManager.TimerListener {
    public static ChangeQuickRedirect redirect;
    /**
     * Guards the double-checked creation in getInstance; instance is volatile so other threads see
     * a fully built object.
     */
    private static final Object instanceLock = new Object();
    /**
     * Pending records by aggregation key. Every access here and in FlushTask synchronizes on this
     * map.
     */
    final HashMap<String, ImageRecord> records = new HashMap<>();
    private static volatile ImageMonitor instance = null;
    /**
     * Time of the last flush decision in ms; 0 means no request or timer tick has been seen yet.
     */
    private static volatile long lastFlushTime = 0L;

    /**
     * One aggregate record. count starts at 1 and grows with each merged request, and duration is
     * their summed durations. ip keeps the last non-empty value, and the other fields hold the
     * latest request's values.
     */
    class ImageRecord {
        String ip;
        String uri;
        int status;
        int count;
        long timestamp;
        long duration;
        JSONObject extra;

        public ImageRecord(String uri, int status, String ip, long timestamp, long duration, JSONObject extra) {
            this.ip = ip;
            this.uri = uri;
            this.status = status;
            this.timestamp = timestamp;
            this.duration = duration;
            this.extra = extra;
            this.count = 1;
        }
    }

    private ImageMonitor() {
        MonitorManager.addTimerListener(this);
    }

    public static ImageMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, redirect, true, 521, new Class[0], ImageMonitor.class)) {
            return (ImageMonitor) PatchProxy.accessDispatch(new Object[0], null, redirect, true, 521, new Class[0], ImageMonitor.class);
        }
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ImageMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing unless the image_monitor log type is enabled and the URL is monitored; both
     * checks pass when no monitor service is set. Exceptions, including parse failures, are
     * swallowed.
     */
    public void recordRequest(String uri, int status, String ip, long duration, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{uri, new Integer(status), ip, new Long(duration), extra}, this, redirect, false, 522, new Class[]{String.class, Integer.TYPE, String.class, Long.TYPE, JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, new Integer(status), ip, new Long(duration), extra}, this, redirect, false, 522, new Class[]{String.class, Integer.TYPE, String.class, Long.TYPE, JSONObject.class}, Void.TYPE);
            return;
        }
        try {
            if (isModuleEnabled("image_monitor") && isUrlMonitored(uri)) {
                Uri parsedUri = Uri.parse(uri);
                // The parts are joined without separators, so every path on one host with one
                // status shares a record. For example, scheme https, host h and status 200 give
                // the key httpsh200; a null scheme or host becomes the text null.
                String key = parsedUri.getScheme() + parsedUri.getHost() + status;
                synchronized (records) {
                    ImageRecord exists = records.get(key);
                    if (exists == null) {
                        ImageRecord newRecord = new ImageRecord(uri, status, ip, System.currentTimeMillis(), duration, extra);
                        records.put(key, newRecord);
                    } else {
                        exists.duration += duration;
                        exists.count++;
                        // An empty ip does not overwrite one seen earlier.
                        if (!TextUtils.isEmpty(ip)) {
                            exists.ip = ip;
                        }
                        exists.uri = uri;
                        exists.timestamp = System.currentTimeMillis();
                        exists.extra = extra;
                    }
                }
                flushIfNeeded();
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onTimer() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 520, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 520, new Class[0], Void.TYPE);
            return;
        }
        try {
            // Lets records flush even when no new requests arrive.
            flushIfNeeded();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * The first call only starts the clock. Later calls submit a FlushTask once more than the
     * interval has passed, restarting the clock first. With the 120000 ms default, calls at 0 s
     * and 121 s give one flush at 121 s.
     */
    private void flushIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 523, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 523, new Class[0], Void.TYPE);
            return;
        }
        if (lastFlushTime == 0) {
            lastFlushTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - lastFlushTime > getFlushIntervalMs()) {
            lastFlushTime = System.currentTimeMillis();
            TaskExecutor.getInstance().execute(null, Executors.callable(new FlushTask(this)), 0);
        }
    }

    /**
     * Uses the service's report interval in seconds × 1000 when a service exists and the value is
     * positive, so 30 becomes 30000 ms; otherwise it uses 120000 ms.
     */
    private long getFlushIntervalMs() {
        long defaultInterval = 120000;
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 524, new Class[0], Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 524, new Class[0], Long.TYPE)).longValue();
        }
        if (MonitorManager.getMonitorService() != null && MonitorManager.getMonitorService().getReportIntervalSeconds() > 0) {
            defaultInterval = MonitorManager.getMonitorService().getReportIntervalSeconds() * 1000;
        }
        return defaultInterval;
    }

    private boolean isModuleEnabled(String module) {
        if (PatchProxy.isSupport(new Object[]{module}, this, redirect, false, 525, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{module}, this, redirect, false, 525, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return TextUtils.isEmpty(module) || MonitorManager.getMonitorService() == null || MonitorManager.getMonitorService().isLogTypeEnabled(module);
    }

    void reportRecord(ImageRecord record) {
        if (PatchProxy.isSupport(new Object[]{record}, this, redirect, false, 526, new Class[]{ImageRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, redirect, false, 526, new Class[]{ImageRecord.class}, Void.TYPE);
        } else if (record != null && MonitorManager.getMonitorService() != null) {
            try {
                JSONObject reportData = new JSONObject();
                reportData.put("log_type", "image_monitor");
                reportData.put("uri", record.uri);
                reportData.put("count", record.count);
                reportData.put("ip", record.ip);
                reportData.put("status", record.status);
                reportData.put("timestamp", record.timestamp);
                reportData.put("duration", record.duration);
                reportData.put("network_type", MonitorManager.getMonitorService().getNetworkType());
                // session_id is added only when the service returns a non-empty one; extra is
                // added only when the record has one.
                if (MonitorManager.getMonitorService() != null && !TextUtils.isEmpty(MonitorManager.getMonitorService().getSessionId())) {
                    reportData.put("session_id", MonitorManager.getMonitorService().getSessionId());
                }
                if (record.extra != null) {
                    reportData.put("extra", record.extra);
                }
                // Any exception is printed and this record is not sent.
                MonitorManager.getMonitorService().sendLog(reportData.toString());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public boolean isUrlMonitored(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, redirect, false, 527, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, redirect, false, 527, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Every URL counts as monitored when no service is set or the URL is empty; otherwise the
        // service's allow check decides.
        return MonitorManager.getMonitorService() == null || TextUtils.isEmpty(url) || MonitorManager.getMonitorService().isUrlAllowed(url);
    }
}
