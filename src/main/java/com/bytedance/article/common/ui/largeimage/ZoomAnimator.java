package com.bytedance.article.common.ui.largeimage;

import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Steps an animated zoom from one scale to another about a focus point. computeScale() is called
 * once a frame: it answers whether the zoom is still running and moves the current scale on.
 */
class ZoomAnimator {
    private static final int DURATION = 200;

    private float startScale;
    private float endScale;
    private float currentScale;
    private int focusX;
    private int focusY;
    private long startTime;
    private Interpolator interpolator;
    private boolean finished = true;

    void startScale(float fromScale, float toScale, int focusX, int focusY, Interpolator interpolator) {
        this.startScale = fromScale;
        this.endScale = toScale;
        this.currentScale = fromScale;
        this.focusX = focusX;
        this.focusY = focusY;
        this.interpolator = interpolator;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.finished = false;
    }

    boolean computeScale() {
        if (finished) {
            return false;
        }
        float t = (AnimationUtils.currentAnimationTimeMillis() - startTime) / (float) DURATION;
        if (t >= 1f) {
            t = 1f;
            finished = true;
        }
        currentScale = startScale + (endScale - startScale) * interpolator.getInterpolation(t);
        return true;
    }

    float getCurrentScale() {
        return currentScale;
    }

    int getFocusX() {
        return focusX;
    }

    int getFocusY() {
        return focusY;
    }
}
