// Stand-in for the app's retrofit-like HTTP library: what a streaming callback learns before the
// request goes out.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Request;

public class CallInfo {
    public final Request request;
    public final long startTime;

    public CallInfo(Request request, long startTime) {
        this.request = request;
        this.startTime = startTime;
    }
}
