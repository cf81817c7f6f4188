package com.ss.android.action.impression;

/** A list or panel whose shown items are recorded as impressions. */
public interface ImpressionRecord {
    /** Whether the list itself is on screen now. */
    boolean isImpressionVisible();

    /** Whether an item of that type shown in it counts. */
    boolean shouldRecordImpression(int type, ImpressionEvent event);
}
