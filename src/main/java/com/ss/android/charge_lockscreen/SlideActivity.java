/*
 * Base activity that puts every content view inside a SlideFrameLayout and listens to it, so that
 * sliding the panel fully open finishes the screen. onPanelSlide tracks panelFullyOpen and, at
 * offset 1, posts the shared FinishTask. continueSettling reposts that task when a settle fails
 * while the panel is fully open. FinishTask then reads panelFullyOpen, finishListener and stopped,
 * which onStart and onStop keep in step with the lifecycle.
 */
package com.ss.android.charge_lockscreen;

import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.slide.activity.SlideFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

/**
 * This class is a base class for Activities that need slide to finish feature.
 */
public abstract class SlideActivity extends AppCompatActivity implements SlideFrameLayout.SlidePanelListener {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Allow you to intercept finish action. If the interceptor returns true,
     * the finish is intercepted and the activity stays open.
     */
    public interface FinishInterceptor {
        boolean canFinish();
    }

    private boolean slideable = true;
    /**
     * Null until wrapWithSlideLayout runs, which each setContentView overload does. Each call
     * replaces it, so the callbacks and getSlideLayout use the layout made last.
     */
    private SlideFrameLayout slideLayout;
    /**
     * True only while the last reported slide offset was at least 1. FinishTask and
     * continueSettling also clear it.
     */
    boolean panelFullyOpen = false;
    /**
     * One shared instance, so removeCallbacks in continueSettling can cancel a copy posted earlier
     * from onPanelSlide.
     */
    private Runnable finishTask = new FinishTask(this);
    protected boolean stopped = false;
    /**
     * Null by default, in which case FinishTask never intercepts the finish.
     */
    FinishInterceptor finishListener;

    /**
     * Builds a fresh SlideFrameLayout around view, with this activity as its listener and a 0.98
     * transition scale, stores it in slideLayout and returns it for use as the content view.
     */
    public View wrapWithSlideLayout(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17476, new Class[]{View.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17476, new Class[]{View.class}, View.class);
        } else {
            getResources().getDisplayMetrics();
            slideLayout = new SlideFrameLayout(this);
            slideLayout.setSlideable(slideable);
            slideLayout.setSlidePanelListener(this);
            slideLayout.addView(view);
            slideLayout.setActivityTransitionScaleProportion(0.98f);

            return slideLayout;
        }
    }

    @Override
    public void onSlideStateChanged(int newState) {
        if (PatchProxy.isSupport(new Object[]{new Integer(newState)}, this, patchRedirect, false, 17477, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(newState)}, this, patchRedirect, false, 17477, new Class[]{int.class}, void.class);
            return;
        }
        // Only state 1 clears focus; every other state changes nothing here.
        if (newState == 1) {
            getSlideLayout().clearFocus();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        if (PatchProxy.isSupport(new Object[]{panel, new Float(slideOffset)}, this, patchRedirect, false, 17478, new Class[]{View.class, float.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{panel, new Float(slideOffset)}, this, patchRedirect, false, 17478, new Class[]{View.class, float.class}, void.class);
            return;
        }
        // Example: an offset of 0.6 sets the flag false and returns below, while 1.0 sets it true
        // and goes on to the finish.
        panelFullyOpen = slideOffset >= 1;
        // Any offset below 1, including 0 and negatives, returns here, so the steps below run only
        // when the panel is fully open.
        if (slideOffset <= 0f || slideOffset < 1f) {
            return;
        }
        int count = this.slideLayout.getChildCount();
        // keep only the first child, drop everything added after it
        if (count >= 2) {
            // Example: three children give removeViews(1, 2).
            this.slideLayout.removeViews(1, count - 1);
        }
        // Posted rather than run directly, so the finish happens after the current slide callback
        // has returned.
        this.slideLayout.post(finishTask);
    }

    @Override
    public void continueSettling(View slideableView, boolean settleSuccess) {
        if (PatchProxy.isSupport(new Object[]{slideableView, new Byte(settleSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17479, new Class[]{View.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{slideableView, new Byte(settleSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 17479, new Class[]{View.class, boolean.class}, void.class);
            return;
        }
        // A failed settle while fully open resets the flag and queues FinishTask again. Removing
        // it first keeps at most one copy pending.
        if (panelFullyOpen && !settleSuccess) {
            panelFullyOpen = false;
            slideLayout.removeCallbacks(finishTask);
            slideLayout.post(finishTask);
        }
    }

    /**
     * A later call replaces the earlier interceptor, and null removes it.
     */
    public void setFinishListener(FinishInterceptor finishListener) {
        this.finishListener = finishListener;
    }

    public SlideFrameLayout getSlideLayout() {
        return slideLayout;
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17480, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17480, new Class[0], void.class);
            return;
        }
        super.onStart();
        // Cleared after super.onStart, so a FinishTask run from now on may finish again.
        stopped = false;
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17481, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17481, new Class[0], void.class);
            return;
        }
        super.onStop();
        // A FinishTask still queued after this point returns without finishing.
        stopped = true;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, patchRedirect, false, 17482, new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, patchRedirect, false, 17482, new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class);
            return;
        }
        View slideableView = wrapWithSlideLayout(view);
        if (slideableView != null) {
            // An id of -1 (View.NO_ID) means none was set, so the wrapper gets
            // R.id.content_view_wrapper; an id already present is kept.
            if (slideableView.getId() == -1) {
                slideableView.setId(R.id.content_view_wrapper);
            }
        }
        // The wrapper, not the original view, becomes the content and receives params.
        super.setContentView(slideableView, params);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutResID)}, this, patchRedirect, false, 17483, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutResID)}, this, patchRedirect, false, 17483, new Class[]{int.class}, void.class);
        } else {
            // Inflated with no parent and routed through setContentView(View), so the layout is
            // wrapped the same way.
            setContentView(getLayoutInflater().inflate(layoutResID, null));
        }
    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 17484, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 17484, new Class[]{View.class}, void.class);
            return;
        }
        View slideableView = wrapWithSlideLayout(view);
        if (slideableView != null) {
            if (slideableView.getId() == -1) {
                slideableView.setId(R.id.content_view_wrapper);
            }
        }
        super.setContentView(slideableView);
    }

    // runs the base transition directly, bypassing overrides in subclasses
    void superOverridePendingTransition(int enterAnim, int exitAnim) {
        super.overridePendingTransition(enterAnim, exitAnim);
    }
}
