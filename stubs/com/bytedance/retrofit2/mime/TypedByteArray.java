// Stand-in for the app's retrofit-like HTTP library: a body held as bytes, usable both ways.
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TypedByteArray implements TypedInput, TypedOutput {
    private final String mimeType;
    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        this.mimeType = mimeType == null ? "application/unknown" : mimeType;
        this.bytes = bytes;
    }

    public byte[] e() {
        return bytes;
    }

    @Override
    public String a() {
        return mimeType;
    }

    @Override
    public long b() {
        return bytes.length;
    }

    @Override
    public String c() {
        return mimeType;
    }

    @Override
    public InputStream d_() {
        return new ByteArrayInputStream(bytes);
    }

    @Override
    public void a(OutputStream out) throws IOException {
        out.write(bytes);
    }
}
