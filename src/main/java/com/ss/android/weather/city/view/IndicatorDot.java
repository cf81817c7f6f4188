/*
 * Holds the state of one indicator dot: the ShapeDrawable that draws it, a Paint, and x and y
 * offsets that callers set and read back. Size queries and resize go straight to the drawable's
 * shape, so the reported width and height follow whatever size the shape was last given.
 */
package com.ss.android.weather.city.view;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class IndicatorDot
{
	
	public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Offsets start at zero and are stored exactly as given, with no range check.
     */
    private float         offsetX  = 0f;
    private float         offsetY  = 0f;
    private float         scale    = 1f;
    private Paint         paint;
    private ShapeDrawable drawable;

    public IndicatorDot(final ShapeDrawable shapeDrawable)
    {
        drawable = shapeDrawable;
    }

    public void setPaint(final Paint paint)
    {
        this.paint = paint;
    }

    public void setOffsetX(float dx)
    {
        offsetX = dx;
    }

    public float getOffsetX()
    {
        return offsetX;
    }

    public void setOffsetY(float dy)
    {
        offsetY = dy;
    }

    public float getOffsetY()
    {
        return offsetY;
    }

    public ShapeDrawable getDrawable()
    {
        return drawable;
    }

    public float getShapeWidth()
    {
        // When changeQuickRedirect reports support for this call, PatchProxy.accessDispatch
        // supplies the result and the shape is not read. The same guard opens the other methods
        // here that use PatchProxy.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29927, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29927, new Class[0], Float.TYPE)).floatValue();
        }
        return drawable.getShape().getWidth();
    }

    public float getShapeHeight()
    {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 29929, new Class[0], Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 29929, new Class[0], Float.TYPE)).floatValue();
        }
        return drawable.getShape().getHeight();
    }

    public void resize(final float width, final float height)
    {
    	if (PatchProxy.isSupport(new Object[]{new Float(width), new Float(height)}, this, changeQuickRedirect, false, 29931, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(width), new Float(height)}, this, changeQuickRedirect, false, 29931, new Class[]{Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // Resizing changes the shape held by the drawable itself, so later getShapeWidth and
        // getShapeHeight calls return the new size.
        drawable.getShape().resize(width, height);
    }
}
