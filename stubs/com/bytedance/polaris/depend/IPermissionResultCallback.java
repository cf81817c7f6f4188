// Stand-in for the red-packet/task SDK's permission result callback.
package com.bytedance.polaris.depend;

public interface IPermissionResultCallback {
    void onGranted();

    void onDenied(String permission);
}
