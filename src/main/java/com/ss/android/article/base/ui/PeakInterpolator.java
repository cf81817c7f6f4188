/*
 * Eases an animation with two parabolas that share their vertex at x = 0.6: a steep one before
 * that point and a flatter one after it.
 */
package com.ss.android.article.base.ui;

import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Rises from 0 to a peak of 1.2 at 0.6, then settles back to 1.0.
public class PeakInterpolator implements Interpolator {
    public static ChangeQuickRedirect patchRedirect;

    private float riseCurve(float x) {
        // At x = 0 this gives about 0.0001 rather than exactly 0, because 3.333 * 0.36 is slightly
        // under 1.2.
        return -3.333f * (x - 0.6f) * (x - 0.6f) + 1.2f;
    }

    private float fallCurve(float x) {
        // Example: x = 0.8 gives -1.25 * 0.04 + 1.2 = 1.15.
        return -1.25f * (x - 0.6f) * (x - 0.6f) + 1.2f;
    }

    @Override
    public float getInterpolation(float x) {
        if (PatchProxy.isSupport(new Object[]{new Float(x)}, this, patchRedirect, false, 15735, new Class[]{Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Float(x)}, this, patchRedirect, false, 15735, new Class[]{Float.TYPE}, Float.TYPE)).floatValue();
        } else if (x < 0.6d) {
            return riseCurve(x);
        } else {
            return fallCurve(x);
        }
    }
}
