package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * The refresh mark of the feed's pull-to-refresh header: it turns and fades in as the list is
 * pulled, and spins while the list refreshes.
 */
public class PullLoadingView extends ImageView {
    public PullLoadingView(Context context) {
        super(context);
    }

    public PullLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** How far the pull has gone: 0 at rest, 1 when a release refreshes. */
    public void setPullProgress(float progress) {
        float p = Math.max(0f, progress);
        setRotation(360f * p);
        setAlpha(Math.min(1f, p));
    }

    /** Starts the given animation, or the endless spin of a refresh when none is given. */
    @Override
    public void startAnimation(Animation animation) {
        if (animation == null) {
            animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(800);
            animation.setRepeatCount(Animation.INFINITE);
            animation.setInterpolator(new LinearInterpolator());
            setAlpha(1f);
        }
        super.startAnimation(animation);
    }

    /** The day theme shows the mark as drawn; the night theme dims it. */
    public void setTheme(boolean isDay) {
        if (isDay) {
            clearColorFilter();
        } else {
            setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
