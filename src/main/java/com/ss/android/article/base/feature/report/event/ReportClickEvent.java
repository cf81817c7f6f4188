package com.ss.android.article.base.feature.report.event;

/**
 * Posted when a report or dislike dialog finishes: the item's selection key and whether a
 * reason was chosen.
 */
public class ReportClickEvent {
    public final String key;
    public final boolean selected;

    public ReportClickEvent(String key, boolean selected) {
        this.key = key;
        this.selected = selected;
    }
}
