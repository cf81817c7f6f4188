// Stand-in for the app's retrofit-like HTTP library: a request body.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.OutputStream;

public interface TypedOutput {
    /** Writes the body. */
    void writeTo(OutputStream out) throws IOException;

    /** The length in bytes, -1 when unknown. */
    long length();

    /** The content type. */
    String mimeType();
}
