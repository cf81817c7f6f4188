/*
 * Close-button handler for the comment detail fragment. It tears down the owner's views and child
 * comment fragment, hands control back to a parent VideoDetailFragment, and announces a deleted
 * comment.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventBus;

public class VideoDetailCloseClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailCommentFragment owner;

    VideoDetailCloseClickListener(VideoDetailCommentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11181, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11181, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The root view is cleared first, whether or not a child fragment exists.
        owner.clearRootView();
        // The child fragment is held through a reference that may be null or already cleared; in
        // either case no removal is attempted.
        Fragment fragment = owner.commentFragmentRef == null ? null : owner.commentFragmentRef.get();
        if (fragment != null) {
            try {
                FragmentTransaction ft = owner.getChildFragmentManager().beginTransaction();
                // commitAllowingStateLoss lets the removal go through even after the owner's state
                // was saved; any failure is printed and the close continues.
                ft.remove(fragment).commitAllowingStateLoss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        Fragment detailFragment = owner.getParentFragment();
        // Only a VideoDetailFragment parent is told to reshow its cover.
        if (detailFragment != null && (detailFragment instanceof VideoDetailFragment)) {
            ((VideoDetailFragment) detailFragment).reshowCoverFragment(owner);
        }

        // The deletion event carries the comment id boxed as a Long and is posted only when a
        // loaded update was marked deleted.
        if (owner.update != null && owner.update.deleted) {
            EventBus.post(VideoDetailCommentFragment.actionCommentDeleted, Long.valueOf(owner.commentId));
        }
    }
}
