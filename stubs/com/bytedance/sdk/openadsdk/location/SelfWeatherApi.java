// Stand-in for the ad SDK's vendor-ROM check: no vendor permission manager is known here, so the platform's answer stands.
package com.bytedance.sdk.openadsdk.location;

public class SelfWeatherApi {
    public static boolean shouldVerifyPermissions() {
        return false;
    }
}
