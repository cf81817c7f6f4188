/*
 * Makes an EditText that, when created with a LifecycleActivity as context, registers for that
 * activity's lifecycle. When the activity is destroyed, it nulls every slot of the static sCached
 * array in android.text.TextLine. The field is found once by reflection in a static initializer;
 * if that fails, clearing does nothing.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.LifeCycleMonitor;
import com.ss.android.common.app.LifecycleActivity;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * 主动clear textLine 缓存
 */
public class SafetyEditText extends EditText implements LifeCycleMonitor {
    public static ChangeQuickRedirect quickRedirect;
    public SafetyEditText(Context context) {
        super(context);
        registerLifecycle(context);
    }

    public SafetyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLifecycle(context);
    }

    public SafetyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        registerLifecycle(context);
    }

    /**
     * Registers only when the passed context itself is a LifecycleActivity; wrapped contexts are
     * not unwrapped, so such views never receive onDestroy.
     */
    private void registerLifecycle(Context context)
    {
        if(PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 15676, new Class[]{Context.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 15676, new Class[]{Context.class}, Void.TYPE);
        }else{if(context instanceof LifecycleActivity) {
            ((LifecycleActivity)context).registerLifeCycleMonitor(this);
        }
        }
    }

    private static final Field textLineCacheField;
    static {
        Field f = null;
        try {
            Class textLineClz = Class.forName("android.text.TextLine");
            f = textLineClz.getDeclaredField("sCached");
            f.setAccessible(true);
        } catch(Exception ex) {
        }
        textLineCacheField = f;
    }

    /**
     * Empty because only destruction needs handling here.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        if(PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15677, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15677, new Class[0], Void.TYPE);
        }else{
            clearTextLineCache();
        }
    }

    /**
     * Static, so it clears the cache shared by the whole process, whichever instance or caller
     * triggers it.
     */
    public static void clearTextLineCache()
    {
        if(PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 15678, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 15678, new Class[0], Void.TYPE);
            return;
        }
        if (textLineCacheField != null) {
            Object cacheOb = null;
            try {
                cacheOb = textLineCacheField.get(null);
            } catch (Exception e) {
            }

            if (cacheOb != null) {
                // java.lang.reflect.Array reads the length and nulls each slot without this code
                // naming the array's element type.
                int clzLen = Array.getLength(cacheOb);
                for (int i = 0; i < clzLen; i++) {
                    Array.set(cacheOb, i, null);
                }
            }
        }
    }

}
