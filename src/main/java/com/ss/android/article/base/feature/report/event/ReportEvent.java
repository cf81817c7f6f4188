package com.ss.android.article.base.feature.report.event;

/**
 * Posted when the dislike dialog's report entry is tapped, for the item it is about.
 */
public class ReportEvent {
    public final long groupId;
    public final long itemId;

    public ReportEvent(long groupId, long itemId) {
        this.groupId = groupId;
        this.itemId = itemId;
    }
}
