/*
 * Listens to a ViewPager on behalf of one CircleIndicator. Page selection is forwarded to the
 * indicator, while scroll progress goes only to the base listener.
 */
package com.ss.android.weather.city.view;

import android.support.v4.view.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Page change listener that moves the indicator to the selected page.
 *
 */
public class IndicatorPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the package-private constructor, so only classes in this package can create this
     * listener.
     */
    final CircleIndicator indicator;

    IndicatorPageChangeListener(CircleIndicator circleIndicator)
    {
        indicator = circleIndicator;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    	if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 29919, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 29919, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
    	// Scroll fractions are not sent to the indicator; only onPageSelected reaches it.
    	super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position)
    {
    	if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29920, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 29920, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onPageSelected(position);
        // The selected position goes to the indicator with an offset of 0.0. This happens after
        // the base handling, and only when no redirect took the call.
        CircleIndicator.access$3300(indicator, position, 0.0F);
    }
}
