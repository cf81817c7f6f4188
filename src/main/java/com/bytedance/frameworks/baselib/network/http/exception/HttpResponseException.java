package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

/**
 * The server answered with an error status; getStatusCode() gives it (e.g. 503).
 */
public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
