package com.bytedance.frameworks.baselib.network.http.client;

import okhttp3.af;
import okhttp3.aj;

/**
 * Receives the outcome of one call: onResponse on success, onFailure when the connection throws.
 */
public interface ResponseCallback {

    /**
     * 当 HTTP 响应成功返回时被调用。
     *
     * @param call     {@link af}
     * @param response {@link aj}
     */
    void onResponse(af call, aj response);

    /**
     * 当 HTTP 连接发生异常时被调用。
     *
     * @param call      {@link af}
     * @param exception 接口连接异常
     */
    void onFailure(af call, Exception exception);
}
