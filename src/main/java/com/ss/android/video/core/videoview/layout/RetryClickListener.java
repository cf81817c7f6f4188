/*
 * Restarts playback after an error: hides the retry UI, shows loading, then asks adClickHandler to
 * retry.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  Listener for retry button click
 */
public class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    RetryClickListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28915, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28915, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The UI switches to loading before the handler is called, and even when there is no
        // callback; in that case the loading view stays with nothing retrying.
        layout.setPlayIcon(false, false);
        layout.dismissRetry();
        layout.showLoading();
        if (layout.hasCallback())
            layout.adClickHandler.handleRetryClick(layout, v);
    }
}
