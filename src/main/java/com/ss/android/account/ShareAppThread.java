package com.ss.android.account;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestThread;
import com.ss.android.common.util.NetworkUtils2;

/**
 * Tells the server once that the app was shared on a newly authorized platform; a failure is
 * dropped (the platform is already marked as shown).
 */
class ShareAppThread extends RequestThread {
    private final String url;

    ShareAppThread(SpipeData spipeData, String name, IRequest.Priority priority, String url) {
        super(name, priority);
        this.url = url;
    }

    @Override
    public void run() {
        super.run();
        try {
            NetworkUtils2.requestString(1024, this.url);
        } catch (Throwable e) {
            // not retried
        }
    }
}
