// Stand-in for the TTNet network library's per-request info: the server address it reached and
// which host of the list (and which HTTP try) answered.
package com.bytedance.ttnet.metrics;

public class RequestInfo extends com.bytedance.frameworks.baselib.network.http.RequestInfo {
    public String remoteIp;
    public int httpIndex;
    public int index;
}
