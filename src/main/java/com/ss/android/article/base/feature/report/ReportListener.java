package com.ss.android.article.base.feature.report;

import com.ss.android.article.base.feature.report.model.ReportData;

/**
 * Told when a report dialog hands its data back to be shown again.
 */
public interface ReportListener {
    void onReport(ReportData reportData);
}
