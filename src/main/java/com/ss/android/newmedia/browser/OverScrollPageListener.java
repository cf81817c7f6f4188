/*
 * Detects a repeated drag past the left edge of a ViewPager's first page and calls
 * onOverScrollLeft, which does nothing here and is meant to be overridden. Timing guards stop it
 * from firing too often. The three fields carry that timing state between onPageScrolled calls.
 */
package com.ss.android.newmedia.browser;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OverScrollPageListener extends ViewPager.SimpleOnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected long mLastCallbackTime = 0;
    protected long mLastOverScrollLeftTime = 0;
    protected boolean mOverScrollLeft = false;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float((double) positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 23464, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float((double) positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 23464, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        long curTime;
        // Position 0 with no positive pixel offset means the pager sits at, or is pulled beyond,
        // its first page. The first such event only arms the flag; another within 800 ms fires the
        // hook, at most once per 2000 ms. Example: events at t, t+100 and t+300 arm, fire, then
        // are throttled; a pause longer than 800 ms disarms it again.
        if (position == 0 && positionOffsetPixels <= 0) {
            curTime = System.currentTimeMillis();
            if (curTime - this.mLastOverScrollLeftTime > 800) {
                this.mOverScrollLeft = false;
            }
            this.mLastOverScrollLeftTime = curTime;
            if (this.mOverScrollLeft) {
                if (curTime - this.mLastCallbackTime > 2000) {
                    this.mLastCallbackTime = curTime;
                    onOverScrollLeft();
                    return;
                }
                return;
            }
            this.mOverScrollLeft = true;
            return;
        }
        // Any scroll away from the first page disarms the detection.
        this.mOverScrollLeft = false;
    }

    public void onOverScrollLeft() {
    }
}
