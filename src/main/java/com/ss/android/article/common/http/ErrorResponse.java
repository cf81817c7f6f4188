package com.ss.android.article.common.http;

/**
 * A response body that carries the server's error code and tips; interceptors turn a positive
 * code into an ApiError.
 */
public interface ErrorResponse {
    int getErrorCode();

    String getErrorTips();
}
