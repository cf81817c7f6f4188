package com.ss.android.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

/**
 * Receives the video proxy's logs that VideoPreloadManager broadcasts locally (action_proxy_log,
 * the log in "proxy_log") and writes them to the debug log.
 */
public class ProxyLogReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String log = intent != null ? intent.getStringExtra("proxy_log") : null;
        if (!TextUtils.isEmpty(log)) {
            Logger.d("SSMediaPlayerWrapper", "proxy log: " + log);
        }
    }
}
