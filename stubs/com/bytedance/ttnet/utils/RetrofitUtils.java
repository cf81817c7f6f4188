// Stand-in for the TTNet network library's Retrofit helpers: builds the API services on one okhttp
// client and sends plain requests; every request goes to the address BackendHost gives.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttnet.BackendHost;
import com.bytedance.ttnet.TTNetInit;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class RetrofitUtils {
    private static OkHttpClient client;
    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    private RetrofitUtils() {
    }

    /** The one okhttp client every service shares; it sends the user agent set at start-up. */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(chain -> {
                        String ua = TTNetInit.getUserAgent();
                        okhttp3.Request request = chain.request();
                        if (ua != null && request.header("User-Agent") == null) {
                            request = request.newBuilder().header("User-Agent", ua).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
        }
        return client;
    }

    /** A Retrofit for the base URL with the given interceptors and converter factory. */
    public static Retrofit b(String baseUrl, List<Interceptor> interceptors, Converter.Factory converterFactory,
            Executor httpExecutor) {
        return new Retrofit(baseUrl, getClient(), interceptors, converterFactory, httpExecutor);
    }

    /** The shared Retrofit for the base URL, or null for an empty one. */
    public static synchronized Retrofit a(String baseUrl) {
        if (baseUrl == null || baseUrl.isEmpty()) {
            return null;
        }
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = b(baseUrl, null, null, null);
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /** The service on the given Retrofit, or null without one. */
    public static <S> S createService(Retrofit retrofit, Class<S> service) {
        return retrofit == null ? null : retrofit.create(service);
    }

    /** The service on the shared Retrofit for the base URL, or null for an empty one. */
    public static <S> S createService(String baseUrl, Class<S> service) {
        return createService(a(baseUrl), service);
    }

    /**
     * Sends one request (method 0 GET, otherwise POST with the body) with headers given as
     * "Name: value" lines, and says whether the server answered 2xx. The other arguments are unused.
     */
    public static boolean sendRequest(int method, String url, String headers, Object unused1, String body,
            Object... unused) throws IOException {
        if (url == null || url.isEmpty()) {
            return false;
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(BackendHost.resolve(url));
        if (headers != null) {
            for (String line : headers.split("\r?\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    builder.addHeader(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
        }
        if (method != 0) {
            builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body == null ? "" : body));
        }
        try (Response response = getClient().newCall(builder.build()).execute()) {
            return response.isSuccessful();
        }
    }
}
