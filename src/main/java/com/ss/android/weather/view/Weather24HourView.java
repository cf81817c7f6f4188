/*
 * Draws a 24-hour weather chart: a smoothed temperature curve with filled areas split by weather
 * code, weather icons, wind-scale badges, time labels and a floating label for the temperature at
 * one point on the curve. setWeatherHourlyModel stores the model, and init turns each hourly entry
 * into a HourPoint with pixel coordinates. init also computes the total size and band boundaries
 * that onMeasure and the draw methods share. onDraw draws the layers in a fixed order, so later
 * ones sit on top. Every method other than the constructors first asks PatchProxy whether a
 * replacement is registered; if one is, it dispatches to it and returns without running its own
 * body.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.weather.api.model.weather.SelfWeatherHourlyModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures itself to the full chart size computed by init rather than to the parent's constraints.
 */
public class Weather24HourView extends ObservableScrollView {
    public static ChangeQuickRedirect patchRedirect;
    private SelfWeatherHourlyModel weatherModel;
    private ObservableScrollView scrollView;
    private Paint curvePaint;
    private Paint dividerPaint;
    private Paint areaPaint;
    private Paint basePaint;
    private Paint windTextPaint;
    private Paint timeTextPaint;
    private Paint tempTextPaint;
    /**
     * Holds one entry per hourly item, in list order, and init rebuilds it. Every draw method
     * reads points.get(0), so drawing expects at least one entry.
     */
    private List<HourPoint> points = new ArrayList<>();
    /**
     * drawSmoothPath builds this path afresh on each frame and drawCurrentTemp measures it. onDraw
     * then resets it, so the next frame does not append to the old curve.
     */
    private Path curvePath = new Path();
    /**
     * Holds one run's closed fill shape at a time; drawSmoothPath fills it, resets it and starts
     * the next run from the run's last point.
     */
    private Path areaPath = new Path();
    private Drawable airBackground;
    private Drawable windBackground;
    private Drawable tempBackground;
    private Rect iconRect = new Rect();
    /**
     * Output buffer for PathMeasure.getPosTan: index 0 receives x and index 1 receives y of the
     * label's anchor on the curve.
     */
    private float[] pointPosition = new float[2];
    private Rect tempLabelRect = new Rect();
    private Rect clipRect = new Rect();
    private Rect timeRect = new Rect();
    private Rect windRect = new Rect();
    int paddingLeft;
    int paddingRight;
    int totalWidth;
    /**
     * The fraction of the curve's length at which drawCurrentTemp anchors its label. At 0 the
     * label sits on the first point.
     */
    float progress = 0;
    /**
     * -1 means not yet computed. The first wind badge fills it in and later badges reuse it, which
     * holds because every badge has the same top and bottom.
     */
    private int windTextBaseline = -1;
    /**
     * Same caching as windTextBaseline; every time cell spans the same rows, so one baseline
     * serves all labels.
     */
    private int timeTextBaseline = -1;
    private PathMeasure pathMeasure;

    private int iconHeight;// icon图片高度
    private int iconWidth;// icon图片宽度
    private int iconOffset;// icon底部距离图表区域底部的偏移
    private int tempAreaHeight;// 折线图区域高度
    private int tempAreaPaddingTop;// 折线图区域在图表上部分的padding
    private int tempAreaPaddingBottom;// 折线图区域在图表下部分的padding
    private int tempMarginBottom, tempMarginTop; // 曲线图区域的上下margin
    private int windAreaHeight;// 风级区域高度
    private int windAreaMarginTop;// 风级区域的上边距
    private int timeAreaHeight;// 时间区域高度
    private int timeAreaMarginTop;// 时间区域的上边距
    private int paddingTop, paddingBottom;
    private int currentTempDrawableHeight, currentTempDrawablePadding;//当前温度背景高度和padding
    private int airDrawableHeight, windDrawableHeight;//空气和风级背景图高度
    private int dividerLineWidth;// 分割线宽度
    private int gridWidth;//格子宽度
    private int pixelsPerDegree;// 记录每摄氏度，占多少像素

    private int contentHeight;// 里边自定义内容的真实高度

    private int chartBottom, windTop, windBottom, timeBottom; // 图表区域底部， 风级区域的顶部和底部， 时间区域的底部
    private int iconBottom;// 天气图案的底部

    int scrollOffset;
    float fraction;
    public Weather24HourView(Context context) {
        super(context);
        initResources(context);
    }

    public Weather24HourView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public Weather24HourView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initResources(context);
    }

    public void setHorizontalScrollView(ObservableScrollView scrollView) {

        // A patch registered for this method replaces the whole body, including the listener
        // registration below.
        if (PatchProxy.isSupport(new Object[]{scrollView}, this, patchRedirect, false, 30496, new Class[]{ObservableScrollView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scrollView}, this, patchRedirect, false, 30496, new Class[]{ObservableScrollView.class}, Void.TYPE);
            return;
        }

        // A null scrollView throws NullPointerException on the next line, where a
        // HourlyScrollListener built with this view is registered.
        this.scrollView = scrollView;
        this.scrollView.setScrollViewListener(new HourlyScrollListener(this));
    }

    private void initResources(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 30497, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 30497, new Class[]{Context.class}, Void.TYPE);
            return;
        }

        // The icon box is fixed in dp rather than read from resources; DensityUtils.dpToPx
        // converts it to pixels for the current screen.
        iconHeight = DensityUtils.dpToPx(16);
        iconWidth = DensityUtils.dpToPx(16);
        iconOffset = DensityUtils.dpToPx(6);


        tempAreaHeight = context.getResources().getDimensionPixelSize(R.dimen.hour_24_temp_area_height);
        tempAreaPaddingTop = context.getResources().getDimensionPixelSize(R.dimen.hour_24_temp_area_padding_top);
        tempAreaPaddingBottom = context.getResources().getDimensionPixelSize(R.dimen.hour_24_temp_area_padding_bottom);
        // With both curve-area margins at zero, the windTop computed in init equals chartBottom.
        tempMarginTop = 0;
        tempMarginBottom = 0;


        windAreaHeight = context.getResources().getDimensionPixelSize(R.dimen.hour_24_wind_area_height);
        windAreaMarginTop = context.getResources().getDimensionPixelSize(R.dimen.hour_24_wind_area_margin_top);

        timeAreaHeight = context.getResources().getDimensionPixelSize(R.dimen.hour_24_time_area_height);
        timeAreaMarginTop = context.getResources().getDimensionPixelSize(R.dimen.hour_24_time_area_margin_top);

        currentTempDrawableHeight = context.getResources().getDimensionPixelSize(R.dimen.hour_24_current_temp_drawable_height);
        currentTempDrawablePadding = context.getResources().getDimensionPixelSize(R.dimen.hour_24_current_temp_drawable_padding);

        airBackground = context.getResources().getDrawable(R.drawable.air_quality_24_hour_bg);
        windBackground = context.getResources().getDrawable(R.drawable.wind_scale_24_hour_bg);
        tempBackground = context.getResources().getDrawable(R.drawable.hour_24_temp_bg);

        gridWidth = context.getResources().getDimensionPixelSize(R.dimen.hour_24_on_grid_width);
        paddingLeft = context.getResources().getDimensionPixelSize(R.dimen.hour_24_padding_L);
        paddingRight = context.getResources().getDimensionPixelSize(R.dimen.hour_24_padding_R);

        paddingTop = context.getResources().getDimensionPixelSize(R.dimen.hour_24_padding_T);
        paddingBottom = context.getResources().getDimensionPixelSize(R.dimen.hour_24_padding_B);

        airDrawableHeight = context.getResources().getDimensionPixelSize(R.dimen.hour_24_air_drawable_height);
        windDrawableHeight = context.getResources().getDimensionPixelSize(R.dimen.hour_24_wind_drawable_height);

        dividerLineWidth = context.getResources().getDimensionPixelSize(R.dimen.hour_24_divider_line_width);

        //曲线
        curvePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        curvePaint.setColor(getResources().getColor(R.color.weather_cubi_line_color));
        curvePaint.setStyle(Paint.Style.STROKE);
        curvePaint.setStrokeWidth(context.getResources().getDimensionPixelSize(R.dimen.hour_24_qu_xian_width));

        //清除路径
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CLEAR transfer mode the stroke erases the pixels beneath it whatever its color.
        // drawSmoothPath uses it to cut transparent vertical gaps into the filled areas inside its
        // saved layer.
        dividerPaint.setColor(Color.GREEN);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setStrokeWidth(dividerLineWidth);
        dividerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 填充区域
        areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        areaPaint.setColor(getResources().getColor(R.color.weather_cubi_are_color));
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        //风级文字
        windTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        windTextPaint.setColor(getResources().getColor(R.color.weather_24_hour_wind_txt_color));
        windTextPaint.setTextAlign(Paint.Align.CENTER);
        windTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        windTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.hour_24_wind_txt_size));

        //时间文字
        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setColor(getResources().getColor(R.color.weather_24_hour_time_color));
        timeTextPaint.setTextAlign(Paint.Align.CENTER);
        timeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        timeTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.hour_24_time_txt_size));

        //当前温度
        tempTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tempTextPaint.setColor(getResources().getColor(R.color.weather_24_hour_temp_color));
        tempTextPaint.setTextAlign(Paint.Align.CENTER);
        tempTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        tempTextPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.hour_24_current_temp_txt_size));

        basePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // drawCurrentTemp rebinds this measure with setPath on each call, because curvePath is
        // rebuilt on each frame.
        pathMeasure = new PathMeasure(curvePath, false);
    }

    /**
     * Needs weatherModel set with a non-null hourly list. Computes the width, the band boundaries
     * and the temperature scale, then converts each hourly entry into a HourPoint.
     */
    private void init() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30498, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30498, new Class[0], Void.TYPE);
            return;
        }
        // 根据gridWidth和size推算出总长度
        totalWidth = gridWidth * (weatherModel.data.hourlyList.size() - 1) + paddingLeft + paddingRight;

        // Stacks every vertical band plus the top and bottom padding; onMeasure uses the result as
        // the view's height.
        contentHeight = tempAreaHeight + tempMarginTop + tempMarginBottom + windAreaHeight + windAreaMarginTop + timeAreaHeight + timeAreaMarginTop + paddingTop + paddingBottom;


        // chartBottom is the y of the curve area's bottom edge. Filled areas drop to it, and icons
        // sit iconOffset above it.
        chartBottom = tempAreaHeight + paddingTop;
        iconBottom = chartBottom - iconOffset;

        // Each band begins where the previous one ends, and each bottom value adds that band's own
        // top margin and height.
        windTop = chartBottom + tempMarginBottom + tempMarginTop;
        windBottom = windTop + windAreaMarginTop + windAreaHeight;
        timeBottom = windBottom + timeAreaMarginTop + timeAreaHeight;


        // 计算每摄氏度占用多少像素
        int effectiveTempAreaHeight = tempAreaHeight - tempAreaPaddingBottom - tempAreaPaddingTop;
        // Guards the division below when the range is zero or negative; one degree then takes the
        // whole usable height.
        if (weatherModel.getMaxTemp() - weatherModel.getMinTemp() <= 0) {
            // 最高温和最低温相等
            pixelsPerDegree = effectiveTempAreaHeight;
        } else {
            // This is integer division, so the scale is truncated. A usable height of 100 over a
            // range of 15 degrees gives 6 pixels per degree, leaving 10 pixels unused at the top.
            pixelsPerDegree = effectiveTempAreaHeight / (weatherModel.getMaxTemp() - weatherModel.getMinTemp());
        }

        points.clear();
        for (int i = 0; i < weatherModel.data.hourlyList.size(); i++) {
            SelfWeatherHourlyModel.SelfWeatherHourly hourly = weatherModel.data.hourlyList.get(i);

            // Measuring from the minimum places the coldest hour at dY 0, the lowest drawn point.
            int currentTemp = hourly.temperature - weatherModel.getMinTemp(); //得到当前温度差了多少度
            int dY = pixelsPerDegree * currentTemp; //温差对应高度
            int pointX;
            // Both branches yield gridWidth * i + paddingLeft, since i is 0 in the else branch.
            if (i > 0) {
                pointX = gridWidth * i + paddingLeft;
            } else {
                pointX = paddingLeft;
            }
            HourPoint point = new HourPoint();
            point.pointX = pointX;
            // Larger dY means higher on screen. With paddingTop 10, tempAreaHeight 120, both area
            // paddings 10 and 6 px per degree, the minimum lands at y 120 and a point 15 degrees
            // above it at y 100-90+10+10 = 30.
            point.pointY = (effectiveTempAreaHeight - dY) + tempAreaPaddingTop + paddingTop;
            point.hourly = hourly;
            points.add(point);
        }


    }


    public void setWeatherHourlyModel(SelfWeatherHourlyModel weatherModel) {

        if (PatchProxy.isSupport(new Object[]{weatherModel}, this, patchRedirect, false, 30499, new Class[]{SelfWeatherHourlyModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{weatherModel}, this, patchRedirect, false, 30499, new Class[]{SelfWeatherHourlyModel.class}, Void.TYPE);
            return;
        }

        // init runs before requestLayout, so the onMeasure that follows sees the new totalWidth
        // and contentHeight.
        this.weatherModel = weatherModel;
        // 先计算出所有点的坐标
        init();
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 30500, new Class[]{int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, 30500, new Class[]{int.class, int.class}, Void.TYPE);
            return;
        }

        // Both measure specs are ignored. Before a model is set both values are 0, so the view
        // measures 0 by 0.
        setMeasuredDimension(totalWidth, contentHeight);
    }
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30501, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30501, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        // The call order below matters: drawSmoothPath builds the curvePath that drawCurrentTemp
        // measures, and the icons drawn last sit over the area fill.
        super.onDraw(canvas);

        // 曲线和对应的区域
        drawSmoothPath(canvas);
        // 风级
        drawWindScale(canvas);
        // 时间
        drawTimes(canvas);
        // 根据动画进度显示当前的温度
        drawCurrentTemp(canvas);
        // 绘制天气类型对应的图案  在范围上居中
        drawWeatherIcons(canvas);
        // Clears the curve only after every draw step has used it; drawSmoothPath rebuilds it from
        // the points on the next frame.
        curvePath.reset();
    }

    /**
     * 绘制图案
     * @param canvas
     */
    private void drawWeatherIcons(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30502, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30502, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        // Draws one icon per run of consecutive points sharing a weather code. The icon belongs to
        // the run's last point and is centered between the run's start and end.
        int count = points.size();
        HourPoint currentPoint = points.get(0);
        HourPoint lastSameWeatherPoint = currentPoint;
        for (int i = 0; i < count; i++) {
            currentPoint = points.get(i);
            if (i > 0) {//绘制天气图案
                // A run ends at a point whose successor has a different code, or at the last
                // point. Point 0 never ends a run, so it always starts the first one.
                if ((i < count - 1 && points.get(i + 1).hourly.code != currentPoint.hourly.code) || i == count - 1) {
                    // With codes A,A,B,B at x 20,120,220,320: the first run ends at i=1, giving a
                    // center of 70. The second run ends at i=3, giving a center of (120+320)/2 =
                    // 220, and it shows point 3's icon.
                    iconRect.left = (int) ((lastSameWeatherPoint.pointX + currentPoint.pointX) / 2 - iconWidth / 2);
                    iconRect.top = iconBottom - iconHeight;
                    iconRect.right = iconRect.left + iconWidth;
                    iconRect.bottom = iconBottom;
                    currentPoint.getIcon().setBounds(iconRect);
                    currentPoint.getIcon().draw(canvas);
                    lastSameWeatherPoint = currentPoint;
                }
            }
        }

    }

    /**
     * 根据曲线，描绘当前温度
     *
     * @param canvas
     */
    private void drawCurrentTemp(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30503, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30503, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        /*
         * 温度标签的底部为曲线上当前位置的Y坐标上移5dip
         */
        pathMeasure.setPath(curvePath, false);
        float length = pathMeasure.getLength();
        // For example, a curve 1000 px long at progress 0.25 gives a distance of 250. getPosTan
        // then writes the x and y at that distance into pointPosition.
        float distance = progress * length;
        int ppp = (int) distance;
        // 获取当前位置的坐标
        pathMeasure.getPosTan(ppp, pointPosition, null);
        int size = points.size();
        // 用来获取当前展示的某一个点的数据
        HourPoint currentPoint = points.get(0);
        // Scans from the right for the last point at or left of the anchor's x, then switches to
        // the next point when the anchor is more than half a grid past it. With gridWidth 100 and
        // points at x 20,120,220, an anchor at x 180 stops at 120; since 60 exceeds 50, it shows
        // the point at 220. An anchor left of the first point keeps point 0.
        for (int i = size - 1; i >= 0; i--) {
            currentPoint = points.get(i);
            if (pointPosition[0] >= currentPoint.pointX) {
                // 超过半个格子就用下一个点的温度，否则用当前点的温度
                if ((pointPosition[0] - currentPoint.pointX) > gridWidth / 2 && i < size - 1) {
                    currentPoint = points.get(i + 1);
                }
                break;
            }
        }

        // The label's left edge is the anchor's x, so the label extends to the right of the curve
        // position.
        tempLabelRect.left = (int) pointPosition[0];
        tempLabelRect.bottom = (int) pointPosition[1] - DensityUtils.dpToPx(5);
        tempLabelRect.top = tempLabelRect.bottom - currentTempDrawableHeight;
        // Temperature, the °C unit, then the hour's weather text, all drawn as one string.
        String text = currentPoint.hourly.temperature + "°C" + currentPoint.hourly.text;

        float currentTempTextWidth = tempTextPaint.measureText(text);
        // The background is as wide as the text plus the padding on both sides.
        tempLabelRect.right = tempLabelRect.left + (int) (currentTempTextWidth + currentTempDrawablePadding * 2);

        tempBackground.setBounds(tempLabelRect);
        tempBackground.draw(canvas);

        Paint.FontMetrics fontMetrics = tempTextPaint.getFontMetrics();
        float top = fontMetrics.top;//为基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
        // Subtracting the average of the font's top and bottom centers the glyphs vertically. With
        // centerY 100, top -30 and bottom 8, the baseline is 100+15-4 = 111.
        int baseLineY = (int) (tempLabelRect.centerY() - top / 2 - bottom / 2);
        canvas.drawText(text, tempLabelRect.centerX(), baseLineY, tempTextPaint);
    }
    /**
     * 绘制风级
     * @param canvas
     */
    private void drawWindScale(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30505, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30505, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        // Draws one badge per run of consecutive points with an equal wind scale, using the same
        // run rule as drawWeatherIcons.
        int count = points.size();
        HourPoint currentPoint = points.get(0);
        HourPoint lastSameWindPoint = currentPoint;
        for (int i = 0; i < count; i++) {
            currentPoint = points.get(i);
            if (i > 0) {
                if ((i < count - 1 && points.get(i + 1).hourly.getWindScale() != currentPoint.hourly.getWindScale()) || i == count - 1) {
                    // The badge is inset by half the divider width on each side, so it stays clear
                    // of the divider position at a run boundary.
                    windRect.left = (int) (lastSameWindPoint.pointX + dividerLineWidth / 2);
                    windRect.top = windBottom - windDrawableHeight;
                    windRect.right = (int) currentPoint.pointX - dividerLineWidth / 2;
                    windRect.bottom = windBottom;

                    windBackground.setBounds(windRect);
                    windBackground.draw(canvas);

                    if (windTextBaseline < 0) {
                        Paint.FontMetrics fontMetrics = windTextPaint.getFontMetrics();
                        float top = fontMetrics.top;//为基线到字体上边框的距离
                        float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
                        windTextBaseline = (int) (windRect.centerY() - top / 2 - bottom / 2);
                    }

                    // The label is the run's last wind scale followed by 级, centered horizontally
                    // in the badge.
                    canvas.drawText(currentPoint.hourly.getWindScale() + "级", windRect.centerX(), windTextBaseline, windTextPaint);

                    lastSameWindPoint = currentPoint;
                }
            }
        }
    }

    /**
     * 绘制时间
     *
     * @param canvas
     */
    private void drawTimes(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30506, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30506, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        final int size = points.size();
        HourPoint currentPoint = points.get(0);
        // Labels every second hour. Each label is centered in a cell reaching two points ahead, so
        // it sits at the midpoint of that span.
        for (int i = 0; i < size; i += 2) {
            currentPoint = points.get(i);
            // Near the end, the cell falls back to the last point. With five points at x
            // 20,70,120,170,220, the label for i=4 gets a zero-width cell and is centered on x
            // 220.
            HourPoint nextPoint = i < size - 2 ? points.get(i + 2) : points.get(size - 1);

            timeRect.left = (int) currentPoint.pointX;
            timeRect.right = (int) nextPoint.pointX;
            timeRect.bottom = timeBottom;
            timeRect.top = timeBottom - timeAreaHeight;

            if (timeTextBaseline < 0) {
                Paint.FontMetrics fontMetrics = timeTextPaint.getFontMetrics();
                float top = fontMetrics.top;//为基线到字体上边框的距离
                float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
                timeTextBaseline = (int) (timeRect.centerY() - top / 2 - bottom / 2);
            }

            canvas.drawText(currentPoint.hourly.getFormatSimpleTime(), timeRect.centerX(), timeTextBaseline, timeTextPaint);
        }
    }

    private void drawSmoothPath(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 30507, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 30507, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        int count = points.size();
        //创建一个新的可绘制的表面
        int saveRestore = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        HourPoint currentPoint = points.get(0);
        HourPoint lastSameWindPoint = currentPoint;
        // 绘制曲线
        for (int i = 0; i < count; i++) {
            // 前面两个点坐标的差值
            currentPoint = points.get(i);

            // At the ends, missing neighbours fall back to the nearest available point, which
            // flattens the tangent there.
            HourPoint pre = i > 0 ? points.get(i - 1) : currentPoint;
            HourPoint nextPre = i > 1 ? points.get(i - 2) : pre;
            HourPoint next = i < count - 1 ? points.get(i + 1) : currentPoint;
            if (i == 0) {
                curvePath.moveTo(currentPoint.pointX, currentPoint.pointY);
                areaPath.moveTo(currentPoint.pointX, currentPoint.pointY);
            } else {
                // Each cubic segment from pre to current uses control points 0.16 of the
                // neighbouring chord. For example, with nextPre (20,90), pre (120,60), current
                // (220,30) and next (320,50), the controls are (152,50.4) and (188,31.6).
                float disX = currentPoint.pointX - nextPre.pointX;
                float disY = currentPoint.pointY - nextPre.pointY;
                float disX1 = next.pointX - pre.pointX;
                float disY1 = next.pointY - pre.pointY;
                float one2X = pre.pointX + disX * 0.16f;
                float one2Y = pre.pointY + disY * 0.16f;
                float two1X = currentPoint.pointX - disX1 * 0.16f;
                float two1Y = currentPoint.pointY - disY1 * 0.16f;
                curvePath.cubicTo(one2X, one2Y, two1X, two1Y, currentPoint.pointX, currentPoint.pointY);
                areaPath.cubicTo(one2X, one2Y, two1X, two1Y, currentPoint.pointX, currentPoint.pointY);
            }
            if (i > 0) {
                Log.e("Weather24HourView", "drawSmoothPath: currentPoint.mHourly.getWindScale() = " + currentPoint.hourly.getWindScale() + " i = " + i);
                // A run ends when the next code differs or at the last point; the run's area then
                // closes down to chartBottom and back to the run's first point.
                if (next.hourly.code != currentPoint.hourly.code || i == count - 1) {
                    areaPath.lineTo(currentPoint.pointX, chartBottom);
                    areaPath.lineTo(lastSameWindPoint.pointX, chartBottom);
                    areaPath.lineTo(lastSameWindPoint.pointX, lastSameWindPoint.pointY);
                    areaPath.close();

                    Log.e("Weather24HourView", "drawSmoothPath: currentPoint = " + currentPoint + " lastSameWindPoint = " + lastSameWindPoint + " next = " + next);

                    canvas.drawPath(areaPath, areaPaint);
                    areaPath.reset();
                    // The next run starts at this point, so neighbouring fills meet at the
                    // boundary.
                    areaPath.moveTo(currentPoint.pointX, currentPoint.pointY);

                    // A boundary gets a divider, but the last point does not, since no run follows
                    // it.
                    if (i != count - 1) {
                        canvas.drawLine(currentPoint.pointX, currentPoint.pointY, currentPoint.pointX, getHeight(), dividerPaint);
                    }
                    lastSameWindPoint = currentPoint;
                }
            }
        }
        // The curve is stroked after the dividers, so the gaps cut only the fill and the line
        // stays unbroken.
        canvas.drawPath(curvePath, curvePaint);
        // Restoring composites the layer, with its cleared gaps, onto the canvas.
        canvas.restoreToCount(saveRestore);
    }


    /**
     * An inner non-static class, so getIcon can call the enclosing view's getContext.
     */
    class HourPoint {
        public static ChangeQuickRedirect patchRedirect;
        float pointX;
        float pointY;
        SelfWeatherHourlyModel.SelfWeatherHourly hourly;
        Drawable icon;

        public Drawable getIcon() {

            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30510, new Class[0], Drawable.class)) {
                return (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30510, new Class[0], Drawable.class);
            }

            // The icon is resolved once from the hour's code converted to a string, and then
            // cached for later frames.
            if (icon == null) {
                icon = AlarmIconResolver.getIconDrawable(getContext(), hourly.code + "");
            }
            return icon;
        }

        @Override
        public String toString() {

            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 30511, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 30511, new Class[0], String.class);
            }

            // Prints only the coordinates; the drawSmoothPath log line uses it.
            return "PointValue{" +
                    "x=" + pointX +
                    ", y=" + pointY +
                    '}';
        }
    }
}
