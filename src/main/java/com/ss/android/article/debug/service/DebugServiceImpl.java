package com.ss.android.article.debug.service;

import android.util.Log;

import com.bytedance.common.utility.Logger;

/**
 * Registered for DebugService in DependRegistry: the log switch turns debug logging on and off.
 */
public class DebugServiceImpl implements DebugService {

    @Override
    public void onVisibilityChanged(boolean visible) {
        Logger.setLogLevel(visible ? Log.VERBOSE : Log.INFO);
    }
}
