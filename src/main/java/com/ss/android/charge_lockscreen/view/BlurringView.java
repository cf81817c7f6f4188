/*
 * Paints a blurred, downscaled copy of another view under a color overlay. setBlurredView names
 * the source. On each draw, prepareBuffers sizes a small bitmap and RenderScript allocations to
 * that source, the source is drawn into the bitmap, blur runs ScriptIntrinsicBlur on it, and
 * onDraw stretches the result back over the source's position before filling with overlayColor.
 * Buffers are rebuilt only when the source size or the downsample factor changes, tracked through
 * cachedWidth, cachedHeight and dirty. If RenderScript setup or attribute reading throws in the
 * constructor, blurEnabled stays false and onDraw paints nothing of its own.
 */
package com.ss.android.charge_lockscreen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class BlurringView extends View {
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Source to blur; nothing is drawn until setBlurredView sets it. The draw offset is the
   * difference between the two views' getX/getY values.
   */
  private View blurredView;
  /**
   * inputBitmap and inputCanvas receive the downscaled source, the two allocations feed and
   * collect the blur, and outputBitmap holds the blurred result that onDraw draws.
   */
  private Bitmap outputBitmap;
  private RenderScript renderScript;
  private ScriptIntrinsicBlur blurScript;
  private Allocation outputAllocation;
  private Bitmap inputBitmap;
  private Canvas inputCanvas;
  private Allocation inputAllocation;
  /**
   * True only after RenderScript creation and every attribute setter finish without throwing.
   */
  private boolean blurEnabled = false;

  private int overlayColor;
  /**
   * Stays 0 if the constructor fails before setDownsampleFactor; blurEnabled is then false, so
   * prepareBuffers never divides by it.
   */
  private int downsampleFactor;
  /**
   * Set when the factor changes, forcing prepareBuffers to rebuild even if the source size is
   * unchanged.
   */
  private boolean dirty;
  private int cachedWidth;
  private int cachedHeight;

  public BlurringView(Context context) {
    this(context, null);
  }

  public BlurringView(Context context, AttributeSet attrs) {
    super(context, attrs);
    int overlayColorDefault = getResources().getColor(R.color.blur_default_overlay_color);
    // Any Throwable in this block, including a RenderScript failure or a rejected radius, leaves
    // blurEnabled false.
    try {
      initRenderScript(context);
      blurEnabled = true;
      TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.PxBlurringView);

      // Defaults are radius 15 and downsample 8; ScriptIntrinsicBlur accepts radii in (0, 25], and
      // a value outside that throws into the catch below.
      setBlurRadius(arr.getInt(R.styleable.PxBlurringView_blurRadius, 15));
      setDownsampleFactor(arr.getInt(R.styleable.PxBlurringView_downsampleFactor, 8));
      setOverlayColor(arr.getColor(R.styleable.PxBlurringView_overlayColor, overlayColorDefault));
      arr.recycle();
    } catch (Throwable err) {
      blurEnabled = false;
    }
  }

  public void setBlurredView(View view) {
    this.blurredView = view;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 17526, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 17526, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    super.onDraw(canvas);
    // With no source or no working blur, the overlay color is skipped as well.
    if (!blurEnabled || blurredView == null) {
      return;
    }
    if (prepareBuffers()) {
      // The bitmap is reused between frames, so it is cleared first, to the source's solid
      // background color when it has one and otherwise to transparent.
      if (blurredView.getBackground() != null && blurredView.getBackground() instanceof ColorDrawable) {
        inputBitmap.eraseColor(((ColorDrawable) blurredView.getBackground()).getColor());
      } else {
        inputBitmap.eraseColor(0);
      }
      // inputCanvas is pre-scaled by 1 / downsampleFactor, so the full-size source lands in the
      // small bitmap.
      blurredView.draw(inputCanvas);
      blur();
      canvas.save();
      // Move to the source's position relative to this view, then scale up by the factor so the
      // small blurred bitmap covers the source's full size; save/restore keeps these transforms
      // off the overlay.
      canvas.translate(blurredView.getX() - this.getX(), blurredView.getY() - this.getY());
      canvas.scale(downsampleFactor, downsampleFactor);
      canvas.drawBitmap(outputBitmap, 0, 0, null);
      canvas.restore();
    }
    // Still drawn when prepareBuffers returned false.
    canvas.drawColor(overlayColor);
  }

  private void setBlurRadius(int radius) {
    if (PatchProxy.isSupport(new Object[]{new Integer(radius)}, this, patchRedirect, false, 17527, new Class[]{Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(radius)}, this, patchRedirect, false, 17527, new Class[]{Integer.TYPE}, Void.TYPE);
      return;
    }
    // Does nothing if RenderScript setup failed before the script was created.
    if (blurScript != null) {
      blurScript.setRadius(radius);
    }
  }

  private void setDownsampleFactor(int factor) {
    // Zero or negative factors are ignored, which keeps the divisor in prepareBuffers positive.
    if (factor <= 0) {
      return;
    }
    if (downsampleFactor != factor) {
      downsampleFactor = factor;
      dirty = true;
    }
  }

  private void setOverlayColor(int color) {
    overlayColor = color;
  }

  private void initRenderScript(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 17528, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 17528, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    renderScript = RenderScript.create(context);
    blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
  }

  private boolean prepareBuffers() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17529, new Class[0], Boolean.TYPE)) {
      return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17529, new Class[0], Boolean.TYPE)).booleanValue();
    }
    if (!blurEnabled) {
      return false;
    }
    int actualWidth = blurredView.getWidth();
    int actualHeight = blurredView.getHeight();

    // Rebuild on first use, after a factor change, or when the source has been resized.
    if (inputCanvas == null || dirty || cachedWidth != actualWidth || cachedHeight != actualHeight) {
      dirty = false;
      cachedWidth = actualWidth;
      cachedHeight = actualHeight;
      // For example, a 1080 x 1920 source with factor 8 gives 135 x 240.
      int scaledWidth = actualWidth / downsampleFactor;
      int scaledHeight = actualHeight / downsampleFactor;
      // pad both dimensions up to the next multiple of 4
      scaledWidth = scaledWidth - scaledWidth % 4 + 4;
      // Continuing the example, 135 becomes 135 - 3 + 4 = 136, and 240, already a multiple of 4,
      // becomes 244, because the formula always adds 4.
      scaledHeight = scaledHeight - scaledHeight % 4 + 4;

      // The bitmaps are replaced only when the padded size differs, but the canvas and allocations
      // below are rebuilt on every rebuild, since a new factor changes the canvas scale.
      if (outputBitmap == null || outputBitmap.getWidth() != scaledWidth || outputBitmap.getHeight() != scaledHeight) {
        inputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (inputBitmap == null) {
          return false;
        }
        outputBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        if (outputBitmap == null) {
          return false;
        }
      }
      inputCanvas = new Canvas(inputBitmap);
      inputCanvas.scale(1f / downsampleFactor, 1f / downsampleFactor);
      // The input allocation is built from inputBitmap, and outputAllocation copies its type, so
      // both match the bitmap's dimensions for the blur.
      inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap,
          Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
      outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());
    }
    return true;
  }

  private void blur() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17530, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17530, new Class[0], Void.TYPE);
      return;
    }
    // Order matters: copy the freshly drawn pixels in, bind the input, blur into the output
    // allocation, then copy back into outputBitmap for onDraw.
    inputAllocation.copyFrom(inputBitmap);
    blurScript.setInput(inputAllocation);
    blurScript.forEach(outputAllocation);
    outputAllocation.copyTo(outputBitmap);
  }

  @Override
  public void onDetachedFromWindow() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17531, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17531, new Class[0], Void.TYPE);
      return;
    }
    super.onDetachedFromWindow();
    // Releases the RenderScript context from the constructor; it is null if creating it threw.
    if (renderScript != null) {
      renderScript.destroy();
    }
  }
}
