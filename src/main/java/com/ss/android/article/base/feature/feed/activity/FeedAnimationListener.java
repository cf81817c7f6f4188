/*
 * Reacts to the end of an ExpandAnimationHelper animation on a feed item. A cancelled animation is
 * ignored. Otherwise the view's animator is removed from the host adapter, hasHiddenItems is
 * recomputed from hasDeletedItems, and the host refreshes if its view is still valid.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.animation.Animator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.ExpandAnimationHelper;

public class FeedAnimationListener implements ExpandAnimationHelper.AnimationEndCallback {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleListFragment host;

    FeedAnimationListener(ArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onAnimationDone(View view, Animator animator, boolean cancelled) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch dispatch arguments.
        if (PatchProxy.isSupport(new Object[]{view, animator, new Byte(cancelled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11873, new Class[]{View.class, Animator.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, animator, new Byte(cancelled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 11873, new Class[]{View.class, Animator.class, Boolean.TYPE}, Void.TYPE);
        } else if (!cancelled) {
            if (this.host.adapter != null) {
                this.host.adapter.removeAnimator(view);
            }
            // Recomputed only once the animation completes, so the refresh that follows uses the
            // updated flag.
            this.host.hasHiddenItems = this.host.hasDeletedItems();
            this.host.refreshIfViewValid();
        }
    }
}
