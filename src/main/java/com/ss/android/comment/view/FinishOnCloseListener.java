/*
 * Drawer-closed callback that ends the comment detail activity once the drawer has finished
 * closing. On Lollipop and later, it uses the transition-aware finish.
 */
package com.ss.android.comment.view;

import android.os.Build;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

public class FinishOnCloseListener implements SuperSlidingDrawer.OnDrawerCloseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final CommentDetailActivity activity;

    FinishOnCloseListener(CommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerClosed() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17707, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 17707, new Class[]{}, void.class);
        } else {
            // finishAfterTransition exists only from API 21 (LOLLIPOP), so this check keeps older
            // devices from calling a missing method.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.finishAfterTransition();
            } else {
                // Plain finish closes the activity at once, without any reverse shared-element
                // transition.
                activity.finish();
            }
        }
    }
}
