package com.ss.android.common.event;

import org.json.JSONObject;

/** Reports statistics events to the app log; the same calls as EventLogger, plus report(). */
public class EventReporter extends EventLogger {
    protected EventReporter() {
    }

    public static void report(String event, JSONObject params) {
        onEvent(event, params);
    }
}
