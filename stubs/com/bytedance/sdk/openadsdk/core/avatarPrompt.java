// Stand-in for the ad SDK's event queue.
package com.bytedance.sdk.openadsdk.core;

public interface avatarPrompt<T> {
    void add(T item);
}
