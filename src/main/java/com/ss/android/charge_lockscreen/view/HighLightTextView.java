/*
 * Shows text painted with a horizontal linear gradient that slides across the glyphs as a shimmer.
 * onSizeChanged builds the gradient one view-width to the left of the text, installs it as the
 * paint's shader and computes a per-step shift. onDraw translates the gradient by animationStep
 * times that shift. setupAnimator, run from onFinishInflate, builds an endlessly repeating 0-to-50
 * animator with a TextAnimatorListener attached, which startAnimation and stopAnimation start and
 * cancel.
 */
package com.ss.android.charge_lockscreen.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HighLightTextView extends AppCompatTextView {
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Created in onSizeChanged; onDraw dereferences it, so the view must be sized before its first
   * draw.
   */
  private LinearGradient gradient;
  private Matrix gradientMatrix = new Matrix();
  /**
   * Package-visible step that onDraw multiplies by shiftStep; at 0 the gradient stays left of the
   * text.
   */
  int animationStep = 0;
  private ValueAnimator animator;
  /**
   * Pixels per step, 2w / 50, so 50 steps move the gradient two view-widths.
   */
  private float shiftStep = 0.0F;

  public HighLightTextView(Context context) {
    super(context);
  }

  public HighLightTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HighLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
  @Override
  public void onFinishInflate() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17532, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17532, new Class[0], Void.TYPE);
      return;
    }
    super.onFinishInflate();
    // Only inflation creates the animator; a view built with a constructor in code keeps animator
    // null, so startAnimation and stopAnimation do nothing.
    setupAnimator();
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 17533, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, patchRedirect, false, 17533, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    super.onSizeChanged(w, h, oldw, oldh);
    // The gradient spans x -w to 0, fully left of the text; CLAMP extends its edge color over
    // every x beyond it, so the text starts in one uniform color.
    gradient = new LinearGradient(-w, 0, 0, 0,
        new int[]{0xFF222222, 0x0FF99999, 0xFF222222}, new float[]{0, 0.5f, 1},
        Shader.TileMode.CLAMP);
    this.getPaint().setShader(gradient);
    // For example, w = 300 gives 12 px per step.
    shiftStep = 1.0F * w * 2 / 50.0F;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 17534, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 17534, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    super.onDraw(canvas);
    // This relies on gradient from onSizeChanged. The new
    // matrix takes effect on the next draw.
    gradientMatrix.setTranslate(animationStep * shiftStep, 0);
    gradient.setLocalMatrix(gradientMatrix);
  }

  /**
   * 设置动画
   */
  private void setupAnimator() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17535, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17535, new Class[0], Void.TYPE);
      return;
    }
    // One pass runs 0 to 50 over 2 s after a 1 s start delay; repeat count -1 is
    // ValueAnimator.INFINITE, and RESTART jumps back to 0.
    animator = ValueAnimator.ofInt(0, 50);
    animator.setDuration(2000);
    animator.setStartDelay(1000);
    animator.setRepeatCount(-1);
    animator.setRepeatMode(ValueAnimator.RESTART);
    animator.addUpdateListener(new TextAnimatorListener(this));
    // Replaces the matrix created at field initialization.
    gradientMatrix = new Matrix();
  }

  public void startAnimation() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17536, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17536, new Class[0], Void.TYPE);
      return;
    }
    if (animator != null) {
      // Exceptions from start are swallowed, so a failed start leaves the text without the
      // shimmer.
      try {
        animator.start();
      } catch (Exception ignore) {

      }
    }
  }

  public void stopAnimation() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17537, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17537, new Class[0], Void.TYPE);
      return;
    }
    if (animator != null) {
      // Cancelling ends the repeats; the gradient keeps whatever matrix onDraw last set.
      animator.cancel();
    }
  }
}
