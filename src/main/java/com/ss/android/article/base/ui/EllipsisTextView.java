package com.ss.android.article.base.ui;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that ends cut text with an ellipsis and tells its listener, after each layout,
 * whether the text is shown in full or cut.
 */
public class EllipsisTextView extends TextView {

    public interface OnEllipsisChangeListener {
        void onEllipsisChanged(TextView textView, boolean ellipsized);
    }

    private OnEllipsisChangeListener listener;
    private Boolean lastEllipsized;

    public EllipsisTextView(Context context) {
        this(context, null);
    }

    public EllipsisTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setOnEllipsisStatusChangeListener(OnEllipsisChangeListener listener) {
        this.listener = listener;
        lastEllipsized = null;
        requestLayout();
    }

    /** Whether the last line of the laid-out text is cut. */
    public boolean isEllipsized() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) {
            return false;
        }
        int lines = layout.getLineCount();
        return layout.getEllipsisCount(lines - 1) > 0 || layout.getLineEnd(lines - 1) < getText().length();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        boolean ellipsized = isEllipsized();
        if (listener != null && (lastEllipsized == null || lastEllipsized != ellipsized)) {
            lastEllipsized = ellipsized;
            listener.onEllipsisChanged(this, ellipsized);
        }
    }
}
