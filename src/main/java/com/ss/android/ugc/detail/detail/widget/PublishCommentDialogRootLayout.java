package com.ss.android.ugc.detail.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

/**
 * The root of the write-comment dialog: the back key, seen before the input method takes it,
 * goes to the dialog (which keeps the draft and closes).
 */
public class PublishCommentDialogRootLayout extends LinearLayout {
    private BackPressCallback backPressCallback;

    public PublishCommentDialogRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackPressCallback(BackPressCallback callback) {
        this.backPressCallback = callback;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (backPressCallback != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            backPressCallback.onBackPressed();
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Told of the back key.
     */
    public interface BackPressCallback {
        void onBackPressed();
    }
}
