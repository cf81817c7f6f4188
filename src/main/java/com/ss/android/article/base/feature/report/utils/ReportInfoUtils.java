package com.ss.android.article.base.feature.report.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads the report extras a detail screen was opened with.
 */
public class ReportInfoUtils {

    /**
     * A bundle holding the launch intent's "report_from", or null when the intent carries none.
     */
    public static Bundle getReportBundle(Intent intent) {
        if (intent == null || !intent.hasExtra("report_from")) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("report_from", intent.getStringExtra("report_from"));
        return bundle;
    }

    public static Bundle buildExtras(Intent intent) {
        return getReportBundle(intent);
    }
}
