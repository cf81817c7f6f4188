/*
 * Syncs a CategoryTabStrip with its ViewPager once, on the next global layout: it unregisters
 * itself and scrolls the strip to the pager's current tab.
 */
package com.ss.android.article.base.feature.category.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CategoryTabStrip strip;

    TabStripLayoutListener(CategoryTabStrip strip) {
        this.strip = strip;
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8709, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8709, new Class[0], Void.TYPE);
        }else{
            // Before API 16 only the older removeGlobalOnLayoutListener name exists, hence the
            // branch and the NewApi suppression. Removing the listener first keeps later layouts
            // from scrolling the strip again.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            strip.currentPosition = strip.viewPager.getCurrentItem();
            strip.scrollToTab(strip.currentPosition, 0);
        }
    }
}
