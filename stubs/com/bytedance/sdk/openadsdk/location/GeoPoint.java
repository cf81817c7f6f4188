// Stand-in for the ad SDK's location pair.
package com.bytedance.sdk.openadsdk.location;

public class GeoPoint {
    public final float latitude;
    public final float longitude;

    public GeoPoint(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
