/*
 * Activity base that wraps its content in a SlideFrameLayout so the user can drag the screen away
 * and see the activity beneath it. The previous activity is found through ActivityStack and cached
 * in previousActivity. It is watched through a PreviousActivityListener so a replacement can be
 * looked up when it is destroyed. As the panel moves, onPanelSlide turns the drag offset into a
 * preview offset, and applySlide hands the preview view or a custom drawable to the layout. A full
 * slide posts SlideFinishTask, which backs out of the activity unless a BackInterceptor returns
 * true.
 */
package com.bytedance.article.slide.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.Pair;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import com.bytedance.article.base.AbsActivity;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.app.LifecycleActivity;
import com.ss.android.common.app.LifeCycleCallback;
import com.ss.android.newmedia.browser.ActivityTransitions;

public abstract class SlideActivity<P extends com.bytedance.frameworks.base.mvp.MvpPresenter> extends AbsActivity<P> implements SlideFrameLayout.SlidePanelListener {
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Null until wrapContent creates it; slideOut, applySlide and setSlideable check it for null.
     */
    private SlideFrameLayout slidingLayout;
    /**
     * Cached activity beneath this one; cleared when it is seen finishing, when it is destroyed,
     * or when this activity is destroyed.
     */
    private Activity previousActivity;
    /**
     * Starting horizontal position of the preview, set in wrapContent to minus one third of the
     * screen width.
     */
    private float slideOffset;
    private Drawable customPreviewDrawable;
    /**
     * Whether dragging is allowed; wrapContent or onPreviousActivityDestroyed turns it off when
     * nothing can be shown underneath.
     */
    private boolean slideable = true;
    /**
     * While false, applySlide always draws the preview at offset 0.
     */
    private boolean previewEnabled = false;
    /**
     * Turns false once a stack lookup finds nothing, after which no further lookups are made.
     */
    private boolean canFindPrevious = true;
    /**
     * True while the panel sits at full offset; continueSettling and SlideFinishTask reset it.
     */
    boolean finishPending = false;
    /**
     * Set by setInterceptor and consulted by SlideFinishTask before backing out.
     */
    BackInterceptor interceptor;
    /**
     * True when sliding was switched off because no previous activity was found;
     * setCustomPreviewDrawable uses it to switch sliding back on.
     */
    private boolean slideDisabled = false;
    /**
     * Kept as a single instance so the same object can later be unregistered from the previous
     * activity.
     */
    private LifeCycleCallback previousActivityListener = new PreviousActivityListener(this);
    /**
     * Kept as a single instance so continueSettling can remove a queued copy before posting again.
     */
    private Runnable finishTask = new SlideFinishTask(this);

    public SlideActivity() {
    }

    public void slideOut(SlideFrameLayout.SlideCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, this, changeRedirect, false, 41, new Class[]{SlideFrameLayout.SlideCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, this, changeRedirect, false, 41, new Class[]{SlideFrameLayout.SlideCallback.class}, Void.TYPE);
        } else {
            // No window animation is used for the exit. The layout animates the slide with the
            // default enter animation's duration and interpolator, or with
            // AccelerateDecelerateInterpolator when that animation has none.
            this.overridePendingTransition(R.anim.none, R.anim.none);
            if (this.slidingLayout != null) {
                Animation defEnterAnim = ActivityTransitions.getDefaultEnterAnimation();
                Interpolator interpolator = defEnterAnim.getInterpolator();
                if (interpolator == null) {
                    interpolator = new AccelerateDecelerateInterpolator();
                }

                long duration = defEnterAnim.getDuration();
                this.slidingLayout.smoothSlideOut(callback, (int)duration, interpolator);
            }

        }
    }

    @Override
    public void onSlideStateChanged(int newState) {
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (PatchProxy.isSupport(new Object[]{panel, slideOffset}, this, changeRedirect, false, 42, new Class[]{View.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{panel, slideOffset}, this, changeRedirect, false, 42, new Class[]{View.class, Float.TYPE}, Void.TYPE);
        } else {
            // finishPending mirrors whether the drag has reached full offset.
            this.finishPending = slideOffset >= 1.0F;
            if (slideOffset <= 0.0F) {
                // At rest the preview is given no previous activity at all.
                this.applySlide((Pair)null, 0.0F);
            } else if (slideOffset < 1.0F) {
                // On a 1080-pixel-wide screen this.slideOffset is -360. At a drag offset of 0.25
                // the preview is placed at -360 * 0.75 = -270, and it reaches 0 as the drag
                // reaches 1.
                this.applySlide(this.getPreviousPair(), this.slideOffset * (1.0F - slideOffset));
            } else {
                this.applySlide(this.getPreviousPair(), 0.0F);
                // At full offset every child but the first is removed, and the finish task is
                // posted to the view's queue instead of being run directly.
                int childCount = this.slidingLayout.getChildCount();
                if (childCount >= 2) {
                    this.slidingLayout.removeViews(1, childCount - 1);
                }

                this.slidingLayout.post(this.finishTask);
            }

        }
    }

    @Override
    public void continueSettling(View panel, boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{panel, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 43, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{panel, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 43, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else if (this.finishPending && !enabled) {
            this.finishPending = false;
            this.slidingLayout.removeCallbacks(this.finishTask);
            this.slidingLayout.post(this.finishTask);
        }

    }

    @Override
    @NonNull
    public View wrapContent(View rootView) {
        View contentView;
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeRedirect, false, 40, new Class[]{View.class}, View.class)) {
            contentView = (View)PatchProxy.accessDispatch(new Object[]{rootView}, this, changeRedirect, false, 40, new Class[]{View.class}, View.class);
        } else {
            // Looking up the pair also runs resolvePreviousActivity, which caches the activity and
            // registers the destroy listener on it.
            if (this.slideable && this.getPreviousPair() == null) {
                this.slideable = false;
                this.slideDisabled = true;
            }

            // With the default canSlide(), wrapping happens only while slideable or slideDisabled.
            // Otherwise slidingLayout stays null, and slideOut and applySlide do nothing.
            if (this.slideable || this.slideDisabled || !this.canSlide()) {
                // -0.33333334F is minus one third, so on a 1080-pixel screen the preview starts at
                // -360.
                this.slideOffset = (float)this.getResources().getDisplayMetrics().widthPixels * -0.33333334F;
                this.slidingLayout = new SlideFrameLayout(this);
                this.slidingLayout.setSlideable(this.slideable);
                this.slidingLayout.setPanelSlideListener(this);
                // The content wrapped by the superclass becomes the layout's first child, which
                // onPanelSlide keeps when it strips the rest.
                this.slidingLayout.addView(super.wrapContent(rootView));
                contentView = this.slidingLayout;
            } else {
                contentView = super.wrapContent(rootView);
            }
        }

        return contentView;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 44, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 44, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
            // Detaches from the previous activity so it no longer calls back into this one.
            this.unregisterPreviousActivity();
        }

    }

    public void setSlideable(boolean slideable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(slideable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 45, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(slideable ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, 45, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // Stored even before the layout exists; in wrapContent the stored value decides
            // whether wrapping happens.
            this.slideable = slideable;
            if (this.slidingLayout != null) {
                this.slidingLayout.setSlideable(slideable);
            }

        }
    }

    public void setInterceptor(BackInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Subclasses may return false, and in wrapContent a false result makes wrapping happen
     * whatever the slideable flags say.
     */
    public boolean canSlide() {
        return true;
    }

    public SlideFrameLayout getSlidingLayout() {
        return this.slidingLayout;
    }

    public Pair<View, Activity> getPreviousPair() {
        Pair pair;
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 47, new Class[0], Pair.class)) {
            pair = (Pair)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 47, new Class[0], Pair.class);
        } else {
            pair = null;
            Activity activity = this.resolvePreviousActivity();
            if (activity != null) {
                // Pairs the previous activity's content view with the activity itself;
                // findViewById yields null if no view has that id.
                pair = Pair.create(activity.findViewById(android.R.id.content), activity);
            }
        }

        return pair;
    }

    private Activity resolvePreviousActivity() {
        Activity activity;
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 48, new Class[0], Activity.class)) {
            activity = (Activity)PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 48, new Class[0], Activity.class);
        } else {
            activity = this.previousActivity;
            // A cached activity that is finishing is discarded. The stack is then searched again
            // if canFindPrevious allows it. A failed search sets the flag false, so later calls
            // return null without searching.
            if (activity != null && activity.isFinishing()) {
                activity = null;
                this.previousActivity = null;
            }

            if (activity == null && this.canFindPrevious) {
                activity = ActivityStack.getPreviousActivity(this);
                this.previousActivity = activity;
                if (activity == null) {
                    this.canFindPrevious = false;
                }

                // The listener is registered only on an activity found by this search, not on one
                // served from the cache.
                if (activity instanceof LifecycleActivity) {
                    ((LifecycleActivity)activity).registerLifeCycleMonitor(this.previousActivityListener);
                }
            }
        }

        return activity;
    }

    private void applySlide(Pair<View, Activity> previousPair, float slideOffset) {
        if (PatchProxy.isSupport(new Object[]{previousPair, slideOffset}, this, changeRedirect, false, 49, new Class[]{Pair.class, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previousPair, slideOffset}, this, changeRedirect, false, 49, new Class[]{Pair.class, Float.TYPE}, Void.TYPE);
        } else if (this.slidingLayout != null) {
            if (!this.previewEnabled) {
                slideOffset = 0.0F;
            }

            View previous = null;
            Activity activity = null;
            Drawable back = null;
            if (previousPair != null) {
                previous = previousPair.first;
                activity = previousPair.second;
                // The PreviewCallback hook runs on every applySlide call that has a previous view,
                // so it fires repeatedly during a drag.
                if (previous != null && activity instanceof PreviewCallback) {
                    ((PreviewCallback)activity).onPreviewShown();
                }

                // The previous window's background travels with its content view.
                back = activity != null ? activity.getWindow().getDecorView().getBackground() : null;
            } else if (this.customPreviewDrawable != null) {
                this.slidingLayout.updatePreviewDrawable(slideOffset, this.customPreviewDrawable);
                return;
            }

            this.slidingLayout.updatePreview(previous, slideOffset, back);
        }
    }

    public void setCustomPreviewDrawable(Drawable previewDrawable) {
        if (PatchProxy.isSupport(new Object[]{previewDrawable}, this, changeRedirect, false, 50, new Class[]{Drawable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{previewDrawable}, this, changeRedirect, false, 50, new Class[]{Drawable.class}, Void.TYPE);
        } else {
            this.customPreviewDrawable = previewDrawable;
            // A custom drawable gives something to show underneath, so sliding that was disabled
            // for lack of a previous activity is switched back on.
            if (previewDrawable != null && this.slideDisabled) {
                this.setSlideable(true);
            }

            this.slidingLayout.setCustomPreviewDrawable(previewDrawable);
        }
    }

    boolean canSlideDummy;

    void onPreviousActivityDestroyed() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 51, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 51, new Class[0], Void.TYPE);
        } else {
            if (Logger.debug()) {
                Logger.d("SlideActivity", "onPreviousActivityDestroyed(), previous activity destroy. Current activity = " + this.getLocalClassName() + " Previous activity = " + (this.previousActivity != null ? this.previousActivity.getLocalClassName() : ""));
            }

            // Drops the reference and the listener first, so resolvePreviousActivity runs a fresh
            // stack search as long as canFindPrevious is still true.
            this.unregisterPreviousActivity();
            this.previousActivity = this.resolvePreviousActivity();
            if (Logger.debug()) {
                Logger.d("SlideActivity", "try to find previous activity = " + (this.previousActivity != null ? this.previousActivity.getLocalClassName() : "null"));
            }

            // With no replacement, sliding stays possible only if a custom drawable can serve as
            // the preview.
            if (this.previousActivity == null) {
                this.canFindPrevious = false;
                if (this.customPreviewDrawable == null) {
                    this.slideDisabled = true;
                    this.setSlideable(false);
                }
            }

        }
    }

    private void unregisterPreviousActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 52, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 52, new Class[0], Void.TYPE);
        } else {
            // Only LifecycleActivity instances got the listener, so only they are unregistered;
            // the reference is cleared in every case.
            if (this.previousActivity instanceof LifecycleActivity) {
                ((LifecycleActivity)this.previousActivity).unregisterLifeCycleMonitor(this.previousActivityListener);
            }

            this.previousActivity = null;
        }
    }

    /**
     * Implemented by a previous activity that wants to be told each time it is drawn as the slide
     * preview.
     */
    public interface PreviewCallback {
        void onPreviewShown();
    }

    /**
     * A true result from intercept stops SlideFinishTask from backing out of the activity.
     */
    public interface BackInterceptor {
        boolean intercept();
    }
}
