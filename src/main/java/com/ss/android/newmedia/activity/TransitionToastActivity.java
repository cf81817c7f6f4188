/*
 * Activity base class that plays enter and exit transitions chosen by launch intent extras, shows
 * custom toasts on request, and records the theme it was created with. onCreate reads the override
 * flag and the transition type, and finish() reads the same two fields again, so both directions
 * follow one choice. One CustomToast is created on the first toast while the view is valid, reused
 * by every show call, and released in onDestroy. On Lollipop and later, setTheme passes resource
 * ids through ThemeDrawables and keeps the first one as the origin theme.
 */
package com.ss.android.newmedia.activity;

import android.os.Bundle;

import com.bytedance.common.utility.ToastHost;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.SwipeBackLayout;
import com.ss.android.newmedia.browser.ActivityTransitions;
import com.ss.android.newmedia.browser.CustomToast;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeUtils;

public class TransitionToastActivity extends SlideActivity implements ToastHost, SwipeBackLayout.SwipeBackListener {
    /**
     * Patch hook checked by every guarded method; while it is null, PatchProxy reports no support
     * and each method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Activity launch intent args
     **/
    public static final String ACTIVITY_TRANS_TYPE = "activity_trans_type";
    /**
     * Intent extra key; when true, onCreate and finish() both skip ActivityTransitions, so neither
     * the enter nor the exit transition is applied here.
     */
    public static final String OVERRIDE_ACTIVITY_TRANS = "delay_override_activity_trans";
    /**
     * Null until ensureCustomToast runs on the first shown toast; released in onDestroy and
     * checked for null before dismiss.
     */
    private CustomToast mCustomToast;
    /**
     * A nonzero value set before onCreate takes precedence over the intent extra, because the
     * extra is read only while this is still 0.
     */
    protected int mActivityAnimType = 0;
    protected boolean mIsOverrideAnimation = false;
    /**
     * First non-negative theme id passed to setTheme on Lollipop and later; stays -1 until then,
     * and later calls never overwrite it.
     */
    private int mOriginTheme = -1;
    /**
     * Resolved id of the theme most recently applied on Lollipop and later.
     */
    private int mCurTheme = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23240, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 23240, new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // Read before the transition decision below; finish() relies on this same field to
            // skip the exit transition.
            mIsOverrideAnimation = getIntent().getBooleanExtra(OVERRIDE_ACTIVITY_TRANS, false);
            // Example: a subclass that set the type to 2 keeps 2 whatever the extra says; with 0,
            // the extra is used, defaulting to 0 when absent.
            if (mActivityAnimType == 0) {
                mActivityAnimType = getIntent().getIntExtra(ACTIVITY_TRANS_TYPE, 0);
            }
            if (!mIsOverrideAnimation) {
                ActivityTransitions.applyEnterTransition(this, mActivityAnimType);
            }
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23241, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23241, new Class[0], Void.TYPE);
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23242, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23242, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Null when no toast was ever shown, so there may be nothing to release.
        if (mCustomToast != null) {
            mCustomToast.release();
        }
    }

    @Override
    public void superOverridePendingTransition(int enterAnim, int exitAnim) {
        if (PatchProxy.isSupport(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, changeQuickRedirect, false, 23243, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, changeQuickRedirect, false, 23243, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (PatchProxy.isSupport(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, changeQuickRedirect, false, 23244, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(enterAnim), new Integer(exitAnim)}, this, changeQuickRedirect, false, 23244, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23245, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23245, new Class[0], Void.TYPE);
            return;
        }
        super.finish();
        // Runs right after super.finish(); uses the type resolved in onCreate so the exit matches
        // the enter transition.
        if (!mIsOverrideAnimation) {
            ActivityTransitions.applyExitTransition(this, mActivityAnimType);
        }
    }

    public void showCustomToast(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 23246, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 23246, new Class[]{String.class}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(text);
        }
    }

    @Override
    public void showCustomLongToast(int iconId, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconId), text}, this, changeQuickRedirect, false, 23247, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconId), text}, this, changeQuickRedirect, false, 23247, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.showLong(iconId, text);
        }
    }

    public void showCustomToast(String text, int xOffset, int yOffset) {
        if (PatchProxy.isSupport(new Object[]{text, new Integer(xOffset), new Integer(yOffset)}, this, changeQuickRedirect, false, 23248, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, new Integer(xOffset), new Integer(yOffset)}, this, changeQuickRedirect, false, 23248, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(text, xOffset, yOffset);
        }
    }

    public void showCustomToast(int iconId, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconId), text}, this, changeQuickRedirect, false, 23249, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconId), text}, this, changeQuickRedirect, false, 23249, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(iconId, text);
        }
    }

    @Override
    public void showCustomToast(int iconId, String text, int xOffset, int yOffset) {
        if (PatchProxy.isSupport(new Object[]{new Integer(iconId), text, new Integer(xOffset), new Integer(yOffset)}, this, changeQuickRedirect, false, 23250, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(iconId), text, new Integer(xOffset), new Integer(yOffset)}, this, changeQuickRedirect, false, 23250, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(iconId, text, xOffset, yOffset);
        }
    }

    /**
     * Creates the shared CustomToast at most once; called only by the show methods after
     * isViewValid() passes.
     */
    private void ensureCustomToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23251, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23251, new Class[0], Void.TYPE);
        } else if (mCustomToast == null) {
            mCustomToast = new CustomToast(this);
        }
    }

    /**
     * A no-op when no toast has been created yet.
     */
    public void dismissCustomToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23252, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23252, new Class[0], Void.TYPE);
        } else if (mCustomToast != null) {
            mCustomToast.dismiss();
        }
    }

    /**
     * Returns -1 before any accepted setTheme call on Lollipop and later, and always on earlier
     * versions.
     */
    public int getOriginTheme() {
        return mOriginTheme;
    }

    @Override
    public void setTheme(int resid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 23253, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resid)}, this, changeQuickRedirect, false, 23253, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Before Lollipop the id is applied unchanged and neither theme field is recorded.
        if (!ThemeUtils.isLollipop()) {
            super.setTheme(resid);
        } else if (resid >= 0) {
            // Example: setTheme(A) then setTheme(B) leaves mOriginTheme at A, while mCurTheme
            // becomes resolveResId(B).
            if (mOriginTheme == -1) {
                mOriginTheme = resid;
            }
            mCurTheme = ThemeDrawables.resolveResId(resid);
            super.setTheme(mCurTheme);
        }
    }
}
