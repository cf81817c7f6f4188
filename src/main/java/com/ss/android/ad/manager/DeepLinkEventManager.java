package com.ss.android.ad.manager;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.common.event.EventLogger;

import org.json.JSONObject;

/**
 * Ad deep links: after an ad opened another app, an event is sent a moment later saying the jump
 * happened (the ad SDK is a stand-in: the event only goes to the app's own log).
 */
public class DeepLinkEventManager {
    private static final long DELAY_MS = 3000;
    private static final DeepLinkEventManager sInstance = new DeepLinkEventManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DeepLinkEventManager getInstance() {
        return sInstance;
    }

    public void postEventDelayed(final long adId, final String logExtra) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JSONObject params = new JSONObject();
                try {
                    params.put("ad_id", adId);
                    params.put("log_extra", logExtra);
                } catch (Exception ignored) {
                }
                EventLogger.onEventV3("deeplink_success", params);
            }
        }, DELAY_MS);
    }
}
