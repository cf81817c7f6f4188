// Stand-in for the red-packet/task SDK's account and app hooks that the app hands in.
package com.bytedance.polaris.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.polaris.browser.BrowserDepend;

import org.json.JSONObject;

public interface IPolarisBusinessDepend {
    BrowserDepend getBrowserDepend();

    void login(Activity activity, String platform, String enterFrom, String title, JSONObject extra);

    boolean isLogin();

    boolean isPlatformLoggedIn(String platform);

    void openFeedback(Context context, int type);

    boolean openUrl(Context context, String url);

    void openSettings(Context context);

    long getUserId();

    boolean isTrustedUrl(String url);

    boolean isRedPacketEnable();

    boolean isEnabled();

    boolean checkState(String key, int state, String title, String message);

    String getFeedbackAppKey();

    boolean isAwardSwitchOn();
}
