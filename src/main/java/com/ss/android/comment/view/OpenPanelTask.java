/*
 * Runnable that starts the comment drawer's open animation on the comment detail activity.
 */
package com.ss.android.comment.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenPanelTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    OpenPanelTask(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17706, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17706, new Class[]{}, void.class);
        } else {
            // Only the animation is started here. The follow-up work runs in DrawerOpenListener
            // once the drawer reports that it is open.
            activity.drawer.animateOpen();
        }
    }
}
