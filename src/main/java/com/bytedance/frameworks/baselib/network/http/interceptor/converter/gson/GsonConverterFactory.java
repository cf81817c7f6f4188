/*
 * A Retrofit converter factory that serializes request bodies to JSON and parses response bodies
 * from JSON using Gson. Each converter method asks the held Gson for a TypeAdapter matching the
 * declared Type. It then wraps that adapter, together with the Gson, in the matching request or
 * response converter. Instances come from the two static create methods, which both end in the
 * private constructor's null check.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor.converter.gson;

import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.Converter;
import com.bytedance.retrofit2.Retrofit;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class GsonConverterFactory extends Converter.Factory {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Create an instance using a default {@link Gson} instance for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create() {
        // Without a patch, delegates to create(Gson) with a freshly constructed default Gson.
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 2791, new Class[0], GsonConverterFactory.class) ? (GsonConverterFactory) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 2791, new Class[0], GsonConverterFactory.class) : create(new Gson());
    }

    /**
     * Create an instance using {@code gson} for conversion. Encoding to JSON and
     * decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create(Gson gson) {
        return PatchProxy.isSupport(new Object[]{gson}, null, changeQuickRedirect, true, 2792, new Class[]{Gson.class}, GsonConverterFactory.class) ? (GsonConverterFactory) PatchProxy.accessDispatch(new Object[]{gson}, null, changeQuickRedirect, true, 2792, new Class[]{Gson.class}, GsonConverterFactory.class) : new GsonConverterFactory(gson);
    }

    /**
     * Never null, because the constructor rejects null; every adapter lookup and every converter
     * built here uses this instance.
     */
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Rejecting null here makes a missing Gson fail at creation rather than at the first
        // conversion.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<com.bytedance.retrofit2.mime.TypedInput, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, false, 2793, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, annotations, retrofit}, this, changeQuickRedirect, false, 2793, new Class[]{Type.class, Annotation[].class, Retrofit.class}, Converter.class);
        } else {
            // Gson's getAdapter throws for a type it cannot handle, so such a failure surfaces
            // when this method is called, before any body is read.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new GsonResponseBodyConverter<>(gson, adapter);
        }
    }

    @Override
    public Converter<?, TypedOutput> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                    Annotation[] methodAnnotations, Retrofit retrofit) {
        if (PatchProxy.isSupport(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, false, 2794, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class)) {
            return (Converter) PatchProxy.accessDispatch(new Object[]{type, parameterAnnotations, methodAnnotations, retrofit}, this, changeQuickRedirect, false, 2794, new Class[]{Type.class, Annotation[].class, Annotation[].class, Retrofit.class}, Converter.class);
        } else {
            // The parameter and method annotations and the Retrofit instance are ignored; only the
            // Type decides the adapter.
            TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
            return new GsonRequestBodyConverter<>(gson, adapter);
        }
    }
}
