/*
 * onMeasure and onLayout walk the visible children with the same wrapping rule, so the rows placed
 * in layout match the size that was measured. The spacing setters store a value and request a new
 * pass. Tags made by createTagView get padding, single-line text and theme colours. refreshTheme
 * reapplies those colours to every child, including views added directly.
 */
package com.ss.android.article.base.feature.detail2.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.weather.R;

/**
 * Lays out tag views left to right, wrapping to a new row when a row is full, with the given
 * horizontal and vertical spacing between tags. Used for the concern words under an article and
 * the concern tags of a question.
 */
public class TagLayout extends ViewGroup {
    private int horizontalSpacing;
    private int verticalSpacing;

    public TagLayout(Context context) {
        super(context);
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHorizontalSpacing(int spacing) {
        // requestLayout reruns measure and layout so that the new spacing takes effect.
        horizontalSpacing = spacing;
        requestLayout();
    }

    public void setVerticalSpacing(int spacing) {
        verticalSpacing = spacing;
        requestLayout();
    }

    /** A tag's text view, with the tag style of the current theme. */
    public static View createTagView(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setSingleLine(true);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Dip values are scaled to pixels and truncated by the cast; at a density of 2 this gives
        // 20 px on the sides and 10 px at top and bottom.
        int padH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        int padV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, context.getResources().getDisplayMetrics());
        view.setPadding(padH, padV, padH, padV);
        applyTheme(view);
        return view;
    }

    public void addTag(String text, View.OnClickListener listener) {
        addTag(createTagView(getContext(), text), listener);
    }

    public void addTag(View tag, View.OnClickListener listener) {
        tag.setOnClickListener(listener);
        addView(tag);
    }

    /** Re-applies the tag colours to every tag, after a day/night switch. */
    public void refreshTheme() {
        for (int i = 0; i < getChildCount(); i++) {
            applyTheme(getChildAt(i));
        }
    }

    private static void applyTheme(View view) {
        view.setBackgroundResource(R.color.ssxinmian1);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(view.getResources().getColor(R.color.ssxinzi1));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit nothing wraps, so all tags share one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A row's first tag never wraps, so a tag wider than the row sits alone on it and
            // overflows. For example, with a limit of 100, spacing 10 and widths 40, 40, 30: x
            // reaches 50, then 100, and 100 + 30 > 100 starts a new row.
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight + verticalSpacing;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            // Width is taken before the spacing is added, so the trailing gap of a row is not
            // counted.
            width = Math.max(width, x);
            x += horizontalSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The last row adds its height without vertical spacing; with no visible children the
        // content height stays 0.
        height += rowHeight;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure, counted from the left padding; maxRight is the padded limit
            // used there.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
