// Stand-in for the TTNet network library's timing record of one request.
package com.bytedance.ttnet.metrics;

import org.json.JSONObject;

public class RequestMetrics extends com.bytedance.frameworks.baselib.network.http.RequestMetrics<RequestInfo> {
    public String remoteIp;
    public long responseBack;
    public long completeReadResponse;
    public int recycleCount;
    public int timingMode;
    public long dnsTime;
    public long connectTime;
    public long sslTime;
    public long sendTime;
    public long waitingTime;
    public long receiveTime;
    public boolean isSocketReused;
    public long totalSendBytes;
    public long totalReceivedBytes;
    public JSONObject requestInfo;
    public boolean download;
    /** When set, each download report is sent only if its own monitor key is on. */
    public boolean monitorByKey;
}
