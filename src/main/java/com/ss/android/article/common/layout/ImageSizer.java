/*
 * Rewrites the width and height of a mutable Size in place to a display size for an image, chosen
 * by aspect-ratio bucket. Half and a sixth of the screen width are taken once when the class
 * loads. The margin-based methods instead read the current display width on each call, and
 * fitWidthByRatio also reads the height. getAspectRatio drives the bucket choice in the first two
 * methods.
 */
package com.ss.android.article.common.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.NewMediaAppBase;

/**
 * Image Sizer 计算客户端图片大小
 */
public class ImageSizer {

    public static ChangeQuickRedirect quickRedirect;

    /**
     * The fit methods overwrite both fields, so the source dimensions are lost after a call.
     */
    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    /**
     * Fixed at class initialisation from the default display, so later width changes are not
     * reflected in these two values.
     */
    private static final int halfScreenWidth;
    private static final int sixthScreenWidth;    // 六分之一

    static {
        // The static block needs NewMediaAppBase.getInstance() to be available the first time this
        // class is used.
        WindowManager wm = (WindowManager) NewMediaAppBase.getInstance().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics point = new DisplayMetrics();
        display.getMetrics(point);
        halfScreenWidth = point.widthPixels / 2;
        sixthScreenWidth = point.widthPixels / 6;
    }

    /**
     * 屏幕宽度减去 margin 像素后，计算图片大小
     */
    public static void fitSizeToRatioWithMargin(Size size, int margin) {
        if (PatchProxy.isSupport(new Object[]{size, new Integer(margin)}, null, quickRedirect, true, 16888, new Class[]{Size.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size, new Integer(margin)}, null, quickRedirect, true, 16888, new Class[]{Size.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The source size is saved first because size is overwritten before the scaling lines read
        // it. Example: width 1080 and margin 60 give max 1020; a 400x800 image has ratio 0.5, so
        // height becomes 510 and width 400/800*510 = 255.
        int bakWidth = size.width;
        int bakHeight = size.height;
        Resources res = NewMediaAppBase.getInstance().getResources();
        int maxWidthInPx = res.getDisplayMetrics().widthPixels - margin;

        float ratio = getAspectRatio(size);

        if (ratio < 1 / 3F) {
            // 细长竖图
            size.width = (int)(maxWidthInPx * 1d / 2);
            size.height = (int)(maxWidthInPx * 3d / 4);
        } else if (ratio < 1F) {
            // 字竖
            size.height = (int)(maxWidthInPx * 1d / 2);
            // A zero source height divides by halfScreenWidth, matching getAspectRatio.
            size.width = (int)(bakWidth * 1d / (bakHeight == 0 ? halfScreenWidth : bakHeight) * size.height);
        } else if (ratio < 3F) {
            // 字横
            size.width = (int)(maxWidthInPx * 1d / 2);
            size.height = (int)(bakHeight * 1d / bakWidth * size.width);
        } else {
            // 433 / 666 横屏
            size.height = (int)(maxWidthInPx * 1d / 2);
            // Very wide images get a fixed 3:2 box instead of keeping their ratio; the very tall
            // case above gets 2:3.
            size.width = (int)(maxWidthInPx * 3d / 4);
        }
    }

    public static void fitSizeToScreen(Size size) {
        if (PatchProxy.isSupport(new Object[]{size}, null, quickRedirect, true, 16889, new Class[]{Size.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size}, null, quickRedirect, true, 16889, new Class[]{Size.class}, Void.TYPE);
            return;
        }
        // Example on a 1080-pixel screen (half 540, sixth 180): a 100x400 image has ratio 0.25, so
        // width 180 and height min(720, 540) = 540. An 800x400 image has ratio 2, so width 540 and
        // height 270.
        float ratio = getAspectRatio(size);
        if (ratio < 1 / 3F) {
            // 细长竖图
            size.width = sixthScreenWidth;
            size.height = Math.min((int)(size.width / ratio), halfScreenWidth);
        } else if (ratio < 1) {
            // 字竖
            size.height = halfScreenWidth;
            size.width = (int)(ratio * size.height);
        } else {
            // 字横 || 433 / 666 横屏
            size.width = halfScreenWidth;
            size.height = (int)(size.width / ratio);
        }
    }
    /**
     * A zero height divides by halfScreenWidth instead, so 300x0 on a 1080-pixel screen gives
     * 300/540, about 0.56.
     */
    public static float getAspectRatio(Size size){
        return size.width * 1f / (size.height == 0? halfScreenWidth: size.height);
    }

    /**
     * Fills the screen width minus the margin and scales the height by the source ratio. If that
     * height reaches the screen height, the box becomes two thirds of the width at a 2:3 ratio.
     */
    public static void fitWidthByRatio(Size size, int margin) {
        if (PatchProxy.isSupport(new Object[]{size, new Integer(margin)}, null, quickRedirect, true, 16890, new Class[]{Size.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{size, new Integer(margin)}, null, quickRedirect, true, 16890, new Class[]{Size.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        int bakWidth = size.width;
        int bakHeight = size.height;

        DisplayMetrics displayMetrics = NewMediaAppBase.getInstance().getResources().getDisplayMetrics();
        int maxWidthInPx = displayMetrics.widthPixels - margin;
        int maxHeightInPx = displayMetrics.heightPixels;
        size.width = maxWidthInPx;
        // Example: on a 1080x1920 screen with margin 0, a 500x1000 image gets height 2160, which
        // reaches 1920, so the result is 720x1080. A zero width with a nonzero height makes this
        // division infinite; the int cast turns that into Integer.MAX_VALUE, which also takes the
        // cap.
        size.height = (int)(maxWidthInPx * 1d / bakWidth * bakHeight);
        // 限制最大高度
        if (size.height >= maxHeightInPx) {
            size.width = (int)(maxWidthInPx * 2d / 3);
            size.height = (int)(size.width * 1.5d);
        }
    }
}
