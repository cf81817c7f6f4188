// Stand-in for the ad SDK's ad-detail event record.
package com.bytedance.sdk.openadsdk.core.model;

import com.bytedance.sdk.openadsdk.data.EventRecord;

public class DetailModel extends EventRecord {
}
