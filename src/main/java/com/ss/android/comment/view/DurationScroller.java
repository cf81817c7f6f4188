/*
 * Scroller that runs every scroll over its own configured duration, 1500 ms unless set otherwise.
 * Both startScroll overloads pass the stored duration to the base Scroller, so the duration a
 * caller passes in has no effect.
 */
package com.ss.android.comment.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DurationScroller extends Scroller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds used for every scroll this instance starts. It is read at each startScroll
     * call.
     */
    private int duration = 1500;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (PatchProxy.isSupport(new Object[] {new Integer(startX),new Integer(startY),new Integer(dx),new Integer(dy),new Integer(duration)}, this, changeQuickRedirect, false, 17808, new Class[] {int.class,int.class,int.class,int.class,int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(startX),new Integer(startY),new Integer(dx),new Integer(dy),new Integer(duration)}, this, changeQuickRedirect, false, 17808, new Class[] {int.class,int.class,int.class,int.class,int.class}, void.class);
        } else {
            // The duration argument is ignored, so a caller asking for 250 ms still gets
            // this.duration, 1500 ms by default.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        if (PatchProxy.isSupport(new Object[] {new Integer(startX),new Integer(startY),new Integer(dx),new Integer(dy)}, this, changeQuickRedirect, false, 17809, new Class[] {int.class,int.class,int.class,int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {new Integer(startX),new Integer(startY),new Integer(dx),new Integer(dy)}, this, changeQuickRedirect, false, 17809, new Class[] {int.class,int.class,int.class,int.class}, void.class);
        } else {
            // The four-argument form would normally use Scroller's default duration. Routing it
            // through the five-argument form gives it the same fixed duration.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }
    }

    /**
     * Only scrolls started after this call use the new value; a scroll already running keeps its
     * duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
