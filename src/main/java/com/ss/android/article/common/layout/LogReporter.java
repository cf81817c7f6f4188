/*
 * Collects key/value pairs into a JSONObject and sends them with MonitorReporter under the
 * "XReporter" tag. Callers chain getInstance, then addParam as often as needed, then report.
 * report first adds the caller's stack frame as line_info.
 */
package com.ss.android.article.common.layout;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 代码错误日志上报.
 */
public class LogReporter {
    public static ChangeQuickRedirect quickRedirect;
    private String tag = "XReporter";
    /**
     * Accumulates across addParam calls; put replaces an existing key, so calling report twice
     * rewrites line_info.
     */
    private JSONObject params = new JSONObject();

    public LogReporter() {
        tag = "XReporter";
    }

    /**
     * Not a singleton: each call builds a new object, so params are never shared between reports.
     */
    public static LogReporter getInstance () {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 16895, new Class[0], LogReporter.class)) {
            return (LogReporter) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 16895, new Class[0], LogReporter.class);
        }
        return new LogReporter();
    }

    public LogReporter addParam(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, quickRedirect, false, 16896, new Class[]{String.class, Object.class}, LogReporter.class)) {
            return (LogReporter) PatchProxy.accessDispatch(new Object[]{key, value}, this, quickRedirect, false, 16896, new Class[]{String.class, Object.class}, LogReporter.class);
        }
        try {
            // put can throw, for example a JSONException for a NaN or infinite double. The pair is
            // then dropped, an "XReporter_Error" event is sent instead, and chaining continues.
            params.put(key, value);
        } catch (Exception e) {
            MonitorReporter.reportIntEvent("XReporter_Error", 0, null);
        }
        return this;
    }

    public void report() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16897, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16897, new Class[0], Void.TYPE);
            return;
        }
        addParam("line_info", getCallerLocation());

        MonitorReporter.reportIntEvent(tag, 0, params);
    }

    private static String getCallerLocation() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 16898, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 16898, new Class[0], String.class);
        }
        String result = "[No Trace Info]";
        try {
            StackTraceElement[] trace = new Throwable().getStackTrace();
            // If no frame outside this class exists, the index is -1 and the array access throws;
            // the catch below then leaves "[No Trace Info]".
            int index = findCallerFrameIndex(trace);
            result = "[" + trace[index].toString() + "]";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static int findCallerFrameIndex(StackTraceElement[] stackTrace) {
        if (PatchProxy.isSupport(new Object[]{stackTrace}, null, quickRedirect, true, 16899, new Class[]{StackTraceElement[].class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{stackTrace}, null, quickRedirect, true, 16899, new Class[]{StackTraceElement[].class}, Integer.TYPE)).intValue();
        }
        // Frame 0 is getCallerLocation, which created the Throwable, so the scan starts at 1. It
        // returns the first frame whose class is not LogReporter, which is the code that called
        // report.
        for (int i = 1; i < stackTrace.length; i++) {
            if (!stackTrace[i].getClassName().equals(LogReporter.class.getName())) {
                return i;
            }
        }
        return -1;
    }
}
