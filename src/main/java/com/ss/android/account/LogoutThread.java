/*
 * Runs the base RequestThread work on its own thread, then has SpipeData process the logout
 * outcome, passing on whether a caller waits for that result.
 */
package com.ss.android.account;

import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frameworks.baselib.network.dispatcher.RequestThread;

/**
 * Background logout request of SpipeData.
 */
class LogoutThread extends RequestThread {
    private final SpipeData spipeData;
    private final boolean waitResult;

    LogoutThread(SpipeData spipeData, String name, IRequest.Priority priority, boolean waitResult) {
        super(name, priority);
        this.spipeData = spipeData;
        this.waitResult = waitResult;
    }

    @Override
    public void run() {
        super.run();
        this.spipeData.handleLogoutResult(this.waitResult);
    }
}
