// Stand-in for the pull-to-refresh library's own loading layouts: an arrow that turns with the pull (or flips when let go) and a label.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.internal.LoadingLayout;

final class DefaultLoadingLayout extends LoadingLayout {
    private final boolean flip;

    DefaultLoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation,
                         TypedArray attrs, boolean flip) {
        super(context, mode, orientation, attrs);
        this.flip = flip;
    }

    @Override
    public int a(PullToRefreshBase.Orientation orientation) {
        return 0;
    }

    @Override
    public int getDefaultDrawableResId() {
        return android.R.drawable.arrow_down_float;
    }

    @Override
    public void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    public void pullToRefreshImpl() {
        if (flip && mHeaderImage != null) {
            mHeaderImage.setRotation(0);
        }
    }

    @Override
    public void onPullImpl(float pullFraction) {
        if (!flip && mHeaderImage != null) {
            mHeaderImage.setRotation(pullFraction * 180f);
        }
    }

    /**
     * Empty here; in the library's layouts the image spins (rotate) or gives way to the progress
     * spinner (flip) during a refresh.
     */
    @Override
    public void refreshingImpl() {
    }

    @Override
    public void releaseToRefreshImpl() {
        if (flip && mHeaderImage != null) {
            mHeaderImage.setRotation(180f);
        }
    }

    @Override
    public void resetImpl() {
        if (mHeaderImage != null) {
            mHeaderImage.setRotation(0);
        }
    }
}
