package com.ss.android.action;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "+1" that rises over a digg or bury button when the action is made: playAnimation shows it,
 * moves it up while it fades out, and hides it again.
 */
public class ActionAnimView extends TextView {
    private static final long DURATION = 600;

    public ActionAnimView(Context context) {
        this(context, null);
    }

    public ActionAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("+1");
        }
    }

    public void playAnimation() {
        animate().cancel();
        setAlpha(1f);
        setTranslationY(0f);
        setVisibility(View.VISIBLE);
        animate().alpha(0f).translationY(-getResources().getDisplayMetrics().density * 20)
                .setDuration(DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.INVISIBLE);
                    }
                }).start();
    }
}
