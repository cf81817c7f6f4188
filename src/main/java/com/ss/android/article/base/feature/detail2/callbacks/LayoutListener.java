/*
 * Records the detail scroll view's vertical span in window coordinates into the fragment's
 * locationOnScreen array, which DetailScrollListener passes to the adapter's updateImpressions. It
 * keeps listening on every layout pass until the scroll view reports a positive height.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;

    LayoutListener(NewArticleDetailFragment newArticleDetailFragment) {
        this.fragment = newArticleDetailFragment;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10575, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10575, new Class[0], Void.TYPE);
        } else if (this.fragment.viewHolder != null && this.fragment.viewHolder.listView != null) {
            // The array is created once and reused. Index 0 holds the view's top y and index 1 its
            // bottom y; for example, a top of 200 and a height of 1000 give [200, 1200].
            if (this.fragment.locationOnScreen == null) {
                this.fragment.locationOnScreen = new int[2];
            }
            int[] iArr = new int[2];
            this.fragment.viewHolder.scrollView.getLocationInWindow(iArr);
            this.fragment.locationOnScreen[0] = iArr[1];
            this.fragment.locationOnScreen[1] = iArr[1] + this.fragment.viewHolder.scrollView.getHeight();
            // Stop listening once the scroll view has a real height
            if (this.fragment.locationOnScreen[0] < this.fragment.locationOnScreen[1]) {
                this.fragment.viewHolder.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }
    }
}
