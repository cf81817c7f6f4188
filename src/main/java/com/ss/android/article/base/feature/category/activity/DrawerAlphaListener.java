/*
 * Fades the window background as the drawer slides. Each onScrolling call sets the alpha of one
 * ColorDrawable from the slide offset and applies it again as the window background; scroll start
 * and scroll end do nothing.
 */
package com.ss.android.article.base.feature.category.activity;

import android.graphics.drawable.ColorDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.customview.slidingdrawer.SuperSlidingDrawer;

public class DrawerAlphaListener implements SuperSlidingDrawer.OnDrawerScrollListener {
    public static ChangeQuickRedirect quickRedirect;
    final CategoryExpandActivity activity;
    private ColorDrawable backgroundDrawable;

    DrawerAlphaListener(CategoryExpandActivity activity) {
        this.activity = activity;
        // Created once and reused, so each frame only changes its alpha.
        this.backgroundDrawable = new ColorDrawable(-16777216);
    }

    @Override
    public void onScrollStarted() {
    }

    @Override
    public void onScrollEnded() {
    }

    @Override
    public void onScrolling(int position, float slideOffset) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(slideOffset)}, this, quickRedirect, false, 8668, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(slideOffset)}, this, quickRedirect, false, 8668, new Class[]{Integer.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Dim the window behind the drawer, up to half opacity.
        this.backgroundDrawable.setAlpha((int) (255.0f * (0.5f * slideOffset)));
        // For example, slideOffset 0.5 gives 255 × 0.25 = 63.75, which the cast turns into alpha
        // 63; an offset of 1 gives 127.
        this.activity.getWindow().setBackgroundDrawable(this.backgroundDrawable);
    }
}
