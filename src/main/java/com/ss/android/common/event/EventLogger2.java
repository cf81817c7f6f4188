package com.ss.android.common.event;

/** The category/tag/label events by their older name; see EventLogger. */
public class EventLogger2 extends EventLogger {
    protected EventLogger2() {
    }
}
