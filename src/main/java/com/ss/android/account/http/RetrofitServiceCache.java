package com.ss.android.account.http;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class RetrofitServiceCache {

    public static ChangeQuickRedirect changeQuickRedirect;

    // One Retrofit instance per base URL
    private static Map<String, Retrofit> serviceCache;
    static {
        serviceCache = new HashMap<>();
    }

    /**
     * Both methods are static synchronized on the class, so the HashMap is only touched under one
     * lock. When StringUtils.isEmpty is true for the URL, the method returns null and nothing is cached.
     */
    private static synchronized Retrofit getRetrofit(String url) {
        // When a Robust patch is loaded for this method, the patched body runs and the rest is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, 6536, new Class[]{String.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, 6536, new Class[]{String.class}, Retrofit.class);
        }
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        Retrofit retrofit = serviceCache.get(url);
        // The first call for a URL builds and stores the instance, and later calls reuse it.
        // Entries are never removed.
        if (retrofit == null) {
            retrofit = RetrofitUtils.b(url, null, null, null);
            serviceCache.put(url, retrofit);
        }
        return retrofit;
    }

    public static synchronized <S> S createService(String url, Class<S> serviceClass) {
        if (PatchProxy.isSupport(new Object[]{url, serviceClass}, null, changeQuickRedirect, true, 6537, new Class[]{String.class, Class.class}, Object.class)) {
            return (S) PatchProxy.accessDispatch(new Object[]{url, serviceClass}, null, changeQuickRedirect, true, 6537, new Class[]{String.class, Class.class}, Object.class);
        }
        return RetrofitUtils.createService(getRetrofit(url), serviceClass);
    }

}
