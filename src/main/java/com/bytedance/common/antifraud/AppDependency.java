package com.bytedance.common.antifraud;

import org.json.JSONObject;

/** What the anti-fraud collector asks the app: its ids and channel, and where to log an event. */
public interface AppDependency {
    int getAid();

    String getDeviceId();

    String getChannel();

    void onEvent(String event, JSONObject extra);
}
