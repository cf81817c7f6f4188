package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The root of a comment dialog (an adjustResize window): when the soft keyboard opens the layout
 * shrinks by more than a quarter of its height, when it closes it grows back; the listener hears
 * both.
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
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
