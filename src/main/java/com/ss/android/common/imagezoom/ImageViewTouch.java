package com.ss.android.common.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An ImageView whose picture can be pinched, double-tapped to zoom, dragged and flung. The picture
 * first fits the view (shrunk to fit; or filling the screen or the width when asked); zoom is kept
 * between 1 and the maximum, and the picture never leaves a gap at an edge it could fill.
 * Subclasses may take over the gestures through getGestureListener()/getScaleListener().
 */
public class ImageViewTouch extends ImageView {

    /** Told when a double tap has zoomed the picture in or out. */
    public interface OnDoubleTapListener {
        void onDoubleTap();
    }

    private static final float DEFAULT_MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 3f;

    protected boolean scrollEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean doubleTapEnabled = true;
    protected GestureDetector gestureDetector;
    protected ScaleGestureDetector scaleDetector;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF rect = new RectF();
    private final OverScroller flingScroller;
    private float maxZoom = DEFAULT_MAX_ZOOM;
    private boolean fitToWidth;
    private boolean fitToScreen;
    private OnDoubleTapListener doubleTapListener;
    private View.OnClickListener clickListener;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        flingScroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, getGestureListener());
        scaleDetector = new ScaleGestureDetector(context, getScaleListener());
    }

    public GestureDetector.OnGestureListener getGestureListener() {
        return new TouchGestureListener();
    }

    public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
        return new TouchScaleListener();
    }

    public void setDoubleTapListener(OnDoubleTapListener listener) {
        doubleTapListener = listener;
    }

    /** Called on a single tap (the view's own click listener is kept for other uses). */
    public void setMyOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** The picture fills the view's width and starts at its top (long pictures). */
    public void setFitToWidth(boolean fit) {
        if (fitToWidth != fit) {
            fitToWidth = fit;
            resetDisplay();
        }
    }

    /** The picture is scaled, up or down, to fit the whole view. */
    public void setFitToScreen(boolean fit) {
        if (fitToScreen != fit) {
            fitToScreen = fit;
            resetDisplay();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap, true, null, -1f);
    }

    public void setImageBitmap(Bitmap bitmap, boolean reset, Matrix matrix, float maxZoom) {
        setImageDrawable(bitmap != null ? new BitmapDrawable(getResources(), bitmap) : null, reset, matrix, maxZoom);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (suppMatrix == null) {
            // called by ImageView's constructor, before this class is set up
            super.setImageDrawable(drawable);
            return;
        }
        setImageDrawable(drawable, true, null, -1f);
    }

    /**
     * Shows drawable. reset drops the user's zoom and position; matrix, when given, is the zoom and
     * position to start with; maxZoom is the largest zoom allowed (a default when not positive).
     */
    public void setImageDrawable(Drawable drawable, boolean reset, Matrix matrix, float maxZoom) {
        super.setImageDrawable(drawable);
        this.maxZoom = maxZoom > 0 ? maxZoom : DEFAULT_MAX_ZOOM;
        if (reset) {
            suppMatrix.reset();
        }
        if (matrix != null) {
            suppMatrix.set(matrix);
        }
        updateBaseMatrix();
        center();
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
        center();
        applyMatrix();
    }

    private void resetDisplay() {
        suppMatrix.reset();
        updateBaseMatrix();
        center();
        applyMatrix();
    }

    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable d = getDrawable();
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (d == null || vw <= 0 || vh <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = d.getIntrinsicWidth();
        float dh = d.getIntrinsicHeight();
        float scale;
        if (fitToWidth) {
            scale = vw / dw;
        } else {
            scale = Math.min(vw / dw, vh / dh);
            if (!fitToScreen) {
                scale = Math.min(1f, scale);
            }
        }
        baseMatrix.postScale(scale, scale);
        float top = fitToWidth && dh * scale > vh ? 0 : (vh - dh * scale) / 2f;
        baseMatrix.postTranslate(getPaddingLeft() + (vw - dw * scale) / 2f, getPaddingTop() + top);
    }

    private void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        setImageMatrix(displayMatrix);
        invalidate();
    }

    /** The picture's rectangle on the view now, or null without a picture. */
    private RectF getDisplayRect() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        Matrix m = new Matrix(baseMatrix);
        m.postConcat(suppMatrix);
        m.mapRect(rect);
        return rect;
    }

    /** Moves the picture so that it is centred where it is smaller than the view and fills it elsewhere. */
    private void center() {
        RectF r = getDisplayRect();
        if (r == null) {
            return;
        }
        float vw = getWidth();
        float vh = getHeight();
        float dx = 0;
        float dy = 0;
        if (r.width() <= vw) {
            dx = (vw - r.width()) / 2f - r.left;
        } else if (r.left > 0) {
            dx = -r.left;
        } else if (r.right < vw) {
            dx = vw - r.right;
        }
        if (r.height() <= vh) {
            dy = (vh - r.height()) / 2f - r.top;
        } else if (r.top > 0) {
            dy = -r.top;
        } else if (r.bottom < vh) {
            dy = vh - r.bottom;
        }
        suppMatrix.postTranslate(dx, dy);
    }

    /** The user's zoom: 1 is the fitted picture. */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public float getMaxScale() {
        return maxZoom;
    }

    public boolean isNotZoomed() {
        return getScale() <= 1f;
    }

    public void zoomTo(float scale, float centerX, float centerY) {
        scale = Math.max(1f, Math.min(maxZoom, scale));
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        center();
        applyMatrix();
    }

    /** Moves the picture by the finger's distance (distanceX/Y as the gesture detector gives them). */
    public void panBy(float distanceX, float distanceY) {
        suppMatrix.postTranslate(-distanceX, -distanceY);
        center();
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (flingScroller.computeScrollOffset()) {
            RectF r = getDisplayRect();
            if (r != null) {
                panBy(r.left - flingScroller.getCurrX(), r.top - flingScroller.getCurrY());
            }
            postInvalidateOnAnimation();
        }
    }

    /** Whether the picture can move toward that side: negative is left, positive right. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF r = getDisplayRect();
        if (r == null) {
            return false;
        }
        return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
    }

    /** Whether the picture can move toward that side: negative is up, positive down. */
    @Override
    public boolean canScrollVertically(int direction) {
        RectF r = getDisplayRect();
        if (r == null) {
            return false;
        }
        return direction < 0 ? r.top < -0.5f : r.bottom > getHeight() + 0.5f;
    }

    public boolean canScrollUp() {
        return canScrollVertically(-1);
    }

    public boolean canScrollDown() {
        return canScrollVertically(1);
    }

    /** For a pager: whether a drag by dx (positive to the right) moves the picture rather than the page. */
    public boolean canScroll(int dx) {
        return canScrollHorizontally(dx > 0 ? -1 : 1);
    }

    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            flingScroller.forceFinished(true);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (clickListener != null) {
                clickListener.onClick(ImageViewTouch.this);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!doubleTapEnabled) {
                return false;
            }
            float target = getScale() > 1f ? 1f : Math.min(maxZoom, DOUBLE_TAP_ZOOM);
            zoomTo(target, e.getX(), e.getY());
            if (doubleTapListener != null) {
                doubleTapListener.onDoubleTap();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!scrollEnabled || e2.getPointerCount() > 1) {
                return false;
            }
            panBy(distanceX, distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            RectF r = getDisplayRect();
            if (!scrollEnabled || r == null) {
                return false;
            }
            int startX = (int) r.left;
            int startY = (int) r.top;
            int minX = (int) Math.min(startX, getWidth() - r.width());
            int minY = (int) Math.min(startY, getHeight() - r.height());
            flingScroller.fling(startX, startY, (int) velocityX, (int) velocityY, minX, Math.max(startX, 0), minY, Math.max(startY, 0));
            postInvalidateOnAnimation();
            return true;
        }
    }

    public class TouchScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (!scaleEnabled) {
                return false;
            }
            zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }
}
