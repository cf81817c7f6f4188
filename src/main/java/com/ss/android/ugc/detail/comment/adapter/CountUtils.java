/*
 * Returns a like count after one digg or undigg, treating a negative count as zero before adding
 * or taking away one.
 */
package com.ss.android.ugc.detail.comment.adapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Adjusts a count by one, never going below zero.
 */

public class CountUtils {
    public static ChangeQuickRedirect quickRedirect;

    public static int adjustCount(boolean digg, int count) {
        if (PatchProxy.isSupport(new Object[]{digg ? (byte) 1 : 0, count}, null, quickRedirect, true, 26050, new Class[]{boolean.class, int.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{digg ? (byte) 1 : 0, count}, null, quickRedirect, true, 26050, new Class[]{boolean.class, int.class}, Integer.TYPE);
        }
        if (count < 0) {
            count = 0;
        }
        if (digg) {
            return count + 1;
        }
        // Example: adjustCount(false, 0) gives max(0, -1) = 0, adjustCount(false, -3) first clamps
        // to 0 and also gives 0, and adjustCount(true, -3) gives 1.
        return Math.max(0, count - 1);
    }
}
