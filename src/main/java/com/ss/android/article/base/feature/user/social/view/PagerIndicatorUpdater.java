/*
 * A Runnable that snaps a ViewPagerIndicator's line onto the pager's current page: it reads the
 * current item and passes it to scrollLine as both positions with a zero offset.
 */
package com.ss.android.article.base.feature.user.social.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PagerIndicatorUpdater implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ViewPagerIndicator indicator;

    PagerIndicatorUpdater(ViewPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Falls back to page 0 when the indicator has no ViewPager attached.
        int i = 0;
        // When a Robust patch is installed for this method, PatchProxy runs the patched version
        // and the original body is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14794, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14794, new Class[0], Void.TYPE);
            return;
        }
        if (this.indicator.viewPager != null) {
            i = this.indicator.viewPager.getCurrentItem();
        }
        this.indicator.scrollLine(i, i, 0.0f);
    }
}
