/*
 * Writes the report dialogs' log lines through Logger under one shared tag: debug level for log,
 * error level for logError.
 */
package com.ss.android.article.base.feature.report;

import com.bytedance.common.utility.Logger;

/**
 * Log lines of the report dialogs.
 */
public class ReportLog {
    private static final String TAG = "Report";

    public static void log(String msg) {
        Logger.d(TAG, msg);
    }

    public static void logError(String msg) {
        Logger.e(TAG, msg);
    }
}
