// Stand-in for the app's retrofit-like HTTP library: sees each request on its way out and may
// rewrite it or its answer.
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

public interface Interceptor {
    SsResponse intercept(Chain chain) throws Exception;

    interface Chain {
        /** The request as it stands. */
        Request request();

        /** Passes the request on to the next interceptor, or to the network after the last. */
        SsResponse proceed(Request request) throws Exception;
    }
}
