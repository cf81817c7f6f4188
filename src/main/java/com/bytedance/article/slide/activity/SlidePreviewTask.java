/*
 * Runnable that applies a stored preview to a SlideFrameLayout and then forgets it. It reads view,
 * offset and background from layout.pendingPreview, passes them to applyPreview and clears
 * pendingPreview.
 */
package com.bytedance.article.slide.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SlidePreviewTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final SlideFrameLayout layout;

    SlidePreviewTask(SlideFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 98, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 98, new Class[0], Void.TYPE);
        } else {
            // pendingPreview must be non-null when this runs, because its fields are read
            // directly.
            this.layout.applyPreview(this.layout.pendingPreview.view, this.layout.pendingPreview.offset, this.layout.pendingPreview.background);
            this.layout.pendingPreview = null;
        }
    }
}
