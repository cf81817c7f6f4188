// Stand-in for the red-packet/task SDK's request callback.
package com.bytedance.polaris.depend;

public interface PolarisCallback<T> {
    void onSuccess(T model);

    void onError(int errorCode, String errorMessage);
}
