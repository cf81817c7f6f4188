/*
 * Wraps an AnimatedValueView, centered at wrap-content size, as a loading indicator inside a
 * FrameLayout. Each constructor adds the child, setVisibility mirrors the container's visibility
 * onto it, and stopLoading stops its animation, which also happens when the view is detached from
 * its window. viewValid is set by onFinishInflate or setIsViewValid and only gates the deprecated
 * showLoadingView.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoadingFlashView extends FrameLayout {
    public static ChangeQuickRedirect quickRedirect;

    private AnimatedValueView loadingView;
    /**
     * True once XML inflation finishes or when a caller sets it; a view built in code stays false
     * until setIsViewValid(true).
     */
    private boolean viewValid;

    public LoadingFlashView(Context context) {
        super(context);
        initLoadingView();
    }

    public LoadingFlashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadingView();
    }

    public LoadingFlashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadingView();
    }

    /**
     * Each call creates another AnimatedValueView, adds it centered, and points loadingView at it;
     * the constructors call it once each.
     */
    public void initLoadingView() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15539,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15539,
                    new Class[0], void.class);
            return;
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView = new AnimatedValueView(getContext());
        addView(loadingView, layoutParams);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15540,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15540,
                    new Class[0], void.class);
            return;
        }
        super.onFinishInflate();
        viewValid = true;
    }

    public void setIsViewValid(boolean viewValid) {
        this.viewValid = viewValid;
    }

    /**
     * Shows the child only while this container is visible and viewValid is set; otherwise nothing
     * changes.
     */
    @Deprecated
    public void showLoadingView() {
        if (getVisibility() == VISIBLE && viewValid) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public void stopLoading() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15543,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15543,
                    new Class[0], void.class);
            return;
        }
        loadingView.stopAnimation();
    }

    /**
     * Detaching always ends with stopLoading, so the child's animation is stopped once the view
     * leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15544,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15544,
                    new Class[0], void.class);
            return;
        }
        super.onDetachedFromWindow();
        stopLoading();
    }

    /**
     * Forwards the image resource to the child; the call is ignored while loadingView is null.
     */
    public void setLoadingImageRes(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, quickRedirect, false, 15545,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, quickRedirect, false, 15545,
                    new Class[]{int.class}, void.class);
            return;
        }
        if (loadingView != null) {
            loadingView.setLoadingImageRes(resId);
        }
    }

    /**
     * The child's visibility is set to the same value after the container's own.
     */
    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{visibility}, this, quickRedirect, false,
                15546, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{visibility}, this, quickRedirect, false,
                    15546, new Class[]{int.class}, void.class);
            return;
        }
        super.setVisibility(visibility);
        loadingView.setVisibility(visibility);
    }
}
