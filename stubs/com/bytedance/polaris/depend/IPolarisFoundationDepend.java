// Stand-in for the red-packet/task SDK's infrastructure hooks that the app hands in (network, events, toasts, permissions).
package com.bytedance.polaris.depend;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public interface IPolarisFoundationDepend {
    int getAid();

    String getVersion();

    void onEvent(String event, JSONObject params);

    String executeGet(int maxLength, String url, boolean addCommonParams) throws Throwable;

    String executePost(int maxLength, String url, List<Pair<String, String>> params) throws Exception;

    String postData(int maxLength, String url, byte[] data, String contentType) throws Exception;

    void putCommonParams(Map<String, String> params, boolean isApi);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void configWebView(WebView webView);

    void requestPermissions(Activity activity, String[] permissions, IPermissionResultCallback callback);

    void onRequestPermissionsResult(Activity activity, String[] permissions, int[] grantResults, boolean showDialog);

    void showIconToast(Activity activity, String text, Drawable icon);

    int getErrorCode(Context context, Exception exception);

    String filterUrl(Context context, String url);

    int getIconId();

    void showShortToast(Context context, String text);

    void showLongToast(Context context, String text);
}
