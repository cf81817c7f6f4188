package com.bytedance.common.plugin;

import android.content.Context;

import java.io.File;
import java.util.Map;

/** What the plugin framework asks the host app: network state, the update check, requests and files. */
public interface PluginDepend {
    String getProcessName(Context context);

    boolean isNetworkAvailable(Context context);

    /** Whether the network is good enough to download plugin packages. */
    boolean isFastNetwork(Context context);

    /** The url of the plugin update check. */
    String getCheckUrl();

    String getUpdateInfoKey();

    /** The preferences file the update helper keeps its items in. */
    String getPrefName();

    String getDeviceId(Context context);

    boolean sendRequest(int method, String url, String headers, String body);

    String getFileMd5(File file);

    String buildUrl(String baseUrl, Map<String, String> params);

    /** Fetches url (at most maxLength bytes) into the file name in dir; false when it fails. */
    boolean downloadJson(int maxLength, String url, String dir, String name);

    /** The file's text, or null. */
    String readFile(File file);
}
