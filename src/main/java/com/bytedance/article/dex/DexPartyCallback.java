package com.bytedance.article.dex;

import android.content.Context;

/**
 * The bridge between the app and the third-party SDK manager of the secondary dex (Weibo sign-in):
 * each side implements it and hands itself to the other through setAdapter.
 */
public interface DexPartyCallback {
    void initWeiboSdk(Context context, String appKey);

    boolean canUseWeiBoSso();

    int getWeiBoSSOReqCode();

    void monitorSoLoad(String libName, boolean success);

    void setAdapter(DexPartyCallback callback);

    boolean isNetworkAvailable(Context context);

    boolean loggerDebug();

    void loggerD(String tag, String msg);
}
