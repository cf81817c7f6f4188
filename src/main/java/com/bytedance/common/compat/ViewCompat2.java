/*
 * Sets a view's background drawable and reads the device's total memory in a way that works across
 * API levels. When the class loads it picks Api16ViewImpl on API 16 (JELLY_BEAN) and above,
 * BaseViewImpl below. The two static methods forward to that shared impl. The forwarders and both
 * setBackground versions first yield to a PatchProxy replacement; the getTotalMemory
 * implementations have no such check. Below API 16 total memory always reads 0.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewCompat2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static BaseViewImpl impl;

    public ViewCompat2() {
    }

    public static void setBackground(View view, Drawable drawable) {
        if(PatchProxy.isSupport(new Object[]{view, drawable}, null, changeQuickRedirect, true, 2001, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, drawable}, null, changeQuickRedirect, true, 2001, new Class[]{View.class, Drawable.class}, Void.TYPE);
        } else {
            impl.setBackground(view, drawable);
        }

    }

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        return PatchProxy.isSupport(new Object[]{memoryInfo}, null, changeQuickRedirect, true, 2002, new Class[]{ActivityManager.MemoryInfo.class}, Long.TYPE)?((Long)PatchProxy.accessDispatch(new Object[]{memoryInfo}, null, changeQuickRedirect, true, 2002, new Class[]{ActivityManager.MemoryInfo.class}, Long.TYPE)).longValue():impl.getTotalMemory(memoryInfo);
    }

    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            impl = new ViewCompat2.Api16ViewImpl();
        } else {
            impl = new ViewCompat2.BaseViewImpl();
        }

    }

    private static class BaseViewImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BaseViewImpl() {
        }

        public void setBackground(View view, Drawable drawable) {
            if(PatchProxy.isSupport(new Object[]{view, drawable}, this, changeQuickRedirect, false, 2003, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, drawable}, this, changeQuickRedirect, false, 2003, new Class[]{View.class, Drawable.class}, Void.TYPE);
            } else {
                // The pre-16 call; it is also the fallback the API 16 version uses when
                // setBackground fails.
                view.setBackgroundDrawable(drawable);
            }

        }

        // Total memory is not reported before API 16.
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return 0L;
        }
    }

    @TargetApi(16)
    private static class Api16ViewImpl extends ViewCompat2.BaseViewImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Api16ViewImpl() {
            super();
        }

        @Override
        public void setBackground(View view, Drawable drawable) {
            if(PatchProxy.isSupport(new Object[]{view, drawable}, this, changeQuickRedirect, false, 2004, new Class[]{View.class, Drawable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, drawable}, this, changeQuickRedirect, false, 2004, new Class[]{View.class, Drawable.class}, Void.TYPE);
            } else {
                // If setBackground throws, the older setBackgroundDrawable is tried; if that
                // throws too, the error reaches the caller.
                try {
                    view.setBackground(drawable);
                } catch (Throwable e) {
                    view.setBackgroundDrawable(drawable);
                }

            }
        }

        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            // The value is the byte count memoryInfo already holds, so it is meaningful only after
            // ActivityManager.getMemoryInfo has filled it; a null memoryInfo throws
            // NullPointerException.
            return memoryInfo.totalMem;
        }
    }
}
