/*
 * Installs a TouchDelegate on the view holder's contents wrapper. It checks the info layout, then
 * the right info layout, then the creativity info layout, and uses the dislike icon of the first
 * one where both the layout and its icon are visible. The listener removes itself on its first
 * call, so it acts once per registration.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Enlarges the touch area of the first visible dislike icon once the layout is ready
public class MultiTouchAreaListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    final FeedCellViewHolder owner;

    MultiTouchAreaListener(FeedCellViewHolder feedCellViewHolder) {
        this.owner = feedCellViewHolder;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12437, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12437, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Removed before anything else, so the work runs once even when the method returns early
        // below.
        this.owner.contentsWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
        View dislike = null;
        if (this.owner.infoLayout != null && this.owner.infoLayout.getVisibility() == View.VISIBLE && this.owner.infoLayout.dislikeIcon != null && this.owner.infoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
            dislike = this.owner.infoLayout.dislikeIcon;
        } else if (this.owner.rightInfoLayout != null && this.owner.rightInfoLayout.getVisibility() == View.VISIBLE && this.owner.rightInfoLayout.dislikeIcon != null && this.owner.rightInfoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
            dislike = this.owner.rightInfoLayout.dislikeIcon;
        } else if (this.owner.creativityInfoLayout != null && this.owner.creativityInfoLayout.getVisibility() == View.VISIBLE && this.owner.creativityInfoLayout.dislikeIcon != null && this.owner.creativityInfoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
            dislike = this.owner.creativityInfoLayout.dislikeIcon;
        }
        if (dislike != null) {
            // This is the icon's position relative to the wrapper. When it is null, no delegate is
            // set and drawing proceeds.
            int[] p = ViewUtils.getLocationInAncestor(dislike, this.owner.contentsWrapper);
            if (p == null) {
                return true;
            }
            Rect rect = new Rect();
            int dp10 = (int) ViewUtils.dip2Px(this.owner.context, 10.0f);
            int marginRight = (int) ViewUtils.dip2Px(this.owner.context, 5.0f);
            // The rectangle grows 10dp left, up and down but only 5dp to the right. At density 3,
            // an icon at (100, 20) sized 24×24 gives left 70, top -10, right 139, bottom 74.
            rect.left = p[0] - dp10;
            rect.top = p[1] - dp10;
            rect.right = p[0] + dislike.getWidth() + marginRight;
            rect.bottom = p[1] + dislike.getHeight() + dp10;
            TouchDelegate touchDelegate = new TouchDelegate(rect, dislike);
            // Replaces any delegate already on the wrapper, since a view holds only one
            // TouchDelegate.
            this.owner.contentsWrapper.setTouchDelegate(touchDelegate);
        }
        // Returning true lets the current frame draw.
        return true;
    }
}
