package com.ss.android.lockscreen.wrapper;

import com.ss.android.lockscreen.LockScreenManager;

/**
 * Registered with the SDK in LockScreenSDKWrapper.init. When the user switches the lock screen on
 * or off, the host's settings are applied again so the SDK works from both switches.
 */
public class LockScreenCallback implements LockScreenManager.Callback {
    final LockScreenSDKWrapper wrapper;

    LockScreenCallback(LockScreenSDKWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onLockScreenEnableChanged(boolean enable) {
        if (wrapper.isInit) {
            wrapper.refreshAppSettings();
        }
    }
}
