package com.ss.android.article.base.feature.report.model;

import com.ss.android.article.base.feature.model2.Article;

/**
 * Prepares the report data of an article before a report dialog opens.
 */
public class ReportDataBuilder {

    /** A plain article (report type 0): its ids, and its video when it has one. */
    public static void prepareArticleReport(Article article, ReportData reportData) {
        ReportInfoUtils.fillReportData(article, reportData);
    }

    /** An article from a special source (report type 4): its ids, reported as an article. */
    public static void prepareSpecialReport(Article article, ReportData reportData) {
        ReportInfoUtils.fillReportData(article, reportData);
        reportData.setVideoId(null);
        reportData.setContentType("article");
    }
}
