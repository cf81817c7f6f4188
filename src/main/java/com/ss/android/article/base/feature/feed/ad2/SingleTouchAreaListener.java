/*
 * One-shot pre-draw listener for an ad feed cell that installs a TouchDelegate for its dislike
 * icon on the contents wrapper. Only the info layout is checked; when that layout or its icon is
 * not visible, nothing is installed. It removes itself on its first call, so each registration
 * yields at most one delegate.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Enlarges the touch area of the visible dislike icon once the layout is ready
public class SingleTouchAreaListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    final AdFeedCell owner;

    SingleTouchAreaListener(AdFeedCell adFeedCell) {
        this.owner = adFeedCell;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12368, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12368, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Removal comes first, so the listener is gone even when the location lookup fails below.
        this.owner.contentsWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
        View dislike = null;
        if (this.owner.infoLayout != null && this.owner.infoLayout.getVisibility() == View.VISIBLE && this.owner.infoLayout.dislikeIcon != null && this.owner.infoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
            dislike = this.owner.infoLayout.dislikeIcon;
        }
        if (dislike != null) {
            int[] p = ViewUtils.getLocationInAncestor(dislike, this.owner.contentsWrapper);
            if (p == null) {
                return true;
            }
            Rect rect = new Rect();
            int dp10 = (int) ViewUtils.dip2Px(this.owner.context, 10.0f);
            int marginRight = (int) ViewUtils.dip2Px(this.owner.context, 5.0f);
            // The rectangle extends 10dp left, up and down and 5dp right. At density 2, an icon at
            // (50, 8) sized 20×20 gives the rect (30, -12, 80, 48).
            rect.left = p[0] - dp10;
            rect.top = p[1] - dp10;
            rect.right = p[0] + dislike.getWidth() + marginRight;
            rect.bottom = p[1] + dislike.getHeight() + dp10;
            TouchDelegate touchDelegate = new TouchDelegate(rect, dislike);
            this.owner.contentsWrapper.setTouchDelegate(touchDelegate);
        }
        // Returning true lets the frame draw whether or not a delegate was set.
        return true;
    }
}
