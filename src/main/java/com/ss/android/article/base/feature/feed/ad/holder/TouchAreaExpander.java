/*
 * Enlarges the tap area of an AdRightImageHolder's dislike icon. bindData adds this listener to
 * the root view's ViewTreeObserver. At the next pre-draw it removes itself, finds the icon's
 * position within the root and installs a TouchDelegate on the root. The delegate routes touches
 * inside a padded rectangle around the icon to the icon.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchAreaExpander implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect quickRedirect;
    final AdRightImageHolder holder;

    TouchAreaExpander(AdRightImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        boolean push;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12648, new Class[0], Boolean.TYPE)) {
            push = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12648, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Removed before anything else, so the listener runs once per registration, even when
            // it returns early below.
            this.holder.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
            View targetView = null;
            // Only a visible icon gets the larger area.
            if (this.holder.infoLayout != null && this.holder.infoLayout.getVisibility() == View.VISIBLE && this.holder.infoLayout.dislikeIcon != null && this.holder.infoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
                targetView = this.holder.infoLayout.dislikeIcon;
            }

            if (targetView != null) {
                int[] location = ViewUtils.getLocationInAncestor(targetView, this.holder.rootView);
                if (location == null) {
                    // When the position can't be found, drawing goes on without a delegate. Since
                    // the listener is already removed, nothing retries until the next bind.
                    return true;
                }

                Rect rect = new Rect();
                int value = (int) ViewUtils.dip2Px(this.holder.context, 10.0F);
                int rightValue = (int) ViewUtils.dip2Px(this.holder.context, 5.0F);
                // Example at density 2: an icon at (200, 30) sized 40x40 gives margins of 20 and
                // 10, so the rectangle is left 180, top 10, right 250, bottom 90. The right side
                // grows by less than the other three.
                rect.left = location[0] - value;
                rect.top = location[1] - value;
                rect.right = location[0] + targetView.getWidth() + rightValue;
                rect.bottom = location[1] + targetView.getHeight() + value;
                TouchDelegate touchDelegate = new TouchDelegate(rect, targetView);
                // The root holds a single delegate, so this replaces any earlier one.
                this.holder.rootView.setTouchDelegate(touchDelegate);
            }

            // Returning true lets the current frame draw.
            push = true;
        }

        return push;
    }
}
