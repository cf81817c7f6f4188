// Stand-in for the ad SDK's queued event record.
package com.bytedance.sdk.openadsdk.data;

public class EventRecord {
    public final long time = System.currentTimeMillis();
}
