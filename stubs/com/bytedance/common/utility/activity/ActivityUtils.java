// Stand-in for the ByteDance utility ActivityUtils: applies a requested screen orientation to an activity.
package com.bytedance.common.utility.activity;

import android.app.Activity;

public class ActivityUtils {

    public static void setScreenOrientation(Activity activity, int orientation) {
        if (activity != null && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }
}
