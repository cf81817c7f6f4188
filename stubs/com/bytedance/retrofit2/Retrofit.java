// Stand-in for the app's retrofit-like HTTP library: turns an API interface into real HTTP calls
// (a dynamic proxy reads each method's annotations; okhttp sends the request).
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import okhttp3.OkHttpClient;

public final class Retrofit {
    private static final Gson GSON = new Gson();
    private static ExecutorService defaultHttpExecutor;

    final String baseUrl;
    final OkHttpClient client;
    final List<Interceptor> interceptors;
    final List<Converter.Factory> converterFactories;
    final Executor httpExecutor;
    private final Map<Method, ServiceMethod> serviceMethods = new ConcurrentHashMap<>();

    public Retrofit(String baseUrl, OkHttpClient client, List<Interceptor> interceptors,
            Converter.Factory converterFactory, Executor httpExecutor) {
        this.baseUrl = baseUrl;
        this.client = client;
        this.interceptors = interceptors == null ? Collections.<Interceptor>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(interceptors));
        List<Converter.Factory> factories = new ArrayList<>();
        if (converterFactory != null) {
            factories.add(converterFactory);
        }
        this.converterFactories = Collections.unmodifiableList(factories);
        this.httpExecutor = httpExecutor != null ? httpExecutor : defaultExecutor();
    }

    private static synchronized ExecutorService defaultExecutor() {
        if (defaultHttpExecutor == null) {
            defaultHttpExecutor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "SsHttpExecutor");
                t.setDaemon(true);
                return t;
            });
        }
        return defaultHttpExecutor;
    }

    /** The base URL relative paths are resolved against. */
    public String a() {
        return baseUrl;
    }

    /** An implementation of the API interface. */
    @SuppressWarnings("unchecked")
    public <S> S create(final Class<S> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (S) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            switch (method.getName()) {
                                case "equals":
                                    return proxy == args[0];
                                case "hashCode":
                                    return System.identityHashCode(proxy);
                                default:
                                    return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                            }
                        }
                        ServiceMethod serviceMethod = loadServiceMethod(method);
                        return new HttpCall<>(Retrofit.this, serviceMethod, args);
                    }
                });
    }

    ServiceMethod loadServiceMethod(Method method) {
        ServiceMethod result = serviceMethods.get(method);
        if (result == null) {
            result = new ServiceMethod(this, method);
            serviceMethods.put(method, result);
        }
        return result;
    }

    /** The converter from a response body to the given type. */
    @SuppressWarnings("unchecked")
    Converter<TypedInput, ?> responseConverter(Type type, Annotation[] annotations) {
        if (type == TypedInput.class) {
            return value -> value;
        }
        if (type == String.class) {
            return Retrofit::readString;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<TypedInput, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        final TypeAdapter<?> adapter = GSON.getAdapter(TypeToken.get(type));
        return value -> {
            try (Reader reader = new InputStreamReader(value.in(),
                    com.bytedance.retrofit2.mime.MimeUtil.parseCharset(value.mimeType(), "UTF-8"))) {
                return adapter.read(GSON.newJsonReader(reader));
            }
        };
    }

    /** The converter from a @Body argument of the given type to a request body. */
    @SuppressWarnings("unchecked")
    Converter<Object, TypedOutput> requestConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations) {
        if (type instanceof Class && TypedOutput.class.isAssignableFrom((Class<?>) type)) {
            return value -> (TypedOutput) value;
        }
        for (Converter.Factory factory : converterFactories) {
            Converter<?, TypedOutput> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<Object, TypedOutput>) converter;
            }
        }
        final TypeAdapter<Object> adapter = (TypeAdapter<Object>) GSON.getAdapter(TypeToken.get(type));
        return value -> {
            if (value instanceof TypedOutput) {
                return (TypedOutput) value;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (OutputStreamWriter writer = new OutputStreamWriter(out, "UTF-8")) {
                adapter.write(GSON.newJsonWriter(writer), value);
            }
            return new com.bytedance.retrofit2.mime.TypedByteArray("application/json; charset=UTF-8", out.toByteArray());
        };
    }

    static String readString(TypedInput body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = body.in()) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return out.toString(com.bytedance.retrofit2.mime.MimeUtil.parseCharset(body.mimeType(), "UTF-8"));
    }

    /** The type argument of Call<T> in a service method's return type. */
    static Type callResponseType(Type returnType) {
        if (returnType instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) returnType).getActualTypeArguments();
            if (args.length == 1) {
                return args[0];
            }
        }
        return String.class;
    }
}
