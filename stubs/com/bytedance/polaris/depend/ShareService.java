// Stand-in for the red-packet/task SDK's share service that the app hands in.
package com.bytedance.polaris.depend;

import android.app.Activity;
import android.content.Context;

import com.bytedance.polaris.browser.bridge.share.ShareResultListener;
import com.bytedance.polaris.model.ShareInfo;

public interface ShareService {
    boolean isWxInstalled(Context context);

    boolean initWxApi(Context context);

    boolean isThirdPartyShareAvailable(Context context);

    void shareToWx(String title, String description, String webpageUrl, byte[] thumbData, String text, boolean timeline,
                   ShareInfo shareInfo, ShareResultListener listener);

    void shareToThirdParty(boolean timeline, String title, String summary, String thumbUrl, String imageUrl, String targetUrl,
                           ShareInfo shareInfo, Activity activity, ShareResultListener listener);

    void shareToThirdPartyWithType(boolean timeline, String title, String summary, String thumbUrl, String imageUrl,
                                   String targetUrl, ShareInfo shareInfo, Activity activity, ShareResultListener listener);

    void shareImageToWx(boolean timeline, String imagePath, String description, ShareInfo shareInfo, ShareResultListener listener);
}
