/*
 * Coordinates horizontal swipes with zoomable image children: before paging it asks an
 * ImageViewTouch child whether it can still scroll by dx, and it can block paging entirely while a
 * second finger is down. dispatchTouchEvent records whether a multi-pointer gesture is active,
 * setMultiTouchEnabled sets the policy, and canScroll reads both during interception. On Android N
 * and later it also rebuilds the parent's cached child drawing order through reflection before
 * each drawing-order lookup.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.imagezoom.ImageViewTouch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Handles multi-touch events that occur between this and its {@link com.ss.android.common.imagezoom.ImageViewTouch} children.
 * Allows multi-touch to be turned off when the second pointer hits this view.
 */
public class ImageViewTouchViewPager extends SSViewPager {
    public static ChangeQuickRedirect redirect;

    /**
     * Set when a second pointer goes down and cleared only by the gesture's down, up or cancel
     * event, so it stays true after the extra fingers lift until the whole gesture ends.
     */
    private boolean multiTouchActive;
    /**
     * When false, canScroll reports scrollable during multi-touch so the pager keeps still. It
     * defaults to true, which leaves multi-touch gestures to the normal paging rules.
     */
    private boolean multiTouchEnabled = true;

    public ImageViewTouchViewPager(Context context) {
        super(context);
    }


    public ImageViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Triggered by both child and parent.
     */
    @Override
    public boolean canScroll(View v, boolean scroll, int dx, int x, int y){
        // In a ViewPager a true result means a child is taking the horizontal move, so the pager
        // does not start dragging. For example, with multi-touch disabled and two fingers down, a
        // 40px drag returns true and the page stays where it is.
        if (PatchProxy.isSupport(new Object[]{v, new Byte(scroll ? (byte) 1 : (byte) 0), new Integer(dx), new Integer(x), new Integer(y)}, this, redirect, false, 18736, new Class[]{View.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Byte(scroll ? (byte) 1 : (byte) 0), new Integer(dx), new Integer(x), new Integer(y)}, this, redirect, false, 18736, new Class[]{View.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }else if (!multiTouchEnabled && multiTouchActive){
            // Called by child, ignore in case multi-touch is disabled and multiple pointers active
            return true;
        }else if (v instanceof ImageViewTouch){
            // Called by child, verify that child needs to scroll in that direction
            return ((ImageViewTouch)v).canScroll(dx);
        }else{
            // Called by super, let parent class handle scrolling
            return super.canScroll(v, scroll, dx, x, y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (PatchProxy.isSupport(new Object[]{ev}, this, redirect, false, 18737, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, redirect, false, 18737, new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // State is updated before dispatching to super, so canScroll calls made while this event
        // is intercepted already see the new value.
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                multiTouchActive = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouchActive = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    public void setMultiTouchEnabled(boolean enabled){
        multiTouchEnabled = enabled;
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {

        if (PatchProxy.isSupport(new Object[]{new Integer(childCount), new Integer(i)}, this, redirect, false, 18738, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(childCount), new Integer(i)}, this, redirect, false, 18738, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This runs on every call, which means once per child on each draw, so the reflection
            // cost is paid each time.
            try {
                Field f = ViewPager.class.getDeclaredField("mDrawingOrderedChildren");
                f.setAccessible(true);
                ArrayList<View> arr = (ArrayList<View>) f.get(this);
                // The parent's lookup reads this list by index i, so a list shorter than the
                // current child count must be rebuilt first. For example, a list of 2 entries left
                // over after a third page was added is rebuilt.
                if (arr == null || arr.size() != this.getChildCount()) {
                    // Re-sort the drawing order when the cached list is missing or out of date
                    Method m = ViewPager.class.getDeclaredMethod("sortChildDrawingOrder");
                    m.setAccessible(true);
                    m.invoke(this);
                }
            } catch (NoSuchMethodException e) {
                // Every reflection failure is only logged, and the super call below then proceeds
                // with whatever list the parent holds.
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return super.getChildDrawingOrder(childCount, i);
    }
}
