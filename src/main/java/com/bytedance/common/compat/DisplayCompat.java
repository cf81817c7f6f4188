/*
 * Fills a caller-supplied Point with a Display's width and height in pixels, writing it in place
 * and returning nothing. When the class loads it picks an implementation once: Display.getSize on
 * API 13 and above, the older getWidth and getHeight pair below it. The static getSize forwards to
 * that shared impl. The forwarder and each implementation first let a PatchProxy replacement run
 * instead, if one is installed.
 */
package com.bytedance.common.compat;

import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DisplayCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    static DisplayCompat.BaseDisplayImpl impl;

    public DisplayCompat() {
    }

    public static void getSize(Display display, Point outSize) {
        if(PatchProxy.isSupport(new Object[]{display, outSize}, null, changeQuickRedirect, true, 1965, new Class[]{Display.class, Point.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{display, outSize}, null, changeQuickRedirect, true, 1965, new Class[]{Display.class, Point.class}, Void.TYPE);
        } else {
            impl.getSize(display, outSize);
        }

    }

    static {
        // HONEYCOMB_MR2 is API 13, the level where Display.getSize(Point) appeared.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            impl = new DisplayCompat.Api13DisplayImpl();
        } else {
            impl = new DisplayCompat.BaseDisplayImpl();
        }

    }

    private static class Api13DisplayImpl extends DisplayCompat.BaseDisplayImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Api13DisplayImpl() {
            super();
        }

        @Override
        @TargetApi(13)
        public void getSize(Display display, Point outSize) {
            if(PatchProxy.isSupport(new Object[]{display, outSize}, this, changeQuickRedirect, false, 1969, new Class[]{Display.class, Point.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{display, outSize}, this, changeQuickRedirect, false, 1969, new Class[]{Display.class, Point.class}, Void.TYPE);
            } else {
                // The platform writes x and y into outSize directly; the caller keeps ownership of
                // the Point and reads it after the call.
                display.getSize(outSize);
            }

        }
    }

    private static class BaseDisplayImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private BaseDisplayImpl() {
        }

        public void getSize(Display display, Point outSize) {
            if(PatchProxy.isSupport(new Object[]{display, outSize}, this, changeQuickRedirect, false, 1968, new Class[]{Display.class, Point.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{display, outSize}, this, changeQuickRedirect, false, 1968, new Class[]{Display.class, Point.class}, Void.TYPE);
            } else {
                // Both fields are overwritten; a null display or outSize throws
                // NullPointerException, since nothing here catches it.
                outSize.x = display.getWidth();
                outSize.y = display.getHeight();
            }

        }
    }
}
