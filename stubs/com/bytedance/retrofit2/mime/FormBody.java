// Stand-in for the app's retrofit-like HTTP library: an application/x-www-form-urlencoded body
// built from fields.
package com.bytedance.retrofit2.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class FormBody implements TypedOutput {
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();

    /** Adds one field, encoded as UTF-8. */
    public void a(String name, String value) {
        if (name == null) {
            throw new NullPointerException("name");
        }
        try {
            if (content.size() > 0) {
                content.write('&');
            }
            content.write(URLEncoder.encode(name, "UTF-8").getBytes("UTF-8"));
            content.write('=');
            content.write(URLEncoder.encode(value == null ? "" : value, "UTF-8").getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content.toByteArray());
    }

    @Override
    public long length() {
        return content.size();
    }

    @Override
    public String mimeType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }
}
