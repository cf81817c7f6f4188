/*
 * Retries playback through backup URLs by reposting itself on the host's handler until the attempt
 * limit is reached, then falls back to replay on the same host. The host's backupUrlIndex is the
 * counter that the runnable and the host share.
 */
package com.ss.android.article.base.feature.player.view;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class RetryRunnable implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseVideoPlayer retryHost;

    RetryRunnable(BaseVideoPlayer host) {
        retryHost = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15081, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15081, new Class[0], Void.TYPE);
        } else if (retryHost.backupUrlIndex < 3 && retryHost.backupUrlIndex + 1 <= AppData.getInstance4().getVideoPlayRetryPolicy()) {
            String backupUrl = retryHost.switchToBackupUrl();
            retryHost.backupUrlIndex++;
            // The configured retry interval is in seconds
            long delay;
            if (StringUtils.isEmpty(backupUrl)) {
                delay = 0L;
            } else {
                // An interval of 3 gives a delay of 3000 ms; an empty backup URL skips the wait
                // and reposts at once.
                delay = AppData.getInstance4().getVideoPlayRetryInterval() * 1000;
            }
            retryHost.handler.postDelayed(this, delay);
        } else {
            retryHost.replay();
        }
    }
}
