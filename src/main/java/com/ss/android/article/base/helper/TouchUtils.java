/*
 * Tells whether a touch moved less than the slop on both axes between press and release, so that
 * it counts as a tap.
 */
package com.ss.android.article.base.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TouchUtils {

    public static ChangeQuickRedirect patchRedirect;

    public static boolean isWithinTouchSlop(int downX, int downY, int upX, int upY, int touchSlop) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downX), new Integer(downY), new Integer(upX), new Integer(upY), new Integer(touchSlop)}, null, patchRedirect, true, 15135, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(downX), new Integer(downY), new Integer(upX), new Integer(upY), new Integer(touchSlop)}, null, patchRedirect, true, 15135, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Both bounds are strict: with a slop of 8, a move of 7 px across and 8 px down fails,
        // because 8 is not below 8. Each axis is checked on its own, so 7 and 7 passes even though
        // the straight-line distance is about 9.9.
        return Math.abs(upX - downX) < touchSlop && Math.abs(upY - downY) < touchSlop;
    }
}
