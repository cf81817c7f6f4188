/*
 * Enlarges the dislike icon's tap area by installing a TouchDelegate on the holder's root view. It
 * runs once per registration: the holder adds it in bind, and it removes itself on the next
 * pre-draw, after the icon has been laid out.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandTouchAreaListener implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentAdBigImageHolder holder;

    ExpandTouchAreaListener(CommentAdBigImageHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9559, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9559, new Class[0], Boolean.TYPE);
        }
        // Removed first so every exit path, including the early return, leaves it unregistered.
        holder.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        View dislikeIcon = null;
        // Only a visible info row with a visible icon gets a delegate; otherwise the root keeps
        // whatever delegate it had.
        if (holder.infoLayout != null && holder.infoLayout.getVisibility() == View.VISIBLE
                && holder.infoLayout.dislikeIcon != null && holder.infoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
            dislikeIcon = holder.infoLayout.dislikeIcon;
        }
        if (dislikeIcon != null) {
            // 向左、上、下扩展10dp
            int upDownExpandSize = (int) ViewUtils.dip2Px(holder.context, 10.0F);
            // 向右扩展5dp
            int rightExpandSize = (int) ViewUtils.dip2Px(holder.context, 5.0F);
            Rect dislikeRect = new Rect();
            // Coordinates are relative to rootView, the view that owns the delegate; a null result
            // returns without installing one.
            int[] offSetLoc = ViewUtils.getLocationInAncestor(dislikeIcon, holder.rootView);
            if (offSetLoc == null) {
                return true;
            }
            // At a density where 10dp is 20 px and 5dp is 10 px, a 40×40 icon at (300, 20) gives
            // left 280, top 0, right 350 and bottom 80.
            dislikeRect.left = offSetLoc[0] - upDownExpandSize;
            dislikeRect.top = offSetLoc[1] - upDownExpandSize;
            dislikeRect.right = offSetLoc[0] + dislikeIcon.getWidth() + rightExpandSize;
            dislikeRect.bottom = offSetLoc[1] + dislikeIcon.getHeight() + upDownExpandSize;
            TouchDelegate touchDelegate = new TouchDelegate(dislikeRect, dislikeIcon);
            holder.rootView.setTouchDelegate(touchDelegate);
        }
        // Returning true lets the current draw go ahead.
        return true;
    }
}
