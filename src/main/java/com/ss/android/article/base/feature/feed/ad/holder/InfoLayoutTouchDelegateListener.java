/*
 * Runs after an AdMultiImageHolder cell is laid out. If the dislike icon is showing, it installs a
 * TouchDelegate on the cell root so taps slightly outside the icon still reach it. bindData
 * registers it on each bind, and it removes itself on its first call.
 */
package com.ss.android.article.base.feature.feed.ad.holder;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InfoLayoutTouchDelegateListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    final AdMultiImageHolder holder;

    InfoLayoutTouchDelegateListener(AdMultiImageHolder holder) {
        this.holder = holder;
    }

    // Enlarges the touch area of the dislike icon once the layout is measured.
    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12626, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12626, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Removed before any check, so it fires once per registration even when it returns early.
        this.holder.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        View dislikeView = null;
        // Only a non-null, visible info row with a non-null, visible dislike icon gets a delegate.
        if (!(this.holder.infoLayout == null || this.holder.infoLayout.getVisibility() != View.VISIBLE || this.holder.infoLayout.dislikeIcon == null || this.holder.infoLayout.dislikeIcon.getVisibility() != View.VISIBLE)) {
            dislikeView = this.holder.infoLayout.dislikeIcon;
        }
        if (dislikeView != null) {
            int[] location = ViewUtils.getLocationInAncestor(dislikeView, this.holder.rootView);
            // If the icon's position relative to the root cannot be found, no delegate is set.
            if (location == null) {
                return true;
            }
            Rect rect = new Rect();
            // The rectangle grows 10 dp to the left, up and down, and 5 dp to the right. At 2 px
            // per dp, a 48×48 px icon at (300, 40) gives (280, 20, 358, 108).
            int bigTouchSize = (int) ViewUtils.dip2Px(this.holder.context, 10.0f);
            int smallTouchSize = (int) ViewUtils.dip2Px(this.holder.context, 5.0f);
            rect.left = location[0] - bigTouchSize;
            rect.top = location[1] - bigTouchSize;
            rect.right = location[0] + dislikeView.getWidth() + smallTouchSize;
            rect.bottom = location[1] + dislikeView.getHeight() + bigTouchSize;
            // A view holds one TouchDelegate, so this replaces any delegate the root had.
            this.holder.rootView.setTouchDelegate(new TouchDelegate(rect, dislikeView));
        }
        // Returning true lets the current draw proceed.
        return true;
    }
}
