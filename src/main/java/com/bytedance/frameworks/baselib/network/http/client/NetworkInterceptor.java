// Stand-in for the network library's okhttp network interceptor: hands each request on unchanged.
package com.bytedance.frameworks.baselib.network.http.client;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class NetworkInterceptor implements Interceptor {
    final OkHttpClientFactory factory;

    NetworkInterceptor(OkHttpClientFactory factory) {
        this.factory = factory;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
