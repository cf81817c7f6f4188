package com.bytedance.frameworks.baselib.network.http.interceptor;

import com.bytedance.frameworks.baselib.network.http.NetworkConfig;
import com.bytedance.retrofit2.a.c;
import com.bytedance.retrofit2.ae;
import com.bytedance.retrofit2.b.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Appends common URL parameters through NetworkConfig and leaves the response untouched.
 */
public final class UrlParamInterceptor implements a {

    public static ChangeQuickRedirect changeQuickRedirect;

    private c applyParams(c request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 2785, new Class[]{c.class}, c.class)) {
            return (c) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 2785, new Class[]{c.class}, c.class);
        } else {
            // Null requests, and requests whose e() is true, pass through unchanged. Only the rest
            // get parameters appended.
            return request != null && !request.e() ? this.appendParams(request) : request;
        }
    }

    private c appendParams(c request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 2786, new Class[]{c.class}, c.class)) {
            return (c) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 2786, new Class[]{c.class}, c.class);
        } else {
            try {
                String newUrl = NetworkConfig.appendUrlParams(request.b(), request.f(), request.d());
                c.a newBuilder = request.i();
                newBuilder.a(newUrl);
                return newBuilder.a();
            } catch (Throwable e) {
                e.printStackTrace();
                return request;
            }
        }
    }

    @Override
    public ae a(a.a_2 chain) throws Exception {
        return PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 2787, new Class[]{a.a_2.class}, ae.class) ? (ae) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 2787, new Class[]{a.a_2.class}, ae.class) : chain.a(this.applyParams(chain.a()));
    }
}
