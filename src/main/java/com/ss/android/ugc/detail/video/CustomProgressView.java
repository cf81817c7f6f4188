/*
 * Draws a circular progress ring with the percentage printed at its centre. setProgress stores a
 * value and asks for a redraw. onDraw sweeps an arc in proportion to that value and centres the
 * text inside it. onMeasure sizes the view to a square that fits the text "88%" plus the ring's
 * stroke and padding on both sides. initPaint, called by both constructors, converts sizes from sp
 * and dp and computes that square's side once.
 */
package com.ss.android.ugc.detail.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class CustomProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = "CustomProgressView";
    private Paint mPaint;
    private Paint mTextPaint;

    /**
     * The value 10 is overwritten in initPaint by 3dp in pixels.
     */
    private int mLineWidth = 10;
    private int mTextPadding;

    /**
     * A percentage that is used as given; nothing clamps it.
     */
    private int mProgress;

    private float mTextSize;
    /**
     * Side of the square in pixels that onMeasure asks for.
     */
    private int mTextBoundSize;

    public CustomProgressView(Context context) {
        super(context);
        initPaint();
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * 设置进度
     *
     * @param progress 取值为1-100
     */
    public void setProgress(int progress) {
        if(PatchProxy.isSupport(new Object[]{progress}, this, changeQuickRedirect, false, 27264, new Class[]{Integer.TYPE}, Void.TYPE)){
             PatchProxy.accessDispatch(new Object[]{progress}, this, changeQuickRedirect, false, 27264, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // A value outside 1–100 is only logged; it is still stored and drawn.
            if (progress <= 0 || progress > 100) {
                Log.e(TAG, "进度错误: " + progress);
            }
            this.mProgress = progress;
            // postInvalidate can be called from any thread, so progress may be set off the UI
            // thread.
            postInvalidate();
        }
    }

    private void initPaint() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 27265, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 27265, new Class[0], Void.TYPE);
        } else {
            // 12sp also scales with the user's font size, while 3dp and 6dp scale only with screen
            // density.
            mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
            mLineWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
            mTextPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(getResources().getColor(R.color.my_word_color));
            Log.e(TAG, "字体大小 " + mTextSize + ", 线宽" + mLineWidth + ", 字间距 " + mTextPadding);
            mTextPaint.setTextSize(mTextSize);

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(getResources().getColor(R.color.my_word_color));
            mPaint.setStrokeWidth(mLineWidth);

            // The larger side of "88%", plus the stroke twice and the padding twice. For example,
            // text 30px wide at density 2 gives 30 + 6·2 + 12·2 = 66px.
            mTextBoundSize = getTextBounds(mTextPaint, "88%") + ((mLineWidth) << 1) + ((mTextPadding) << 1);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if(PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 27266, new Class[]{Canvas.class}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 27266, new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);

            // The centre comes from the width only, and the arc's rect uses the width for both
            // sides. The drawing assumes a square view, which onMeasure asks for.
            final  int center = getWidth() / 2;
            // 背景
            setBackgroundColor(getResources().getColor(R.color.default_window_bg));

            // 画进度条
            RectF rectF = new RectF(mLineWidth, mLineWidth, getWidth() - mLineWidth, getWidth() - mLineWidth);
            // Starts at 0° (the 3 o'clock position) and sweeps clockwise. For example, progress 25
            // gives 25/100·360 = 90°. The rect is inset by mLineWidth so the stroke stays inside
            // the view.
            canvas.drawArc(rectF, 0, (float) mProgress / 100 * 360, false, mPaint); // 根据进度画圆弧

            // 写进度文字
            String progress = String.format("%d%%", mProgress);
            Rect bounds = new Rect();
            mTextPaint.getTextBounds(progress, 0, progress.length(), bounds);
            // x moves the text left by half its width. The baseline sits half the text height
            // below the centre, which puts the glyphs roughly in the middle of the ring.
            canvas.drawText(progress, center - (float) bounds.width() / 2, (float) bounds.height() / 2 + center, mTextPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 27267, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)){
             PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 27267, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            final int measureModeW = MeasureSpec.getMode(widthMeasureSpec);
            final int measureModeH = MeasureSpec.getMode(heightMeasureSpec);
            final int measureSizeW = MeasureSpec.getSize(widthMeasureSpec);
            final int measureSizeH = MeasureSpec.getSize(heightMeasureSpec);
            int width;
            int height;
            // Only AT_MOST limits the size to the parent's. EXACTLY and UNSPECIFIED both use
            // mTextBoundSize and ignore the given size.
            if (measureModeW == MeasureSpec.AT_MOST) {
                width = Math.min(mTextBoundSize, measureSizeW);
            } else {
                width = mTextBoundSize;
            }

            if (measureModeH == MeasureSpec.AT_MOST) {
                height = Math.min(mTextBoundSize, measureSizeH);
            } else {
                height = mTextBoundSize;
            }
            setMeasuredDimension(width, height);
        }
    }

    /**
     * Returns the larger of the text's measured width and height, so a square of that side holds
     * the text.
     */
    public static int getTextBounds(Paint textPaint, String boundsText) {
        if(PatchProxy.isSupport(new Object[]{textPaint, boundsText}, null, changeQuickRedirect, true, 27268, new Class[]{Paint.class, String.class}, Integer.TYPE)){
             return (Integer) PatchProxy.accessDispatch(new Object[]{textPaint, boundsText}, null, changeQuickRedirect, true, 27268, new Class[]{Paint.class, String.class}, Integer.TYPE);
        } else {
            Rect rect = new Rect();
            textPaint.getTextBounds(boundsText, 0, boundsText.length(), rect);
            int textBoundSize = rect.width();
            if (textBoundSize <= rect.height()) {
                textBoundSize = rect.height();
            }
            return textBoundSize;
        }
    }
}
