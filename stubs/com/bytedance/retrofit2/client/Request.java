// Stand-in for the app's retrofit-like HTTP library: a request as interceptors see and rebuild it.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    final String method;
    final String url;
    final List<Header> headers;
    final TypedOutput body;
    final boolean addCommonParams;
    final int maxLength;
    final boolean streaming;
    final Object extraInfo;

    Request(Builder builder) {
        method = builder.method;
        url = builder.url;
        headers = Collections.unmodifiableList(new ArrayList<>(builder.headers));
        body = builder.body;
        addCommonParams = builder.addCommonParams;
        maxLength = builder.maxLength;
        streaming = builder.streaming;
        extraInfo = builder.extraInfo;
    }

    /** The HTTP method. */
    public String getMethod() {
        return method;
    }

    /** The URL. */
    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    /** The body, or null. */
    public TypedOutput getBody() {
        return body;
    }

    /** True when the common parameters are not to be added. */
    public boolean e() {
        return !addCommonParams;
    }

    /** True when the common parameters are to be added. */
    public boolean f() {
        return addCommonParams;
    }

    /** Largest body to read in bytes, -1 for no limit. */
    public int g() {
        return maxLength;
    }

    /** The extra info object given with @ExtraInfo. */
    public Object h() {
        return extraInfo;
    }

    /** A builder that starts from this request. */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public boolean j() {
        return streaming;
    }

    /** Builds a request. */
    public static final class Builder {
        String method = "GET";
        String url;
        List<Header> headers = new ArrayList<>();
        TypedOutput body;
        boolean addCommonParams = true;
        int maxLength = -1;
        boolean streaming;
        Object extraInfo;

        public Builder() {
        }

        Builder(Request request) {
            method = request.method;
            url = request.url;
            headers = new ArrayList<>(request.headers);
            body = request.body;
            addCommonParams = request.addCommonParams;
            maxLength = request.maxLength;
            streaming = request.streaming;
            extraInfo = request.extraInfo;
        }

        /** Sets the URL. */
        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method, TypedOutput body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers = new ArrayList<>(headers);
            return this;
        }

        public Builder addCommonParams(boolean addCommonParams) {
            this.addCommonParams = addCommonParams;
            return this;
        }

        public Builder maxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder streaming(boolean streaming) {
            this.streaming = streaming;
            return this;
        }

        public Builder extraInfo(Object extraInfo) {
            this.extraInfo = extraInfo;
            return this;
        }

        public Request build() {
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            return new Request(this);
        }
    }
}
