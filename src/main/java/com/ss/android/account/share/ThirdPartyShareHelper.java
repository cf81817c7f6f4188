/*
 * The three share entry points all go through send. send joins the non-empty title, summary and
 * link into one text message and hands it to the WeChat package through an ACTION_SEND intent. The
 * title also goes in as the subject, and appNameWithSuffix as the "from" extra.
 */
package com.ss.android.account.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.article.common.helper.ThirdPartyAppState;

/**
 * Shares a page to WeChat through the system's send intent (the third-party route, used when the
 * app's own WeChat handle is not there): the message is the title, the summary and the page's link.
 */
public class ThirdPartyShareHelper {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isAvailable(Context context) {
        // A null context counts as not available; otherwise the answer comes from
        // ThirdPartyAppState.
        return context != null && ThirdPartyAppState.isWechatInstalled();
    }

    public static String getAppNameSuffix() {
        // The suffix returned here is always empty.
        return "";
    }

    public static void shareToTimeline(Activity activity, String targetUrl, String title, String summary,
                                       String thumbUrl, String imageUrl, String appName, String appNameWithSuffix) {
        send(activity, targetUrl, title, summary, appNameWithSuffix);
    }

    public static void shareToFriend(Activity activity, String targetUrl, String title, String summary,
                                     String thumbUrl, String imageUrl, String appName, String appNameWithSuffix) {
        send(activity, targetUrl, title, summary, appNameWithSuffix);
    }

    public static void shareToFriendWithType(Activity activity, String targetUrl, String title, String summary,
                                             String thumbUrl, String imageUrl, String appName, String appNameWithSuffix, int type) {
        send(activity, targetUrl, title, summary, appNameWithSuffix);
    }

    private static void send(Activity activity, String targetUrl, String title, String summary, String from) {
        // Without an activity there is nothing to start the intent from, so the share is dropped
        // silently.
        if (activity == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        // Empty or null parts are skipped and the rest are joined with newlines. For example,
        // title "A", an empty summary and link "u" give "A\nu".
        for (String part : new String[]{title, summary, targetUrl}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Setting the package limits the intent to WeChat's package, so no other app can take the
        // share.
        intent.setPackage(WECHAT_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        intent.putExtra("from", from);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // WeChat is not installed: nothing takes the share.
        }
    }
}
