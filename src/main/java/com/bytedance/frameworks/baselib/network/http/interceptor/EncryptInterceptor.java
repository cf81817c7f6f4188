/*
 * Rewrites each outgoing request's URL before passing the request down the chain. The URL is first
 * resolved through NetworkConfig, using the RequestInfo attached to the request when there is one.
 * It is transformed again when the request's f() returns true. intercept() runs encodeRequest,
 * proceeds with the rebuilt request, and hands the response to handleResponse.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor;

import com.bytedance.frameworks.baselib.network.http.NetworkConfig;
import com.bytedance.frameworks.baselib.network.http.RequestInfo;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EncryptInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 改变请求地址
     *
     * @param request 原请求
     */
    public Request encodeRequest(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 2782, new Class[]{Request.class}, Request.class)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 2782, new Class[]{Request.class}, Request.class);
        }
        // A null request is returned unchanged, so intercept passes null on to chain.proceed.
        if (request == null) return request;
        String oldUrl = request.getUrl();
        String newUrl;
        // A request whose h() value is a RequestInfo gets the info-aware resolution; every other
        // request uses plain resolveUrl.
        if (request.h() instanceof RequestInfo) {
            RequestInfo requestInfo = (RequestInfo) request.h();
            newUrl = NetworkConfig.resolveUrlWithInfo(oldUrl, requestInfo);
        } else {
            newUrl = NetworkConfig.resolveUrl(oldUrl);
        }
        if (request.f()) {
            newUrl = encodeUrl(newUrl);
        }

        // A new Request is built even when resolution left the URL unchanged.
        Request.Builder newRequestBuilder = request.newBuilder();
        newRequestBuilder.url(newUrl);
        return newRequestBuilder.build();
    }

    // 响应后处理，当前为空实现
    public void handleResponse(Request request, SsResponse response) throws Exception {

    }

    /**
     * encodeUrl
     *
     * @param url 原 url
     * @return String
     */
    private String encodeUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 2783, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 2783, new Class[]{String.class}, String.class);
        }
        // If transformUrl throws, the stack trace is printed and the resolved but untransformed
        // URL is returned, so the request still goes out.
        try {
            String newUrl = NetworkConfig.transformUrl(url, true);
            url = newUrl;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public SsResponse intercept(Interceptor.Chain chain) throws Exception {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 2784, new Class[]{Interceptor.Chain.class}, SsResponse.class)) {
            return (SsResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 2784, new Class[]{Interceptor.Chain.class}, SsResponse.class);
        } else {
            Request request = encodeRequest(chain.request());
            SsResponse response = chain.proceed(request);
            // handleResponse receives the rewritten request, not the one the chain originally
            // held.
            handleResponse(request, response);
            return response;
        }
    }
}
