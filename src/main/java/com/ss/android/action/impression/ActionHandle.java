package com.ss.android.action.impression;

/** Receives what a list shows: its records, its items coming and going, and one-off actions. */
public interface ActionHandle {
    void onRecordAdded(ImpressionRecord record);

    void onRecordRemoved(ImpressionRecord record);

    /** An item became visible. */
    void onEventAdded(ImpressionEvent event);

    /** An item is no longer visible. */
    void onEventRemoved(ImpressionEvent event);

    void onActionRecorded(int listType, String keyName, String value, String extra, long time, String label, int flag);
}
