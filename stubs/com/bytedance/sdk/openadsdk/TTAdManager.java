// Stand-in for the ad SDK's manager: keeps the settings it is given and hands out loaders that load no ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.core.DetailSource;

public class TTAdManager {
    /** Error code the loaders report: no ad service is reachable from this build. */
    public static final int ERROR_NO_AD = 20001;

    private String appId;
    private String name;
    private String data;
    private TTGlobalAppDownloadListener globalAppDownloadListener;

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        DetailSource.getInstance().setConfigKey(appId);
        return this;
    }

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    public TTAdManager setData(String data) {
        this.data = data;
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        return this;
    }

    public TTAdManager setGlobalAppDownloadListener(TTGlobalAppDownloadListener listener) {
        this.globalAppDownloadListener = listener;
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    /** A loader whose every request answers "no ad" on the main thread, as the service would. */
    public TTAdNative createAdNative(Context context) {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new TTAdNative() {
            @Override
            public void loadFeedAd(AdSlot adSlot, final FeedAdListener listener) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(ERROR_NO_AD, "no ad");
                        }
                    });
                }
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
                if (listener != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(ERROR_NO_AD, "no ad");
                        }
                    });
                }
            }
        };
    }
}
