// Stand-in for the app's retrofit-like HTTP library: a multipart/form-data body made of named parts.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.mime.TypedOutput;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

final class MultipartBody implements TypedOutput {
    private final String boundary = UUID.randomUUID().toString();
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();

    void add(String name, TypedOutput part) {
        try {
            write("--" + boundary + "\r\n");
            write("Content-Disposition: form-data; name=\"" + name + "\"\r\n");
            write("Content-Type: " + part.mimeType() + "\r\n\r\n");
            part.writeTo(content);
            write("\r\n");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private void write(String text) throws IOException {
        content.write(text.getBytes("UTF-8"));
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content.toByteArray());
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    @Override
    public long length() {
        return content.size() + boundary.length() + 6;
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }
}
