package com.ss.android.launch;

import com.bytedance.article.common.monitor.LaunchMonitor;

/** Ends the launch measure (span 10000) when the main screen first resumes. */
public class LaunchHelper {
    private static final LaunchHelper INSTANCE = new LaunchHelper();
    private boolean resumed;

    public static LaunchHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void onResume() {
        if (!resumed) {
            resumed = true;
            LaunchMonitor.end(10000);
        }
    }
}
