/*
 * An image view with night-mode support that can clip its image to a rounded rectangle covering
 * its bounds, configured through setClip and setmRadius. Clipping happens in onDraw, which runs
 * after the view's background is drawn, so only the content drawn by super.onDraw is rounded.
 */
package com.bytedance.article.common.model.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.prefetch.PrefetchHelper;

public class ClipNightModeAsyncImageView extends NightModeAsyncImageView implements PrefetchHelper.Listener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean clip;
    private Path clipPath = new Path();
    private RectF rect = new RectF();
    private float[] radius;

    public ClipNightModeAsyncImageView(Context context) {
        super(context);
    }

    public ClipNightModeAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClipNightModeAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only an eight-value array of corner x/y radii is stored; null or other lengths leave the
     * current radii unchanged.
     */
    public void setmRadius(float[] mRadius) {
        if (mRadius != null && mRadius.length == 8) {
            this.radius = mRadius;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 515, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 515, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        if (this.clip) {
            this.clipPath.reset();
            // Rebuilt on each onDraw from the current size, reusing the same Path and RectF
            // objects.
            this.rect.set(0.0f, 0.0f, (float) getWidth(), (float) getHeight());
            if (this.radius != null) {
                this.clipPath.addRoundRect(this.rect, this.radius, Path.Direction.CW);
            }
            canvas.clipPath(this.clipPath);
        }
        super.onDraw(canvas);
    }

    public void setClip(boolean clip) {
        this.clip = clip;
    }
}
