package com.ss.android.topic.report;

import com.ss.android.article.base.app.AppData;
import com.ss.android.newmedia.activity.social.ReportItem;

import java.util.List;

/** The report reasons a Q&A page (named by where it was opened from) offers: the app settings' ones. */
public class TopicDataSource {
    private final String fromPage;

    public TopicDataSource(String fromPage) {
        this.fromPage = fromPage;
    }

    public String getFromPage() {
        return fromPage;
    }

    public List<ReportItem> getReportItems() {
        return AppData.getInstance().getReportItems();
    }
}
