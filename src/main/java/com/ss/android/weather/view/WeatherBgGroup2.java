package com.ss.android.weather.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ss.android.article.base.app.AppData;
import com.ss.android.weather.api.model.weather.SelfWeatherNowModel;
import com.ss.android.weather.localpush.LocalPushManager;

/**
 * Background of a weather card in the new card style: it shows the picture of the current weather
 * code behind the card's views, and while the card is on screen it slowly breathes (alpha) when the
 * background animation setting is on.
 */
public class WeatherBgGroup2 extends FrameLayout {
    private String code;
    private ObjectAnimator animator;

    public WeatherBgGroup2(Context context) {
        super(context);
    }

    public WeatherBgGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWeatherNow(SelfWeatherNowModel.SelfNow now) {
        String newCode = now != null ? String.valueOf(now.code) : null;
        if (newCode == null || newCode.equals(code)) {
            return;
        }
        code = newCode;
        setBackgroundDrawable(LocalPushManager.getBackgroundDrawable(getContext(), newCode));
    }

    public boolean isAnimationAllowed() {
        return AppData.getInstance().getAppConfig().isBgAnimationActive();
    }

    public void startAnimation() {
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.85f);
            animator.setDuration(3000L);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void pauseAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.pause();
        }
    }

    public void resumeAnimation() {
        if (animator != null && animator.isPaused()) {
            animator.resume();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            setAlpha(1f);
        }
    }
}
