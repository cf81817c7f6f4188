/*
 * Lays out children as a RelativeLayout, then reshapes the child feed_place_holder_image to a
 * third of the layout's width, keeping its top and right edges and setting its height to that
 * width divided by 1.52.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class PlaceHolderRelativeLayout extends RelativeLayout{

    public PlaceHolderRelativeLayout(Context context) {
        super(context);
    }

    public PlaceHolderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 16182, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), l, t, r, b}, this, changeQuickRedirect, false, 16182, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The super call must come first: it places the child, and the lines below then override
        // that placement, starting from its top and right.
        super.onLayout(changed, l, t, r, b);
        // Example: a 900-pixel-wide layout gives width 300; with the child's top at 10, its bottom
        // becomes (int)(10 + 300 / 1.52) = (int)207.37 = 207, and its left edge becomes right
        // minus 300.
        int width = getWidth() / 3;
        View placeHolder = findViewById(R.id.feed_place_holder_image);

        //place the place holder image at the right, a third of the layout wide
        final int parentTop = placeHolder.getTop();
        final int parentRight = placeHolder.getRight();
        final int parentLeft = parentRight - width;
        final int parentBottom = (int) (parentTop + width / 1.52);

        placeHolder.layout(parentLeft, parentTop, parentRight, parentBottom);
    }
}
