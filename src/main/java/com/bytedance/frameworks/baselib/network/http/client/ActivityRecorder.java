// Stand-in for the network library's okhttp application interceptor: hands each request on unchanged.
package com.bytedance.frameworks.baselib.network.http.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class ActivityRecorder implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
