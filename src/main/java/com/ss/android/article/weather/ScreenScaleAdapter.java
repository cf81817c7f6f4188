/*
 * Adjusts the autolayout scale factor by screen size. Screens at least 720 on both sides keep the
 * scale, and screens with a side of 480 or less get 5 percent more. The rest get 15 or 5 percent
 * more, depending on the device's physical size.
 */
package com.ss.android.article.weather;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import im.quar.autolayout.ScaleAdapter;
import im.quar.autolayout.utils.ScreenUtils;

/*
 * 缩放比例适配器
 * ScaleAdapter
 * * */

public class ScreenScaleAdapter implements ScaleAdapter {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleApplication application;

    ScreenScaleAdapter(ArticleApplication application) {
        this.application = application;
    }

    @Override
    public float adapt(float scale, int screenWidth, int screenHeight) {
        if (PatchProxy.isSupport(new Object[]{new Float(scale), new Integer(screenWidth), new Integer(screenHeight)}, this, patchRedirect, false, 17345, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{new Float(scale), new Integer(screenWidth), new Integer(screenHeight)}, this, patchRedirect, false, 17345, new Class[]{Float.TYPE, Integer.TYPE, Integer.TYPE}, Float.TYPE);
        }
        // For example, a 1080x1920 screen passes this test and returns the scale unchanged.
        if (screenWidth >= 720 && screenHeight >= 720) {
            return scale;
        }
        // Reached only when a side is under 720; for example, 720x480 or 480x800 gives scale ×
        // 1.05.
        if (screenWidth <= 480 || screenHeight <= 480) {
            return scale * 1.05f;
        }
        // Here both sides are over 480 and at least one is under 720, as in 600x1024. A physical
        // size below 4.0 turns a scale of 2.0 into 2.3, and otherwise into 2.1.
        return ScreenUtils.getDevicePhysicalSize(application.getContext()) < 4.0d ? scale * 1.15f : scale * 1.05f;
    }
}
