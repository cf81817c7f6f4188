// Stand-in for the red-packet/task SDK's red packet receive callbacks of a page.
package com.bytedance.polaris.depend;

public interface DetailViewHolder {
    void onReceiveSuccess();

    void onReceiveFailed(String taskKey, int errorCode);
}
