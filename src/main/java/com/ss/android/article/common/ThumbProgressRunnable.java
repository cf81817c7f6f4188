/*
 * Applies one captured progress value to a preview page's progress bar on the UI thread.
 */
package com.ss.android.article.common;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThumbProgressRunnable implements Runnable {
    final float progress;
    final ThumbLoadSubscriber parent;

    ThumbProgressRunnable(ThumbLoadSubscriber parent, float progress) {
        this.parent = parent;
        this.progress = progress;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16287, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16287, new Class[0], void.class);
            return;
        }
        // The value comes straight from DataSource.getProgress, on the same scale as the 1.0f that
        // ThumbShowRunnable sets on completion.
        parent.viewHolder.progressBar.setProgress(progress);
    }
}
