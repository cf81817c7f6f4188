/*
 * Runs once after a big-image ad cell is laid out, to enlarge the tap area of the dislike icon. On
 * its first pre-draw it unregisters itself, finds the icon's position within the root view and
 * installs on the root a TouchDelegate covering a rectangle larger than the icon.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 广告sdk
 * 扩大不喜欢按钮的点击区域
 */

public class BigImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;

    final BigImageAdHolder holder;

    BigImagePreDrawListener(BigImageAdHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12607, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12607, new Class[0], boolean.class);
        } else {
            // Removed first so it runs once per bindData registration; every path below returns
            // true, so drawing goes on.
            holder.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
            View dislikeView = null;
            // A missing or hidden info row or icon leaves the root's touch delegate unchanged.
            if (holder.infoLayout != null
                    && holder.infoLayout.getVisibility() == View.VISIBLE
                    && holder.infoLayout.dislikeIcon != null
                    && holder.infoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
                dislikeView = holder.infoLayout.dislikeIcon;
            }
            if (dislikeView != null) {
                int[] pos = ViewUtils.getLocationInAncestor(dislikeView, holder.rootView);
                // With no position within the root, no delegate is set on this pass, and because
                // the listener is already removed, it is not retried until the next bind.
                if (pos == null) {
                    return true;
                }
                Rect touchRect = new Rect();
                int touchPadding = (int) ViewUtils.dip2Px(holder.context, 10);
                int touchPadding2 = (int) ViewUtils.dip2Px(holder.context, 5);
                // The box grows by touchPadding on the left, top and bottom and by the smaller
                // touchPadding2 on the right. With the icon at (300, 40), size 24 by 24,
                // touchPadding 30 and touchPadding2 15, the box is left 270, top 10, right 339,
                // bottom 94.
                touchRect.left = pos[0] - touchPadding;
                touchRect.top = pos[1] - touchPadding;
                touchRect.right = pos[0] + dislikeView.getWidth() + touchPadding2;
                touchRect.bottom = pos[1] + dislikeView.getHeight() + touchPadding;

                TouchDelegate touchDelegate = new TouchDelegate(touchRect, dislikeView);
                // A view holds a single touch delegate, so this replaces any delegate set on an
                // earlier bind.
                holder.rootView.setTouchDelegate(touchDelegate);
            }

            return true;
        }
    }
}
