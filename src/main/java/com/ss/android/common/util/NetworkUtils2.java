/*
 * Wraps the platform's network-state checks and a small HttpURLConnection client. Every public
 * request method funnels into the private request, which resolves the URL through BackendHost,
 * sets timeouts, headers and an optional body, and returns the response as UTF-8 text. The private
 * copy method enforces the size cap there and also buffers uploaded files. The user agent given to
 * setUserAgent is static and shared by all later requests, so it must be set before the calls that
 * should carry it. Form and multipart bodies are built fully in memory before sending.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.ttnet.BackendHost;
import com.ss.android.common.applog.AppLog;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.parser.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The app's network state and its plain HTTP requests (GET, form POST, body POST, file upload).
 * Each request goes to the address that the app's settings give (BackendHost) and returns the body
 * as text; maxLength, when above zero, caps how many kilobytes are read.
 */
public class NetworkUtils2 {
    /**
     * Null until setUserAgent is called; while it is null, request sends no User-Agent header of
     * its own.
     */
    private static String sUserAgent;
    private static int sDnsMappingMode;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /**
     * Gives the same result as isNetworkAvailable and isNetworkOn, since all three call the same
     * check.
     */
    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkOn(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifi(context);
    }

    /**
     * Gives the same result as isWifi.
     */
    public static boolean isWifiConnected(Context context) {
        return NetworkUtils.isWifi(context);
    }

    public static NetworkUtils.NetworkType getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static boolean is2gNetwork(Context context) {
        return NetworkUtils.getNetworkType(context) == NetworkUtils.NetworkType.MOBILE_2G;
    }

    /** No network, or only a 2G one. */
    public static boolean isPoorNetwork(Context context) {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType(context);
        return type == NetworkUtils.NetworkType.NONE || type == NetworkUtils.NetworkType.MOBILE_2G;
    }

    public static String getNetworkTypeName(Context context) {
        // NONE and any type not listed fall to the default and yield an empty string, never null.
        switch (NetworkUtils.getNetworkType(context)) {
            case WIFI:
                return "wifi";
            case MOBILE_2G:
                return "2g";
            case MOBILE_3G:
                return "3g";
            case MOBILE_4G:
                return "4g";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public static void setDnsMappingMode(int mode) {
        sDnsMappingMode = mode;
    }

    public static void putCommonParams(Map<String, String> params, boolean isApi) {
        AppLog.a(params);
    }

    public static String addCommonParams(String url, boolean isApi) {
        return AppLog.addCommonParams(url, isApi);
    }

    /** "text/html; charset=gbk" gives (text/html, gbk); a missing charset is null. */
    public static Pair<String, String> parseContentType(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            return null;
        }
        String[] parts = contentType.split(";");
        String mime = parts[0].trim();
        String charset = null;
        // Only the segments after the first are scanned for a charset. The match ignores case, the
        // value keeps its case, and if charset appears twice the last one wins; for example
        // "text/html; Charset=UTF-8" gives (text/html, UTF-8).
        for (int i = 1; i < parts.length; i++) {
            String p = parts[i].trim();
            if (p.toLowerCase().startsWith("charset=")) {
                charset = p.substring("charset=".length()).trim();
            }
        }
        return new Pair<>(mime, charset);
    }

    // ---- GET
    public static String executeGet(int maxLength, String url) throws Exception {
        return request("GET", maxLength, url, null, null, null, null);
    }

    public static String executeGet(int maxLength, String url, List<Header> headers) throws Exception {
        return request("GET", maxLength, url, null, null, null, headers);
    }

    public static String fetch(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    public static String getResponse(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    public static String request(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    public static String requestString(int maxLength, String url) throws Exception {
        return executeGet(maxLength, url);
    }

    // ---- form POST
    public static String executePost(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        // The form text is sent as UTF-8 bytes with no compression and no extra headers.
        return request("POST", maxLength, url, formBody(params).getBytes("UTF-8"), null,
                "application/x-www-form-urlencoded; charset=UTF-8", null);
    }

    public static String postRequest(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String postParams(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    public static String requestPost(int maxLength, String url, List<? extends NameValuePair> params) throws Exception {
        return executePost(maxLength, url, params);
    }

    // ---- body POST
    public static String executePost(int maxLength, String url, byte[] body, NetworkUtils.CompressType compress, String contentType) throws Exception {
        return request("POST", maxLength, url, body, compress, contentType, null);
    }

    public static String postBody(int maxLength, String url, byte[] body, NetworkUtils.CompressType compress, String contentType) throws Exception {
        return executePost(maxLength, url, body, compress, contentType);
    }

    public static String postData(int maxLength, String url, byte[] body, NetworkUtils.CompressType compress, String contentType) throws Exception {
        return executePost(maxLength, url, body, compress, contentType);
    }

    /** Sends the file as one multipart/form-data part named partName. */
    public static String uploadFile(int maxLength, String url, String partName, String filePath) throws Exception {
        // The boundary comes from the current time in milliseconds. The part header, the raw file
        // bytes and the closing boundary are then assembled in that order in memory.
        String boundary = "----NetworkUtils2" + System.currentTimeMillis();
        File file = new File(filePath);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + partName
                + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        try (InputStream in = new FileInputStream(file)) {
            // A cap of -1 reads the whole file with no size limit.
            copy(in, body, -1);
        }
        // The leading CRLF ends the file data, and the trailing -- marks this as the final
        // boundary.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return request("POST", maxLength, url, body.toByteArray(), null, "multipart/form-data; boundary=" + boundary, null);
    }

    private static String formBody(List<? extends NameValuePair> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Null params give an empty body, and a null value is sent as empty, so [(a, "x y"), (b,
        // null)] becomes a=x+y&b=.
        if (params != null) {
            for (NameValuePair p : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(p.getValue() == null ? "" : URLEncoder.encode(p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String request(String method, int maxLength, String url, byte[] body,
                                  NetworkUtils.CompressType compress, String contentType, List<Header> headers) throws Exception {
        // The URL is passed through BackendHost.resolve before the connection opens, but the error
        // message below still shows the caller's original URL.
        HttpURLConnection conn = (HttpURLConnection) new URL(BackendHost.resolve(url)).openConnection();
        try {
            conn.setRequestMethod(method);
            // Both connecting and reading time out after 15 seconds.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // gzip is asked for explicitly, so decoding is done below by checking
            // Content-Encoding.
            conn.setRequestProperty("Accept-Encoding", "gzip");
            if (sUserAgent != null) {
                conn.setRequestProperty("User-Agent", sUserAgent);
            }
            if (headers != null) {
                // Caller headers are added after User-Agent rather than set, so a repeated name
                // gets another value instead of replacing the existing one.
                for (Header h : headers) {
                    conn.addRequestProperty(h.getName(), h.getValue());
                }
            }
            if (body != null) {
                // Any other compress value, null included, sends the body as given.
                if (compress == NetworkUtils.CompressType.GZIP) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    // Closing the gzip stream before toByteArray writes its trailer; reading the
                    // bytes any earlier would give an incomplete stream.
                    try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                        gz.write(body);
                    }
                    body = zipped.toByteArray();
                    conn.setRequestProperty("Content-Encoding", "gzip");
                }
                // Output must be enabled before getOutputStream, which otherwise throws.
                // Content-Type is only sent when there is a body.
                conn.setDoOutput(true);
                if (contentType != null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body);
                }
            }
            // getResponseCode sends the request and waits for the status line.
            int code = conn.getResponseCode();
            // Any status but 200, including other 2xx codes, throws, so callers get either the
            // full body or an exception.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                copy(in, out, maxLength);
            } finally {
                in.close();
            }
            // The text is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // disconnect runs even when the status check or a read throws.
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out, int maxLength) throws IOException {
        // total is a long and the cap is computed with 1024L, so large caps do not overflow int.
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        // read returns -1 at the end of the stream, which ends the loop.
        while ((n = in.read(buf)) > 0) {
            total += n;
            // The check runs before each chunk is written, so with maxLength 2 the cap is 2048
            // bytes and a chunk that brings the total to 2049 throws. Zero or a negative value
            // means no cap.
            if (maxLength > 0 && total > maxLength * 1024L) {
                throw new IOException("response over " + maxLength + " KB");
            }
            out.write(buf, 0, n);
        }
    }
}
