/*
 * Callback interface for changes to ReportData, with one method for an update and one for a clear;
 * both also receive an isAddFeed flag.
 */
package com.ss.android.article.base.feature.report.listener;

import com.ss.android.article.base.feature.report.model.ReportData;

public interface ReportChangeListener {
  void onReportChanged(ReportData reportData, boolean isAddFeed);

  void onReportCleared(ReportData reportData, boolean isAddFeed);
}
