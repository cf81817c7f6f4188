// Stand-in for the ad SDK's app tag (the app's package name).
package com.bytedance.sdk.openadsdk.location;

import android.content.Context;

public class avatarProgress {
    public static String getTag(Context context) {
        return context != null ? context.getPackageName() : "";
    }
}
