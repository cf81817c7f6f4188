// Stand-in for the ByteDance utility NetworkClient: plain HTTP POSTs (form fields or raw bytes) returning the body text.
package com.bytedance.common.utility;

import android.util.Pair;

import com.bytedance.ttnet.BackendHost;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class NetworkClient {

    /** Per-request options. */
    public static class RequestContext {
        public boolean enabled;
        public int timeout = 15000;
    }

    private static NetworkClient sDefault = new NetworkClient();

    public static NetworkClient getDefault() {
        return sDefault;
    }

    public static void setDefault(NetworkClient client) {
        if (client != null) {
            sDefault = client;
        }
    }

    /** Posts the fields form-encoded. */
    public String post(String url, List<Pair<String, String>> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (fields != null) {
            for (Pair<String, String> p : fields) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.first, "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.second == null ? "" : p.second, "UTF-8"));
            }
        }
        return post(url, sb.toString().getBytes(StandardCharsets.UTF_8),
                java.util.Collections.singletonMap("Content-Type", "application/x-www-form-urlencoded"), null);
    }

    /** Posts the bytes with the given headers; the answer's body, or an IOException for an HTTP error. */
    public String post(String url, byte[] data, Map<String, String> headers, RequestContext context) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(BackendHost.resolve(url)).openConnection();
        int timeout = context != null ? context.timeout : 15000;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        try {
            try (OutputStream out = conn.getOutputStream()) {
                if (data != null) {
                    out.write(data);
                }
            }
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                return new String(bos.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
