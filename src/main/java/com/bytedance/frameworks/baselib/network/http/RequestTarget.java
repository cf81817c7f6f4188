/*
 * Interface that exposes a URI through getUri, plus a no-argument refresh method.
 */
package com.bytedance.frameworks.baselib.network.http;

import java.net.URI;

public interface RequestTarget {

    URI getUri();

    void refresh();
}
