package com.bytedance.frameworks.baselib.network.http.client;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives the outcome of one call: onResponse on success, onFailure when the connection throws.
 */
public interface ResponseCallback {

    /**
     * 当 HTTP 响应成功返回时被调用。
     *
     * @param call     {@link Request}
     * @param response {@link Response}
     */
    void onResponse(Request call, Response response);

    /**
     * 当 HTTP 连接发生异常时被调用。
     *
     * @param call      {@link Request}
     * @param exception 接口连接异常
     */
    void onFailure(Request call, Exception exception);
}
