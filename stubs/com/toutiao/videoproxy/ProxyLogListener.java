// Stand-in for the video proxy's log listener.
package com.toutiao.videoproxy;

public interface ProxyLogListener {
    void onLog(String log, int type);
}
