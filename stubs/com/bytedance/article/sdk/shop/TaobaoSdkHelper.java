// Stand-in for the Taobao shop SDK (not served): the feed asks it only when the Taobao app is
// installed; it opens nothing.
package com.bytedance.article.sdk.shop;

import android.app.Activity;

import java.util.Map;

public class TaobaoSdkHelper {
    private static final TaobaoSdkHelper INSTANCE = new TaobaoSdkHelper();

    public static TaobaoSdkHelper getInstance() {
        return INSTANCE;
    }

    public void openWithBackUrl(Activity activity, String url, Map<String, String> params) {
    }
}
