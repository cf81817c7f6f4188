package com.ss.android.newmedia.favorite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.ss.android.account.follow.RelationManager;
import com.ss.android.account.model.RelationModel;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlConfig;
import com.ss.android.image.loader.ImageLoadListener;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.BaseAppData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The bridge between a web page and the app. A page calls the app by loading
 * {@code bytedance://<method>?params=<json>&callback_id=<id>}; the app answers through
 * {@code window.JSBridge._handleMessageFromApp(message)}, where message is
 * {"__msg_type":"callback","__callback_id":id,"__params":result} for an answer and
 * {"__msg_type":"event","__event_id":name,"__params":data} for an event the app sends.
 * Only pages of the app's own hosts may call the methods that are not public.
 */
public class JsBridge implements RelationManager.RelationListener {
    public static final String SCHEME = "bytedance";
    private static final String JS_HANDLER = "window.JSBridge && window.JSBridge._handleMessageFromApp";

    protected final BaseAppData appData;
    protected final WeakReference<Context> contextRef;
    /** Users followed from the page: (user id, the page's callback id waiting for the answer). */
    protected List<Pair<Long, String>> recentSubscribes = new ArrayList<>();
    private WeakReference<WebView> webViewRef;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<ImageLoadListener> imageLoadListenerRef;
    private MediaListener mediaListener;
    private String sourceTag;
    private boolean active = true;

    /** A host whose media (video, audio) the page may control. */
    public interface MediaListener {
        /** Puts the host's value for key (such as "cid", "log_extra", "ad_extra_data") into map. */
        void putParam(String key, Object[] values, java.util.HashMap<String, Object> map);
    }

    /** One call from the page: its method, parameters and the id to answer to. */
    public static class JsCall {
        public String type;
        public String callbackId;
        public String method;
        public JSONObject params;
        public int version;
    }

    /** A registration made by the page (addEventListener): answered once when the value changes. */
    public static class ListenerKey {
        public final String name;
        public final String callbackId;

        public ListenerKey(String name, String callbackId) {
            this.name = name;
            this.callbackId = callbackId;
        }
    }

    /** What a page asks to share. */
    public static class ShareInfo {
        public String url;
        public String title;
        public String desc;
        public String image;

        public void parse(JSONObject json) {
            url = json.optString("url");
            title = json.optString("title");
            desc = json.optString("desc");
            image = json.optString("image");
        }
    }

    public JsBridge(BaseAppData appData, Context context) {
        this.appData = appData;
        this.contextRef = new WeakReference<>(context);
    }

    public static int toFlag(boolean value) {
        return value ? 1 : 0;
    }

    /** The value as a long, also when the page sent it as a string; 0 when missing. */
    public static long getLongValue(JSONObject json, String key) {
        if (json == null) {
            return 0;
        }
        Object value = json.opt(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? 0 : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void setWebView(WebView webView) {
        webViewRef = new WeakReference<>(webView);
    }

    public WebView getWebView() {
        return webViewRef == null ? null : webViewRef.get();
    }

    public void setFragment(Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setMediaListener(MediaListener listener) {
        this.mediaListener = listener;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        imageLoadListenerRef = new WeakReference<>(listener);
    }

    public void onResume() {
        active = true;
        sendEvent("visible", null);
    }

    public void onPause() {
        sendEvent("invisible", null);
        active = false;
    }

    public void onDestroy() {
        active = false;
    }

    public void release() {
        webViewRef = null;
        fragmentRef = null;
        imageLoadListenerRef = null;
        mediaListener = null;
    }

    /** True for pages of the app's own hosts (the API host's domain and its sub-domains). */
    public boolean isSafeDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String own = Uri.parse(UrlConfig.buildUrl("/")).getHost();
        if (host == null || own == null) {
            return false;
        }
        int dot = own.indexOf('.');
        String domain = dot > 0 ? own.substring(dot + 1) : own;
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public boolean canHandleUri(Uri uri) {
        return uri != null && SCHEME.equals(uri.getScheme());
    }

    /** A call from the page: runs it and answers its callback id. */
    public void handleUri(Uri uri) {
        if (!canHandleUri(uri)) {
            return;
        }
        JsCall call = new JsCall();
        call.type = "call";
        call.method = uri.getHost();
        call.callbackId = uri.getQueryParameter("callback_id");
        try {
            String params = uri.getQueryParameter("params");
            call.params = TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            call.params = new JSONObject();
        }
        dispatchCall(call);
    }

    void dispatchCall(JsCall call) {
        JSONObject result = new JSONObject();
        boolean handled = false;
        try {
            List<String> allowed = new ArrayList<>();
            collectVisibleMethods(allowed);
            WebView webView = getWebView();
            if (!allowed.contains(call.method) && (webView == null || !isSafeDomain(webView.getUrl()))) {
                result.put("code", -1);
                result.put("msg", "forbidden");
                handled = true;
            } else {
                handled = handleJsCall(call, result);
                List<String> known = new ArrayList<>();
                collectAllMethods(known);
                // A known method that returns false answers later itself (e.g. its event or result callback).
                if (!handled && !known.contains(call.method)) {
                    result.put("code", -2);
                    result.put("msg", "no such method");
                }
            }
        } catch (Exception e) {
            Logger.w("JsBridge", "call " + call.method + " failed: " + e);
        }
        if (!TextUtils.isEmpty(call.callbackId) && (handled || result.length() > 0)) {
            sendCallback(call.callbackId, result);
        }
    }

    /**
     * Runs one call and writes its answer into result; false when this bridge has no such method.
     * Subclasses add their methods and hand the rest to this one.
     */
    public boolean handleJsCall(JsCall call, JSONObject result) throws Exception {
        String method = call.method == null ? "" : call.method;
        switch (method) {
            case "appInfo": {
                AppCallbacks app = appData != null ? appData.getAppContext() : null;
                if (app != null) {
                    result.put("appName", app.getAppName());
                    result.put("appVersion", app.getVersion());
                    result.put("aid", app.getAid());
                }
                result.put("device_id", AppLog.getServerDeviceId());
                if (mediaListener != null) {
                    java.util.HashMap<String, Object> params = new java.util.HashMap<>();
                    for (String key : new String[]{"cid", "log_extra", "ad_extra_data"}) {
                        mediaListener.putParam(key, null, params);
                    }
                    for (java.util.Map.Entry<String, Object> e : params.entrySet()) {
                        result.put(e.getKey(), e.getValue());
                    }
                }
                result.put("code", 1);
                return true;
            }
            case "config": {
                List<String> methods = new ArrayList<>();
                WebView webView = getWebView();
                if (webView != null && isSafeDomain(webView.getUrl())) {
                    collectAllMethods(methods);
                } else {
                    collectVisibleMethods(methods);
                }
                result.put("methods", new JSONArray(methods));
                result.put("code", 1);
                return true;
            }
            case "addEventListener": {
                String name = call.params != null ? call.params.optString("name") : null;
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(call.callbackId)) {
                    result.put("code", 0);
                    return true;
                }
                ListenerRegistry.register(new ListenerKey(name, call.callbackId), this);
                // answered by dispatch() when the value changes
                return false;
            }
            case "gallery": {
                ImageLoadListener listener = imageLoadListenerRef != null ? imageLoadListenerRef.get() : null;
                JSONArray images = call.params != null ? call.params.optJSONArray("images") : null;
                List<ImageInfo> list = new ArrayList<>();
                if (images != null) {
                    for (int i = 0; i < images.length(); i++) {
                        String url = images.optString(i);
                        if (!TextUtils.isEmpty(url)) {
                            list.add(new ImageInfo(url, null));
                        }
                    }
                }
                if (listener != null && !list.isEmpty()) {
                    listener.showImages(list, call.params.optInt("index", 0));
                    result.put("code", 1);
                } else {
                    result.put("code", 0);
                }
                return true;
            }
            default:
                return false;
        }
    }

    /** The methods any page may call. */
    public void collectVisibleMethods(List<String> methods) {
        methods.add("appInfo");
        methods.add("config");
    }

    /** The methods the app's own pages may call. */
    public void collectAllMethods(List<String> methods) {
        collectVisibleMethods(methods);
        methods.add("addEventListener");
        methods.add("gallery");
    }

    /** Answers a page's registration for key once (value: on or off). */
    public void dispatch(ListenerKey key, boolean value) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", 1);
            result.put("name", key.name);
            result.put("value", toFlag(value));
        } catch (JSONException ignored) {
        }
        sendCallback(key.callbackId, result);
    }

    public void sendCallback(String callbackId, JSONObject params) {
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("__msg_type", "callback");
            msg.put("__callback_id", callbackId);
            msg.put("__params", params != null ? params : new JSONObject());
        } catch (JSONException ignored) {
        }
        send(msg);
    }

    public Context getContext() {
        return contextRef.get();
    }

    /** Tells the page that id (a user or a media) is now followed (state 1) or not (0). */
    public void sendActionEvent(String event, long id, int state) {
        JSONObject data = new JSONObject();
        try {
            data.put("id", id);
            data.put("status", state);
        } catch (JSONException ignored) {
        }
        sendEvent(event, data);
    }

    /** Shares what the page gives (its title, text and link) through the system's share sheet. */
    public boolean share(String url, ShareInfo info) {
        Context context = getContext();
        if (context == null || info == null) {
            return false;
        }
        String link = !TextUtils.isEmpty(info.url) ? info.url : url;
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{info.title, info.desc, link}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, info.title).putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(intent, info.title);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(chooser);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A follow done elsewhere; the base bridge has no page waiting for it (subclasses answer). */
    @Override
    public void onRelationChanged(int result, int msgId, RelationModel user) {
    }

    @Override
    public void onRelationChanged(int result, RelationModel user) {
    }

    /** Sends the page an event with its data. */
    public void sendEvent(String event, JSONObject data) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        JSONObject msg = new JSONObject();
        try {
            msg.put("__msg_type", "event");
            msg.put("__event_id", event);
            msg.put("__params", data != null ? data : new JSONObject());
        } catch (JSONException ignored) {
        }
        send(msg);
    }

    private void send(JSONObject msg) {
        WebView webView = getWebView();
        if (webView == null) {
            return;
        }
        String js = "javascript:" + JS_HANDLER + "(" + msg.toString() + ")";
        try {
            webView.loadUrl(js);
        } catch (Exception e) {
            Logger.w("JsBridge", "send failed: " + e);
        }
    }

    public void notifyDownloadStart(String url) {
        sendDownloadEvent("download_start", url, -1);
    }

    public void notifyDownloadProgress(String url, int progress) {
        sendDownloadEvent("download_progress", url, progress);
    }

    public void notifyDownloadEnd(String url) {
        sendDownloadEvent("download_finish", url, 100);
    }

    private void sendDownloadEvent(String event, String url, int progress) {
        JSONObject data = new JSONObject();
        try {
            data.put("url", url);
            if (progress >= 0) {
                data.put("progress", progress);
            }
        } catch (JSONException ignored) {
        }
        sendEvent(event, data);
    }

    /** A resource the page loads; a bridge call made that way is run. */
    public void onLoadResource(String url) {
        if (url != null && url.startsWith(SCHEME + "://")) {
            handleUri(Uri.parse(url));
        }
    }

    public void onConsoleMessage(String message) {
        if (Logger.debug()) {
            Logger.d("JsBridge", "console: " + message);
        }
    }

    /** The app's own pages may use the location; other pages are refused. */
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (callback != null) {
            callback.invoke(origin, isSafeDomain(origin), false);
        }
    }

    public void onGeolocationPermissionsHidePrompt() {
    }

    public void onAccountRefresh(boolean isLogin, int type) {
        JSONObject data = new JSONObject();
        try {
            data.put("is_login", toFlag(isLogin));
        } catch (JSONException ignored) {
        }
        sendEvent("login_state_change", data);
    }

    public boolean isEnabled(Context context) {
        return active;
    }

    public String getSourceTag() {
        return sourceTag;
    }
}
