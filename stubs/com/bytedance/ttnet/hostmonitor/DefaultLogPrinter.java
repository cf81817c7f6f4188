// Stand-in for the TTNet network library's host-monitor log printer: writes to Android's log.
package com.bytedance.ttnet.hostmonitor;

import android.util.Log;

class DefaultLogPrinter implements Logger.LogPrinter {
    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    @Override
    public void errorWithThrowable(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }
}
