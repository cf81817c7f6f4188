/*
 * Lazily builds one OkHttpClient with a SelfWeatherApi interceptor and hands the same instance to
 * every caller. The null check and creation run under the class lock, so concurrent first calls
 * still end up sharing a single client.
 */
package com.ss.android.image.fetcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.OkHttpClient;

public class OkHttpClientHolder {

    public static ChangeQuickRedirect quickRedirect;
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 21144, new Class[0], OkHttpClient.class)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 21144, new Class[0], OkHttpClient.class);
        }
        synchronized (OkHttpClientHolder.class) {
            if (client != null) {
                return client;
            }
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The interceptor is added to the builder before build, so it applies to every call
            // made through this client.
            builder.interceptors().add(new SelfWeatherApi());
            client = builder.build();
        }
        return client;
    }
}
