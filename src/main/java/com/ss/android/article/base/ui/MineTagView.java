/*
 * Draws a small rounded badge holding either a count or a three-character label. setNumber and
 * setDrawText set the text, and layoutTag derives the badge size, corner radius, rectangles and
 * text baseline from it; onMeasure and onDraw then use those results. Colors come from the tag
 * type chosen in setTagType and are resolved again by refreshColors. Type -1 adds a ring of
 * strokePadding (1dp) around the fill, which widens and heightens the view by twice that amount.
 * The initial text is empty, so until a setter runs layoutTag leaves every size at zero and
 * nothing is drawn.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class MineTagView extends View {

    /**
     * Empty until setNumber or setDrawText runs; while it is empty, layoutTag computes nothing and
     * onDraw draws nothing.
     */
    String text = "";
    public RectF tagRect;

    Context context;
    Resources resources;

    Paint fillPaint, textPaint;

    /**
     * Gap in pixels between the view edge and tagRect; it starts at 0 and is assigned only when
     * setTagType(-1) runs.
     */
    int strokePadding;

    public float height = 0;
    public float contentWidth = 0;
    public float cornerRadius = 0;
    /**
     * Badge widths in pixels, chosen in layoutTag by text length; singleCharWidth also serves as
     * the badge height, so a single digit gives an 18dp circle.
     */
    public float singleCharWidth = 0;
    public float twoCharWidth = 0;
    public float manyCharWidth = 0;
    public float wideTextWidth = 0;
    public float spareSize = 0;

    /**
     * Only 3, 4 and -1 are accepted, and -1 is the outlined style.
     */
    int tagType;

    public float textX = 0;
    public float textY = 0;
    public float textSize;

    int fillColorRes = R.color.ssxinmian7;
    int textColorRes = R.color.ssxinzi7;
    int outlineTextColorRes = R.color.ssxinzi12;
    int outlineColorRes = R.color.ssxinmian20;

    public int fillColor = 0;
    public int textColor = 0;
    int outlineColor;

    RectF outlineRect = new RectF();
    public static ChangeQuickRedirect quickRedirect;

    public MineTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, quickRedirect, false, 15554, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, quickRedirect, false, 15554, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        resources = context.getResources();
        DisplayMetrics dm = new DisplayMetrics();

        fillPaint = new Paint();
        textPaint = new Paint();

        fillPaint.setAntiAlias(true);
        textPaint.setAntiAlias(true);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        float textSize = 12;
        float textSizeDp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, dm);
        singleCharWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);
        twoCharWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, dm);
        manyCharWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
        wideTextWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, dm);
        // Runs after resources and both paints exist, because setTagType reads colors and sets
        // them on the paints.
        setTagType(3);
        this.textSize = textSizeDp;
        // The text size has to be on textPaint before layoutTag runs, since layoutTag reads its
        // font metrics to place the baseline.
        textPaint.setTextSize(this.textSize);
        textPaint.setStrokeWidth(4.f);
        textPaint.setTextAlign(Paint.Align.CENTER);

        layoutTag();
    }

    public void layoutTag() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15555, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15555, new Class[0], Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            char firstChar = text.charAt(0);
            boolean isDigit = Character.isDigit(firstChar);
            int length = text.length();
            // Digit-led text covers what setNumber produces: "7" gets singleCharWidth, "42" gets
            // twoCharWidth and "99+" gets manyCharWidth.
            if (isDigit) {
                switch (length) {
                    case 1:
                        contentWidth = singleCharWidth;
                        break;
                    case 2:
                        contentWidth = twoCharWidth;
                        break;
                    default:
                        contentWidth = manyCharWidth;
                }
            } else {
                // Text that does not start with a digit gets a width only at length 3, which is
                // what setDrawText accepts; any other length gives a zero-width badge.
                if (length == 3) {
                    contentWidth = wideTextWidth;
                } else {
                    contentWidth = 0;
                }
            }
            height = singleCharWidth;
            cornerRadius = height / 2;
            // The rect is offset by strokePadding so that the ring drawn for type -1 fits inside
            // the measured size.
            tagRect = new RectF(strokePadding, strokePadding, contentWidth + strokePadding, height + strokePadding);
            // Outline type draws a larger rect behind the tag
            if (tagType == -1) {
                outlineRect.set(tagRect);
                // A negative inset grows the rect by strokePadding on every side; with 1px padding
                // and a 28px tag it spans 0 to 30 horizontally.
                outlineRect.inset(-strokePadding, -strokePadding);
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            textX = (contentWidth + 2 * strokePadding) / 2;
            // Centers the text vertically: ascent is negative, so subtracting the mean of ascent
            // and descent moves the baseline below the middle. With height 18, no padding, ascent
            // -11 and descent 3, this gives 9 + 4 = 13.
            textY = (height + 2 * strokePadding) / 2
                    - (fontMetrics.ascent + fontMetrics.descent)
                    / 2;
        }
    }

    public void setTagType(int tagType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tagType)}, this, quickRedirect, false, 15556, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tagType)}, this, quickRedirect, false, 15556, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Unknown types are ignored, and the previous type and colors stay in place.
        if (!isValidTagType(tagType)) {
            return;
        }
        this.tagType = tagType;
        switch (tagType) {
            case 3:
                fillColor = resources.getColor(fillColorRes);
                textColor = resources.getColor(textColorRes);
                break;
            case 4:
                fillColor = resources.getColor(R.color.ssxinmian4);
                textColor = resources.getColor(R.color.ssxinzi4);
                break;
            case -1:
                fillColor = resources.getColor(fillColorRes);
                textColor = resources.getColor(outlineTextColorRes);
                outlineColor = resources.getColor(outlineColorRes);
                strokePadding = (int) ViewUtils.dip2Px(getContext(), 1.0f);
                break;
            default:
        }
        fillPaint.setColor(fillColor);
        textPaint.setColor(textColor);
    }

    private boolean isValidTagType(int tagType) {
        return tagType == 3
                || tagType == 4
                || tagType == -1;
    }

    public void setNumber(int number) {
        if (PatchProxy.isSupport(new Object[]{new Integer(number)}, this, quickRedirect, false, 15557, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(number)}, this, quickRedirect, false, 15557, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Counts are clamped: 0 or less shows "0", 1 to 99 show the number itself, and 100 or more
        // show "99+".
        if (number <= 0) {
            text = "0";
        } else if (number > 0 && number < 100) {
            text = number + "";
        } else {
            text = "99+";
        }
        // layoutTag recomputes the size, requestLayout lets onMeasure apply it, and refreshColors
        // resolves the colors again and redraws.
        layoutTag();
        requestLayout();
        refreshColors();
    }

    public void setDrawText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 15558, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 15558, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only three-character strings are accepted; null or any other length leaves the current
        // text unchanged.
        if (!(text == null || text.length() != 3)) {
            this.text = text;

            layoutTag();
            requestLayout();
            refreshColors();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 15559, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, 15559, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The computed size ignores the parent's measure specs. For example, type -1 with a
        // two-digit count and 1px padding measures 30 by 20 pixels at density 1.
        if (contentWidth >= 0 && height >= 0) {
            setMeasuredDimension((int) contentWidth + 2 * strokePadding, (int) height + 2 * strokePadding);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, quickRedirect, false, 15560, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, quickRedirect, false, 15560, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (!StringUtils.isEmpty(text)) {
            // The outline is drawn first and the fill goes on top of it. The outline's corner
            // radius is larger by strokePadding so both curves keep an even gap. fillPaint is set
            // back to fillColor because the same paint was used for the outline.
            if (tagType == -1) {
                fillPaint.setColor(outlineColor);
                canvas.drawRoundRect(outlineRect, cornerRadius + strokePadding, cornerRadius + strokePadding, fillPaint);
                fillPaint.setColor(fillColor);
                canvas.drawRoundRect(tagRect, cornerRadius, cornerRadius, fillPaint);
            } else {
                canvas.drawRoundRect(tagRect, cornerRadius, cornerRadius, fillPaint);
            }
            // textX is the horizontal center because textPaint uses center alignment.
            canvas.drawText(text, textX, textY, textPaint);
        }
    }

    public void refreshColors() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15561, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15561, new Class[0], Void.TYPE);
            return;
        }
        // Resources are fetched again from the view's context, and outlineColor is resolved for
        // every type; unlike setTagType, strokePadding is left untouched.
        resources = getContext().getResources();
        switch (tagType) {
            case 3:
                fillColor = resources.getColor(fillColorRes);
                textColor = resources.getColor(textColorRes);
                break;
            case 4:
                fillColor = resources.getColor(R.color.ssxinmian4);
                textColor = resources.getColor(R.color.ssxinzi4);
                break;
            case -1:
                fillColor = resources.getColor(fillColorRes);
                textColor = resources.getColor(outlineTextColorRes);
                break;
            default:
        }
        outlineColor = resources.getColor(outlineColorRes);

        fillPaint.setColor(fillColor);
        textPaint.setColor(textColor);

        invalidate();
    }

    public float getTagWidth() {
        // Both getters include the padding on each side, which matches the size onMeasure sets.
        return contentWidth + 2 * strokePadding;
    }

    public float getTagHeight() {
        return height + 2 * strokePadding;
    }
}
