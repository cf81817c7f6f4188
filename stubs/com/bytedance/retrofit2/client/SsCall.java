// Stand-in for the app's retrofit-like HTTP library: one HTTP exchange on the client, which a
// response stream releases when it is closed.
package com.bytedance.retrofit2.client;

import java.io.IOException;

public interface SsCall {
    Response a() throws IOException;

    /** Cancels the exchange and releases its connection. */
    void b();
}
