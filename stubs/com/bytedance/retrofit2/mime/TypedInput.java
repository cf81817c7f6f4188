// Stand-in for the app's retrofit-like HTTP library: a response body.
package com.bytedance.retrofit2.mime;

import java.io.IOException;
import java.io.InputStream;

public interface TypedInput {
    /** The content type, or null. */
    String mimeType();

    /** The length in bytes, -1 when unknown. */
    long length() throws IOException;

    /** The body's bytes. */
    InputStream in() throws IOException;
}
