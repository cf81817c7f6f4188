// Stand-in for the app's retrofit-like HTTP library: a request body.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    /** Writes the body. */
    void a(OutputStream out) throws IOException;

    /** The length in bytes, -1 when unknown. */
    long b();

    /** The content type. */
    String c();
}
