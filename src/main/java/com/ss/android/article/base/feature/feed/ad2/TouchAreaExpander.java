/*
 * One-shot pre-draw listener that can widen the tap area of a view inside a feed ad card's
 * contentsWrapper by setting a TouchDelegate on the wrapper. It removes itself on its first
 * callback, so it has to be registered again to run again.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Pre draw listener for checking and modifing touch area
 */
public class TouchAreaExpander implements ViewTreeObserver.OnPreDrawListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch supplies
     * the return value instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    final FeedAdCard holder;

    TouchAreaExpander(FeedAdCard holder) {
        this.holder = holder;
    }

    @Override
    public boolean onPreDraw() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12571, new Class[0], Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12571, new Class[0], Boolean.TYPE)).booleanValue();
        }    
        
    	// Removing the listener first limits the check to one run per registration, just before
    	// that frame draws.
    	holder.contentsWrapper.getViewTreeObserver().removeOnPreDrawListener(this);
        // No touch target is chosen, so the touch area is left unchanged.
        View touchTarget = null;

		if (touchTarget != null) {
            // The target's position is taken relative to contentsWrapper because a TouchDelegate's
            // bounds are in the coordinates of the view it is set on; a null result returns
            // without a delegate.
            int[] touchTargetLocationsOnScreen = UIUtils.getLocationInAncestor(touchTarget, holder.contentsWrapper);
            if (touchTargetLocationsOnScreen == null) return true;
		    Rect touchTargetBounds = new Rect();
		    // Margins are 10dp and 5dp in pixels; e.g. at density 2 a 40x40 target at (100, 50)
		    // gets left 80, top 30, right 150 and bottom 110.
		    int marginSpaceVertical = (int) UIUtils.dip2Px(holder.context, 10.0f);
		    int marginSpaceHorizontal = (int) UIUtils.dip2Px(holder.context, 5.0f);
		    	touchTargetBounds.left = touchTargetLocationsOnScreen[0] - marginSpaceVertical;
		    	touchTargetBounds.top = touchTargetLocationsOnScreen[1] - marginSpaceVertical;
		    	touchTargetBounds.right = touchTargetLocationsOnScreen[0] + touchTarget.getWidth() + marginSpaceHorizontal;
		    	touchTargetBounds.bottom = touchTargetLocationsOnScreen[1] + touchTarget.getHeight() + marginSpaceVertical;
		    TouchDelegate touchDelegate = new TouchDelegate(touchTargetBounds, touchTarget);
		    holder.contentsWrapper.setTouchDelegate(touchDelegate);
		}

        // Returning true lets the current frame draw.
        return true;
    }

    

}
