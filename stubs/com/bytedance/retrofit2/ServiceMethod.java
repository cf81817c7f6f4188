// Stand-in for the app's retrofit-like HTTP library: what one API method's annotations say, and the
// request its arguments make.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.FormBody;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import okhttp3.HttpUrl;

final class ServiceMethod {
    final Retrofit retrofit;
    final Method method;
    final Type responseType;
    final Converter<TypedInput, ?> responseConverter;
    final String httpMethod;
    final String relativePath;
    final boolean formEncoded;
    final boolean multipart;
    final boolean streaming;
    final Annotation[][] parameterAnnotations;
    final Converter<Object, TypedOutput>[] bodyConverters;

    @SuppressWarnings("unchecked")
    ServiceMethod(Retrofit retrofit, Method method) {
        this.retrofit = retrofit;
        this.method = method;
        String verb = null;
        String path = "";
        boolean form = false;
        boolean parts = false;
        boolean stream = false;
        for (Annotation annotation : method.getAnnotations()) {
            if (annotation instanceof GET) {
                verb = "GET";
                path = ((GET) annotation).value();
            } else if (annotation instanceof POST) {
                verb = "POST";
                path = ((POST) annotation).value();
            } else if (annotation instanceof HTTP) {
                verb = ((HTTP) annotation).method();
                path = ((HTTP) annotation).path();
            } else if (annotation instanceof FormUrlEncoded) {
                form = true;
            } else if (annotation instanceof Multipart) {
                parts = true;
            } else if (annotation instanceof Streaming) {
                stream = true;
            }
        }
        if (verb == null) {
            throw new IllegalArgumentException("HTTP method annotation is required on " + method);
        }
        httpMethod = verb;
        relativePath = path;
        formEncoded = form;
        multipart = parts;
        streaming = stream;
        responseType = Retrofit.callResponseType(method.getGenericReturnType());
        responseConverter = retrofit.responseConverter(responseType, method.getAnnotations());
        parameterAnnotations = method.getParameterAnnotations();
        Type[] parameterTypes = method.getGenericParameterTypes();
        bodyConverters = new Converter[parameterTypes.length];
        for (int i = 0; i < parameterTypes.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Body) {
                    bodyConverters[i] = retrofit.requestConverter(parameterTypes[i], parameterAnnotations[i],
                            method.getAnnotations());
                }
            }
        }
    }

    /** The request these arguments make. */
    @SuppressWarnings("unchecked")
    Request toRequest(Object[] args) throws Exception {
        String verb = httpMethod;
        String url = null;
        List<String[]> queries = new ArrayList<>();
        List<Boolean> queryEncoded = new ArrayList<>();
        FormBody form = formEncoded ? new FormBody() : null;
        MultipartBody parts = multipart ? new MultipartBody() : null;
        TypedOutput body = null;
        List<Header> headers = new ArrayList<>();
        boolean addCommonParams = true;
        int maxLength = -1;
        Object extraInfo = null;
        for (int i = 0; args != null && i < args.length; i++) {
            Object arg = args[i];
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof Url) {
                    url = arg == null ? null : String.valueOf(arg);
                } else if (annotation instanceof com.bytedance.retrofit2.http.Method) {
                    String name = ((com.bytedance.retrofit2.http.Method) annotation).a();
                    if (arg != null) {
                        verb = verb.replace("{" + name + "}", String.valueOf(arg));
                    }
                } else if (annotation instanceof Query) {
                    Query query = (Query) annotation;
                    if (arg != null) {
                        queries.add(new String[]{query.value(), String.valueOf(arg)});
                        queryEncoded.add(query.encoded());
                    }
                } else if (annotation instanceof QueryMap) {
                    QueryMap queryMap = (QueryMap) annotation;
                    if (arg != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                queries.add(new String[]{String.valueOf(entry.getKey()), String.valueOf(entry.getValue())});
                                queryEncoded.add(queryMap.encoded());
                            }
                        }
                    }
                } else if (annotation instanceof Field) {
                    Field field = (Field) annotation;
                    if (arg != null && form != null) {
                        form.a(field.value(), String.valueOf(arg));
                    }
                } else if (annotation instanceof FieldMap) {
                    if (arg != null && form != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getKey() != null && entry.getValue() != null) {
                                form.a(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                            }
                        }
                    }
                } else if (annotation instanceof PartMap) {
                    if (arg != null && parts != null) {
                        for (Map.Entry<?, ?> entry : ((Map<?, ?>) arg).entrySet()) {
                            if (entry.getValue() instanceof TypedOutput) {
                                parts.add(String.valueOf(entry.getKey()), (TypedOutput) entry.getValue());
                            }
                        }
                    }
                } else if (annotation instanceof Body) {
                    if (arg == null) {
                        throw new IllegalArgumentException("Body parameter value must not be null.");
                    }
                    body = bodyConverters[i].convert(arg);
                } else if (annotation instanceof HeaderList) {
                    if (arg != null) {
                        for (Object header : (List<?>) arg) {
                            if (header instanceof Header) {
                                headers.add((Header) header);
                            }
                        }
                    }
                } else if (annotation instanceof MaxLength) {
                    maxLength = ((Number) arg).intValue();
                } else if (annotation instanceof AddCommonParam) {
                    addCommonParams = (Boolean) arg;
                } else if (annotation instanceof ExtraInfo) {
                    extraInfo = arg;
                }
            }
        }
        HttpUrl resolved = resolve(url);
        HttpUrl.Builder urlBuilder = resolved.newBuilder();
        for (int i = 0; i < queries.size(); i++) {
            String[] query = queries.get(i);
            if (queryEncoded.get(i)) {
                urlBuilder.addEncodedQueryParameter(query[0], query[1]);
            } else {
                urlBuilder.addQueryParameter(query[0], query[1]);
            }
        }
        if (form != null) {
            body = form;
        } else if (parts != null) {
            body = parts;
        }
        return new Request.Builder()
                .url(urlBuilder.build().toString())
                .method(verb, body)
                .headers(headers)
                .addCommonParams(addCommonParams)
                .maxLength(maxLength)
                .streaming(streaming)
                .extraInfo(extraInfo)
                .build();
    }

    private HttpUrl resolve(String url) {
        HttpUrl base = retrofit.baseUrl == null ? null : HttpUrl.parse(retrofit.baseUrl);
        String link = url != null ? url : relativePath;
        HttpUrl result;
        if (link == null || link.isEmpty()) {
            result = base;
        } else {
            result = HttpUrl.parse(link);
            if (result == null && base != null) {
                result = base.resolve(link);
            }
        }
        if (result == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + retrofit.baseUrl + ", Relative: " + link);
        }
        return result;
    }
}
