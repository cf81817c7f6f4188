/*
 * Dialog form of the dislike menu that appears beside a feed item, with an arrow pointing at the
 * item from above or below. A caller picks the arrow side with setArrowAbove and reads
 * getContentHeight, isMeasured and getAvailableHeight to decide placement. It then calls showAt,
 * which places the window, aligns anchorView with the list and grows the layout out of the visible
 * arrow. Closing goes through cancel or dismissWithAnimation, which shrink and fade the layout and
 * let DismissAnimationListener2 dismiss the dialog when the animation ends. Each method first asks
 * PatchProxy and, when a patch is reported, runs that instead of its own body.
 */
package com.ss.android.article.common.article;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.DislikeDialogApi;
import com.ss.android.article.base.feature.feed.FeedItemState;
import com.ss.android.article.base.feature.feed.activity.DislikeRelativeLayout;
import com.ss.android.article.base.ui.SafeDialog;
import com.ss.android.article.weather.R;

import java.util.WeakHashMap;

public class DislikeDialog2 extends SafeDialog implements FeedItemState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static WeakHashMap<String, Object> tagCache = new WeakHashMap<>();
    public static String lastTag = "";
    public View anchorView;
    public ImageView bottomArrow;
    DislikeDialogApi.FocusChangeListener callback;
    Context context;
    RelativeLayout container;
    DislikeRelativeLayout dislikeLayout;
    ListView listView;
    Resources resources;
    public ImageView topArrow;
    /**
     * Side chosen by the last setArrowAbove call; showAt reads it to decide which edge of the list
     * anchorView aligns to.
     */
    private boolean arrowAbove;

    /**
     * Calls the callback on every focus change, gain or loss alike, passing this dialog; hasFocus
     * is not forwarded, and nothing happens when no callback is set.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16358, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16358, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.callback != null) {
            this.callback.onFocusChanged(this);
        }
    }

    @Override
    public void setFocusChangeListener(DislikeDialogApi.FocusChangeListener focusChangeListener) {
        this.callback = focusChangeListener;
    }

    @Override
    public void setArrowAbove(boolean above) {
        // i holds the bottom arrow's visibility: GONE (8) when above is true, VISIBLE (0)
        // otherwise, so exactly one arrow shows.
        int i = 8;
        if (PatchProxy.isSupport(new Object[]{new Byte(above ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16359, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(above ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16359, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.arrowAbove = above;
        ViewUtils.setViewVisibility(this.topArrow, above ? View.VISIBLE : View.GONE);
        ImageView imageView = this.bottomArrow;
        if (!above) {
            i = 0;
        }
        ViewUtils.setViewVisibility(imageView, i);
        this.dislikeLayout.invalidate();
    }

    /**
     * Returns 0 until dislikeLayout has been measured; isMeasured tells that case apart from a
     * real height.
     */
    @Override
    public int getContentHeight() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16362, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16362, new Class[0], Integer.TYPE)).intValue() : this.dislikeLayout.getMeasuredHeight();
    }

    /**
     * Window gravity is TOP|RIGHT, so x counts from the screen's right edge and y from the top.
     * arrowAbove must already be set by setArrowAbove, because it picks the anchor alignment.
     */
    @Override
    public void showAt(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 16363, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 16363, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        attributes.x = x;
        attributes.y = y;
        window.setAttributes(attributes);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.anchorView.getLayoutParams();
        // anchorView takes the list's inner height; for example, a 600 px list with 20 px padding
        // at top and bottom gives 560.
        layoutParams.height = (this.listView.getHeight() - this.listView.getPaddingBottom()) - this.listView.getPaddingTop();
        // Rules 6 and 8 are RelativeLayout ALIGN_TOP and ALIGN_BOTTOM. One is set to the list and
        // the other is cleared with 0, so anchorView follows the list's top when the arrow is
        // above and its bottom otherwise.
        if (this.arrowAbove) {
            layoutParams.addRule(6, R.id.feed_action_listview);
            layoutParams.addRule(8, 0);
        } else {
            layoutParams.addRule(6, 0);
            layoutParams.addRule(8, R.id.feed_action_listview);
        }
        this.anchorView.setLayoutParams(layoutParams);
        // The grow animation starts after show(); if the layout is still unmeasured,
        // startAnimation returns false and the dialog appears without animating.
        show();
        startAnimation(true, null);
    }

    /**
     * True only when both the measured width and the measured height are above zero.
     */
    @Override
    public boolean isMeasured() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16364, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16364, new Class[0], Boolean.TYPE)).booleanValue() : this.dislikeLayout.getMeasuredWidth() > 0 && this.dislikeLayout.getMeasuredHeight() > 0;
    }

    /**
     * Half the screen height left after the status bar, minus the popup-icon spacing and 10 dp.
     * For example, a 1920 px screen, a 60 px status bar, 30 px spacing and 3x density give (1920 -
     * 60) / 2 - 30 - 30 = 870.
     */
    @Override
    public int getAvailableHeight() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16365, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16365, new Class[0], Integer.TYPE)).intValue() : ((ViewUtils.getScreenHeight(this.context) - ViewUtils.getStatusBarHeight(this.context)) / 2) - DimenConfig.feedActionDialogToPopIconSpaceTop - ((int) ViewUtils.dipToPx(this.context, 10.0f));
    }

    /**
     * Plays the open or close animation on dislikeLayout and returns whether it started. It
     * returns false without animating when the layout has no measured size, which
     * dismissWithAnimation uses to fall back to an immediate dismiss. Opening scales from 0 to 1;
     * closing scales from 1 to 0 and also fades from 1 to 0, both over 300 ms.
     */
    private boolean startAnimation(boolean show, Animation.AnimationListener animationListener) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), animationListener}, this, changeQuickRedirect, false, 16366, new Class[]{Boolean.TYPE, Animation.AnimationListener.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), animationListener}, this, changeQuickRedirect, false, 16366, new Class[]{Boolean.TYPE, Animation.AnimationListener.class}, Boolean.TYPE)).booleanValue();
        }
        int measuredWidth = this.dislikeLayout.getMeasuredWidth();
        int measuredHeight = this.dislikeLayout.getMeasuredHeight();
        if (!isMeasured()) {
            return false;
        }
        float pivotX = 0.0f;
        float pivotY = 0.0f;
        int bottomPadding;
        int topPadding;
        // Scale from the visible arrow's position
        if (this.topArrow.getVisibility() == View.VISIBLE && (this.topArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            // pivotX is the arrow's position as a fraction of the layout width from the left. For
            // example, rightMargin 60, a 30 px arrow and a 700 px layout give 1 - (60 + 10) / 700
            // = 0.9. For the top arrow the pivot sits on the top edge.
            pivotX = 1.0f - ((float) (((ViewGroup.MarginLayoutParams) this.topArrow.getLayoutParams()).rightMargin + (this.topArrow.getWidth() / 3))) / measuredWidth;
            pivotY = 0.0f;
            // With the top arrow, the list gets bottom padding equal to the available height minus
            // the content height, e.g. 870 - 500 = 370. The bottom-arrow branch puts that space at
            // the top instead.
            bottomPadding = getAvailableHeight() - measuredHeight;
            topPadding = 0;
        } else if (this.bottomArrow.getVisibility() == View.VISIBLE && (this.bottomArrow.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            pivotX = 1.0f - ((float) (((ViewGroup.MarginLayoutParams) this.bottomArrow.getLayoutParams()).rightMargin + (this.bottomArrow.getWidth() / 3))) / measuredWidth;
            pivotY = 1.0f;
            topPadding = getAvailableHeight() - measuredHeight;
            bottomPadding = 0;
        } else {
            // With neither arrow visible, or with arrow layout params that carry no margins, the
            // pivot stays at the top-left corner and no extra padding is added.
            bottomPadding = 0;
            topPadding = 0;
        }
        // Keeps the pivot inside the layout; a margin wider than the layout would otherwise make
        // the fraction negative.
        if (pivotX < 0.0f) {
            pivotX = 0.0f;
        } else if (pivotX > 1.0f) {
            pivotX = 1.0f;
        }
        AnimationSet animationSet = new AnimationSet(false);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so pivotX and pivotY are fractions of
        // dislikeLayout's own size. The overshoot interpolator makes the scale pass its end value
        // briefly before settling.
        ScaleAnimation scaleAnimation = new ScaleAnimation(show ? 0.0f : 1.0f, show ? 1.0f : 0.0f, show ? 0.0f : 1.0f, show ? 1.0f : 0.0f, 1, pivotX, 1, pivotY);
        scaleAnimation.setInterpolator(new OvershootInterpolator(1.5f));
        // The listener is attached to the scale animation only; the alpha animation runs for the
        // same 300 ms.
        scaleAnimation.setAnimationListener(animationListener);
        scaleAnimation.setDuration(300L);
        if (!show) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setInterpolator(new DecelerateInterpolator(3.0f));
            alphaAnimation.setDuration(300L);
            animationSet.addAnimation(alphaAnimation);
        }
        animationSet.addAnimation(scaleAnimation);
        // Clearing first stops any animation still running, so an open followed quickly by a close
        // does not stack the two.
        this.dislikeLayout.clearAnimation();
        this.dislikeLayout.startAnimation(animationSet);
        // Padding is set only when opening; closing leaves the list's padding as it is.
        if (show) {
            this.listView.setPadding(this.listView.getPaddingLeft(), topPadding, this.listView.getPaddingRight(), bottomPadding);
        }
        return true;
    }

    /**
     * Does nothing unless the dialog is showing and isViewValid holds. If the close animation
     * starts, DismissAnimationListener2 dismisses when it ends. If it cannot start because the
     * layout is unmeasured, the dialog is dismissed at once, after isShowing is checked again.
     */
    public void dismissWithAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16367, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16367, new Class[0], Void.TYPE);
        } else if (isShowing() && isViewValid() && !startAnimation(false, new DismissAnimationListener2(this)) && isShowing()) {
            dismiss();
        }
    }

    /**
     * Routes every cancel, including the ones Dialog raises for the back key or an outside touch,
     * through the animated close.
     */
    @Override // android.app.Dialog, android.content.DialogInterface
    public void cancel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16368, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16368, new Class[0], Void.TYPE);
        } else {
            dismissWithAnimation();
        }
    }

    /**
     * Rules 11 and 9 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_LEFT. If the screen is wider than the
     * maximum dialog width plus the outside padding on both sides, the container keeps that width
     * on the right; otherwise it spans the parent (width -1, MATCH_PARENT). For example, a 1080 px
     * screen with a 900 px maximum and 45 px padding gives 1080 > 990, so the width becomes 900.
     */
    @Override
    public void adjustWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16369, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16369, new Class[0], Void.TYPE);
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.container.getLayoutParams();
        int dimensionPixelSize = this.resources.getDimensionPixelSize(R.dimen.dislike_dialog_max_width);
        if (ViewUtils.getScreenWidth(this.context) > (this.resources.getDimensionPixelSize(R.dimen.list_item_horizontal_outside_padding) * 2) + dimensionPixelSize) {
            layoutParams.addRule(11);
            layoutParams.width = dimensionPixelSize;
        } else {
            layoutParams.addRule(11);
            layoutParams.addRule(9);
            layoutParams.width = -1;
        }
        this.container.setLayoutParams(layoutParams);
    }

    protected DislikeDialog2() {
        super(null);
    }
}
