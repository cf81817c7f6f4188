/*
 * Drives SwipeDownController's state through a close animation. Start marks the controller as
 * hiding. The end of the run, or a cancel, snaps the offset to closedOffset, marks it closed,
 * detaches its root view from the window and calls the controller's onHidden listener. The
 * cancelled flag ties a cancel to the end callback that follows it. The controller reuses one
 * instance for every close animator, so the flag must be cleared on each start.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideAnimatorListener extends AnimatorListenerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SwipeDownController owner;
    /**
     * True between a cancel and the end callback that follows it.
     */
    private boolean cancelled;

    HideAnimatorListener(SwipeDownController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26993, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26993, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // hiding
        owner.state = 1;
        // Cleared on start so a flag left over from an earlier animator cannot swallow this run's
        // end.
        cancelled = false;

    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26994, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26994, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        // After a cancel, onAnimationEnd also runs; it skips snapToClosed so onHidden is called once.
        cancelled = true;
        snapToClosed();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PatchProxy.isSupport(new Object[]{animation}, this, changeQuickRedirect, false, 26995, new Class[]{Animator.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{animation}, this, changeQuickRedirect, false, 26995, new Class[]{Animator.class}, Void.TYPE);
            return;
        }
        if (cancelled) {
            cancelled = false;
            return;
        }
        snapToClosed();
    }

    private void snapToClosed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 26996, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 26996, new Class[0], Void.TYPE);
            return;
        }
        // Only the controller's offset field is set; no scroll is issued here, since the view is
        // detached right after.
        owner.offset = owner.closedOffset;
        // closed
        owner.state = 3;
        owner.detachView();
        if (owner.listener != null) {
            owner.listener.onHidden();
        }

    }
}
