/*
 * A LinearLayout that, once setClip(true) and an eight-value radius array are given, clips its
 * whole drawing to a rounded rectangle filling its bounds. The clip is applied in draw before
 * super.draw, so background, content and children are all cut to the rounded shape. The path and
 * rect fields are reused on every frame rather than allocated per draw.
 */
package com.bytedance.article.common.model.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ClipLinearLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean clip;
    Path path = new Path();
    private float[] radius;
    RectF rect = new RectF();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; initPaint then sets a stroke width and a color on it.
     */
    Paint paint = new Paint(1);

    public ClipLinearLayout(Context context) {
        this(context, null);
    }

    public ClipLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 513, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 513, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Half a density-independent pixel converted to pixels for this screen, e.g. 1.5 px at
        // density 3.
        this.paint.setStrokeWidth(ViewUtils.dip2Px(context, 0.5f));
        this.paint.setColor(getResources().getColor(R.color.ssxinjiangexian2));
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }

    /**
     * Accepts only arrays of eight values, the x/y radius pairs for the four corners that
     * Path.addRoundRect expects; null or any other length is ignored and the previous radii stay
     * in use.
     */
    public void setmRadius(float[] mRadius) {
        if (mRadius != null && mRadius.length == 8) {
            this.radius = mRadius;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 514, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 514, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        if (this.clip) {
            this.path.reset();
            // Rebuilt on each draw from the current width and height, so the clip follows size
            // changes.
            this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            if (this.radius != null) {
                this.path.addRoundRect(this.rect, this.radius, Path.Direction.CW);
            }
            canvas.clipPath(this.path);
        }
        super.draw(canvas);
    }
}
