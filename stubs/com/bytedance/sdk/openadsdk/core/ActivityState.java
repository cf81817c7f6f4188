// Stand-in for the ad SDK's app-name lookup.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;

public class ActivityState {
    public static String getName(Context context) {
        if (context == null) {
            return "";
        }
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : "";
    }
}
