// Stand-in for the app's retrofit-like HTTP library: a call that passes its request through the
// interceptors and sends it with okhttp, to the address BackendHost gives.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.BackendHost;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

final class HttpCall<T> implements Call<T>, MetricsCollector, ExtraInfoHolder {
    private final Retrofit retrofit;
    private final ServiceMethod serviceMethod;
    private final Object[] args;
    private volatile boolean canceled;
    private volatile okhttp3.Call rawCall;
    private boolean executed;
    private Object extraInfo;
    long readEndTime;

    HttpCall(Retrofit retrofit, ServiceMethod serviceMethod, Object[] args) {
        this.retrofit = retrofit;
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public SsResponse<T> execute() throws Exception {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        return run(null);
    }

    private SsResponse<T> run(StreamingCallback<T> streamingCallback) throws Exception {
        if (canceled) {
            throw new IOException("Canceled");
        }
        Request request = serviceMethod.toRequest(args);
        extraInfo = request.h();
        if (streamingCallback != null) {
            streamingCallback.a(new CallInfo(request, System.currentTimeMillis()));
        }
        return new RealChain(0, request).proceed(request);
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit.httpExecutor.execute(new PriorityRunnable() {
            @Override
            public int a() {
                return 1;
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public int c() {
                return 0;
            }

            @Override
            public void run() {
                StreamingCallback<T> streaming = callback instanceof StreamingCallback ? (StreamingCallback<T>) callback : null;
                final SsResponse<T> response;
                try {
                    response = HttpCall.this.run(streaming);
                    if (streaming != null) {
                        streaming.b(HttpCall.this, response);
                    }
                } catch (final Throwable t) {
                    mainHandler.post(() -> callback.onFailure(HttpCall.this, t));
                    return;
                }
                mainHandler.post(() -> callback.onResponse(HttpCall.this, response));
            }
        });
    }

    @Override
    public void cancel() {
        canceled = true;
        okhttp3.Call call = rawCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public Call<T> f() {
        return new HttpCall<>(retrofit, serviceMethod, args);
    }

    @Override
    public Object clone() {
        return f();
    }

    @Override
    public void c() {
        readEndTime = System.currentTimeMillis();
    }

    @Override
    public Object d() {
        return extraInfo;
    }

    /** Hands the request to each interceptor in turn, then to the network. */
    private final class RealChain implements Interceptor.Chain {
        private final int index;
        private final Request request;

        RealChain(int index, Request request) {
            this.index = index;
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        @SuppressWarnings("unchecked")
        public SsResponse proceed(Request request) throws Exception {
            if (index < retrofit.interceptors.size()) {
                return retrofit.interceptors.get(index).intercept(new RealChain(index + 1, request));
            }
            return network(request);
        }
    }

    private SsResponse<T> network(Request request) throws Exception {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(BackendHost.resolve(request.getUrl()));
        for (Header header : request.getHeaders()) {
            builder.addHeader(header.getName(), header.getValue());
        }
        TypedOutput body = request.getBody();
        RequestBody requestBody = null;
        if (body != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            body.writeTo(out);
            requestBody = RequestBody.create(MediaType.parse(body.mimeType()), out.toByteArray());
        } else if ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()) || "PATCH".equals(request.getMethod())) {
            requestBody = RequestBody.create(null, new byte[0]);
        }
        builder.method(request.getMethod(), requestBody);
        okhttp3.Call call = retrofit.client.newCall(builder.build());
        rawCall = call;
        if (canceled) {
            call.cancel();
        }
        okhttp3.Response raw = call.execute();
        List<Header> headers = new ArrayList<>();
        for (int i = 0; i < raw.headers().size(); i++) {
            headers.add(new Header(raw.headers().name(i), raw.headers().value(i)));
        }
        ResponseBody rawBody = raw.body();
        MediaType contentType = rawBody == null ? null : rawBody.contentType();
        String mime = contentType == null ? null : contentType.toString();
        TypedInput typedInput;
        if (rawBody == null) {
            typedInput = new TypedByteArray(mime, new byte[0]);
        } else if (request.j() && serviceMethod.responseType == TypedInput.class && raw.isSuccessful()) {
            typedInput = new StreamBody(mime, rawBody);
        } else {
            try {
                typedInput = new TypedByteArray(mime, readAll(rawBody.byteStream(), request.g()));
            } finally {
                rawBody.close();
            }
        }
        Response response = new Response(raw.request().url().toString(), raw.code(), raw.message(), headers,
                typedInput, request.h());
        if (!raw.isSuccessful()) {
            return SsResponse.success(null, response);
        }
        @SuppressWarnings("unchecked")
        T converted = (T) serviceMethod.responseConverter.convert(typedInput);
        return SsResponse.success(converted, response);
    }

    private static byte[] readAll(InputStream in, int maxLength) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            if (maxLength > 0 && out.size() > maxLength) {
                throw new IOException("Response body exceeds " + maxLength + " bytes");
            }
        }
        return out.toByteArray();
    }

    /** A body read as it arrives; closing its stream releases the connection. */
    private static final class StreamBody implements TypedInput {
        private final String mime;
        private final ResponseBody body;

        StreamBody(String mime, ResponseBody body) {
            this.mime = mime;
            this.body = body;
        }

        @Override
        public String mimeType() {
            return mime;
        }

        @Override
        public long length() {
            return body.contentLength();
        }

        @Override
        public InputStream in() {
            return body.byteStream();
        }
    }
}
