package com.ss.android.article.common.http;

/**
 * The error a response body reported, handed to the request's failure callback.
 */
public class ApiError extends Exception {
    public final int mErrorCode;
    public final String mErrorTips;

    public ApiError(int errorCode, String errorTips) {
        super(errorTips);
        this.mErrorCode = errorCode;
        this.mErrorTips = errorTips;
    }
}
