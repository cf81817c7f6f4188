/*
 * Appends parameters to a request's URL before the request proceeds down the chain. applyParams
 * decides whether to touch the request at all. appendParams builds the new URL through
 * NetworkConfig and rebuilds the request. intercept proceeds with whatever applyParams returns.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor;

import com.bytedance.frameworks.baselib.network.http.NetworkConfig;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UrlParamInterceptor implements Interceptor {

    public static ChangeQuickRedirect changeQuickRedirect;

    private Request applyParams(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 2785, new Class[]{Request.class}, Request.class)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 2785, new Class[]{Request.class}, Request.class);
        } else {
            // A null request, or one whose e() returns true, goes through unchanged; only the
            // remaining requests get parameters appended.
            return request != null && !request.e() ? this.appendParams(request) : request;
        }
    }

    private Request appendParams(Request request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 2786, new Class[]{Request.class}, Request.class)) {
            return (Request) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 2786, new Class[]{Request.class}, Request.class);
        } else {
            // Any Throwable from building the URL or the request is printed, and the original
            // request is returned, so a failure here never stops the call from proceeding.
            try {
                // The f() result and the request body are handed to NetworkConfig together with
                // the current URL.
                String newUrl = NetworkConfig.appendUrlParams(request.getUrl(), request.f(), request.getBody());
                Request.Builder newBuilder = request.newBuilder();
                newBuilder.url(newUrl);
                return newBuilder.build();
            } catch (Throwable e) {
                e.printStackTrace();
                return request;
            }
        }
    }

    @Override
    public SsResponse intercept(Interceptor.Chain chain) throws Exception {
        // Without a patch, the response comes straight from chain.proceed and is not processed
        // afterwards.
        return PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 2787, new Class[]{Interceptor.Chain.class}, SsResponse.class) ? (SsResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 2787, new Class[]{Interceptor.Chain.class}, SsResponse.class) : chain.proceed(this.applyParams(chain.request()));
    }
}
