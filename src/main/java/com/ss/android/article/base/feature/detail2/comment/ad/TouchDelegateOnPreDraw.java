/*
 * One-shot pre-draw listener that, once layout is done, enlarges the tappable area of the
 * multi-image ad's dislike icon by installing a TouchDelegate on the holder's root view. It
 * removes itself before doing anything else, so it acts once per registration. It always returns
 * true, so the frame still draws.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchDelegateOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holder whose rootView and infoLayout are read when the listener fires.
     */
    final MultiImageAdHolder owner;

    TouchDelegateOnPreDraw(MultiImageAdHolder holder) {
        this.owner = holder;
    }

    @Override
    public boolean onPreDraw() {
        View touchDelegatePadding = null;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9584, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9584, new Class[0], Boolean.TYPE)).booleanValue();
        }
        this.owner.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        // The delegate is set only when both the info layout and the icon are showing.
        if (!(this.owner.infoLayout == null || this.owner.infoLayout.getVisibility() != View.VISIBLE || this.owner.infoLayout.dislikeIcon == null || this.owner.infoLayout.dislikeIcon.getVisibility() != View.VISIBLE)) {
            touchDelegatePadding = this.owner.infoLayout.dislikeIcon;
        }
        if (touchDelegatePadding != null) {
            int[] dislikeBtnLocation = ViewUtils.getLocationInAncestor(touchDelegatePadding, this.owner.rootView);
            // If the icon's position inside rootView cannot be found, no delegate is set.
            if (dislikeBtnLocation == null) {
                return true;
            }
            // 扩大不喜欢按钮的点击区域
            Rect touchRect = new Rect();
            int dislikeBtnPaddingLR = (int) ViewUtils.dip2Px(this.owner.context, 10.0f);
            int dislikeBtnPaddingB = (int) ViewUtils.dip2Px(this.owner.context, 5.0f);
            // Example at density 1.0: a 24x24 icon at (100, 10) within rootView gets a rectangle
            // with left 90, top 0, right 129 and bottom 44.
            touchRect.left = dislikeBtnLocation[0] - dislikeBtnPaddingLR;
            touchRect.top = dislikeBtnLocation[1] - dislikeBtnPaddingLR;
            touchRect.right = (touchDelegatePadding.getWidth() + dislikeBtnLocation[0]) + dislikeBtnPaddingB;
            touchRect.bottom = (touchDelegatePadding.getHeight() + dislikeBtnLocation[1]) + dislikeBtnPaddingLR;
            // Replaces any earlier delegate on rootView, so only the dislike icon is delegated
            // from it.
            this.owner.rootView.setTouchDelegate(new TouchDelegate(touchRect, touchDelegatePadding));
        }
        return true;
    }
}
