/*
 * Draws a battery icon: a centered cap above a body outline, an inner fill whose height follows a
 * 0–100 level and whose tint depends on the level's range, and a bolt icon shown only while
 * charging. Every constructor calls initViews, which loads the drawables and pixel sizes once.
 * onMeasure then fixes the view size and computes the cap, body and bolt rectangles, which onDraw
 * and drawLevel reuse on each frame. updateBattery stores the level and charging flag and
 * schedules a redraw, so each frame shows the last update. Each non-constructor method first asks
 * PatchProxy.isSupport about its method number; when that returns true, the call goes to
 * PatchProxy.accessDispatch and the method's own body is skipped.
 */
package com.ss.android.charge_lockscreen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class BatteryView extends View {
  /**
   * Passed, with a per-method number, to each PatchProxy check below.
   */
  public static ChangeQuickRedirect patchRedirect;
  /**
   * Rectangles reused across frames: onMeasure sets headerBounds, bodyBounds and thunderBounds,
   * and drawLevel resets fillBounds, so drawing allocates no Rect.
   */
  private Rect headerBounds;
  private Rect bodyBounds;
  private Rect fillBounds;
  private Rect thunderBounds;

  private Drawable headerDrawable;
  private Drawable outBoardDrawable;
  private Drawable powerDrawable;
  private Drawable thunderGreyDrawable;
  /**
   * Not loaded in initViews; drawLevel points it at the grey or white bolt, or at null for level
   * 100 and above, before it can be drawn.
   */
  private Drawable thunderDrawable;
  private Drawable thunderWhiteDrawable;

  private int headerWidth;
  private int headerHeight;
  /**
   * Serves both as the measured width and as the center reference (width / 2) for every centered
   * rectangle.
   */
  private int width;
  private int bodyHeight;
  private int gap;
  private int padding;
  private int fillWidth;
  private int fillHeight;
  private int fillMargin;
  private int thunderWidth;
  private int thunderHeight;
  private int thunderOffset;

  /**
   * Treated as a percentage, since drawLevel divides it by 100 to get the fill fraction; starts at
   * 0, so the fill is empty until updateBattery runs.
   */
  private int level;
  /**
   * Only decides whether the bolt is drawn; the fill ignores it.
   */
  private boolean charging;

  public BatteryView(Context context) {
    super(context);
    initViews();
  }

  public BatteryView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public BatteryView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews();
  }

  /**
   * Must run before measuring or drawing, because onMeasure and onDraw dereference the Rects and
   * drawables created here. Pixel sizes come from ViewUtils.dipToPx with the dp values shown.
   */
  private void initViews() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17521, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17521, new Class[0], Void.TYPE);
      return;
    }
    headerBounds = new Rect();
    bodyBounds = new Rect();
    fillBounds = new Rect();
    thunderBounds = new Rect();
    headerDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.battery_header);
    outBoardDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.battery_out_board);
    powerDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.battery_power);
    thunderGreyDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.battery_thunder_grey);
    thunderWhiteDrawable = ContextCompat.getDrawable(this.getContext(), R.drawable.battery_thunder_white);
    headerWidth = (int) ViewUtils.dipToPx(this.getContext(), 12);
    headerHeight = (int) ViewUtils.dipToPx(this.getContext(), 3);
    width = (int) ViewUtils.dipToPx(this.getContext(), 32);
    bodyHeight = (int) ViewUtils.dipToPx(this.getContext(), 60);
    gap = (int) ViewUtils.dipToPx(this.getContext(), 1);
    padding = (int) ViewUtils.dipToPx(this.getContext(), 2);
    fillWidth = (int) ViewUtils.dipToPx(getContext(), 24);
    fillHeight = (int) ViewUtils.dipToPx(getContext(), 52);
    fillMargin = (int) ViewUtils.dipToPx(getContext(), 2);
    thunderWidth = (int) ViewUtils.dipToPx(getContext(), 10);
    thunderHeight = (int) ViewUtils.dipToPx(getContext(), 20);
    thunderOffset = (int) ViewUtils.dipToPx(this.getContext(), 20);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 17522, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 17522, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    // Both measure specs are ignored: height is cap + gap + body, e.g. 3 + 1 + 60 = 64 px when one
    // dp is one pixel, and width is the fixed 32 dp.
    int height = headerHeight + bodyHeight + gap;
    width = this.width;
    this.setMeasuredDimension(width, height);
    // At that scale the cap is centered on x = 16 and spans x 10 to 22, y 0 to 3.
    headerBounds.set(width / 2 - headerWidth / 2, 0, width / 2 + headerWidth / 2, headerHeight);
    // The body starts below the cap and the one-dp gap.
    bodyBounds.set(0, headerHeight + gap, width, headerHeight + gap + bodyHeight);
    // The bolt sits thunderOffset below the body's top edge; at one px per dp it spans x 11 to 21
    // and y 24 to 44.
    thunderBounds.set(width / 2 - thunderWidth / 2, headerHeight + gap + thunderOffset, width / 2 + thunderWidth / 2, headerHeight + gap + thunderOffset + thunderHeight);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 17523, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 17523, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    super.onDraw(canvas);
    // Draw order matters: the cap and outline go first, so the fill and bolt from drawLevel paint
    // over them.
    headerDrawable.setBounds(headerBounds);
    headerDrawable.draw(canvas);
    outBoardDrawable.setBounds(bodyBounds);
    outBoardDrawable.draw(canvas);
    drawLevel(level, canvas);
  }

  /**
   * Works out the fill rectangle from the level, tints it by range and, when charging, draws the
   * bolt over it.
   */
  private void drawLevel(float level, Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{new Float(level), canvas}, this, patchRedirect, false, 17524, new Class[]{Float.TYPE, Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Float(level), canvas}, this, patchRedirect, false, 17524, new Class[]{Float.TYPE, Canvas.class}, Void.TYPE);
      return;
    }
    int left = width / 2 - fillWidth / 2;
    int right = width / 2 + fillWidth / 2;
    // The fill is anchored at a fixed bottom edge, below the cap, gap, padding and margin plus the
    // full fill height; at one px per dp that is 3 + 1 + 2 + 2 + 52 = 60.
    int bottom = headerHeight + gap + padding + fillMargin + fillHeight;
    double percent = level / 100.0;
    // Only the top edge moves: level 50 gives percent 0.5 and top = 60 - 26 = 34, level 0 an empty
    // rect, level 100 the full 52 px.
    int top = (int) (bottom - fillHeight * percent);
    fillBounds.set(left, top, right, bottom);
    powerDrawable.setBounds(fillBounds);
    // Fill color and charging icon depend on the battery level range
    int color;
    // The branches cover 0–30, up to 60, up to 99, and everything above 99; the first two use the
    // grey bolt, the third the white one, and the last has no bolt even while charging.
    if (level >= 0 && level <= 30) {
      color = 0xFFF01717;
      thunderDrawable = thunderGreyDrawable;
    } else if (level <= 60) {
      color = 0xFFFF8837;
      thunderDrawable = thunderGreyDrawable;
    } else if (level <= 99) {
      color = 0xFFCDE608;
      thunderDrawable = thunderWhiteDrawable;
    } else {
      color = 0xFF80D40A;
      thunderDrawable = null;
    }
    // SRC_IN keeps the drawable's alpha shape and replaces its colors with the tint; the filter is
    // set on every frame because the range may have changed.
    powerDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    powerDrawable.draw(canvas);
    // A null thunderDrawable at level 100 and above hides the bolt even when charging is true.
    if (this.thunderDrawable != null && charging) {
      this.thunderDrawable.setBounds(thunderBounds);
      this.thunderDrawable.draw(canvas);
    }
  }

  /**
   * postInvalidate lets callers on any thread request the redraw; no new layout is requested,
   * because the measured size does not depend on the level.
   */
  public void updateBattery(int level, boolean charging) {
    if (PatchProxy.isSupport(new Object[]{new Integer(level), new Byte((byte) (charging ? 1 : 0))}, this, patchRedirect, false, 17525, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(level), new Byte((byte) (charging ? 1 : 0))}, this, patchRedirect, false, 17525, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
      return;
    }
    this.level = level;
    this.charging = charging;
    this.postInvalidate();
  }
}
