// Stand-in for the app's retrofit-like HTTP library: the answer to a call, with its converted body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;
import java.util.List;

public final class SsResponse<T> {
    private final Response raw;
    private final T body;

    private SsResponse(Response raw, T body) {
        this.raw = raw;
        this.body = body;
    }

    /** A response that carries the given body with the raw response it came from. */
    public static <T> SsResponse<T> success(T body, Response raw) {
        return new SsResponse<>(raw, body);
    }

    /** The raw response. */
    public Response raw() {
        return raw;
    }

    /** The HTTP status. */
    public int code() {
        return raw.getStatus();
    }

    /** The response headers. */
    public List<Header> headers() {
        return raw.getHeaders();
    }

    /** Whether the status is 2xx. */
    public boolean isSuccessful() {
        return raw.getStatus() >= 200 && raw.getStatus() < 300;
    }

    /** The converted body, null for an unsuccessful status. */
    public T body() {
        return body;
    }
}
