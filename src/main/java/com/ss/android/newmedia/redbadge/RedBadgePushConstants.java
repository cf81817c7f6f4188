/*
 * Holds the push callback URL for red badge reports, built by PushApi when the class loads.
 */
package com.ss.android.newmedia.redbadge;

import com.ss.android.pushmanager.PushApi;

public class RedBadgePushConstants {
    public static final String callbackUrlPath = PushApi.buildUrl("/cloudpush/callback/android_red_badge/");
}
