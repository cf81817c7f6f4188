/*
 * Cuts the text at layout once it runs past maxLines and appends an ellipsis and the suffix, or
 * appends them to short text too when forced. setText keeps the uncut text so each cut starts from
 * it, and a draw callback follows every dispatchDraw.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that cuts its text at maxLines and ends it with "…" and a suffix word (or always
 * ends it so when the ellipsis is forced), and tells its listener after each draw.
 */
public class EllipsisAppendSuffixTextView extends TextView {

    public interface DispatchDrawListener {
        void onDispatchDraw();
    }

    private static final String ELLIPSIS = "\u2026";

    private String appendSuffix = "";
    private boolean forceEllipsis;
    private boolean ellipsized;
    private boolean cutting;
    private boolean tailAdded;
    private CharSequence fullText;
    private DispatchDrawListener dispatchDrawListener;

    public EllipsisAppendSuffixTextView(Context context) {
        this(context, null);
    }

    public EllipsisAppendSuffixTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAppendSuffix(String suffix) {
        appendSuffix = suffix != null ? suffix : "";
    }

    public void setForceEllipsis(boolean force) {
        forceEllipsis = force;
    }

    public boolean isForceEllipsized() {
        return forceEllipsis;
    }

    /** Whether the shown text was cut to fit maxLines. */
    public boolean isEllipsized() {
        return ellipsized;
    }

    public void setDispatchDrawListener(DispatchDrawListener listener) {
        dispatchDrawListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only text set from outside resets the full text and the flags; the cut text set from
        // onLayout passes through while cutting is true.
        if (!cutting) {
            fullText = text;
            ellipsized = false;
            tailAdded = false;
        }
        super.setText(text, type);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Layout layout = getLayout();
        if (layout == null || fullText == null || cutting) {
            return;
        }
        int maxLines = getMaxLines();
        boolean over = maxLines > 0 && layout.getLineCount() > maxLines;
        // Text that fits is left alone unless the tail is forced and not yet added; tailAdded
        // stops a forced tail being appended again on every layout.
        if (!over && (!forceEllipsis || tailAdded)) {
            return;
        }
        String tail = ELLIPSIS + appendSuffix;
        // The cut leaves room for the tail on the last allowed line: with maxLines 2, the second
        // line ending at offset 40 and the tail "…more" (5 characters), end is 35; forced text
        // that fits keeps all of it.
        int end = over ? layout.getLineEnd(maxLines - 1) - tail.length() : fullText.length();
        end = Math.max(0, Math.min(end, fullText.length()));
        // The guard makes the nested setText, and the layout it may trigger, skip their own
        // handling.
        cutting = true;
        ellipsized = over || ellipsized;
        tailAdded = true;
        setText(fullText.subSequence(0, end) + tail);
        cutting = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dispatchDrawListener != null) {
            dispatchDrawListener.onDispatchDraw();
        }
    }
}
