// Stand-in for the app's retrofit-like HTTP library: the raw HTTP answer before conversion.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedInput;
import java.util.List;

public final class Response {
    private final String url;
    private final int status;
    private final String reason;
    private final List<Header> headers;
    private final TypedInput body;
    private final Object extraInfo;

    public Response(String url, int status, String reason, List<Header> headers, TypedInput body, Object extraInfo) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers;
        this.body = body;
        this.extraInfo = extraInfo;
    }

    /** The URL that answered. */
    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedInput getBody() {
        return body;
    }

    /** The extra info object the request carried. */
    public Object f() {
        return extraInfo;
    }
}
