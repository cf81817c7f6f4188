// Stand-in for the JD shop SDK (not served): it opens nothing.
package com.bytedance.article.sdk.shop;

public class JdSdkHelper {
    private static final JdSdkHelper INSTANCE = new JdSdkHelper();

    public static JdSdkHelper getInstance() {
        return INSTANCE;
    }

    public void openUrl(String params, String from) {
    }
}
