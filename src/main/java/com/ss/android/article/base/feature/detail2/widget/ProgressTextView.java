/*
 * TextView that paints a progress fill behind its text while its status is DOWNLOADING or PAUSING.
 * setProgress stores a fraction and triggers a redraw from whichever thread calls it. onDraw sizes
 * roundRect and builds an offscreen bitmap through rebuildBitmap when needed. On each draw it
 * clears that bitmap, redraws the rounded base, fills up to progress times width and draws the
 * bitmap before the text. setStatus posts the change to the UI thread through
 * ProgressStatusUpdater.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ProgressTextView extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Offscreen ARGB_8888 layer at the view's size, replaced on each rebuildBitmap and null until
     * the first rebuild at a nonzero size.
     */
    Bitmap bitmap;
    /**
     * Created once and then pointed at each new bitmap with setBitmap.
     */
    Canvas bitmapCanvas;
    private Paint clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int finishBackgroundRes;
    private int idleBackgroundRes;
    private int idleTextColorRes;
    /**
     * Fraction of the width to fill; for example, 0.25 on a 200 px wide view fills 50 px.
     */
    float progress;
    private Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * onDraw sets only right and bottom on this rect, on every progress draw.
     */
    RectF progressRect;
    private float radius;
    /**
     * Bounds of the rounded base, at the view's size once the first progress draw sets them.
     */
    RectF roundRect;
    /**
     * Only DOWNLOADING and PAUSING make onDraw paint the progress layer.
     */
    Status status;

    /**
     * Six states for the view; onDraw itself tests only DOWNLOADING and PAUSING.
     */
    public enum Status {
        IDLE, DOWNLOADING, PAUSING, FAILURE, FINISH_INSTALL, FINISH_OPEN;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    protected ProgressTextView() {
        super(null);
    }

    /**
     * This getter and the ones below resolve their color or drawable from resources on every call
     * rather than caching the result.
     */
    public int getIdleTextColor() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11589, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11589, new Class[0], Integer.TYPE)).intValue() : getResources().getColor(this.idleTextColorRes);
    }

    public Drawable getIdleBackground() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11590, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11590, new Class[0], Drawable.class) : getResources().getDrawable(this.idleBackgroundRes);
    }

    public Drawable getFinishBackGround() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11591, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11591, new Class[0], Drawable.class) : getResources().getDrawable(this.finishBackgroundRes);
    }

    public int getDownloadTextColor() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11592, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11592, new Class[0], Integer.TYPE)).intValue() : getResources().getColor(R.color.ssxinzi7);
    }

    /**
     * The base color paints the rounded background through clipPaint, and the reached color paints
     * the fill through progressPaint; both are set in rebuildBitmap.
     */
    public int getBaseColor() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11593, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11593, new Class[0], Integer.TYPE)).intValue() : getResources().getColor(R.color.bg_progress_textview_downloading);
    }

    public int getReachedColor() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11594, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11594, new Class[0], Integer.TYPE)).intValue() : getResources().getColor(R.color.ssxinmian8);
    }

    /**
     * This takes effect the next time the progress layer is drawn, because the rounded background
     * is redrawn into the bitmap on each draw.
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public Status getStatus() {
        return this.status;
    }

    public void setProgress(float f) {
        if (PatchProxy.isSupport(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 11595, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(f)}, this, changeQuickRedirect, false, 11595, new Class[]{Float.TYPE}, Void.TYPE);
            return;
        }
        this.progress = f;
        // invalidate is called directly only on the main looper's thread. Other threads go through
        // postInvalidate, which schedules the redraw on the UI thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    // Draws the rounded background into an offscreen bitmap of the view's size.
    void rebuildBitmap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11596, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11596, new Class[0], Void.TYPE);
        } else if (getWidth() != 0 && getHeight() != 0) {
            this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            // The canvas is reused across rebuilds and only retargeted to the new bitmap.
            if (this.bitmapCanvas == null) {
                this.bitmapCanvas = new Canvas(this.bitmap);
            } else {
                this.bitmapCanvas.setBitmap(this.bitmap);
            }
            // Paint colors are refreshed only here, so a resource color change shows after the
            // next rebuild.
            this.clipPaint.setColor(getBaseColor());
            this.progressPaint.setColor(getReachedColor());
            this.bitmapCanvas.drawRoundRect(this.roundRect, this.radius, this.radius, this.clipPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11597, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 11597, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        if (this.status == Status.DOWNLOADING || this.status == Status.PAUSING) {
            // The fill spans from the rect's left edge to progress times width; for example, width
            // 300 and progress 0.4 give right = 120.
            this.progressRect.right = getWidth() * this.progress;
            this.progressRect.bottom = getHeight();
            // A rebuild happens only when roundRect is missing, has zero right or bottom, or there
            // is no bitmap. A size change after the first rebuild passes this check, so it does
            // not rebuild the layer.
            if (this.roundRect == null || this.roundRect.bottom == 0.0f || this.roundRect.right == 0.0f || this.bitmap == null) {
                if (this.roundRect == null) {
                    this.roundRect = new RectF(0.0f, 0.0f, getWidth(), getHeight());
                } else {
                    this.roundRect.right = getWidth();
                    this.roundRect.bottom = getHeight();
                }
                rebuildBitmap();
            }
            // bitmapCanvas stays null if every rebuild so far hit a zero-size view.
            if (this.bitmapCanvas != null) {
                // The cached bitmap is cleared and its background redrawn before the fill is painted.
                this.bitmapCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                this.bitmapCanvas.drawRoundRect(this.roundRect, this.radius, this.radius, this.clipPaint);
                this.bitmapCanvas.drawRect(this.progressRect, this.progressPaint);
            }
            canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, (Paint) null);
        }
        // The base TextView draw runs last in every state, so the text sits on top of the progress
        // layer.
        super.onDraw(canvas);
    }

    public void setStatus(Status status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false, 11598, new Class[]{Status.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect, false, 11598, new Class[]{Status.class}, Void.TYPE);
        } else {
            // The status is handed to a ProgressStatusUpdater posted to this view's queue. The
            // change therefore takes effect only when that runnable runs on the UI thread, not
            // during this call.
            post(new ProgressStatusUpdater(this, status));
        }
    }
}
