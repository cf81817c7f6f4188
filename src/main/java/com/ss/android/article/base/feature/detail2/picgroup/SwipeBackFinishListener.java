/*
 * Called by the swipe layout when a swipe completes. It reports the slide-close event that
 * PictureSwipeListener recorded during a vertical drag, if there is one, then finishes the
 * activity through the fragment.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SwipeBackLayout;

public class SwipeBackFinishListener implements SwipeBackLayout.FinishListener {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    SwipeBackFinishListener(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9868, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9868, new Class[0], Void.TYPE);
            return;
        }
        // slideCloseEvent is null after a direction 0 drag, so in that case only the finish
        // happens and no slide event is sent.
        if (!TextUtils.isEmpty(this.owner.slideCloseEvent)) {
            this.owner.sendSlideDetailEvent(this.owner.slideCloseEvent);
        }
        this.owner.finishActivity();
    }
}
