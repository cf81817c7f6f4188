/*
 * Builds and caches Retrofit clients keyed by host, and turns service interfaces into
 * implementations bound to them. init stores the context and dependency the caller supplies.
 * createService goes through getRetrofit, which reuses a cached client or creates one with a
 * shared request interceptor and a Gson converter. Both getRetrofit and createService are static
 * synchronized methods, so the cache is read and filled under the class lock.
 */
package com.ss.android.topic;

import android.content.Context;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.interceptor.converter.gson.GsonConverterFactory;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.depend.SocialDepend;
import com.ss.android.topic.data.WendaRequestInterceptor;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class TopicRetrofitManager {
    /**
     * Checked at the top of each method: when PatchProxy.isSupport reports a patch, the call goes
     * to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static Context context;
    private static SocialDepend callback;
    /**
     * Every client built here uses this one instance, so requests to all hosts pass through the
     * same interceptor object.
     */
    private static com.bytedance.retrofit2.intercept.Interceptor requestInterceptor = new WendaRequestInterceptor();
    private static Converter.Factory callAdapterFactory = GsonConverterFactory.create();
    // One Retrofit instance per host
    private static Map<String, Retrofit> retrofitCache = new HashMap<String, Retrofit>();

    public static void init(Context context, SocialDepend callback2) {
        if (PatchProxy.isSupport(new Object[]{context, callback2}, null, changeQuickRedirect, true, 25846, new Class[]{Context.class, SocialDepend.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback2}, null, changeQuickRedirect, true, 25846, new Class[]{Context.class, SocialDepend.class}, Void.TYPE);
            return;
        }
        TopicRetrofitManager.context = context;
        callback = callback2;
        initDefaults();
    }


    private static void initDefaults() {
    }


    public static synchronized Retrofit getRetrofit(String host) {
        if (PatchProxy.isSupport(new Object[]{host}, null, changeQuickRedirect, true, 25851, new Class[]{String.class}, Retrofit.class)) {
            return (Retrofit) PatchProxy.accessDispatch(new Object[]{host}, null, changeQuickRedirect, true, 25851, new Class[]{String.class}, Retrofit.class);
        } else if (StringUtils.isEmpty(host)) {
            // Reached when StringUtils.isEmpty(host) holds; nothing is cached, and createService passes this null
            // straight on to RetrofitUtils.a.
            return null;
        } else {
            Retrofit retrofit = retrofitCache.get(host);
            if (retrofit != null) {
                return retrofit;
            }
            // A fresh list is made per host and holds only the shared interceptor. The built
            // client is cached before it is returned, so later calls for the same host get this
            // same instance.
            List<com.bytedance.retrofit2.intercept.Interceptor> interceptors = new LinkedList<>();
            interceptors.add(requestInterceptor);
            Retrofit retrofit2 = RetrofitUtils.b(host, interceptors, callAdapterFactory, null);
            retrofitCache.put(host, retrofit2);
            return retrofit2;
        }
    }

    /**
     * Resolves the host's client first, which creates and caches it on the first request for that
     * host; this works whether or not init has run, because the interceptor, converter and cache
     * are set when the class loads.
     */
    public static synchronized <S> S createService(String host, Class<S> service) {
        if (PatchProxy.isSupport(new Object[]{host, service}, null, changeQuickRedirect, true, 25852, new Class[]{String.class, Class.class}, Object.class)) {
            return (S) PatchProxy.accessDispatch(new Object[]{host, service}, null, changeQuickRedirect, true, 25852, new Class[]{String.class, Class.class}, Object.class);
        }
        return RetrofitUtils.createService(getRetrofit(host), service);
    }
}
