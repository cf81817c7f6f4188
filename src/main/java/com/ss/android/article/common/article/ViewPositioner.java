/*
 * Decides whether a feed item's popup opens below or above its anchor view, and writes that choice
 * into the FeedItemState together with a vertical offset measured from the bottom of the status
 * bar. Each call works only from its arguments, the screen and status bar heights, and the
 * DimenConfig spacings. getInstance hands out one shared object.
 */
package com.ss.android.article.common.article;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.config.DimenConfig;
import com.ss.android.article.base.feature.feed.FeedItemState;

public class ViewPositioner {

    /**
     * When a patch installed here supports a method, that method's PatchProxy check forwards the
     * call with the same arguments and skips the body below it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static ViewPositioner instance;

    private int counter = 0;

    private ViewPositioner() {}

    /**
     * Places the popup below the anchor view when there is more than half of the usable
     * screen height left below it, otherwise above it.
     */
    public void updatePosition(Context context, FeedItemState state,
            View anchorView) {

        if (PatchProxy.isSupport(new Object[] { context, state, anchorView }, this, changeQuickRedirect, false, 16412, new Class[] { Context.class, FeedItemState.class, View.class }, void.class)) {
            PatchProxy.accessDispatch(new Object[] { context, state, anchorView }, this, changeQuickRedirect, false, 16412, new Class[] { Context.class, FeedItemState.class, View.class }, void.class);
            return;
        }
        // A null argument leaves the state untouched.
        if (state == null || anchorView == null || context == null) {
            return;
        }
        state.setAnchorView(null);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int screenHeight = UIUtils.getScreenHeight(context);
        int statusBarHeight = UIUtils.getStatusBarHeight(context);
        int height = (screenHeight - statusBarHeight) / 2;
        // Space below the anchor's bottom edge, with its bottom padding counted as free. For
        // example, screen 1920, status bar 60, and an anchor at y 500 that is 100 tall with
        // padding 10 give 1330 against a limit of 930, so the popup shows below.
        int bottomY = screenHeight - location[1] - anchorView.getHeight();
        bottomY += anchorView.getPaddingBottom();
        int dialogHeight = state.getPopupHeight();
        // Compact items use their compact height, and only the above case reads it.
        if (state.isCompact()) {
            dialogHeight = state.getCompactHeight();
        }
        int offset = 0;
        if (bottomY > height) {
            state.setShowBelow(true);
            offset = location[1] - statusBarHeight + anchorView.getHeight()
                    - anchorView.getPaddingBottom()
                    + DimenConfig.feedActionDialogToPopIconSpaceBottom;

        } else {
            state.setShowBelow(false);
            offset = location[1] - dialogHeight - statusBarHeight
                    + anchorView.getPaddingTop()
                    - DimenConfig.feedActionDialogToPopIconSpaceTop;

        }
        state.refreshLayout();
        state.setOffset(0, offset);
    }

    public static ViewPositioner getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16414, new Class[0], ViewPositioner.class)) {
            return (ViewPositioner) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16414, new Class[0], ViewPositioner.class);
        }
        if (instance == null) {
            instance = new ViewPositioner();
        }
        return instance;
    }
}
