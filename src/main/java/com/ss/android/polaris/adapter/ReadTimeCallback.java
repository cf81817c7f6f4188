package com.ss.android.polaris.adapter;

import com.bytedance.common.utility.Logger;
import com.bytedance.polaris.depend.PolarisCallback;

/**
 * Answer to a read-time report. The reward itself is shown by Polaris; here the outcome is logged.
 */
class ReadTimeCallback implements PolarisCallback<Object> {
    final ReadTimeTracker tracker;
    final long delayMillis;

    ReadTimeCallback(ReadTimeTracker tracker, long delayMillis) {
        this.tracker = tracker;
        this.delayMillis = delayMillis;
    }

    @Override
    public void onSuccess(Object model) {
        Logger.debug("ReadTimeTracker", "read time reported after " + this.delayMillis + " ms");
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Logger.debug("ReadTimeTracker", "read time not reported: " + errorCode + " " + errorMessage);
    }
}
