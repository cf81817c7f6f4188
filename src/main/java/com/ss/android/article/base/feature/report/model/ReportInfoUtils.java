package com.ss.android.article.base.feature.report.model;

import android.text.TextUtils;

import com.ss.android.article.base.feature.model2.Article;

/**
 * Fills a report's ids and content type from the article it is about.
 */
public class ReportInfoUtils {

    /**
     * Copies the article's ids; a video article is reported with its video id as "video",
     * any other as "article".
     */
    public static void fillReportData(Article article, ReportData reportData) {
        if (article == null || reportData == null) {
            return;
        }
        reportData.setGroupId(article.mGroupId);
        reportData.setItemId(article.mItemId);
        reportData.setAggrType(article.mAggrType);
        if (article.adId > 0) {
            reportData.setAdId(article.adId);
        }
        if (article.hasVideo && !TextUtils.isEmpty(article.videoId)) {
            reportData.setVideoId(article.videoId);
            reportData.setContentType("video");
        } else {
            reportData.setContentType("article");
        }
    }
}
