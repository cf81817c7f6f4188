// Stand-in for the red-packet/task SDK's task callbacks.
package com.bytedance.polaris.depend;

public interface LifeCycleCallback {
    void onTaskSuccess(int taskId);

    void onTaskFailed(int taskId, int errorCode, String msg);
}
