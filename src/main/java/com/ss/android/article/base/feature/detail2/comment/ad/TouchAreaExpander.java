/*
 * Enlarges the tap area of the info line's dislike icon by installing a TouchDelegate on the row
 * root, using the icon's position measured just before drawing. It is attached by
 * RightImageAdHolder.bind and detaches itself on its first run.
 */
package com.ss.android.article.base.feature.detail2.comment.ad;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchAreaExpander implements ViewTreeObserver.OnPreDrawListener {
    public static ChangeQuickRedirect redirectTarget;
    final RightImageAdHolder host;

    TouchAreaExpander(RightImageAdHolder holder) {
        this.host = holder;
    }

    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 9605, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 9605, new Class[0], Boolean.TYPE);
        } else {
            // Removing itself first makes it run once per bind, on the early return path as well.
            host.rootView.getViewTreeObserver().removeOnPreDrawListener(this);
            View mTouchTarget = null;
            // Only a visible icon inside a visible info line gets a delegate; otherwise the root
            // keeps whatever delegate it had before.
            if (host.infoLayout != null && host.infoLayout.getVisibility() == View.VISIBLE && host.infoLayout.dislikeIcon != null && host.infoLayout.dislikeIcon.getVisibility() == View.VISIBLE) {
                mTouchTarget = host.infoLayout.dislikeIcon;
            }

            if (mTouchTarget != null) {
                int[] rect = ViewUtils.getLocationInAncestor(mTouchTarget, host.rootView);
                if (rect == null) {
                    // Without a location no delegate is set; returning true still lets this frame
                    // draw.
                    return true;
                }
                Rect bounds = new Rect();
                // Bounds grow by 10dp on the left, top and bottom and 5dp on the right, e.g. at
                // density 2 a 20x20 icon at (300,40) gets left 280, top 20, right 330, bottom 80.
                int TOUCH_AREA_EXTEND = (int) ViewUtils.dip2Px(host.context, 10);
                int TOUCH_AREA_EXTEND_R = (int) ViewUtils.dip2Px(host.context, 5);

                bounds.left = rect[0] - TOUCH_AREA_EXTEND;
                bounds.top = rect[1] - TOUCH_AREA_EXTEND;
                bounds.right = rect[0] + mTouchTarget.getWidth() + TOUCH_AREA_EXTEND_R;
                bounds.bottom = rect[1] + mTouchTarget.getHeight() + TOUCH_AREA_EXTEND;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, mTouchTarget);
                host.rootView.setTouchDelegate(touchDelegate);
            }

            return true;
        }
    }
}
