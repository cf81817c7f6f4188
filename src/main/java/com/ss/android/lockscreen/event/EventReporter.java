package com.ss.android.lockscreen.event;

import com.ss.android.lockscreen.LockScreenManager;

import org.json.JSONObject;

/**
 * Sends the SDK's events through the host's event implementation; events are dropped while the
 * host has given none.
 */
public class EventReporter {
    public static void onEvent(String event, JSONObject params) {
        LockScreenManager.EventDepend depend = LockScreenManager.getInstance().getEventLogger();
        if (depend != null) {
            depend.onEvent(event, params);
        }
    }
}
