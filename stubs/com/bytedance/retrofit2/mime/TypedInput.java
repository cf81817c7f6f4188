// Stand-in for the app's retrofit-like HTTP library: a response body.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    /** The content type, or null. */
    default String mimeType() {
        return a();
    }

    /** The length in bytes, -1 when unknown. */
    default long length() throws IOException {
        return b();
    }

    /** The body's bytes. */
    default InputStream in() throws IOException {
        return d_();
    }

    // The short names below stay only until the callers use the names above.
    default String a() {
        return mimeType();
    }

    default long b() throws IOException {
        return length();
    }

    default InputStream d_() throws IOException {
        return in();
    }
}
