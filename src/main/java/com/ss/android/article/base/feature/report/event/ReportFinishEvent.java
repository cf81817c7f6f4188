package com.ss.android.article.base.feature.report.event;

/**
 * Posted when a report or dislike dialog is confirmed or closed by its shadow: the item, the
 * event and click labels, how many filter words and report reasons changed, where the dialog
 * came from and whether the item was disliked.
 */
public class ReportFinishEvent {
    public final long groupId;
    public final long itemId;
    public final String eventName;
    public final String clickType;
    public final int dislike;
    public final int report;
    public final String position;
    public final boolean isDislike;

    public ReportFinishEvent(long groupId, long itemId, String eventName, String clickType, int dislike, int report, boolean isDislike) {
        this(groupId, itemId, eventName, clickType, dislike, report, null, isDislike);
    }

    public ReportFinishEvent(long groupId, long itemId, String eventName, String clickType, int dislike, int report, String position, boolean isDislike) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.eventName = eventName;
        this.clickType = clickType;
        this.dislike = dislike;
        this.report = report;
        this.position = position;
        this.isDislike = isDislike;
    }
}
