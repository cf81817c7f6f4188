/*
 * Reacts to tab changes on the message screen. It enables swipe-back only on the first tab. For
 * the digg and notification tabs it logs a display event that records whether a badge was showing.
 * Then it clears the selected tab's badge.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final MessageTabActvity activity;

    TabPageChangeListener(MessageTabActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13216, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13216, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.activity.mSwipeOverlay.setSwipeEnabled(position == 0);
        String paramValue = "";
        if (position == 1) {
            // Badge state is read before setTipNumber(0) below clears it. Reversing the order
            // would always log the without_badge name.
            if (this.activity.indicators[1].tipNumber > 0) {
                paramValue = "display_digg_with_badge";
            } else {
                paramValue = "display_digg_without_badge";
            }
            this.activity.reportEvent(paramValue);
        } else if (position == 2) {
            if (this.activity.indicators[2].tipNumber > 0) {
                paramValue = "display_notification_with_badge";
            } else {
                paramValue = "display_notification_without_badge";
            }
            this.activity.reportEvent(paramValue);
        }
        // position indexes indicators directly, so it must be within the pager's 3 pages.
        // Selecting tab 0 clears its badge without logging anything.
        this.activity.indicators[position].setTipNumber(0);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
