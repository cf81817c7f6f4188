package com.ss.android.image.fetcher;

import com.bytedance.ttnet.BackendHost;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The image client's interceptor: a picture of the app's own hosts is fetched from the address
 * that the settings give for them (BackendHost), every other URL as it is.
 */
public class SelfWeatherApi implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String resolved = BackendHost.resolve(url);
        if (resolved != null && !resolved.equals(url)) {
            request = request.newBuilder().url(resolved).build();
        }
        return chain.proceed(request);
    }
}
