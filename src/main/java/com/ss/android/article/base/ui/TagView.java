/*
 * Draws a small pill-shaped badge holding a short text: either a count, capped at "99+", or a
 * string of exactly three characters. initView builds a fill paint and a text paint, turns fixed
 * dp and sp sizes into pixels, then applies tag type 3. setTagType picks the fill, text and border
 * colors for types 3, 4 and -1, and setNumber or setDrawText change the text. After each change,
 * updateTextLayout turns the text into a badge width, a fill rect, an optional border rect and a
 * text origin, which onMeasure and onDraw then read. A color given to setCustomBgColor replaces
 * the fill color at the next setTagType or refreshColors call.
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

public class TagView extends View {
    /**
     * PatchProxy.isSupport checks this at the top of each method that calls it. When it returns
     * true, the call goes to PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Drawn only for tag type -1. It is set by setTagType(-1) and again on every refreshColors
     * call.
     */
    int borderColor;
    /**
     * Inner fill area, inset by borderWidth on each side. It stays null until updateTextLayout
     * first runs with non-empty text, and onDraw reads it only in that case.
     */
    public RectF rect;
    public int bgColor = 0;
    Context context;
    Paint paint;
    /**
     * 10sp converted to pixels in initView; this is the only font size the text paint is given.
     */
    public float textSize;
    /**
     * While this is empty, updateTextLayout leaves the layout fields untouched and onDraw draws
     * nothing.
     */
    String text = "";
    /**
     * Inner badge size in pixels, border excluded. After a layout pass the height is always
     * smallTextSize and the width depends on the text.
     */
    public float textBaseHeight = 0.0f;
    public float textBaseWidth = 0.0f;
    public float cornerRadius = 0.0f;
    /**
     * These four hold 14, 20, 24 and 30 dp in pixels and serve as badge widths, and for the first
     * also the height, rather than as font sizes.
     */
    public float smallTextSize = 0.0f;
    public float mediumTextSize = 0.0f;
    public float largeTextSize = 0.0f;
    public float extraTextSize = 0.0f;
    public float textX = 0.0f;
    public float textY = 0.0f;
    /**
     * Stays 0 until initView applies 3. setTagType accepts only 3, 4 and -1.
     */
    int tagType;
    Paint textPaint;
    /**
     * In pixels: 0 for types 3 and 4, and 1dp for type -1.
     */
    int borderWidth;
    public int textColor = 0;
    RectF borderRect = new RectF();
    Resources resources;
    int defaultBgColorRes = R.color.ssxinmian7;
    int defaultTextColorRes = R.color.ssxinzi7;
    int secondaryTextColorRes = R.color.ssxinzi12;
    int borderColorRes = R.color.ssxinmian20;
    /**
     * Integer.MIN_VALUE marks "no override". That int is also the ARGB value 0x80000000, so
     * passing exactly that color is read as no override.
     */
    int customBgColor = Integer.MIN_VALUE;

    /**
     * Applies one of three looks and rebuilds the layout, because the border width, and with it
     * the badge size, differs between types.
     */
    public void setTagType(int tagType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tagType)}, this, changeQuickRedirect, false, 15736, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tagType)}, this, changeQuickRedirect, false, 15736, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isValidTagType(tagType)) {
            this.tagType = tagType;
            switch (tagType) {
                case 3:
                    this.bgColor = this.customBgColor == Integer.MIN_VALUE ? this.resources.getColor(this.defaultBgColorRes) : this.customBgColor;
                    this.textColor = this.resources.getColor(this.defaultTextColorRes);
                    this.borderWidth = 0;
                    break;
                case 4:
                    this.bgColor = this.customBgColor == Integer.MIN_VALUE ? this.resources.getColor(R.color.ssxinmian4) : this.customBgColor;
                    this.textColor = this.resources.getColor(R.color.ssxinzi4);
                    this.borderWidth = 0;
                    break;
                case -1:
                    // bordered tag: also needs a border color and width
                    this.bgColor = this.customBgColor == Integer.MIN_VALUE ? this.resources.getColor(this.defaultBgColorRes) : this.customBgColor;
                    this.textColor = this.resources.getColor(this.secondaryTextColorRes);
                    this.borderColor = this.resources.getColor(this.borderColorRes);
                    this.borderWidth = (int) ViewUtils.dip2Px(getContext(), 1.0f);
                    break;
                default:
                    break;
            }
            // Both paints get their colors here because onDraw does not set them again, except
            // that it swaps the fill paint around the border for type -1.
            this.paint.setColor(this.bgColor);
            this.textPaint.setColor(this.textColor);
            // Recomputed before requestLayout so that onMeasure sees the new border width.
            updateTextLayout();
            requestLayout();
            invalidate();
        }
    }

    private boolean isValidTagType(int tagType) {
        return tagType == 3 || tagType == 4 || tagType == -1;
    }

    /**
     * Maps a count to badge text. Zero or less gives "0", 1 to 99 give their digits, and 100 or
     * more gives "99+". For example, 7 gives a 14dp-wide badge, 42 a 20dp one, and 150 becomes
     * "99+", which starts with a digit and is three characters long, so it gets 24dp.
     */
    public void setNumber(int number) {
        if (PatchProxy.isSupport(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 15737, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 15737, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (number <= 0) {
            this.text = "0";
        } else if (number <= 0 || number >= 100) {
            this.text = "99+";
        } else {
            this.text = number + "";
        }
        updateTextLayout();
        requestLayout();
        // Redraws through refreshColors, which also invalidates the view.
        refreshColors();
    }

    /**
     * Only a non-null string of exactly three characters is taken; any other input leaves the
     * current text as it was. A string that starts with a digit is sized like a number (24dp), and
     * any other gets 30dp.
     */
    public void setDrawText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 15738, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 15738, new Class[]{String.class}, Void.TYPE);
        } else if (text != null && text.length() == 3) {
            this.text = text;
            updateTextLayout();
            requestLayout();
            refreshColors();
        }
    }

    /**
     * Derives all geometry from text, borderWidth and the text paint's font metrics, so it must
     * run after borderWidth and the text size are set. At density 2 with type -1 and "99+": width
     * 48, height 28, radius 14, rect (2,2,50,30), borderRect (0,0,52,32), textX 26.
     */
    public void updateTextLayout() {
        float width;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15739, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15739, new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.text)) {
            boolean isDigit = Character.isDigit(this.text.charAt(0));
            int length = this.text.length();
            if (isDigit) {
                switch (length) {
                    case 1:
                        this.textBaseWidth = this.smallTextSize;
                        break;
                    case 2:
                        this.textBaseWidth = this.mediumTextSize;
                        break;
                    default:
                        this.textBaseWidth = this.largeTextSize;
                        break;
                }
            } else {
                if (length == 3) {
                    width = this.extraTextSize;
                } else {
                    // Non-digit text that is not three characters long gets zero width, so the
                    // badge measures as its border only.
                    width = 0.0f;
                }
                this.textBaseWidth = width;
            }
            this.textBaseHeight = this.smallTextSize;
            // Half the height makes both short ends fully round.
            this.cornerRadius = this.textBaseHeight / 2.0f;
            // Offset by borderWidth so the border ring fits inside the measured size of width + 2
            // × borderWidth.
            this.rect = new RectF((float) this.borderWidth, (float) this.borderWidth, this.textBaseWidth + ((float) this.borderWidth), this.textBaseHeight + ((float) this.borderWidth));
            if (this.tagType == -1) {
                this.borderRect.set(this.rect);
                // A negative inset grows the rect outward by borderWidth, so the border rect spans
                // the whole measured area starting at the origin.
                this.borderRect.inset((float) (-this.borderWidth), (float) (-this.borderWidth));
            }
            Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
            // This is the horizontal center, because initView aligns text to CENTER.
            this.textX = (this.textBaseWidth + ((float) (this.borderWidth * 2))) / 2.0f;
            // vertically center the text baseline
            this.textY = ((this.textBaseHeight + ((float) (this.borderWidth * 2))) / 2.0f) - ((fontMetrics.descent + fontMetrics.ascent) / 2.0f);
        }
    }

    /**
     * Order matters here: resources and both paints must exist before setTagType, which reads
     * colors and sets paint colors. That setTagType call's layout pass returns early because text
     * is still empty.
     */
    public void initView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 15740, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 15740, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.context = context;
        this.resources = context.getResources();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.paint = new Paint();
        this.textPaint = new Paint();
        this.paint.setAntiAlias(true);
        this.textPaint.setAntiAlias(true);
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10.0f, displayMetrics);
        this.smallTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14.0f, displayMetrics);
        this.mediumTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20.0f, displayMetrics);
        this.largeTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24.0f, displayMetrics);
        this.extraTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30.0f, displayMetrics);
        // Type 3 is the default look: no border and the default fill and text colors.
        setTagType(3);
        this.textSize = textSize;
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setStrokeWidth(4.0f);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        updateTextLayout();
    }

    /**
     * Ignores the parent's constraints and reports the badge size, with fractional pixels
     * truncated. Before any text is set both base sizes are 0, so the view measures as twice the
     * border width in each direction.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15741, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 15741, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (this.textBaseWidth >= 0.0f && this.textBaseHeight >= 0.0f) {
            setMeasuredDimension(((int) this.textBaseWidth) + this.borderWidth * 2, ((int) this.textBaseHeight) + this.borderWidth * 2);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * For type -1, draws a larger rounded rect in the border color and then the fill on top. The
     * outer corner radius is grown by borderWidth so both outlines share a center. The text is
     * drawn last.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 15742, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 15742, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        if (!StringUtils.isEmpty(this.text)) {
            if (this.tagType == -1) {
                // The shared fill paint is switched to the border color and then back to bgColor.
                // This leaves it in the state setTagType and refreshColors set.
                this.paint.setColor(this.borderColor);
                canvas.drawRoundRect(this.borderRect, ((float) this.borderWidth) + this.cornerRadius, ((float) this.borderWidth) + this.cornerRadius, this.paint);
                this.paint.setColor(this.bgColor);
                canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.paint);
            } else {
                canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.paint);
            }
            canvas.drawText(this.text, this.textX, this.textY, this.textPaint);
        }
    }

    /**
     * Reloads colors for the current type without touching borderWidth or layout. This lets a
     * customBgColor set after setTagType take effect. For a type outside 3, 4 and -1, the previous
     * fill and text colors stay.
     */
    public void refreshColors() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 15743, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 15743, new Class[0], Void.TYPE);
            return;
        }
        switch (this.tagType) {
            case 3:
                this.bgColor = this.customBgColor == Integer.MIN_VALUE ? this.resources.getColor(this.defaultBgColorRes) : this.customBgColor;
                this.textColor = this.resources.getColor(this.defaultTextColorRes);
                break;
            case 4:
                this.bgColor = this.customBgColor == Integer.MIN_VALUE ? this.resources.getColor(R.color.ssxinmian4) : this.customBgColor;
                this.textColor = this.resources.getColor(R.color.ssxinzi4);
                break;
            case -1:
                this.bgColor = this.customBgColor == Integer.MIN_VALUE ? this.resources.getColor(this.defaultBgColorRes) : this.customBgColor;
                this.textColor = this.resources.getColor(this.secondaryTextColorRes);
                break;
            default:
                break;
        }
        // Reloaded for every type, so a later switch to type -1 still draws with the current
        // resource color.
        this.borderColor = this.resources.getColor(this.borderColorRes);
        this.paint.setColor(this.bgColor);
        this.textPaint.setColor(this.textColor);
        invalidate();
    }

    /**
     * Same size onMeasure reports, but kept as a float, without truncation.
     */
    public float getTagWidth() {
        return this.textBaseWidth + ((float) (this.borderWidth * 2));
    }

    public float getTagHeight() {
        return this.textBaseHeight + ((float) (this.borderWidth * 2));
    }

    /**
     * initView runs only from this constructor. The two-argument one passes defStyleAttr 0 through
     * it.
     */
    public TagView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet, defStyleAttr);
    }

    public TagView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Only stores the value. It shows at the next setTagType, refreshColors, setNumber or
     * setDrawText call.
     */
    public void setCustomBgColor(int color) {
        this.customBgColor = color;
    }
}
