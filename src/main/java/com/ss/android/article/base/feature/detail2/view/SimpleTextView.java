/*
 * Draws one line of text centered in the view, with optional drawables on its four sides and
 * optional colored bars along the top and bottom edges. init reads layout attributes into the
 * fields, and the setters change them later, asking for a relayout only when the size can change.
 * onMeasure sizes the view from padding, drawables, drawable padding and text, and stores the text
 * width and height. onDraw uses those stored sizes to place each drawable around the centered
 * text. drawableStateChanged keeps the drawable states and the resolved text color in step with
 * the view state.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class SimpleTextView extends View {
    /**
     * Each method first passes its arguments to PatchProxy.isSupport with this field; when that
     * returns true, the call goes to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This paint also fills the dividers, so its color is set before every draw call.
     */
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Scratch rectangle that getTextBounds fills in onMeasure; it is kept as a field so measuring
     * does not allocate.
     */
    private Rect textBounds = new Rect();
    /**
     * Scratch rectangle reused for both divider bars in onDraw.
     */
    private Rect dividerBounds = new Rect();
    private CharSequence text;
    /**
     * Ink height of the glyphs, set in onMeasure from getTextBounds and read in onDraw to place
     * the top and bottom drawables; it is 0 when the text is empty.
     */
    private int textHeight;
    private float textSize;
    /**
     * Advance width of the text, rounded up, set in onMeasure and read in onDraw to place the left
     * and right drawables; it is 0 when the text is empty.
     */
    private int textWidth;
    /**
     * Color resolved from textColor for the current drawable state; onDraw paints with this value,
     * not with textColor.
     */
    private int currentTextColor;

    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;

    /**
     * Gap in pixels between the text and each drawable that is present; measurement counts it once
     * for every such drawable.
     */
    private int drawablePadding;

    /**
     * The divider fields affect only onDraw. The bars paint over the top and bottom edges and are
     * not added to the measured size, so their setters only invalidate.
     */
    private int topDividerHeight;
    private int topDividerColor;

    private int bottomDividerHeight;
    private int bottomDividerColor;

    private ColorStateList textColor;

    public SimpleTextView(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SimpleTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Shared by all four constructors. With null attrs, only the paint alignment is set, and text,
     * size, color and drawables keep their field defaults.
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11452, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, 11452, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Center alignment makes the x passed to drawText the horizontal middle of the text,
            // which onDraw relies on when it passes half the view width.
            textPaint.setTextAlign(Paint.Align.CENTER);

            if (attrs != null) {
                TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SimpleTextView);
                try {
                    // Read as a float dimension in pixels so fractional sizes are kept; a missing
                    // attribute gives 0.
                    textSize = ta.getDimension(R.styleable.SimpleTextView__text_size, 0);
                    textColor = ta.getColorStateList(R.styleable.SimpleTextView__text_color);
                    // A missing color attribute falls back to opaque black, so textColor is
                    // non-null whenever attrs were given.
                    if (textColor == null) {
                        textColor = ColorStateList.valueOf(0xFF000000);
                    }
                    text = ta.getText(R.styleable.SimpleTextView__text);

                    leftDrawable = ta.getDrawable(R.styleable.SimpleTextView_left_drawable);
                    topDrawable = ta.getDrawable(R.styleable.SimpleTextView_top_drawable);
                    rightDrawable = ta.getDrawable(R.styleable.SimpleTextView_right_drawable);
                    bottomDrawable = ta.getDrawable(R.styleable.SimpleTextView_bottom_drawable);

                    drawablePadding = ta.getDimensionPixelSize(R.styleable.SimpleTextView_drawable_padding, 0);

                    topDividerHeight = ta.getDimensionPixelSize(R.styleable.SimpleTextView_top_divider_height, 0);
                    topDividerColor = ta.getColor(R.styleable.SimpleTextView_top_divider_color, 0);
                    bottomDividerHeight = ta.getDimensionPixelSize(R.styleable.SimpleTextView_bottom_divider_height, 0);
                    bottomDividerColor = ta.getColor(R.styleable.SimpleTextView_bottom_divider_color, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Recycled after the try block, so the typed array is returned whether or not
                // reading threw.
                ta.recycle();

                // Bounds are placed at the origin with the intrinsic size. onDraw moves the canvas
                // instead of the bounds, so these stay at (0, 0).
                if (leftDrawable != null) {
                    leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
                }
                if (topDrawable != null) {
                    topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
                }
                if (rightDrawable != null) {
                    rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
                }
                if (bottomDrawable != null) {
                    bottomDrawable.setBounds(0, 0, bottomDrawable.getIntrinsicWidth(), bottomDrawable.getIntrinsicHeight());
                }

                // Resolves the color for the state the view has now; later state changes are
                // handled in drawableStateChanged.
                currentTextColor =  textColor.getColorForState(getDrawableState(), 0xFF000000);
                textPaint.setTextSize(textSize);
            }
        }
    }

    /**
     * Runs when the view's state set changes, for example to pressed or selected. Each drawable
     * receives the new state so state-list drawables can switch images, and the text color is
     * resolved again, with opaque black for a state the list does not cover. invalidate then
     * redraws with both.
     */
    @Override
    public void drawableStateChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11453, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11453, new Class[0], Void.TYPE);
        } else {
            super.drawableStateChanged();

            int[] drawableState = getDrawableState();

            if (leftDrawable != null) {
                leftDrawable.setState(drawableState);
            }
            if (topDrawable != null) {
                topDrawable.setState(drawableState);
            }
            if (rightDrawable != null) {
                rightDrawable.setState(drawableState);
            }
            if (bottomDrawable != null) {
                bottomDrawable.setState(drawableState);
            }

            // textColor is null when the view was built without attrs and no color has been set;
            // the resolve is then skipped and the previous color stays.
            if (textColor != null) {
                currentTextColor = textColor.getColorForState(drawableState, 0xFF000000);
            }
            invalidate();
        }
    }

    /**
     * Wraps the single color in a ColorStateList so later state changes resolve to the same color;
     * it only redraws, since color does not change size.
     */
    public void setTextColor(@ColorInt int textColor) {
        if (PatchProxy.isSupport(new Object[]{textColor}, this, changeQuickRedirect, false, 11454, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textColor}, this, changeQuickRedirect, false, 11454, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.textColor = ColorStateList.valueOf(textColor);
            currentTextColor = this.textColor.getColorForState(getDrawableState(), 0xFF000000);
            invalidate();
        }
    }

    /**
     * A null list leaves currentTextColor as it was, so the last resolved color keeps being drawn;
     * a non-null list is resolved against the current state at once.
     */
    public void setTextColor(ColorStateList colors) {
        if (PatchProxy.isSupport(new Object[]{colors}, this, changeQuickRedirect, false, 11455, new Class[]{ColorStateList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{colors}, this, changeQuickRedirect, false, 11455, new Class[]{ColorStateList.class}, Void.TYPE);
        } else {
            this.textColor = colors;
            if (colors != null) {
                currentTextColor = colors.getColorForState(getDrawableState(), 0xFF000000);
            }
            invalidate();
        }
    }

    /**
     * Sizes are compared with a tolerance of 0.000001, so setting the same size again does
     * nothing. A real change updates the paint and requests a new layout, because text size drives
     * measurement, as well as a redraw.
     */
    public void setTextSize(float textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, changeQuickRedirect, false, 11456, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textSize}, this, changeQuickRedirect, false, 11456, new Class[]{Float.TYPE}, Void.TYPE);
        } else if (Math.abs(this.textSize - textSize) > 0.000001) {
            this.textSize = textSize;
            textPaint.setTextSize(this.textSize);
            requestLayout();
            invalidate();
        }
    }

    /**
     * TextUtils.equals compares content, so passing equal text in a different CharSequence
     * instance does nothing. A change triggers a relayout because text width and height feed
     * onMeasure.
     */
    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 11457, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 11457, new Class[]{CharSequence.class}, Void.TYPE);
        } else if (!TextUtils.equals(this.text, text)) {
            this.text = text;
            requestLayout();
            invalidate();
        }
    }

    /**
     * The padding changes the measured width or height whenever a drawable is present, so a change
     * requests a relayout as well as a redraw.
     */
    public void setDrawablePadding(int drawablePadding) {
        if (PatchProxy.isSupport(new Object[]{drawablePadding}, this, changeQuickRedirect, false, 11458, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawablePadding}, this, changeQuickRedirect, false, 11458, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.drawablePadding != drawablePadding) {
            this.drawablePadding = drawablePadding;
            requestLayout();
            invalidate();
        }
    }

    /**
     * Only invalidates, because the divider is drawn inside the current bounds and does not enter
     * onMeasure; a height of 0 or less draws no bar.
     */
    public void setTopDividerHeight(int topDividerHeight) {
        if (PatchProxy.isSupport(new Object[]{topDividerHeight}, this, changeQuickRedirect, false, 11459, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{topDividerHeight}, this, changeQuickRedirect, false, 11459, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.topDividerHeight != topDividerHeight) {
            this.topDividerHeight = topDividerHeight;
            invalidate();
        }
    }

    public void setTopDividerColor(@ColorInt int topDividerColor) {
        if (PatchProxy.isSupport(new Object[]{topDividerColor}, this, changeQuickRedirect, false, 11460, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{topDividerColor}, this, changeQuickRedirect, false, 11460, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.topDividerColor != topDividerColor) {
            this.topDividerColor = topDividerColor;
            invalidate();
        }
    }

    /**
     * A height above 0 draws a bar in bottomDividerColor along the bottom edge; it is drawn last,
     * so it covers anything beneath it.
     */
    public void setBottomDividerHeight(int bottomDividerHeight) {
        if (PatchProxy.isSupport(new Object[]{bottomDividerHeight}, this, changeQuickRedirect, false, 11461, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bottomDividerHeight}, this, changeQuickRedirect, false, 11461, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.bottomDividerHeight != bottomDividerHeight) {
            this.bottomDividerHeight = bottomDividerHeight;
            invalidate();
        }
    }

    public void setBottomDividerColor(@ColorInt int bottomDividerColor) {
        if (PatchProxy.isSupport(new Object[]{bottomDividerColor}, this, changeQuickRedirect, false, 11462, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bottomDividerColor}, this, changeQuickRedirect, false, 11462, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.bottomDividerColor != bottomDividerColor) {
            this.bottomDividerColor = bottomDividerColor;
            invalidate();
        }
    }

    /**
     * The check is by reference, so passing the same instance again skips the bounds reset and the
     * relayout even if its intrinsic size changed. Null removes the drawable and its padding from
     * measurement.
     */
    public void setLeftDrawable(Drawable leftDrawable) {
        if (PatchProxy.isSupport(new Object[]{leftDrawable}, this, changeQuickRedirect, false, 11463, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{leftDrawable}, this, changeQuickRedirect, false, 11463, new Class[]{Drawable.class}, Void.TYPE);
        } else if (this.leftDrawable != leftDrawable) {
            this.leftDrawable = leftDrawable;
            if (leftDrawable != null) {
                leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
            }
            requestLayout();
            invalidate();
        }
    }

    public void setTopDrawable(Drawable topDrawable) {
        if (PatchProxy.isSupport(new Object[]{topDrawable}, this, changeQuickRedirect, false, 11464, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{topDrawable}, this, changeQuickRedirect, false, 11464, new Class[]{Drawable.class}, Void.TYPE);
        } else if (this.topDrawable != topDrawable) {
            this.topDrawable = topDrawable;
            if (topDrawable != null) {
                topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
            }
            requestLayout();
            invalidate();
        }
    }

    public void setRightDrawable(Drawable rightDrawable) {
        if (PatchProxy.isSupport(new Object[]{rightDrawable}, this, changeQuickRedirect, false, 11465, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rightDrawable}, this, changeQuickRedirect, false, 11465, new Class[]{Drawable.class}, Void.TYPE);
        } else if (this.rightDrawable != rightDrawable) {
            this.rightDrawable = rightDrawable;
            if (rightDrawable != null) {
                rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * The bottom drawable adds its intrinsic height plus drawablePadding to the measured height
     * and is drawn below the text.
     */
    public void setBottomDrawable(Drawable bottomDrawable) {
        if (PatchProxy.isSupport(new Object[]{bottomDrawable}, this, changeQuickRedirect, false, 11466, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bottomDrawable}, this, changeQuickRedirect, false, 11466, new Class[]{Drawable.class}, Void.TYPE);
        } else if (this.bottomDrawable != bottomDrawable) {
            this.bottomDrawable = bottomDrawable;
            if (bottomDrawable != null) {
                bottomDrawable.setBounds(0, 0, bottomDrawable.getIntrinsicWidth(), bottomDrawable.getIntrinsicHeight());
            }
            requestLayout();
            invalidate();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11467, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 11467, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Reset first so that null or empty text contributes nothing and onDraw sees zero
        // half-sizes.
        textWidth = 0;
        textHeight = 0;
        if (!TextUtils.isEmpty(text)) {
            final String text = String.valueOf(this.text);
            // Height comes from the tight glyph bounds, while width comes from the advance that
            // measureText returns, rounded up so a partial pixel is not cut off.
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            textHeight = textBounds.height();
            textWidth = (int) Math.ceil(textPaint.measureText(text));
        }

        // Example: with padding 8 on each side, a 24 px left drawable, drawablePadding 6 and text
        // 50 px wide, the width is 8 + (24 + 6) + 50 + 8 = 96. A side without a drawable adds
        // neither its size nor the padding.
        int measuredWidth = getPaddingLeft()
                + (leftDrawable != null ? leftDrawable.getIntrinsicWidth() + drawablePadding : 0)
                + textWidth
                + (rightDrawable != null ? rightDrawable.getIntrinsicWidth() + drawablePadding : 0)
                + getPaddingRight();
        int measuredHeight = getPaddingTop()
                + (topDrawable != null ? topDrawable.getIntrinsicHeight() + drawablePadding : 0)
                + textHeight
                + (bottomDrawable != null ? bottomDrawable.getIntrinsicHeight() + drawablePadding : 0)
                + getPaddingBottom();

        // resolveSize keeps the wanted size under UNSPECIFIED, caps it at the spec size under
        // AT_MOST, and takes the spec size under EXACTLY.
        setMeasuredDimension(resolveSize(measuredWidth, widthMeasureSpec), resolveSize(measuredHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 11468, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 11468, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        super.onDraw(canvas);

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();

        // The dividers share textPaint with the text, so the paint color is set before each fill.
        // Drawing order is top divider, text, drawables, then bottom divider.
        if (topDividerHeight > 0) {
            textPaint.setColor(topDividerColor);
            dividerBounds.set(0, 0, viewWidth, topDividerHeight);
            canvas.drawRect(dividerBounds, textPaint);
        }

        if (!TextUtils.isEmpty(text)) {
            textPaint.setColor(currentTextColor);
            // The baseline sits at half the height minus the mean of descent and ascent, which
            // centers the glyph box vertically. With ascent -30 and descent 8, (8 - 30) / 2 = -11,
            // so the baseline is 11 px below the center. Centering uses the full view size and
            // ignores padding.
            canvas.drawText(text, 0, text.length(), viewWidth>>1, (viewHeight>>1) - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }

        // Halving by shift rounds odd sizes down; for example, a text width of 61 gives a half
        // width of 30.
        final int centerX = viewWidth>>1;
        final int centerY = viewHeight>>1;
        final int halfTextWidth = textWidth>>1;
        final int halfTextHeight = textHeight>>1;

        if (leftDrawable != null) {
            canvas.save();
            // The left drawable ends drawablePadding before the text's left edge. With a view
            // width of 200, text width 60, padding 4 and a 20 px drawable, x = 100 - 30 - 4 - 20 =
            // 46, so the drawable spans 46 to 66 and the text starts at 70.
            canvas.translate(centerX - halfTextWidth - drawablePadding - leftDrawable.getIntrinsicWidth(), centerY - (leftDrawable.getIntrinsicHeight()>>1));
            leftDrawable.draw(canvas);
            // restore undoes the translate, so the next drawable is positioned from the original
            // origin.
            canvas.restore();
        }

        if (topDrawable != null) {
            canvas.save();
            // Centered horizontally, with its bottom edge drawablePadding above the text's top as
            // given by textHeight.
            canvas.translate(centerX - (topDrawable.getIntrinsicWidth()>>1), centerY - halfTextHeight - drawablePadding - topDrawable.getIntrinsicHeight());
            topDrawable.draw(canvas);
            canvas.restore();
        }

        if (rightDrawable != null) {
            canvas.save();
            // Starts drawablePadding after the text's right edge and is centered vertically like
            // the left drawable.
            canvas.translate(centerX + halfTextWidth + drawablePadding, centerY - (rightDrawable.getIntrinsicHeight()>>1));
            rightDrawable.draw(canvas);
            canvas.restore();
        }

        if (bottomDrawable != null) {
            canvas.save();
            // Centered horizontally, starting drawablePadding below the text's bottom as given by
            // textHeight.
            canvas.translate(centerX - (bottomDrawable.getIntrinsicWidth()>>1), centerY + halfTextHeight + drawablePadding);
            bottomDrawable.draw(canvas);
            canvas.restore();
        }

        // Drawn last, so this bar covers any text or drawable that reaches the bottom edge.
        if (bottomDividerHeight > 0) {
            textPaint.setColor(bottomDividerColor);
            dividerBounds.set(0, viewHeight-bottomDividerHeight, viewWidth, viewHeight);
            canvas.drawRect(dividerBounds, textPaint);
        }
    }
}
