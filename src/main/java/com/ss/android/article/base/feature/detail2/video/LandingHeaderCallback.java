/*
 * Connects the landing title bar's buttons to the controller: back goes through tryShowCloseButton
 * on the web page, more goes to the detail activity, and close goes to the fragment's handleBack.
 */
package com.ss.android.article.base.feature.detail2.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 落地页头部按钮回调适配器
 */
public class LandingHeaderCallback implements VideoTitleBar.TitleBarListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final VideoAdLandingController controller;

    LandingHeaderCallback(VideoAdLandingController controller) {
        this.controller = controller;
    }

    @Override
    public void onBackClick() {
        // Each button handler first offers the call to PatchProxy and returns early when it takes
        // it.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11220, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11220, new Class[0],
                    void.class);
            return;
        }
        // The boolean result is dropped; when the web page does not go back, pressing back here
        // has no further effect.
        controller.tryShowCloseButton();
    }

    @Override
    public void onMoreClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11221, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11221, new Class[0],
                    void.class);
            return;
        }
        controller.activity.onMoreTitleClicked();
    }

    @Override
    public void onCloseClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11222, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11222, new Class[0],
                    void.class);
            return;
        }
        // Close is routed through the fragment's back handling rather than the controller, passing
        // false.
        controller.fragment.handleBack(false);
    }
}
