/*
 * Makes the fragment's swipe-back guide view invisible and drops the fragment's reference to it.
 * Because of the null check, a second run, or a run after the view was already cleared, does
 * nothing.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HideViewRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment owner;

    HideViewRunnable(PicGroupDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9863, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9863, new Class[0], Void.TYPE);
        } else if (this.owner.swipeBackGuideView != null) {
            this.owner.swipeBackGuideView.setVisibility(View.INVISIBLE);
            this.owner.swipeBackGuideView = null;
        }
    }
}
