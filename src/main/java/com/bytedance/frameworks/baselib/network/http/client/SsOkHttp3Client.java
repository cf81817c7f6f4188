// Stand-in for the network library's okhttp client: opens each retrofit request as a call on OkHttpClientFactory's client.
package com.bytedance.frameworks.baselib.network.http.client;

import com.bytedance.retrofit2.client.Client;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.client.SsCall;
import com.bytedance.retrofit2.mime.TypedOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public final class SsOkHttp3Client implements Client {
    /**
     * Created once per client instance; each call asks it for the OkHttpClient to use.
     */
    private final OkHttpClientFactory factory = new OkHttpClientFactory();

    @Override
    public SsCall a(Request request) throws IOException {
        // Only builds the okhttp call; nothing is sent until a() is invoked on the result.
        return new OkHttpCall(factory.getClient(), request);
    }

    /** One exchange; response holds okhttp's answer once a() has run. */
    static final class OkHttpCall implements SsCall {
        final Request request;
        final Call call;
        /**
         * Set by a() and reached by OkHttpResponseBody through the call object passed to it.
         */
        okhttp3.Response response;

        OkHttpCall(OkHttpClient client, Request request) {
            this.request = request;
            // okhttp's url() throws IllegalArgumentException on a malformed URL, so the
            // constructor can fail before any call exists.
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
            for (Header header : request.getHeaders()) {
                // addHeader keeps repeated names instead of replacing them.
                builder.addHeader(header.getName(), header.getValue());
            }
            TypedOutput body = request.getBody();
            RequestBody requestBody = body == null ? null
                    : new StreamingRequestBody(body.mimeType() == null ? null : MediaType.parse(body.mimeType()), body);
            String method = request.getMethod();
            if (requestBody == null && ("POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method))) {
                // okhttp's builder rejects these methods without a body, so an empty body is
                // supplied.
                requestBody = RequestBody.create(null, new byte[0]);
            }
            builder.method(method, requestBody);
            call = client.newCall(builder.build());
        }

        @Override
        public Response a() throws IOException {
            // Blocks until the server answers; if this throws, response is not assigned.
            response = call.execute();
            List<Header> headers = new ArrayList<>();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.add(new Header(response.headers().name(i), response.headers().value(i)));
            }
            // Compared ignoring case, so "GZIP" also sets the flag passed to the body.
            boolean gzip = "gzip".equalsIgnoreCase(response.header("Content-Encoding"));
            return new Response(request.getUrl(), response.code(), response.message(), headers,
                    new OkHttpResponseBody(this, response.body(), gzip), request.h());
        }

        @Override
        public void b() {
            // Can be called from another thread while a() blocks; okhttp then makes execute throw
            // an IOException.
            call.cancel();
        }
    }
}
