/*
 * Wraps one bitmap as a Drawable that paints it unscaled at the canvas origin and reports the
 * bitmap's own pixel size as both its intrinsic and minimum size, so any zoom comes from the host
 * view or its matrix. Alpha and color filter calls are stored on one Paint, which every draw then
 * uses. Each overridden method first asks the patch proxy whether a replacement is installed; if
 * so it runs that and skips its own body.
 */
package com.ss.android.common.imagezoom.drawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Drawable that draws the given bitmap at the origin with dithering and bitmap filtering,
 * sized to the bitmap.
 */
public class ZoomBitmapDrawable extends Drawable {
    /**
     * Shared by all instances; the patch proxy consults it to decide whether a method call is
     * redirected.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Must be non-null, because draw and all four size getters dereference it without a check.
     */
    protected Bitmap bitmap;
    /**
     * Created once per drawable. Dithering and filtering smooth the bitmap when the canvas is
     * scaled, and setAlpha and setColorFilter change this paint so the next draw picks them up.
     */
    protected Paint paint;

    public ZoomBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void draw(Canvas canvas) {


        if (PatchProxy.isSupport(new Object[]{canvas}, this, redirect, false, 18547, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, redirect, false, 18547, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        canvas.drawBitmap(bitmap, 0, 0, paint);
    }

    /**
     * Reporting translucent makes the framework blend whatever lies beneath, which the paint alpha
     * and any transparent bitmap pixels need.
     */
    @Override
    public int getOpacity() {
        //PixelFormat.TRANSLUCENT

        return -3;
    }

    @Override
    public void setAlpha(int alpha) {

        if (PatchProxy.isSupport(new Object[]{new Integer(alpha)}, this, redirect, false, 18548, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(alpha)}, this, redirect, false, 18548, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            paint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {


        if (PatchProxy.isSupport(new Object[]{cf}, this, redirect, false, 18549, new Class[]{ColorFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cf}, this, redirect, false, 18549, new Class[]{ColorFilter.class}, Void.TYPE);
        } else {
            paint.setColorFilter(cf);
        }
    }


    @Override
    public int getIntrinsicWidth() {


        return PatchProxy.isSupport(new Object[0], this, redirect, false, 18550, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 18550, new Class[0], Integer.TYPE)).intValue() : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 18551, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 18551, new Class[0], Integer.TYPE)).intValue() : bitmap.getHeight();
    }

    /**
     * The minimum size matches the intrinsic size, so a view that honours it reserves room for the
     * whole unscaled bitmap.
     */
    @Override
    public int getMinimumWidth() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 18552, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 18552, new Class[0], Integer.TYPE)).intValue() : bitmap.getWidth();
    }

    @Override
    public int getMinimumHeight() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, 18553, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, 18553, new Class[0], Integer.TYPE)).intValue() : bitmap.getHeight();
    }

}
