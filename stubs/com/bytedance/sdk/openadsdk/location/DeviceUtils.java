// Stand-in for the ad SDK's device facts.
package com.bytedance.sdk.openadsdk.location;

import android.content.Context;
import android.os.Build;

public class DeviceUtils {
    public static String getModel(Context context) {
        return Build.MODEL;
    }
}
