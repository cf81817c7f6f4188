// Stand-in for the red-packet/task SDK's red packet request callbacks.
package com.bytedance.polaris.depend;

public interface RedPacketRequestListener {
    void onRedPacketStatus(int status);

    void onRequestFailed(int redPacketType, int errorCode, String msg);
}
