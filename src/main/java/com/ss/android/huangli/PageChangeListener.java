/*
 * Tracks swipes on the almanac pager through state fields on HuangLiActivity.
 * onPageScrollStateChanged sets dragging, and onPageScrolled uses it to record the drag direction.
 * When the pager starts settling, the direction is logged as slide_date_on_almanac and reset, and
 * each selected page schedules a fresh layout listener.
 */
package com.ss.android.huangli;

import android.support.v4.view.ViewPager;

import com.bytedance.article.common.utils.JsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeRedirect;

    final HuangLiActivity activity;

    PageChangeListener(HuangLiActivity huangLiActivity) {
        activity = huangLiActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeRedirect, false, 20890, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeRedirect, false, 20890, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only drag movement sets the direction: if the pixel offset falls, say from 120 to 80,
        // scrollingLeft becomes false, while an equal or larger offset makes it true. The offset
        // is stored on every call so the next comparison uses it.
        if (activity.dragging) {
            if (activity.lastPageOffset > positionOffsetPixels) {
                activity.scrollingLeft = false;
            } else {
                activity.scrollingLeft = true;
            }
        }
        activity.lastPageOffset = positionOffsetPixels;
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeRedirect, false, 20889, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeRedirect, false, 20889, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // Exposure for the new page is reported after its next layout, through LayoutListener.
            activity.registerLayoutListener();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeRedirect, false, 20891, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeRedirect, false, 20891, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.dragging = true;
        } else {
            activity.dragging = false;
        }
        // Reported as l when scrollingLeft is true and r otherwise; because it is reset here, a
        // settle with no later drag step reports r.
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            JsonBuilder jb = new JsonBuilder();
            jb.put("direction", activity.scrollingLeft ? "l" : "r");
            EventLogger.onEvent("slide_date_on_almanac", jb.getJson());
            activity.scrollingLeft = false;
        }
    }
}
