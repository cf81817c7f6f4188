/*
 * Runnable that, when run, makes the given SwipeFlingScaleLayout start a fling, passing along the
 * tag it was built with.
 */
package com.ss.android.ugc.detail.detail.widget;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedFlingTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeFlingScaleLayout layout;
    final String tag;

    DelayedFlingTask(SwipeFlingScaleLayout layout, String tag) {
        this.layout = layout;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27015, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27015, new Class[0], Void.TYPE);
        } else {
            // flingVelocity is read from the layout when the task runs, not when it is built, so a
            // value changed in between is the one used.
            layout.startFling(layout.flingVelocity, tag);
        }
    }
}
