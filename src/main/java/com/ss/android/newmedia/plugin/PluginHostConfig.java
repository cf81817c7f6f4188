/*
 * Supplies the plugin framework, through PluginDepend, with host services: process name, network
 * state, device id, config URL, preference names, HTTP requests, file digests, JSON download and
 * URL building. One instance is shared by the whole process and keeps the AppCallbacks it was
 * first created with. Methods that need the host check it for null and fall back to a default.
 * Most methods delegate straight to utility classes after first giving PatchProxy a chance to
 * replace them.
 */
package com.ss.android.newmedia.plugin;

import android.content.Context;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.plugin.PluginDepend;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpUrlBuilder;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.pushmanager.setting.PushMultiProcessSharedProvider;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.IoUtils;
import com.bytedance.common.utility.DigestUtils;

import java.io.File;
import java.util.Map;

/**
 * 全局配置信息
 */
public class PluginHostConfig implements PluginDepend {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile PluginHostConfig sInstance;
    /**
     * May be null; methods that depend on the host then use their fallbacks.
     */
    private AppCallbacks hostConfig;

    public static PluginHostConfig getInstance(AppCallbacks hostConfig) {
        if (PatchProxy.isSupport(new Object[]{hostConfig}, null, changeQuickRedirect, true,
                24270, new Class[]{AppCallbacks.class}, PluginHostConfig.class)) {
            return (PluginHostConfig) PatchProxy.accessDispatch(new Object[]{hostConfig}, null, changeQuickRedirect, true,
                    24270, new Class[]{AppCallbacks.class}, PluginHostConfig.class);
        } else {
            // Only the first call's hostConfig is kept; later calls return the existing instance
            // and ignore their argument.
            if (sInstance == null) {
                synchronized (PluginHostConfig.class) {
                    // Checked again under the class lock so that two threads racing past the first
                    // check create only one instance.
                    if (sInstance == null) {
                        sInstance = new PluginHostConfig(hostConfig);
                    }
                }
            }
            return sInstance;
        }
    }

    private PluginHostConfig(AppCallbacks hostConfig) {
        this.hostConfig = hostConfig;
    }

    @Override
    public String getProcessName(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, 24271, new Class[]{Context.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{context},
                this, changeQuickRedirect, false, 24271, new Class[]{Context.class}, String.class) : IntentUtils.getProcessName(context);
    }

    @Override
    public boolean isNetworkAvailable(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, 24272, new Class[]{Context.class}, Boolean.TYPE) ? (Boolean) PatchProxy.accessDispatch(new Object[]{context},
                this, changeQuickRedirect, false, 24272, new Class[]{Context.class}, Boolean.TYPE) : NetworkUtils2.isNetworkAvailable(context);
    }

    @Override
    public boolean isFastNetwork(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                24274, new Class[]{Context.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context}, this,
                    changeQuickRedirect, false, 24274, new Class[]{Context.class}, Boolean.TYPE);
        } else {
            // 仅 WiFi、4G、3G 视为满足条件
            NetworkUtils.NetworkType type = NetworkUtils2.getNetworkType(context);
            return type == NetworkUtils.NetworkType.WIFI || type == NetworkUtils.NetworkType.MOBILE_4G
                    || type == NetworkUtils.NetworkType.MOBILE_3G;
        }
    }

    @Override
    public String getCheckUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                24279, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, 24279, new Class[0], String.class);
        } else {
            // Without a host no override can be read, so the built-in URL is used.
            if (hostConfig != null) {
                // A value stored under lite_plugin_check_url in the multi-process shared
                // preferences overrides the default, but only when it is non-empty and passes
                // AppUtils.isHttpUrl; any other value falls through.
                String debugUrl = PushMultiProcessSharedProvider.getMultiprocessShared(hostConfig.getContext()).getString("lite_plugin_check_url", "");
                if (!StringUtils.isEmpty(debugUrl) && AppUtils.isHttpUrl(debugUrl)) {
                    return debugUrl;
                }
            }
            return "https://static.example/site/download/app/pl/news_lite/141/ss_plugin_weather_config.json";
        }
    }

    @Override
    public String getUpdateInfoKey() {
        // These return a fixed key and a fixed preference name, and unlike most methods here they
        // have no PatchProxy guard.
        return "lite_plugin_update_info";
    }

    @Override
    public String getPrefName() {
        return "ss_lite_plugins_pref";
    }

    @Override
    public String getDeviceId(Context context) {
        // Returns the host's server device id, or null when no host was given.
        return PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect,
                false, 24278, new Class[]{Context.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{context},
                this, changeQuickRedirect, false, 24278, new Class[]{Context.class}, String.class) : hostConfig != null ? hostConfig.getServerDeviceId() : null;
    }

    @Override
    public boolean sendRequest(int method, String url, String mHeaders, String body) {
        if (PatchProxy.isSupport(new Object[]{new Integer(method), url, mHeaders, body}, this,
                changeQuickRedirect, false, 24275, new Class[]{Integer.TYPE, String.class,
                String.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(
                    new Object[]{new Integer(method), url, mHeaders, body}, this,
                    changeQuickRedirect, false, 24275, new Class[]{Integer.TYPE,
                            String.class, String.class, String.class}, Boolean.TYPE);
        } else {
            // https 请求失败时使用原 https 地址重试
            String domesticUrl = "";
            // domesticUrl copies url only when url begins with "https"; otherwise it keeps its
            // initial value.
            if (!StringUtils.isEmpty(url) && url.startsWith("https")) {
                domesticUrl = url;
            }
            boolean result = false;
            try {
                // An exception on the first attempt is printed and counts as failure, so result
                // stays false and the second attempt below runs.
                result = RetrofitUtils.sendRequest(method, url, mHeaders, null, body, null, null, null, null, null, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Only a false first result triggers the single retry, and its outcome is returned as
            // is, which is also false if it throws.
            if (!result) {
                try {
                    result = RetrofitUtils.sendRequest(method, domesticUrl, mHeaders, null, body, null, null, null, null, null, null);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return result;
        }
    }

    @Override
    public String getFileMd5(File file) {
        // Returns the hex MD5 of the file's contents, computed by DigestUtils.
        return PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false,
                24276, new Class[]{File.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{file}, this,
                changeQuickRedirect, false, 24276, new Class[]{File.class}, String.class) : DigestUtils.md5Hex(file);
    }

    @Override
    public boolean downloadJson(int maxLength, String url, String dir, String name) {
        try {
            // Fetches the body with maxLength passed through; an empty or null response returns
            // false and writes nothing.
            String json = NetworkUtils2.executeGet(maxLength, url);
            if (StringUtils.isEmpty(json)) {
                return false;
            }
            // FileWriter replaces any existing file at dir/name, and the finally block closes it
            // even when writing fails; any Throwable, including I/O errors, ends in false.
            java.io.FileWriter writer = new java.io.FileWriter(new File(dir, name));
            try {
                writer.write(json);
            } finally {
                writer.close();
            }
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String readFile(File file) {
        // There is no guard or error handling here; the result is whatever IoUtils.readFileString
        // returns.
        return IoUtils.readFileString(file);
    }

    @Override
    public String buildUrl(String baseUrl, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{baseUrl, params}, this, changeQuickRedirect,
                false, 24277, new Class[]{String.class, Map.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{baseUrl, params}, this,
                    changeQuickRedirect, false, 24277, new Class[]{String.class, Map.class}, String.class);
        } else {
            HttpUrlBuilder urlBuilder = new HttpUrlBuilder(baseUrl);
            Map paramMap = urlBuilder.getParams();
            // params are merged into the builder's parameter map with putAll, so a key already
            // present is overwritten by the params value before build() assembles the URL.
            paramMap.putAll(params);
            return urlBuilder.build();
        }
    }
}
