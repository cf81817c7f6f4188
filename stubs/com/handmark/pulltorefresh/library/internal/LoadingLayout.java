// Stand-in for the pull-to-refresh library's loading header: shows the layout the subclass names (or a default arrow and label) and the pull, release and refreshing labels.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public abstract class LoadingLayout extends FrameLayout {
    /** Bit of mModeFlags set on a footer (pulled from the end). */
    protected static final int FLAG_FOOTER = 1;

    /** The loading image. */
    protected View mHeaderImage;
    /** An optional icon above the label (set by subclasses). */
    protected View mIconView;
    /** The main label. */
    protected TextView mHeaderText;
    /** The secondary label. */
    protected TextView mSubHeaderText;
    /** The progress view. */
    protected View mHeaderProgress;
    /** The inner container of the labels and image. */
    protected View mInnerLayout;
    protected int mModeFlags;

    private CharSequence pullLabel = "Pull to refresh";
    private CharSequence releaseLabel = "Release to refresh";
    private CharSequence refreshingLabel = "Loading...";

    public LoadingLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray attrs) {
        super(context);
        mModeFlags = mode == PullToRefreshBase.Mode.PULL_FROM_END ? FLAG_FOOTER : 0;
        int layout = a(orientation);
        if (layout != 0) {
            LayoutInflater.from(context).inflate(layout, this);
            mHeaderImage = findByName("pull_to_refresh_image");
            mHeaderText = (TextView) findByName("pull_to_refresh_text");
            mSubHeaderText = (TextView) findByName("pull_to_refresh_sub_text");
            mHeaderProgress = findByName("pull_to_refresh_progress");
            mInnerLayout = findByName("fl_inner");
        } else {
            LinearLayout inner = new LinearLayout(context);
            inner.setGravity(Gravity.CENTER);
            int pad = Math.round(16 * getResources().getDisplayMetrics().density);
            inner.setPadding(pad, pad, pad, pad);
            ImageView image = new ImageView(context);
            inner.addView(image);
            TextView label = new TextView(context);
            inner.addView(label);
            addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mHeaderImage = image;
            mHeaderText = label;
            mInnerLayout = inner;
        }
        if (mHeaderImage instanceof ImageView) {
            ((ImageView) mHeaderImage).setImageResource(getDefaultDrawableResId());
        }
        resetLayout();
    }

    private View findByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? findViewById(id) : null;
    }

    /** Layout resource of this header, 0 for the default arrow and label. */
    public abstract int a(PullToRefreshBase.Orientation orientation);

    public abstract int getDefaultDrawableResId();

    /** A new loading drawable was set. */
    public abstract void onLoadingDrawableSet(Drawable imageDrawable);

    /** The pull has not yet passed the header's height. */
    public abstract void pullToRefreshImpl();

    /** The pull moved: the part of the header shown, 0 to 1 and more. */
    public abstract void onPullImpl(float pullFraction);

    /** Refreshing started. */
    public abstract void refreshingImpl();

    /** The pull passed the header's height. */
    public abstract void releaseToRefreshImpl();

    /** Back at rest. */
    public abstract void resetImpl();

    public int getContentSize() {
        View content = mInnerLayout != null ? mInnerLayout : this;
        return content.getHeight() > 0 ? content.getHeight() : content.getMeasuredHeight();
    }

    /** The pull moved by scrollSize pixels. */
    public void a(int scrollSize) {
        int size = getContentSize();
        onPullImpl(size > 0 ? scrollSize / (float) size : 0f);
    }

    /** Hides the image, labels and progress. */
    public void hideAllViews() {
        setVisibilityIfPresent(mHeaderImage, View.INVISIBLE);
        setVisibilityIfPresent(mHeaderText, View.INVISIBLE);
        setVisibilityIfPresent(mSubHeaderText, View.INVISIBLE);
        setVisibilityIfPresent(mHeaderProgress, View.INVISIBLE);
        setVisibilityIfPresent(mInnerLayout, View.INVISIBLE);
    }

    private static void setVisibilityIfPresent(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public final void pullToRefreshLayout() {
        setLabel(pullLabel);
        pullToRefreshImpl();
    }

    public final void releaseToRefreshLayout() {
        setLabel(releaseLabel);
        releaseToRefreshImpl();
    }

    public final void refreshingLayout() {
        setLabel(refreshingLabel);
        setVisibilityIfPresent(mHeaderProgress, View.VISIBLE);
        refreshingImpl();
    }

    public final void resetLayout() {
        setLabel(pullLabel);
        setVisibilityIfPresent(mHeaderImage, View.VISIBLE);
        setVisibilityIfPresent(mInnerLayout, View.VISIBLE);
        setVisibilityIfPresent(mHeaderProgress, View.GONE);
        resetImpl();
    }

    private void setLabel(CharSequence label) {
        if (mHeaderText != null) {
            mHeaderText.setVisibility(View.VISIBLE);
            mHeaderText.setText(label);
        }
    }

    public void setPullLabel(CharSequence label) {
        pullLabel = label;
        if (mHeaderText != null && !isRefreshingLabelShown()) {
            mHeaderText.setText(label);
        }
    }

    private boolean isRefreshingLabelShown() {
        return mHeaderText != null && mHeaderText.getText() != null && mHeaderText.getText().toString().contentEquals(refreshingLabel);
    }

    public void setReleaseLabel(CharSequence label) {
        releaseLabel = label;
    }

    public void setRefreshingLabel(CharSequence label) {
        refreshingLabel = label;
    }

    public void setTextColor(int color) {
        if (mHeaderText != null) {
            mHeaderText.setTextColor(color);
        }
        if (mSubHeaderText != null) {
            mSubHeaderText.setTextColor(color);
        }
    }

    /** Day or night look; the labels keep their colour here. */
    public void setTheme(boolean isDay) {
    }

    public void setLoadingDrawable(Drawable drawable) {
        if (mHeaderImage instanceof ImageView) {
            ((ImageView) mHeaderImage).setImageDrawable(drawable);
        }
        onLoadingDrawableSet(drawable);
    }

    public void setProgressDrawable(Drawable drawable) {
        if (mHeaderProgress instanceof ImageView) {
            ((ImageView) mHeaderProgress).setImageDrawable(drawable);
        }
    }
}
