package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.ss.android.theme.ThemeResources;

/**
 * The icon of a digg or favorite button: it shows the pressed picture while selected and the
 * normal one otherwise (night pictures in the night theme), and bounces when a digg is made.
 */
public class AnimationImageView extends ImageView {
    private int pressedRes;
    private int normalRes;
    private boolean animating;

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResources(int pressedRes, int normalRes, boolean nightMode) {
        this.pressedRes = pressedRes;
        this.normalRes = normalRes;
        applyTheme(nightMode);
    }

    /** Shows the pictures of the day or night theme. */
    public void applyTheme(boolean nightMode) {
        if (pressedRes == 0 || normalRes == 0) {
            return;
        }
        Drawable pressed = getResources().getDrawable(ThemeResources.passThroughResId(pressedRes, nightMode));
        Drawable normal = getResources().getDrawable(ThemeResources.passThroughResId(normalRes, nightMode));
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, pressed);
        drawable.addState(new int[0], normal);
        setImageDrawable(drawable);
    }

    /** Turns the icon to its other picture (a digg or its undo), grows it and lets it spring back, over 300 ms. */
    public void playDiggAnimation() {
        setSelected(!isSelected());
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.4f, 1.0f, 1.4f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        animation.setRepeatCount(1);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation a) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        startAnimation(animation);
    }

    public boolean isAnimating() {
        return animating;
    }
}
