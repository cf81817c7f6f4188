/*
 * Shows a very large image by drawing only the tiles a TileManager supplies for the visible
 * region, and falls back to the DraweeImageViewTouch behaviour whenever no ImageSource is set.
 * Zoom is one float, scale, that multiplies the view width, and panning is the view's own scroll
 * position. onDraw converts that scroll window into image pixels, asks for tiles and draws them
 * scaled back. Touch gestures feed setScale, scrollWithinBounds and fling, while computeScroll
 * advances ZoomAnimator and ScrollerCompat each frame until they stop. TileManager reports the
 * image size, load completion and failure through OnImageLoadListener; this view handles each
 * report and then forwards it to an optional outside listener.
 */
package com.bytedance.article.common.ui.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ScrollerCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.bytedance.article.common.ui.largeimage.factory.ImageSource;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.imagezoom.ImageViewTouch;
import com.ss.android.image.DraweeImageViewTouch;

import java.util.List;

/**
 * Each method first asks PatchProxy.isSupport with quickRedirect; when that returns true, the
 * result of PatchProxy.accessDispatch is returned and the method's own body is skipped.
 */
public class LargeZoomImageView extends DraweeImageViewTouch implements TileManager.OnImageLoadListener {
  public static ChangeQuickRedirect quickRedirect;

  /**
   * A non-null value selects tiled mode; the setImageURI, setImageBitmap and setImageDrawable
   * overrides set it back to null, which hands every override back to the superclass.
   */
  private ImageSource imageSource;
  private final ScrollerCompat scroller;
  private final TileManager tileManager;
  /**
   * Both scale bounds are written only by computeScaleBounds, so they hold their default of 0
   * until an image size has been reported.
   */
  private float minScale;
  private float maxScale;
  private final int minFlingVelocity;
  private final int maxFlingVelocity;
  private ZoomAnimator zoomAnimator;
  private DecelerateInterpolator decelerateInterpolator;
  private AccelerateInterpolator accelerateInterpolator;
  /**
   * Multiplier over the view width: content width is measuredWidth * scale, so 1 means the image
   * width exactly fills the view width.
   */
  private float scale = 1.0f;
  /**
   * For an image wider than tall, this is the scale at which the displayed height fills the view
   * height; onDoubleTap clamps it to at least 2 and at most maxScale.
   */
  private float doubleTapScale;
  /**
   * Reused on every draw; it holds the visible window in image pixel coordinates.
   */
  private Rect visibleRect = new Rect();
  /**
   * Source pixel size from onImageSizeLoaded; other code reads it only through getImageWidth and
   * getImageHeight, which return 0 until the image is ready.
   */
  private int imageWidth;
  private int imageHeight;
  private TileManager.OnImageLoadListener imageLoadListener;

  public LargeZoomImageView(Context context) {
    this(context, null);
  }

  public LargeZoomImageView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // The scroller drives flings; computeScroll polls it and applies its position through
    // scrollWithinBounds.
    scroller = ScrollerCompat.create(context, null);
    zoomAnimator = new ZoomAnimator();
    setFocusable(true);
    // Ensures onDraw runs, because tiled mode draws everything itself there.
    setWillNotDraw(false);
    tileManager = new TileManager(context);
    // Routes TileManager callbacks into onLoadFinished, onImageSizeLoaded and onLoadFailed below.
    tileManager.setOnImageLoadListener(this);

    final ViewConfiguration configuration = ViewConfiguration.get(context.getApplicationContext());
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 893, new Class[]{Canvas.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 893, new Class[]{Canvas.class}, void.class);
      return;
    }
    // Without a tile source, the superclass draws; a zero measured size would make sampleSize
    // divide by zero, so nothing is drawn until layout has happened.
    if (imageSource == null) {
      super.onDraw(canvas);
    } else if (getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {

      int contentWidth = getContentWidth();
      int contentHeight = getContentHeight();
      int measuredWidth = getMeasuredWidth();
      int measuredHeight = getMeasuredHeight();
      int dx = 0;
      int dy = 0;
      // Centres content that is smaller than the view: a view 1080 wide with content 540 wide
      // gives dx = 270. Only tile destinations are offset, not visibleRect.
      if (measuredWidth > contentWidth) {
        dx = (measuredWidth - contentWidth) / 2;
      }
      if (measuredHeight > contentHeight) {
        dy = (measuredHeight - contentHeight) / 2;
      }
      int scrollX = getScrollX();
      final int visibleRight = scrollX + getMeasuredWidth();
      int scrollY = getScrollY();
      final int visibleBottom = scrollY + getMeasuredHeight();
      // Example: image 4000 px wide, view 1000, scale 2 gives a content width of 2000 and a
      // sampleSize of 2, so each view pixel covers 2 image pixels.
      float contentTotalWidth = scale * getWidth();
      // ratio of image pixels to displayed pixels
      float sampleSize = tileManager.getImageWidth() / contentTotalWidth;
      // Scroll offsets become image pixels; scrollX 500 with sampleSize 2 makes visibleRect.left
      // 1000.
      visibleRect.left = (int) Math.ceil((scrollX - 0) * sampleSize);
      visibleRect.top = (int) Math.ceil((scrollY - 0) * sampleSize);
      visibleRect.right = (int) Math.ceil((visibleRight - 0) * sampleSize);
      visibleRect.bottom = (int) Math.ceil((visibleBottom - 0) * sampleSize);
      // Tiles come back with dstRect in image pixels, and the loop rewrites each one in place into
      // view coordinates.
      final List<TileManager.Tile> tiles = tileManager.getTiles(sampleSize, visibleRect);
      final int restoreToCount = canvas.save();
      for (TileManager.Tile tile : tiles) {
        Rect dstRect = tile.dstRect;
        // Dividing by sampleSize reverses the mapping: an image x of 2000 with sampleSize 2 lands
        // at 1000. The canvas is already translated by the scroll offset, so content coordinates
        // are used directly.
        dstRect.left = (int) (0 + Math.ceil(dstRect.left / sampleSize)) + dx;
        dstRect.top = (int) (0 + Math.ceil(dstRect.top / sampleSize)) + dy;
        dstRect.right = (int) (0 + Math.ceil(dstRect.right / sampleSize)) + dx;
        dstRect.bottom = (int) (0 + Math.ceil(dstRect.bottom / sampleSize)) + dy;
        canvas.drawBitmap(tile.bitmap, tile.srcRect, dstRect, null);
      }
      canvas.restoreToCount(restoreToCount);
    }
  }

  /**
   * Passes no preview, so the scale bounds are set only once TileManager reports the size.
   */
  public void setImageFactory(ImageSource imageSource) {
    if (PatchProxy.isSupport(new Object[]{imageSource}, this, quickRedirect, false, 894, new Class[]{ImageSource.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{imageSource}, this, quickRedirect, false, 894, new Class[]{ImageSource.class}, void.class);
    } else {
      setImage(imageSource, null);
    }

  }

  public void setImage(ImageSource imageSource, Drawable previewDrawable) {
    if (PatchProxy.isSupport(new Object[]{imageSource, previewDrawable}, this, quickRedirect, false, 895, new Class[]{ImageSource.class, Drawable.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{imageSource, previewDrawable}, this, quickRedirect, false, 895, new Class[]{ImageSource.class, Drawable.class}, void.class);
    } else {
      // imageSource is assigned after this call, so the new source stands even if clearing the
      // drawable resets imageSource on the way.
      setImageDrawable(null);
      scale = 1.0f;
      this.imageSource = imageSource;
      scrollTo(0, 0);

      // A preview supplies an early size, so the scale bounds exist before the tile source reports
      // its own.
      if (previewDrawable != null) {
        onImageSizeLoaded(previewDrawable.getIntrinsicWidth(), previewDrawable.getIntrinsicHeight());
      }
      tileManager.setImageSource(imageSource);
      invalidate();
    }


  }

  @Override
  public void setImageURI(@Nullable Uri uri) {
    if (PatchProxy.isSupport(new Object[]{uri}, this, quickRedirect, false, 896, new Class[]{Uri.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{uri}, this, quickRedirect, false, 896, new Class[]{Uri.class}, void.class);
    } else {
      // Leaving tiled mode: every override then defers to the superclass.
      imageSource = null;
      super.setImageURI(uri);
    }

  }

  @Override
  public void setImageBitmap(Bitmap bitmap, boolean resetSupp, Matrix baseMatrix, float maxZoom) {
    if (PatchProxy.isSupport(new Object[]{bitmap, new Byte(resetSupp ? (byte) 1 : (byte) 0), baseMatrix, maxZoom}, this, quickRedirect, false, 897, new Class[]{Bitmap.class, boolean.class, Matrix.class, float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{bitmap, new Byte(resetSupp ? (byte) 1 : (byte) 0), baseMatrix, maxZoom}, this, quickRedirect, false, 897, new Class[]{Bitmap.class, boolean.class, Matrix.class, float.class}, void.class);
    } else {
      imageSource = null;
      super.setImageBitmap(bitmap, resetSupp, baseMatrix, maxZoom);
    }
  }

  @Override
  public void setImageDrawable(Drawable drawable, boolean resetSupp, Matrix baseMatrix, float maxZoom) {
    if (PatchProxy.isSupport(new Object[]{drawable, new Byte(resetSupp ? (byte) 1 : (byte) 0), baseMatrix, maxZoom}, this, quickRedirect, false, 898, new Class[]{Drawable.class, boolean.class, Matrix.class, float.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{drawable, new Byte(resetSupp ? (byte) 1 : (byte) 0), baseMatrix, maxZoom}, this, quickRedirect, false, 898, new Class[]{Drawable.class, boolean.class, Matrix.class, float.class}, void.class);
    } else {
      imageSource = null;
      super.setImageDrawable(drawable, resetSupp, baseMatrix, maxZoom);
    }

  }

  /**
   * This listener receives each load callback after this view has handled it.
   */
  public void setOnImageLoadListener(TileManager.OnImageLoadListener imageLoadListener) {
    this.imageLoadListener = imageLoadListener;
  }

  public TileManager.OnImageLoadListener getOnImageLoadListener() {
    return imageLoadListener;
  }

  /**
   * The superclass obtains its gesture handlers through these factories; the inner classes handle
   * tiled mode and defer to super otherwise.
   */
  @Override
  public GestureDetector.OnGestureListener getGestureListener() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 899, new Class[0], GestureDetector.OnGestureListener.class)) {
      return (GestureDetector.OnGestureListener) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 899, new Class[0], GestureDetector.OnGestureListener.class);
    } else {
      return new GestureListener();
    }

  }

  @Override
  public ScaleGestureDetector.OnScaleGestureListener getScaleListener() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 900, new Class[0], ScaleGestureDetector.OnScaleGestureListener.class)) {
      return (ScaleGestureDetector.OnScaleGestureListener) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 900, new Class[0], ScaleGestureDetector.OnScaleGestureListener.class);
    } else {
      return new ScaleListener();
    }

  }

  @Override
  public void onLoadFinished() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 901, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 901, new Class[0], void.class);
    } else {
      // Schedules a redraw so newly decoded tiles appear.
      invalidateView();
      if (imageLoadListener != null) {
        imageLoadListener.onLoadFinished();
      }
    }
  }

  @Override
  public void onImageSizeLoaded(final int width, final int height) {
    if (PatchProxy.isSupport(new Object[]{width, height}, this, quickRedirect, false, 902, new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{width, height}, this, quickRedirect, false, 902, new Class[]{int.class, int.class}, void.class);
    } else {
      imageWidth = width;
      imageHeight = height;
      int vWidth = getMeasuredWidth();
      int vHeight = getMeasuredHeight();
      // Before measurement the scale bounds would be divided by a zero view width, so the
      // computation is posted to a later turn of the UI thread's queue. computeScaleBounds reads
      // the measured size again when it runs, and it is not rechecked there.
      if (vHeight == 0 || vWidth == 0) {
        // not measured yet, compute the scale bounds later
        post(new Runnable() {
          @Override
          public void run() {
            computeScaleBounds(width, height);
          }
        });
      } else {
        computeScaleBounds(width, height);
      }
      invalidateView();
      if (imageLoadListener != null) {
        imageLoadListener.onImageSizeLoaded(width, height);
      }
    }

  }

  @Override
  public void onLoadFailed(Exception ex) {
    if (PatchProxy.isSupport(new Object[]{ex}, this, quickRedirect, false, 903, new Class[]{Exception.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{ex}, this, quickRedirect, false, 903, new Class[]{Exception.class}, void.class);
    } else if (imageLoadListener != null) {
      imageLoadListener.onLoadFailed(ex);

    }
  }

  /**
   * In tiled mode both detectors see every event, and the event is always consumed.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    boolean result;
    if (PatchProxy.isSupport(new Object[]{event}, this, quickRedirect, false, 904, new Class[]{MotionEvent.class}, boolean.class)) {
      result = (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, quickRedirect, false, 904, new Class[]{MotionEvent.class}, boolean.class);
    } else if (imageSource != null) {
      gestureDetector.onTouchEvent(event);
      scaleDetector.onTouchEvent(event);
      // on release, animate back when zoomed out below the minimum scale
      if (event.getActionMasked() == MotionEvent.ACTION_UP) {
        if (scaleEnabled) {
          // minScale / 0.9 is the snap-back target. For an image narrower than tall, minScale =
          // 0.9 * imgW / vW, so the target is imgW / vW: an image 540 wide in a view 1080 wide has
          // minScale 0.45 and target 0.5, and releasing at 0.4 animates back to 0.5. There is no
          // snap-back when minScale is 1 or more.
          float curMinScale = minScale / 0.9f;
          if (minScale < 1f && scale < curMinScale) {
            animateScaleTo(curMinScale, (int) event.getX(), (int) event.getY());
          }
        }
      }
      result = true;
    } else {
      result = super.onTouchEvent(event);
    }
    return result;
  }

  private void invalidateView() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 905, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 905, new Class[0], void.class);
    } else {
      // Schedules a redraw on the next animation frame, which drives computeScroll for running
      // zoom and fling animations.
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  private void computeScaleBounds(int imageWidth, int imageHeight) {
    if (PatchProxy.isSupport(new Object[]{imageWidth, imageHeight}, this, quickRedirect, false, 906, new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{imageWidth, imageHeight}, this, quickRedirect, false, 906, new Class[]{int.class, int.class}, void.class);
    } else {
      int vWidth = getMeasuredWidth();
      int vHeight = getMeasuredHeight();
      // Wider than tall: rate is image pixels per view pixel at scale 1. The displayed height at
      // scale s is vW * s * imgH / imgW, and setting that equal to vH gives doubleTapScale.
      // Example: image 4000x1000, view 1000x2000: rate 4, doubleTapScale 8, maxScale 20, minScale
      // 1.
      if (imageWidth > imageHeight) {
        float rate = 1.0f * imageWidth / vWidth;
        doubleTapScale = vHeight * rate / imageHeight;
        maxScale = 1f * imageWidth / vWidth * 5;
        minScale = (1f * imageWidth / vWidth) / 4;
        if (minScale > 1) {
          minScale = 1f;
        }
      } else {
        // Tall or square: minScale is 90% of the one-to-one scale and is not capped at 1 on this
        // branch. maxScale is the one-to-one scale times the screen density, but never below 5.
        // Example: image 1000 wide, view 1000, density 3 gives minScale 0.9 and maxScale 5.
        doubleTapScale = 1f;
        minScale = 0.9f * imageWidth / vWidth;
        maxScale = 1f * imageWidth / vWidth;
        maxScale *= getContext().getResources().getDisplayMetrics().density;
        if (maxScale < 5f) {
          maxScale = 5f;
        }
      }
    }
  }

  private void animateScaleTo(float scale, int x, int y) {
    if (PatchProxy.isSupport(new Object[]{scale, x, y}, this, quickRedirect, false, 907, new Class[]{float.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{scale, x, y}, this, quickRedirect, false, 907, new Class[]{float.class, int.class, int.class}, void.class);
    } else {
      // Zooming out uses an accelerating curve and zooming in (or equal) a decelerating one. Both
      // interpolators are created on first use and then reused.
      if (this.scale > scale) {
        if (accelerateInterpolator == null) {
          accelerateInterpolator = new AccelerateInterpolator();
        }
        zoomAnimator.startScale(this.scale, scale, x, y, accelerateInterpolator);
      } else {
        if (decelerateInterpolator == null) {
          decelerateInterpolator = new DecelerateInterpolator();
        }
        zoomAnimator.startScale(this.scale, scale, x, y, decelerateInterpolator);
      }
      invalidateView();
    }

  }

  /**
   * Works like View.overScrollBy: the target is old + delta, clamped to [-maxOverScroll, range +
   * maxOverScroll], and negatives are then raised to 0. Every caller passes 0 overscroll. A
   * negative range, where content is smaller than the view, pins scroll at 0: range -200 with old
   * 0 and delta 50 clamps to -200, then 0.
   */
  private boolean scrollWithinBounds(int scrollX, int scrollY, int oldX, int oldY,
                                     int scrollRangeX, int scrollRangeY,
                                     int maxOverScrollX, int maxOverScrollY, boolean resetStateOnScroll) {
    if (PatchProxy.isSupport(new Object[]{scrollX, scrollY, oldX, oldY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, new Byte(resetStateOnScroll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 908, new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{scrollX, scrollY, oldX, oldY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, new Byte(resetStateOnScroll ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 908, new Class[]{int.class, int.class, int.class, int.class, int.class, int.class, int.class, int.class, boolean.class}, boolean.class);
    } else {
      int currentScrollX = getScrollX();
      int currentScrollY = getScrollY();
      int newScrollX = oldX + scrollX;
      int newScrollY = oldY + scrollY;

      final int left = -maxOverScrollX;
      final int right = maxOverScrollX + scrollRangeX;
      final int top = -maxOverScrollY;
      final int bottom = maxOverScrollY + scrollRangeY;

      boolean clampedX = false;
      if (newScrollX > right) {
        newScrollX = right;
        clampedX = true;
      } else if (newScrollX < left) {
        newScrollX = left;
        clampedX = true;
      }

      boolean clampedY = false;
      if (newScrollY > bottom) {
        newScrollY = bottom;
        clampedY = true;
      } else if (newScrollY < top) {
        newScrollY = top;
        clampedY = true;
      }
      onOverScrolled(newScrollX < 0 ? 0 : newScrollX, newScrollY < 0 ? 0 : newScrollY, clampedX, clampedY);
      // Reports true when at least one axis moved by the full requested delta. It compares against
      // the scroll read before onOverScrolled applied the move.
      return getScrollX() - currentScrollX == scrollX || getScrollY() - currentScrollY == scrollY;
    }

  }

  private boolean fling(int velocityX, int velocityY) {
    boolean result;
    if (PatchProxy.isSupport(new Object[]{velocityX, velocityY}, this, quickRedirect, false, 909, new Class[]{int.class, int.class}, boolean.class)) {
      result = (boolean) PatchProxy.accessDispatch(new Object[]{velocityX, velocityY}, this, quickRedirect, false, 909, new Class[]{int.class, int.class}, boolean.class);
    } else {
      // Velocities below the system minimum are zeroed. Callers pass them already negated, so
      // positive means scrolling toward larger offsets.
      velocityX = Math.abs(velocityX) < minFlingVelocity ? 0 : velocityX;
      velocityY = Math.abs(velocityY) < minFlingVelocity ? 0 : velocityY;
      final int scrollY = getScrollY();
      final int scrollX = getScrollX();
      // An axis can fling unless it is pinned at the edge it is moving toward. A fling starts when
      // either axis can move.
      boolean canFlingHorizontally = (scrollX > 0 || velocityX > 0) && (scrollX < getScrollRangeX() || velocityX < 0);
      boolean canFlingVertically = (scrollY > 0 || velocityY > 0) && (scrollY < getScrollRangeY() || velocityY < 0);
      canFlingVertically = canFlingVertically || canFlingHorizontally;
      result = true;
      if (canFlingVertically) {

        velocityX = Math.max(-maxFlingVelocity, Math.min(velocityX, maxFlingVelocity));
        velocityY = Math.max(-maxFlingVelocity, Math.min(velocityY, maxFlingVelocity));

        final int height = getHeight() - getPaddingBottom() - getPaddingTop();
        final int width = getWidth() - getPaddingRight() - getPaddingLeft();
        // right holds the content height and bottom the content width. The maximum X is therefore
        // content width minus view width, never below 0. Half the view size is allowed as
        // overshoot, which computeScroll later clamps.
        final int right = getContentHeight();
        final int bottom = getContentWidth();

        scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, Math.max(0,
                bottom - width), 0, Math.max(0, right - height), width / 2, height / 2);

        invalidateView();
      } else {
        result = false;
      }
    }
    return result;
  }

  @Override
  public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
    if (PatchProxy.isSupport(new Object[]{scrollX, scrollY, new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 910, new Class[]{int.class, int.class, boolean.class, boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{scrollX, scrollY, new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 910, new Class[]{int.class, int.class, boolean.class, boolean.class}, void.class);
    } else if (imageSource != null) {
      super.scrollTo(scrollX, scrollY);
    }
  }

  @Override
  public int computeVerticalScrollOffset() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 911, new Class[0], int.class)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 911, new Class[0], int.class);
    } else {
      // Keeps the scrollbar offset from going negative in tiled mode.
      return imageSource != null ? Math.max(0, super.computeVerticalScrollOffset()) : super.computeVerticalScrollOffset();
    }
  }

  @Override
  public int computeVerticalScrollExtent() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 912, new Class[0], int.class)) {
      return (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 912, new Class[0], int.class);
    } else {
      return super.computeVerticalScrollExtent();
    }
  }

  @Override
  public int computeHorizontalScrollRange() {
    int result;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 913, new Class[0], int.class)) {
      result = (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 913, new Class[0], int.class);
    } else if (imageSource != null) {
      // The scrollbar range grows by however far scroll sits past either edge. Example: content
      // 2000, view 1000, scrollX 1100 gives max 1000 and a range of 2100.
      final int width = getWidth() - getPaddingRight() - getPaddingLeft();
      final int r = getContentWidth();
      final int sx = getScrollX();
      final int max = Math.max(0, r - width);
      if (sx < 0) {
        result = r - sx;
      } else if (sx > max) {
        result = r + (sx - max);
      } else {
        result = r;
      }
    } else {
      result = super.computeHorizontalScrollRange();
    }
    return result;
  }

  /**
   * Negative when content is narrower than the view; scrollWithinBounds and the canScroll checks
   * treat that as no scroll room.
   */
  private int getScrollRangeX() {
    int result;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 914, new Class[0], int.class)) {
      result = (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 914, new Class[0], int.class);
    } else {
      final int width = getWidth() - getPaddingRight() - getPaddingLeft();
      result = getContentWidth() - width;
    }
    return result;
  }

  private int getScrollRangeY() {
    int result;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 915, new Class[0], int.class)) {
      result = (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 915, new Class[0], int.class);
    } else {
      final int height = getHeight() - getPaddingBottom() - getPaddingTop();
      result = getContentHeight() - height;
    }
    return result;
  }

  /**
   * 0 until the tile source is ready, which makes scroll ranges negative and disables panning.
   */
  private int getContentWidth() {
    int result = 0;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 916, new Class[0], int.class)) {
      result = (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 916, new Class[0], int.class);
    } else if (isImageReady()) {
      final int contentWidth = getMeasuredWidth();
      result = (int) (contentWidth * scale);
    }
    return result;
  }

  private int getContentHeight() {
    int result = 0;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 917, new Class[0], int.class)) {
      result = (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 917, new Class[0], int.class);
    } else if (isImageReady() && getImageWidth() != 0) {
      // Keeps the aspect ratio: view 1000 wide, image 4000x3000, scale 2 gives 1000 * 3000 / 4000
      // * 2 = 1500. The image-width check avoids a division by zero before the size is known.
      result = (int) (1f * getMeasuredWidth() * getImageHeight() / getImageWidth() * scale);
    }
    return result;
  }

  private int getImageWidth() {
    int result = 0;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 918, new Class[0], int.class)) {
      result = (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 918, new Class[0], int.class);
    } else if (imageSource != null && isImageReady()) {
      result = imageWidth;
    }
    return result;
  }

  private int getImageHeight() {
    int result = 0;
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 919, new Class[0], int.class)) {
      result = (int) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 919, new Class[0], int.class);
    } else if (imageSource != null && isImageReady()) {
      result = imageHeight;
    }
    return result;
  }

  /**
   * Keeps the content point under the focus fixed. The new scroll is old + (old + focus) *
   * (newScale / oldScale - 1); scale 1 to 2 with scrollX 0 and focus x 500 gives scrollX 500.
   * scale is stored before the ranges are read, so clamping uses the new content size.
   */
  private void setScale(float scale, int dx, int dy) {
    if (PatchProxy.isSupport(new Object[]{scale, dx, dy}, this, quickRedirect, false, 920, new Class[]{float.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{scale, dx, dy}, this, quickRedirect, false, 920, new Class[]{float.class, int.class, int.class}, void.class);
    } else if (isImageReady()) {
      final float oldScale = this.scale;
      this.scale = scale;
      final int oldX = getScrollX();
      final int oldY = getScrollY();
      scrollWithinBounds((int) ((oldX + dx) * (scale / oldScale - 1)),
              (int) ((oldY + dy) * (scale / oldScale - 1)), oldX, oldY,
              getScrollRangeX(), getScrollRangeY(), 0, 0, false);
      invalidateView();
    }

  }

  public boolean isImageReady() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 921, new Class[0], boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 921, new Class[0], boolean.class);
    } else {
      return imageSource != null && tileManager.isReady();
    }

  }

  @Override
  public boolean isNotZoomed() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 922, new Class[0], boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 922, new Class[0], boolean.class);
    } else if (imageSource != null) {
      // Counts zoomed-out scales below 1 as not zoomed.
      return scale <= 1;
    } else {
      return super.isNotZoomed();
    }

  }

  @Override
  public boolean canScrollDown() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 923, new Class[0], boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 923, new Class[0], boolean.class);
    } else {
      return imageSource != null ? canScrollVertically(1) : super.canScrollDown();
    }
  }

  @Override
  public boolean canScrollUp() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 924, new Class[0], boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 924, new Class[0], boolean.class);
    } else {
      return imageSource != null ? canScrollVertically(-1) : super.canScrollUp();
    }

  }

  @Override
  public void computeScroll() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 925, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 925, new Class[0], void.class);
    } else if (imageSource != null) {
      // Zoom is stepped before the fling. setScale itself invalidates, so the zoom animation keeps
      // requesting frames while computeScale returns true.
      if (zoomAnimator.computeScale()) {
        setScale(zoomAnimator.getCurrentScale(), zoomAnimator.getFocusX(), zoomAnimator.getFocusY());
      }
      if (scroller.computeScrollOffset()) {
        int oldX = getScrollX();
        int oldY = getScrollY();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // Applies only the change since the last frame; scrollWithinBounds clamps any overshoot
        // the fling range allowed.
        if (oldX != x || oldY != y) {
          final int rangeY = getScrollRangeY();
          scrollWithinBounds(x - oldX, y - oldY, oldX, oldY, getScrollRangeX(), rangeY, 0, 0, false);
        }
        if (!scroller.isFinished()) {
          invalidateView();
        }
      }
    } else {
      super.computeScroll();
    }

  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    boolean result;
    if (PatchProxy.isSupport(new Object[]{direction}, this, quickRedirect, false, 926, new Class[]{int.class}, boolean.class)) {
      result = (boolean) PatchProxy.accessDispatch(new Object[]{direction}, this, quickRedirect, false, 926, new Class[]{int.class}, boolean.class);
    } else if (imageSource != null) {
      // Forward needs room below the range, which also makes a negative range answer false.
      // Backward needs both a positive offset and a positive range.
      if (direction > 0) {
        result = getScrollX() < getScrollRangeX();
      } else {
        result = getScrollX() > 0 && getScrollRangeX() > 0;
      }
    } else {
      result = super.canScrollHorizontally(direction);
    }
    return result;
  }

  @Override
  public boolean canScrollVertically(int direction) {
    boolean result;
    if (PatchProxy.isSupport(new Object[]{direction}, this, quickRedirect, false, 927, new Class[]{int.class}, boolean.class)) {
      result = (boolean) PatchProxy.accessDispatch(new Object[]{direction}, this, quickRedirect, false, 927, new Class[]{int.class}, boolean.class);
    } else if (imageSource != null) {
      if (direction > 0) {
        result = getScrollY() < getScrollRangeY();
      } else {
        result = getScrollY() > 0 && getScrollRangeY() > 0;
      }
    } else {
      result = super.canScrollVertically(direction);
    }
    return result;
  }

  @Override
  public boolean canScroll(int direction) {
    if (PatchProxy.isSupport(new Object[]{direction}, this, quickRedirect, false, 928, new Class[]{int.class}, boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{direction}, this, quickRedirect, false, 928, new Class[]{int.class}, boolean.class);
    } else {
      // The direction is negated, so a positive argument asks whether the content can scroll left.
      return imageSource != null ? canScrollHorizontally(-direction) : super.canScroll(direction);
    }
  }


  private class ScaleListener extends ImageViewTouch.TouchScaleListener {
    public static ChangeQuickRedirect quickRedirect;

    private ScaleListener() {
      super();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
      boolean result;
      if (PatchProxy.isSupport(new Object[]{detector}, this, quickRedirect, false, 934, new Class[]{ScaleGestureDetector.class}, boolean.class)) {
        result = (boolean) PatchProxy.accessDispatch(new Object[]{detector}, this, quickRedirect, false, 934, new Class[]{ScaleGestureDetector.class}, boolean.class);
      } else if (imageSource != null && scaleEnabled) {
        if (isImageReady()) {
          // The detector's factor is incremental, so it multiplies the current scale. The lower
          // clamp sits 0.1 below minScale, so a pinch can go past the minimum before the snap-back
          // on release: minScale 0.45 gives a floor of 0.35.
          float scale = LargeZoomImageView.this.scale * detector.getScaleFactor();
          if (scale > maxScale) {
            scale = maxScale;
          } else if (scale < minScale - 0.1f) {
            scale = minScale - 0.1f;
          }
          setScale(scale, (int) detector.getFocusX(), (int) detector.getFocusY());
          result = true;
        } else {
          result = false;
        }
      } else {
        result = super.onScale(detector);
      }
      return result;
    }
  }

  private class GestureListener extends ImageViewTouch.TouchGestureListener {
    public static ChangeQuickRedirect quickRedirect;

    private GestureListener() {
      super();
    }

    @Override
    public boolean onDown(MotionEvent e) {
      boolean result;
      if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, 930, new Class[]{MotionEvent.class}, boolean.class)) {
        result = (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, 930, new Class[]{MotionEvent.class}, boolean.class);
      } else {
        // A new touch stops any running fling so the finger takes over. Returning true lets the
        // detector keep delivering the rest of the gesture.
        if (scroller != null) {
          if (!scroller.isFinished()) {
            scroller.abortAnimation();
          }
        }
        result = true;
      }
      return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
      boolean result;
      if (PatchProxy.isSupport(new Object[]{e}, this, quickRedirect, false, 931, new Class[]{MotionEvent.class}, boolean.class)) {
        result = (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, quickRedirect, false, 931, new Class[]{MotionEvent.class}, boolean.class);
      } else if (imageSource != null && doubleTapEnabled) {
        if (isImageReady()) {
          // The target is doubleTapScale, raised to 2 and otherwise capped at maxScale. The 2 is
          // checked first, so it wins even when maxScale is below 2.
          float curScale = doubleTapScale < 2f ? 2f : doubleTapScale > maxScale ? maxScale : doubleTapScale;
          // Toggles zoom: below 1 goes to 1, from 1 up to the target goes to the target, and at or
          // above the target returns to 1. Example with target 8: 1 goes to 8, 8 goes to 1, 0.6
          // goes to 1.
          curScale = 1f > scale ? 1f : (scale < curScale) ? curScale : 1f;
          animateScaleTo(curScale, (int) e.getX(), (int) e.getY());
          result = true;
        } else {
          result = false;
        }
      } else {
        result = super.onDoubleTap(e);
      }
      return result;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      boolean result;
      if (PatchProxy.isSupport(new Object[]{e1, e2, distanceX, distanceY}, this, quickRedirect, false, 932, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class)) {
        result = (boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, distanceX, distanceY}, this, quickRedirect, false, 932, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
      } else if (imageSource != null && scrollEnabled) {
        // distanceX/Y is the previous position minus the current one, so adding it to scroll moves
        // the content with the finger.
        scrollWithinBounds((int) distanceX, (int) distanceY, getScrollX(), getScrollY(), getScrollRangeX(), getScrollRangeY(), 0, 0, false);
        result = true;
      } else {
        result = super.onScroll(e1, e2, distanceX, distanceY);
      }
      return result;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      boolean result;
      if (PatchProxy.isSupport(new Object[]{e1, e2, velocityX, velocityY}, this, quickRedirect, false, 933, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class)) {
        result = (boolean) PatchProxy.accessDispatch(new Object[]{e1, e2, velocityX, velocityY}, this, quickRedirect, false, 933, new Class[]{MotionEvent.class, MotionEvent.class, float.class, float.class}, boolean.class);
      } else if (imageSource != null && scrollEnabled) {
        // Negated because scroll offsets move opposite to finger velocity; fling clamps and
        // thresholds the result.
        fling((int) -velocityX, (int) -velocityY);
        result = true;
      } else {
        result = super.onFling(e1, e2, velocityX, velocityY);
      }
      return result;

    }
  }
}
