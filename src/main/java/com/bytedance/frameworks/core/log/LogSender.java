/*
 * Sends a report with one blocking HttpURLConnection POST of its UTF-8 bytes, turning any thrown
 * exception into false, so callers get only a boolean.
 */
package com.bytedance.frameworks.core.log;

import com.bytedance.ttnet.BackendHost;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a debug-log report (a JSON text) to the log collection server. Runs on the caller's
 * thread; true when the server answered 200.
 */
public final class LogSender {
    static final String LOG_URL = "http://logreport.example/debug_log/upload";

    private LogSender() {
    }

    public static boolean send(String report) {
        // Returns before any connection is opened.
        if (report == null || report.isEmpty()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(BackendHost.resolve(LOG_URL)).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(report.getBytes("UTF-8"));
            // The body must be fully written before getResponseCode, which sends the request and
            // reads the status.
            out.close();
            return conn.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        } finally {
            if (conn != null) {
                // Runs on every path once a connection exists, releasing its socket.
                conn.disconnect();
            }
        }
    }
}
