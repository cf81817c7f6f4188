package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of a comment dialog (an adjustResize window): when the soft keyboard opens the height
 * offered to the layout shrinks by more than a quarter, when it closes it grows back; the listener
 * hears both. The layout's own height follows its content (the emoji board), not the keyboard.
 */
public class ImeRelativeLayout extends RelativeLayout {

    public interface ImeStatusChangedListener {
        void onImeShown();

        void onImeHidden();

        /** Hears only what it overrides. */
        class SimpleListener implements ImeStatusChangedListener {
            @Override
            public void onImeShown() {
            }

            @Override
            public void onImeHidden() {
            }
        }
    }

    private ImeStatusChangedListener listener;

    public ImeRelativeLayout(Context context) {
        super(context);
    }

    public ImeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImeStatusChangedListener(ImeStatusChangedListener listener) {
        this.listener = listener;
    }

    private int offeredWidth;
    private int offeredHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int oldw = offeredWidth;
        int oldh = offeredHeight;
        offeredWidth = w;
        offeredHeight = h;
        if (listener == null || oldh == 0 || w != oldw) {
            return;
        }
        int threshold = Math.max(h, oldh) / 4;
        if (oldh - h > threshold) {
            listener.onImeShown();
        } else if (h - oldh > threshold) {
            listener.onImeHidden();
        }
    }
}
