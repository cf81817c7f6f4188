/*
 * Adapts the monitor's upload call to NetworkClient: each call is one POST with the given content
 * type as its header.
 */
package com.ss.android.newmedia;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.framwork.core.monitor.MonitorNetUtil;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Sends the monitor's uploads through the app's network client. */
public class MonitorNetImpl implements MonitorNetUtil.NetImpl {
    @Override
    public byte[] post(String url, byte[] data, String contentType) throws Exception {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", contentType);
        String answer = NetworkClient.getDefault().post(url, data, headers, null);
        // The text answer goes back as UTF-8 bytes; a null answer is returned as null.
        return answer != null ? answer.getBytes(StandardCharsets.UTF_8) : null;
    }
}
