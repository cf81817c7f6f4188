/*
 * Draws one vertical bar from a day's high to its low on a scale shared across days. setMaxTemp
 * and setMinTemp set the scale, and setWeatherDayModel sets the day; each call redraws. Nothing is
 * drawn until a day has been set. The scale is widened to include the day's own values, so the bar
 * stays inside the chart even when no scale was given.
 */
package com.ss.android.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ss.android.weather.api.model.weather.SelfWeatherDailyModel;

/**
 * One day's temperature range drawn as a bar between the day's high and low, placed on the scale
 * of the whole forecast (setMaxTemp / setMinTemp), with both values written beside it.
 */
public class TemperatureView extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * These start at opposite extremes so that, until a scale is set, Math.max and Math.min in
     * onDraw fall back to the day's own high and low.
     */
    private int maxTemp = Integer.MIN_VALUE;
    private int minTemp = Integer.MAX_VALUE;
    private int high;
    private int low;
    private boolean hasData;

    public TemperatureView(Context context) {
        this(context, null);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        barPaint.setColor(Color.WHITE);
        barPaint.setStrokeWidth(4 * density);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setMinimumHeight((int) (120 * density));
    }

    public void setWeatherDayModel(SelfWeatherDailyModel.SelfDaily daily) {
        if (daily == null) {
            return;
        }
        high = daily.getHighInt();
        low = daily.getLowInt();
        hasData = true;
        invalidate();
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
        invalidate();
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasData) {
            return;
        }
        int top = Math.max(maxTemp, high);
        int bottom = Math.min(minTemp, low);
        float textHeight = textPaint.getTextSize();
        float chartTop = textHeight * 1.5f;
        // One and a half text heights are left above for the high label and the same below for the
        // low label, so the bar's band is the height minus three text heights.
        float chartHeight = getHeight() - textHeight * 3f;
        // At least 1, so equal temperatures do not divide by zero.
        float range = Math.max(1, top - bottom);
        // Worked example with a scale of 30 to 10, a day of 25 to 15, height 200 and 20 px text:
        // chartTop is 30, chartHeight 140 and range 20. That gives yHigh = 30 + 5/20·140 = 65 and
        // yLow = 30 + 15/20·140 = 135.
        float yHigh = chartTop + (top - high) / range * chartHeight;
        float yLow = chartTop + (top - low) / range * chartHeight;
        float x = getWidth() / 2f;
        canvas.drawLine(x, yHigh, x, yLow, barPaint);
        canvas.drawText(high + "°", x, yHigh - textHeight * 0.5f, textPaint);
        canvas.drawText(low + "°", x, yLow + textHeight * 1.2f, textPaint);
    }
}
