// Stand-in for the app's retrofit-like HTTP library: what opens an HTTP exchange for a request.
package com.bytedance.retrofit2.client;

import java.io.IOException;

public interface Client {
    SsCall a(Request request) throws IOException;
}
