/*
 * Relays the profile pager's events to the activity's tab indicator, which is not registered on
 * the pager itself, and on each selection allows swipe-back only while page 0 is shown.
 */
package com.ss.android.article.base.feature.user.social.view;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PageChangeListener implements ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final NewProfileFriendActivity activity;

    PageChangeListener(NewProfileFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14779, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14779, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Swipe-back is enabled on page 0 only, the same condition the activity's useSwipe and
            // bindPageListener use.
            if (position == 0) {
                activity.setSlideable(true);
            } else {
                activity.setSlideable(false);
            }
            // The indicator marks the selected tab from this call and, when the pager is idle,
            // also takes it as its current page.
            activity.indicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 14780, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 14780, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Drives the underline's movement; the indicator ignores it until bindPageListener has
            // given it the pager.
            activity.indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14781, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14781, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Lets the indicator know when a drag ends, at which point it resets its current page
            // from the pager.
            activity.indicator.onPageScrollStateChanged(state);
        }
    }
}
