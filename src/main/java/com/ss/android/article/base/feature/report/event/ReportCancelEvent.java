package com.ss.android.article.base.feature.report.event;

/**
 * Posted when a report or dislike dialog is cancelled (back, cancel button or shadow): the
 * item, the event label, the reason text, the filter-word and report-reason counts, where the
 * dialog came from and whether a dislike was shown.
 */
public class ReportCancelEvent {
    public final long groupId;
    public final long itemId;
    public final String reason;
    public final String content;
    public final int reportType;
    public final int reportFrom;
    public final String extra;
    public final boolean showDislike;

    public ReportCancelEvent(long groupId, long itemId, String reason, String content, int reportType, int reportFrom, boolean showDislike) {
        this(groupId, itemId, reason, content, reportType, reportFrom, null, showDislike);
    }

    public ReportCancelEvent(long groupId, long itemId, String reason, String content, int reportType, int reportFrom, String extra, boolean showDislike) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.reason = reason;
        this.content = content;
        this.reportType = reportType;
        this.reportFrom = reportFrom;
        this.extra = extra;
        this.showDislike = showDislike;
    }
}
