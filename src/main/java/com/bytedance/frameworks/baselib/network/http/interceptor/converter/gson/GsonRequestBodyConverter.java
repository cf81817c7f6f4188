/*
 * Turns a value into a JSON request body. The untyped convert() casts the value to T and delegates
 * to toRequestBody. toRequestBody writes the value through the Gson TypeAdapter into an in-memory
 * UTF-8 buffer. It then wraps the bytes as a TypedByteArray with a JSON content type.
 */
package com.bytedance.frameworks.baselib.network.http.interceptor.converter.gson;

import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.Converter;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public final class GsonRequestBodyConverter<T> implements Converter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Charset charset = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    @Override
    public Object convert(Object value) throws IOException {
        // The cast to T is unchecked, so a value of the wrong type fails later inside the
        // adapter's write, not here.
        return toRequestBody((T) value);
    }

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    public TypedOutput toRequestBody(T value) throws IOException {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 2795, new Class[]{Object.class}, TypedOutput.class)) {
            return (TypedOutput) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 2795, new Class[]{Object.class}, TypedOutput.class);
        } else {
            // 1024 is only the initial buffer capacity; the stream grows as needed for larger
            // bodies.
            ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
            OutputStreamWriter writer = new OutputStreamWriter(os, charset);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            // Closing the JsonWriter also closes and flushes the OutputStreamWriter; reading os
            // before this could miss characters still buffered in the writer.
            jsonWriter.close();
            return new TypedByteArray("application/json; charset=UTF-8", os.toByteArray());
        }
    }
}
