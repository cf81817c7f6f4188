/*
 * Base activity that lays out a common screen with title bar, back button, night-mode overlay and
 * swipe overlay, then wires the back button and, when allowed, a swipe-back listener. onCreate
 * runs onCreateHook before super.onCreate, inflates getLayout and calls init only if that
 * succeeds; subclasses adjust it by overriding getLayout, useSwipe and the hooks. setSlideable
 * stores its choice in mUseNewSwipeBackPlan, which useSwipeNew reads during init, and onResume
 * re-reads night mode from ThemeDialogs.
 */
package com.ss.android.newmedia.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;
import com.ss.android.common.ui.view.SwipeOverlayFrameLayout;
import com.ss.android.theme.ThemeDialogs;

public class SwipeBackBaseActivity extends TransitionToastActivity {
    /**
     * ACTIVITY and DEFAULT share 0, so the default back animation is the activity one.
     */
    public static final int BACK_ANIMATION_ACTIVITY = 0;
    public static final int BACK_ANIMATION_DEFAULT = 0;
    public static final int BACK_ANIMATION_VIEW = 1;
    public static final int ORIENTATION_AUTO = 0;
    /**
     * ORIENTATION_DEFAULT equals ORIENTATION_AUTO; portrait is 1 and landscape 2.
     */
    public static final int ORIENTATION_DEFAULT = 0;
    public static final int ORIENTATION_LANDSCAPE = 2;
    public static final int ORIENTATION_PORTRAIT = 1;
    protected static final int THEME_MODE_DAYNIGHT = 0;
    protected static final int THEME_MODE_NONE = 1;
    protected static final int THEME_MODE_OVERLAY = 2;
    /**
     * When it holds a patch for a method, each PatchProxy check below runs that patch and skips
     * the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView mBackBtn;
    /**
     * Last theme read from ThemeDialogs; false until the first onResume.
     */
    protected boolean mIsNightMode = false;
    protected View mNightModeOverlay;
    public TextView mRightBtn;
    protected ProgressBar mRightProgress;
    protected View mRootView;
    /**
     * Null unless the layout has a SwipeOverlayFrameLayout with id swipe_overlay.
     */
    public SwipeOverlayFrameLayout mSwipeOverlay;
    protected ViewGroup mTitleBar;
    protected TextView mTitleView;
    private boolean mFinishAnimating = false;
    /**
     * Written by setSlideable; while true, useSwipeNew returns false, so an init run after that
     * attaches no SwipeBackHandler.
     */
    private boolean mUseNewSwipeBackPlan = false;

    /**
     * Override to use another layout; if setContentView cannot find it, onCreate finishes the
     * activity and skips init.
     */
    public int getLayout() {
        return R.layout.fragment_activity;
    }

    public int getDayBackgroundRes() {
        return R.color.default_window_bg;
    }

    public int getNightBackgroundRes() {
        return R.color.default_window_bg_night;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, 23226, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, 23226, new Class[]{CharSequence.class}, Void.TYPE);
        } else if (this.mTitleView != null) {
            this.mTitleView.setText(title);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23227, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23227, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // The hook runs before super.onCreate and setContentView because window features must be
        // requested before content is set.
        onCreateHook();
        super.onCreate(savedInstanceState);
        try {
            setContentView(getLayout());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            finish();
            return;
        }
        init();
    }

    public void onCreateHook() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23228, new Class[0], Void.TYPE);
        } else {
            // Override to request other window features; this runs before the content view exists.
            supportRequestWindowFeature(10);
        }
    }

    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23229, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23229, new Class[0], Void.TYPE);
            return;
        }
        // Each lookup returns null when the layout lacks that id; the null checks below let init
        // work without a title bar or swipe overlay.
        this.mRootView = findViewById(R.id.root_view);
        this.mTitleBar = findViewById(R.id.title_bar);
        this.mNightModeOverlay = findViewById(R.id.night_mode_overlay);
        if (this.mTitleBar != null) {
            this.mBackBtn = this.mTitleBar.findViewById(R.id.back);
            this.mRightBtn = this.mTitleBar.findViewById(R.id.right_text);
            this.mTitleView = this.mTitleBar.findViewById(R.id.title);
            this.mRightProgress = this.mTitleBar.findViewById(R.id.right_progress);
        }
        // Also covers layouts with no title bar, where mBackBtn was never assigned.
        if (this.mBackBtn != null) {
            this.mBackBtn.setOnClickListener(new BackButtonClickListener(this));
        }
        View swipeView = findViewById(R.id.swipe_overlay);
        // Only a SwipeOverlayFrameLayout is kept; another view type with that id leaves
        // mSwipeOverlay null.
        if (swipeView != null && (swipeView instanceof SwipeOverlayFrameLayout)) {
            this.mSwipeOverlay = (SwipeOverlayFrameLayout) swipeView;
        }
        // Example: setSlideable(true) before init makes useSwipeNew false and no handler is set;
        // with useSwipe returning true and no such call, a SwipeBackHandler is attached.
        if (useSwipeNew() && this.mSwipeOverlay != null) {
            this.mSwipeOverlay.setOnSwipeListener(new SwipeBackHandler(this));
        }
    }

    final boolean useSwipeNew() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23230, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23230, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.mUseNewSwipeBackPlan || !useSwipe()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setSlideable(boolean slideable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(slideable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23231, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(slideable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23231, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.setSlideable(slideable);
        // Stored after the superclass call; it affects later useSwipeNew calls only, not a handler
        // init already attached.
        this.mUseNewSwipeBackPlan = slideable;
    }

    public boolean useSwipe() {
        return true;
    }

    public boolean useSwipeRight() {
        return true;
    }

    public boolean userSwipeLeft() {
        return true;
    }

    public void onBackBtnClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23232, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23232, new Class[0], Void.TYPE);
        } else {
            // Going through onBackPressed lets subclass back handling apply to title bar clicks as
            // well.
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23233, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23233, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs after super.onResume, so each return to the screen re-reads the theme.
        tryRefreshTheme();
    }

    public void tryRefreshTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23234, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23234, new Class[0], Void.TYPE);
            return;
        }
        boolean isNightMode = ThemeDialogs.isNightMode();
        // Only mIsNightMode changes here; no view is updated by this method.
        if (this.mIsNightMode != isNightMode) {
            this.mIsNightMode = isNightMode;
        }
    }

    public void showTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23235, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23235, new Class[0], Void.TYPE);
        } else if (this.mTitleBar != null) {
            this.mTitleBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23236, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23236, new Class[0], Void.TYPE);
        } else if (this.mTitleBar != null) {
            // GONE, so the hidden bar takes no space.
            this.mTitleBar.setVisibility(View.GONE);
        }
    }
}
