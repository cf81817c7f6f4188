// Stand-in for the HTTP DNS library's factory: makes a client with the given time to live (the account and option of the real service are not used).
package com.bytedance.common.httpdns;

import android.content.Context;

public class HttpDnsFactory {
    public static HttpDnsClient create(Context context, String accountId, int ttlSeconds, int option) {
        return new HttpDnsClient(ttlSeconds);
    }
}
