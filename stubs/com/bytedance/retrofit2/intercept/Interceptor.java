// Stand-in for the app's retrofit-like HTTP library: sees each request on its way out and may
// rewrite it or its answer.
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

public interface Interceptor {
    default SsResponse intercept(Chain chain) throws Exception {
        return a(chain);
    }

    // The short names below stay only until the callers use the names above.
    default SsResponse a(Chain chain) throws Exception {
        return intercept(chain);
    }

    interface Chain {
        /** The request as it stands. */
        Request request();

        /** Passes the request on to the next interceptor, or to the network after the last. */
        SsResponse proceed(Request request) throws Exception;

        // The short names below stay only until the callers use the names above.
        default Request a() {
            return request();
        }

        default SsResponse a(Request request) throws Exception {
            return proceed(request);
        }
    }
}
