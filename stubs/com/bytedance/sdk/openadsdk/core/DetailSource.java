// Stand-in for the ad SDK's settings: the app id given to the manager is its config key.
package com.bytedance.sdk.openadsdk.core;

public class DetailSource {
    private static final DetailSource INSTANCE = new DetailSource();
    private volatile String configKey;

    public static DetailSource getInstance() {
        return INSTANCE;
    }

    public void setConfigKey(String key) {
        configKey = key;
    }

    public String getConfigKey() {
        return configKey;
    }
}
