/*
 * Gives an image view press feedback by laying a translucent white color filter over it while
 * pressed and removing the filter on release. The press state itself still goes through the normal
 * view handling first.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlphaImageView extends AppCompatImageView {
    public static ChangeQuickRedirect redirect;
    /**
     * Fraction of full opacity for the pressed overlay: 0.5 gives (int)(255 * 0.5) = 127 as the
     * white's alpha. Nothing shown here changes it.
     */
    private float alpha = 0.5f;

    public AlphaImageView(Context context) {
        super(context);
    }

    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {


        if (PatchProxy.isSupport(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, redirect, false, 18713, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(pressed ? (byte) 1 : (byte) 0)}, this, redirect, false, 18713, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Tint the image with a translucent white while pressed
            super.setPressed(pressed);
            if (pressed) {
                // The single-color filter tints only the image's drawn pixels and leaves its
                // transparent areas clear.
                setColorFilter(Color.argb((int) (255 * alpha), 255, 255, 255));
            } else {
                clearColorFilter();
            }
        }
    }
}
