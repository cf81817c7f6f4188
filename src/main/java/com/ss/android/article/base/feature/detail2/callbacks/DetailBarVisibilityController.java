/*
 * Shows and hides the detail title bar and tool bar, either with a 220 ms alpha fade or at once.
 * animateVisibility builds one fade-out and one fade-in ValueAnimator on first use and reuses
 * them. The listener and updater classes read the shared host, titleBar and toolBar fields and
 * call setChildrenEnabled back on this controller. The direct setters cancel a running fade-out
 * before they set visibility.
 */
package com.ss.android.article.base.feature.detail2.callbacks;

import com.ss.android.article.base.feature.detail2.v2.DetailPresenter;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.ss.android.article.base.feature.detail2.widget.DetailTitleBar;
import com.ss.android.article.base.feature.detail2.widget.DetailToolBar;

// Controller of title and tool bar in detail page
public class DetailBarVisibilityController {
    /**
     * Package-visible so the animation callbacks can read them. The host's view validity decides
     * whether the end callbacks touch the bars.
     */
    DetailPresenter host;
    DetailTitleBar titleBar;
    DetailToolBar toolBar;

    public DetailBarVisibilityController(DetailPresenter host,
                                         DetailTitleBar titleBar,
                                         DetailToolBar toolBar) {
        this.host = host;
        this.titleBar = titleBar;
        this.toolBar = toolBar;
    }

    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private Animator.AnimatorListener showListener;
    private Animator.AnimatorListener hideListener;
    /**
     * Each listener is created once, so every animator built later gets the same instance.
     */
    private void ensureListeners() {
        if (showListener == null) {
            showListener = new DetailBarFadeInListener(this);
        }
        if (hideListener == null) {
            hideListener = new DetailBarFadeOutListener(this);
        }
    }
    public void animateVisibility(boolean hide) {
        ensureListeners();
        if (hide) {
            // Built on the first hide only. Later calls restart the same animator, whose update
            // and end listeners are attached just once.
            if (hideAnimator == null) {
                hideAnimator = ValueAnimator.ofFloat(1, 0);
                hideAnimator.addUpdateListener(new DetailBarFadeOutUpdater(this));
                hideAnimator.setDuration(220);
                hideAnimator.addListener(hideListener);
            }
            // Calling start on an animator that is already running restarts it from its first
            // value.
            hideAnimator.start();
        } else {
            if (showAnimator == null) {
                showAnimator  = ValueAnimator.ofFloat(0, 1);
                showAnimator.addUpdateListener(new DetailBarFadeInUpdater(this));
                showAnimator.setDuration(220);
                showAnimator.addListener(showListener);
            }
            showAnimator.start();
        }
    }

    public void setTitleBarVisible(boolean visible) {
        // Cancelling triggers the fade-out's end callback first, which sets alpha back to 1 and
        // may set INVISIBLE. The visibility set on the next line then wins. Example: cancelled at
        // alpha 0.5, the bar becomes fully opaque, then VISIBLE or GONE.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        ViewUtils.setViewVisibility(titleBar, visible ? View.VISIBLE : View.GONE);
    }

    public void setToolBarVisible(boolean visible) {
        // Same cancel-then-set order as for the title bar. The cancel also resets the title bar's
        // alpha.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        ViewUtils.setViewVisibility(toolBar, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only direct children are toggled. Views nested deeper keep their own enabled state.
     */
    void setChildrenEnabled(boolean enabled) {
        for (int i = 0; i < titleBar.getChildCount(); i++) {
            View v = titleBar.getChildAt(i);
            v.setEnabled(enabled);
        }
        for (int i = 0; i < toolBar.getChildCount(); i++) {
            View v = toolBar.getChildAt(i);
            v.setEnabled(enabled);
        }
    }
}
