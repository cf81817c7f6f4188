/*
 * Draws a two-hour precipitation chart with four horizontal grid lines, three rain-level labels on
 * the left and three time labels along the bottom. The data appears either as a smoothed curve
 * with a gradient fill or, without rain, as a flat line. setPrecipitation stores the model and,
 * when it carries minute data, computePoints turns each minute value into a screen point and sets
 * contentHeight before a new layout is requested. onMeasure sizes the view to the display width
 * and that height, so the view is zero high until points are computed. onDraw paints grid, labels
 * and curve in that order and then resets the paths that drawRainCurve builds, so every frame
 * rebuilds them from points.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.weather.api.model.weather.SelfWeatherMinutelyModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * All sizes come from dimension resources read in initPaints. The horizontal scale is fixed at
 * construction from the display width, not from layout.
 */
public class RainDetailView extends ObservableScrollView {

  private int levelLineWidth;
  private int viewWidth;
  /**
   * Pixels per minute along x, derived once in initPaints.
   */
  private float xStep;
  private final int gridCount = 3; //中间网格格数
  private final int rangeMinutes = 120; //从现在开始的时间范围（单位：分钟）
  /**
   * Height of one grid band. It is chartHeight / 3 in integer division, so a chartHeight of 301
   * gives 100 and leaves 1 px unused.
   */
  private int gridSpacing;

  private int paddingLeft;
  private int paddingRight;
  private int paddingTop;
  private int paddingBottom;
  private int timeTextSize;
  private int timeTextPadding;
  private int timeTextLeftPadding;

  private Paint curvePaint;
  private Paint noRainPaint;
  private Paint fillPaint;
  private Paint levelLinePaint;
  private Paint timeTextPaint;
  private Paint levelTextPaint;
  private Path curvePath = new Path();
  private Path fillPath = new Path();
  /**
   * Plot area height from resources. It is also the bottom edge used for the fill path and the
   * gradient.
   */
  private int chartHeight;
  /**
   * Full view height reported by onMeasure. Only computePoints sets it, so it stays 0 until valid
   * data arrives.
   */
  private int contentHeight;
  private int[] gradientColors;
  private int levelTextSize;
  private int levelTextPadding;
  private Resources resources;
  /**
   * One entry per minute sample, in sample order, so x grows with index. It is rebuilt by
   * computePoints and read by drawRainCurve.
   */
  private List<RainPoint> points = new ArrayList<>();
  /**
   * Scratch box reused by both label helpers to place each text; each label overwrites it.
   */
  private Rect textRect = new Rect();
  /**
   * drawRainCurve checks this model's hasRain, and a null model draws the flat no-rain line.
   */
  private SelfWeatherMinutelyModel precipitation;
  public static ChangeQuickRedirect quickRedirect11;
  private PathMeasure pathMeasure;

  public RainDetailView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initPaints(context);
  }

  public RainDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints(context);
  }

  public RainDetailView(Context context) {
    super(context);
    initPaints(context);
  }

  private void initPaints(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect11, false, 30465, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect11, false, 30465, new Class[]{Context.class}, Void.TYPE);
      return;
    }
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    resources = getResources();
    chartHeight = context.getResources().getDimensionPixelSize(R.dimen.rain_scroll_view_height);

    paddingLeft = context.getResources()
        .getDimensionPixelSize(R.dimen.rain_detail_padding_left);
    paddingRight = context.getResources()
        .getDimensionPixelSize(R.dimen.rain_detail_padding_right);
    paddingTop = context.getResources()
        .getDimensionPixelSize(R.dimen.rain_detail_padding_top);
    paddingBottom = context.getResources()
        .getDimensionPixelSize(R.dimen.rain_detail_padding_bottom);

    levelTextSize =
        context.getResources().getDimensionPixelSize(R.dimen.rain_level_text_size);
    levelTextPadding = context.getResources()
        .getDimensionPixelSize(R.dimen.rain_level_text_padding);
    timeTextSize = context.getResources().getDimensionPixelSize(R.dimen.rain_time_text_size);
    timeTextPadding =
        context.getResources().getDimensionPixelSize(R.dimen.rain_time_text_padding);
    timeTextLeftPadding =
        context.getResources().getDimensionPixelSize(R.dimen.rain_time_text_left_padding);

    // The chart spans the whole display width rather than the measured width, and onMeasure
    // reports this same value.
    viewWidth = resources.getDisplayMetrics().widthPixels;

    // Minutes map linearly across the width left after padding and the time-label inset. Example:
    // width 1080, paddings 40 and 40, inset 20 gives 980 / 120 ≈ 8.17 px per minute.
    xStep = 1.0f * (viewWidth - paddingLeft - paddingRight - timeTextLeftPadding) / rangeMinutes;
    gridSpacing = chartHeight / gridCount;
    levelLineWidth =
        context.getResources().getDimensionPixelSize(R.dimen.rain_level_line_width);

    gradientColors = new int[]{
        getResources().getColor(R.color.rain_gradient_color_start),
        getResources().getColor(R.color.rain_gradient_color_end),
    };

    curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    curvePaint.setColor(getResources().getColor(R.color.rain_curve_line_color));
    curvePaint.setStyle(Paint.Style.STROKE);
    curvePaint.setStrokeWidth(
        context.getResources().getDimensionPixelSize(R.dimen.rain_curve_width));

    noRainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    noRainPaint.setColor(getResources().getColor(R.color.no_rain_curve_line_color));
    noRainPaint.setStyle(Paint.Style.STROKE);
    noRainPaint.setStrokeWidth(
        context.getResources().getDimensionPixelSize(R.dimen.rain_curve_width));

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setColor(getResources().getColor(R.color.rain_fill_color_start));
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    levelLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    levelLinePaint.setColor(getResources().getColor(R.color.rain_level_line_color));
    levelLinePaint.setStyle(Paint.Style.STROKE);
    levelLinePaint.setStrokeWidth(levelLineWidth);

    levelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    levelTextPaint.setColor(getResources().getColor(R.color.rain_level_text_color));
    levelTextPaint.setTextAlign(Paint.Align.CENTER);
    levelTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    levelTextPaint.setTextSize(context.getResources()
        .getDimensionPixelSize(R.dimen.rain_level_text_size));

    timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    timeTextPaint.setColor(getResources().getColor(R.color.rain_time_text_color));
    timeTextPaint.setTextAlign(Paint.Align.CENTER);
    timeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    timeTextPaint.setTextSize(context.getResources()
        .getDimensionPixelSize(R.dimen.rain_time_text_size));

    pathMeasure = new PathMeasure(curvePath, false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect11, false, 30466, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect11, false, 30466, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    super.onDraw(canvas);
    // Grid goes first so that labels and the curve paint over its lines.
    drawGrid(canvas);

    drawLevelLabels(canvas);

    drawTimeLabels(canvas);

    drawRainCurve(canvas);

    // Paths are cleared after drawing. Without this, the next frame's cubicTo segments would be
    // appended to this frame's curve.
    init();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect11, false, 30467, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect11, false, 30467, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
      return;
    }
    // The measure specs are ignored: width is the display width and height is contentHeight, 0
    // before any points are computed.
    setMeasuredDimension(viewWidth, contentHeight);
  }

  private void drawGrid(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect11, false, 30468, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect11, false, 30468, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
    int left = paddingLeft;
    int right = viewWidth - paddingRight;
    int y;
    // i runs 0..3, giving four lines. The lw/2 offset puts each stroke's top edge on the band
    // boundary. With pt 20, g 100 and lw 2, the lines fall at y 21, 121, 221 and 321.
    for (int i = 0; i <= gridCount; i++) {
      y = paddingTop + gridSpacing * i + levelLineWidth / 2;
      canvas.drawLine(left, y, right, y, levelLinePaint);
    }
    canvas.restoreToCount(saveCount);
  }

  private void drawLevelLabels(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect11, false, 30469, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect11, false, 30469, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
    //小雨
    textRect.left = paddingLeft + levelTextPadding;
    // This bottom equals paddingTop + chartHeight, because contentHeight is that plus
    // paddingBottom and the time row. So the three labels sit in the lowest, middle and top grid
    // bands.
    textRect.bottom = contentHeight - timeTextSize - timeTextPadding * 2 - paddingBottom;
    textRect.top = textRect.bottom - gridSpacing;
    String text = getResources().getString(R.string.rain_level_small);
    // The box is the text width plus one padding. With centre alignment at centerX, the text
    // starts half a padding in from the box's left edge.
    textRect.right = (int) levelTextPaint.measureText(text) + levelTextPadding + textRect.left;
    Paint.FontMetrics fontMetrics = levelTextPaint.getFontMetrics();
    // FontMetrics top is negative and bottom positive, so subtracting their half-sum moves the
    // baseline so that the glyph box is centred on centerY. Example: top -40 and bottom 10 give
    // baseline centerY + 15.
    int y = (int) (textRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    canvas.drawText(text, textRect.centerX(), y, levelTextPaint);

    //中雨
    textRect.left = paddingLeft + levelTextPadding;
    textRect.bottom = contentHeight - timeTextSize - timeTextPadding * 2 - paddingBottom - gridSpacing;
    textRect.top = textRect.bottom - gridSpacing;
    text = getResources().getString(R.string.rain_level_middle);
    textRect.right = (int) levelTextPaint.measureText(text) + levelTextPadding + textRect.left;
    fontMetrics = levelTextPaint.getFontMetrics();
    y = (int) (textRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    canvas.drawText(text, textRect.centerX(), y, levelTextPaint);

    //大雨
    textRect.left = paddingLeft + levelTextPadding;
    textRect.bottom = contentHeight - timeTextSize - timeTextPadding * 2 - paddingBottom - gridSpacing * 2;
    textRect.top = textRect.bottom - gridSpacing;
    text = getResources().getString(R.string.rain_level_big);
    textRect.right = (int) levelTextPaint.measureText(text) + levelTextPadding + textRect.left;
    fontMetrics = levelTextPaint.getFontMetrics();
    y = (int) (textRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    canvas.drawText(text, textRect.centerX(), y, levelTextPaint);
    canvas.restoreToCount(saveCount);
  }

  private void drawTimeLabels(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect11, false, 30470, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect11, false, 30470, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
    //现在
    textRect.left = paddingLeft + timeTextLeftPadding;
    textRect.bottom = contentHeight;
    textRect.top = textRect.bottom - timeTextSize - timeTextPadding * 2;
    String text = getResources().getString(R.string.rain_time_now);
    textRect.right = (int) timeTextPaint.measureText(text) + textRect.left + timeTextPadding * 2;
    Paint.FontMetrics fontMetrics = timeTextPaint.getFontMetrics();
    int y = (int) (textRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    canvas.drawText(text, textRect.centerX(), y, timeTextPaint);

    //60分钟
    textRect.bottom = contentHeight;
    textRect.top = textRect.bottom - timeTextSize - timeTextPadding * 2;
    text = getResources().getString(R.string.rain_time_60);
    // The middle label is centred on the midpoint between paddingLeft and viewWidth -
    // paddingRight. Its box is widened by one padding on each side.
    textRect.left = paddingLeft + (viewWidth - paddingLeft - paddingRight) / 2
        - (int) (timeTextPaint.measureText(text) / 2) - timeTextPadding;
    textRect.right = (int) timeTextPaint.measureText(text) + textRect.left + timeTextPadding * 2;
    fontMetrics = timeTextPaint.getFontMetrics();
    y = (int) (textRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    canvas.drawText(text, textRect.centerX(), y, timeTextPaint);

    //120分钟
    textRect.bottom = contentHeight;
    textRect.top = textRect.bottom - timeTextSize - timeTextPadding * 2;
    // The last label's box is right-aligned to the chart's right edge, and its left edge is
    // derived from the text width.
    textRect.right = viewWidth - paddingRight;
    text = getResources().getString(R.string.rain_time_120);
    textRect.left = textRect.right - (int) timeTextPaint.measureText(text) - timeTextPadding * 2;
    fontMetrics = timeTextPaint.getFontMetrics();
    y = (int) (textRect.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
    canvas.drawText(text, textRect.centerX(), y, timeTextPaint);

    canvas.restoreToCount(saveCount);
  }

  private void drawRainCurve(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect11, false, 30471, new Class[]{Canvas.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect11, false, 30471, new Class[]{Canvas.class}, Void.TYPE);
      return;
    }
    int saveCount = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
    // Without a model or without rain, a single line is drawn on the bottom grid line, the same y
    // as i = 3 in drawGrid.
    if (precipitation == null || !precipitation.hasRain()) {
      int left = paddingLeft;
      int right = viewWidth - paddingRight;
      int y = paddingTop + gridCount * gridSpacing + levelLineWidth / 2;
      canvas.drawLine(left, y, right, y, noRainPaint);
    } else {
      // Scales each neighbour difference into a Bézier control-point offset. Larger values round
      // the curve more.
      float multiplier = 0.12f;
      int pointSize = points.size();
      RainPoint previous;
      RainPoint current = null;
      RainPoint next;
      RainPoint previous2;
      RainPoint firstPoint = null;
      RainPoint endPoint = null;

      // Each segment from previous to current is a cubic. Its first control point moves from
      // previous along (current - previous2), and its second moves back from current along (next -
      // previous). At the list ends, missing neighbours fall back to current or previous, which
      // shortens those offsets.
      for (int index = 0; index < pointSize; index++) {
        current = points.get(index);
        previous = index > 0 ? points.get(index - 1) : current;
        previous2 = index > 1 ? points.get(index - 2) : previous;
        next = index < pointSize - 1 ? points.get(index + 1) : current;
        float p2p0x = current.x - previous2.x;
        float p2p0y = current.y - previous2.y;
        float n1p1x = next.x - previous.x;
        float n1p1y = next.y - previous.y;

        // Example with x values previous2 0, previous 10, current 20, next 30: val1x = 10 + 0.12 ×
        // 20 = 12.4 and val2x = 20 - 0.12 × 20 = 17.6.
        float val1x = previous.x + multiplier * p2p0x;
        float val1y = previous.y + multiplier * p2p0y;
        float val2x = current.x - multiplier * n1p1x;
        float val2y = current.y - multiplier * n1p1y;

        // The first point only starts both paths. Every later point adds the same cubic to the
        // stroke path and the fill path.
        if (index == 0) {
          firstPoint = current;
          curvePath.moveTo(current.x, current.y);
          fillPath.moveTo(current.x, current.y);
        } else {
          curvePath.cubicTo(val1x, val1y, val2x, val2y, current.x, current.y);
          fillPath.cubicTo(val1x, val1y, val2x, val2y, current.x, current.y);
        }
      }
      endPoint = current;
      // Drops from the last point to y = chartHeight, runs back under the first point, and closes,
      // so the fill covers the area below the curve.
      fillPath.lineTo(endPoint.x, chartHeight);
      fillPath.lineTo(firstPoint.x, chartHeight);

      fillPath.close();

      // The vertical gradient runs from y 0 to chartHeight. CLAMP repeats the end colours outside
      // that span.
      Shader shader = new LinearGradient(0, 0, 0, chartHeight, gradientColors, null, Shader.TileMode.CLAMP);
      fillPaint.setShader(shader);
      // The stroke is drawn before the fill, so the fill paints over the lower half of the curve's
      // stroke.
      canvas.drawPath(curvePath, curvePaint);
      canvas.drawPath(fillPath, fillPaint);
    }
    canvas.restoreToCount(saveCount);
  }

  private void init() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect11, false, 30472, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect11, false, 30472, new Class[0], Void.TYPE);
      return;
    }
    fillPath.reset();
    curvePath.reset();
  }

  public void setPrecipitation(@NotNull SelfWeatherMinutelyModel precipitation) {
    if (PatchProxy.isSupport(new Object[]{precipitation}, this, quickRedirect11, false, 30473, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{precipitation}, this, quickRedirect11, false, 30473, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE);
      return;
    }
    this.precipitation = precipitation;
    // When data is missing, the model is still stored for hasRain, but no points are computed and
    // no layout is requested.
    if (this.precipitation.data == null ||
        this.precipitation.data.weather == null) {
      return;
    }
    computePoints(this.precipitation);
    // requestLayout lets onMeasure pick up the contentHeight that computePoints just set.
    requestLayout();
  }

  private void computePoints(@NotNull SelfWeatherMinutelyModel model) {
    if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect11, false, 30474, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect11, false, 30474, new Class[]{SelfWeatherMinutelyModel.class}, Void.TYPE);
      return;
    }
    // An empty or missing minute list returns before points.clear(), so earlier points and height
    // stay as they were.
    if (model.data == null ||
        model.data.weather == null ||
        CollectionUtils.isEmpty(model.data.weather.precipitation)) {
      return;
    }
    String originSource = model.origin_source;
    SelfWeatherMinutelyModel.SelfWeatherMinutelyData minutelyData = model.data.weather;
    // Height is the top padding, plot area, bottom padding and the time-label row (text size plus
    // padding above and below).
    contentHeight = paddingTop + chartHeight + paddingBottom + timeTextSize + timeTextPadding * 2;
    points.clear();
    int size = minutelyData.precipitation.size();
    // All four thresholds depend on the model's origin_source, so the same value can map to
    // different heights for different sources.
    double lightThreshold = AlarmIconResolver.getLightThreshold(originSource);
    double moderateThreshold = AlarmIconResolver.getModerateThreshold(originSource);
    double heavyThreshold = AlarmIconResolver.getHeavyThreshold(originSource);
    double stormThreshold = AlarmIconResolver.getStormThreshold(originSource);
    for (int index = 0; index < size; index++) {
      double minutelyValue = minutelyData.precipitation.get(index).doubleValue();
      float value;
      // Bands map larger precipitation to smaller y, higher on screen. Moderate band example with
      // g 100, pt 20, moderate 0.5 and value 0.25: y = 200 + (1 - 0.5) × 100 + 20 = 270. The heavy
      // band spans y 2g..g and the storm band spans y g..0, each offset by pt.
      if (minutelyValue <= lightThreshold) {
        // At or below the light threshold, the point sits lw above the bottom grid line.
        value = gridSpacing * gridCount - levelLineWidth + paddingTop;
      } else if (minutelyValue <= moderateThreshold) {
        //小雨到中雨
        value = (float) (2 * gridSpacing + (1 - minutelyValue / moderateThreshold) * gridSpacing
            + paddingTop);
      } else if (minutelyValue <= heavyThreshold) {
        //中雨到大雨
        value = (float) (gridSpacing + (1 - (minutelyValue - moderateThreshold) / (heavyThreshold
            - moderateThreshold)) * gridSpacing + paddingTop);
      } else if (minutelyValue <= stormThreshold) {
        //大雨到暴雨
        value = (float) (gridSpacing * (1 - (minutelyValue - heavyThreshold) / (stormThreshold
            - heavyThreshold)) + paddingTop);
      } else {
        // Above the storm threshold, the point is pinned lw below the top of the plot area.
        value = levelLineWidth + paddingTop;
      }
      // x = paddingLeft + inset + index × xStep, so index 120 lands at viewWidth - paddingRight
      // and higher indices fall past that edge.
      RainPoint point = new RainPoint(xStep * index + paddingLeft + timeTextLeftPadding,
          value, minutelyValue);
      points.add(point);
    }
  }

  /**
   * Screen position of one minute sample, plus the raw precipitation value it was computed from.
   */
  class RainPoint {

    float x;
    float y;
    double value;

    public RainPoint(float x, float y, double value) {
      this.x = x;
      this.y = y;
      this.value = value;
    }
  }

}
