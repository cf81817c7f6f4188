/*
 * Parses a response body into T. convert() casts the raw input to TypedInput and delegates to
 * fromResponseBody. fromResponseBody picks a charset from the MIME type and reads the stream
 * through a Gson JsonReader and the TypeAdapter. It closes the reader afterwards.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor.converter.gson;

import com.bytedance.retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStreamReader;

public final class GsonResponseBodyConverter<T> implements Converter {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public Object convert(Object value) throws IOException {
        return fromResponseBody((com.bytedance.retrofit2.mime.TypedInput) value);
    }

    GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public T fromResponseBody(com.bytedance.retrofit2.mime.TypedInput value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2796, new Class[]{com.bytedance.retrofit2.mime.TypedInput.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2796, new Class[]{com.bytedance.retrofit2.mime.TypedInput.class}, Object.class);
        } else {
            // UTF-8 is used whenever mimeType() returns null, and it is also passed as the fallback to
            // the helper.
            String charsetName = "UTF-8";
            if (value.mimeType() != null) {
                String value_charset = value.mimeType();
                // When the helper finds a charset parameter in the MIME type, that charset
                // replaces the UTF-8 default.
                charsetName = com.bytedance.retrofit2.mime.MimeUtil.parseCharset(value_charset, "UTF-8");
            }
            // An unknown charset name makes this constructor throw UnsupportedEncodingException,
            // which is an IOException, before any reading starts.
            InputStreamReader reader = new InputStreamReader(value.in(), charsetName);
            JsonReader jsonReader = gson.newJsonReader(reader);
            try {
                return adapter.read(jsonReader);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        }
    }
}
