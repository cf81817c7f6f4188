// Stand-in for the red-packet/task SDK's red packet receive callbacks.
package com.bytedance.polaris.depend;

public interface RedPacketReceiveListener {
    void onRedPacketReceived();

    void onRedPacketError(String msg, int errorCode);
}
