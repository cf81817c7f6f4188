/*
 * Handles the continue button on the traffic tip. It turns on app-wide permission to play over
 * mobile data before asking the tip layout to start playback, then may report the click.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.common.flow.FlowManager;

public class ContinueClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoTrafficTipLayout trafficLayout;

    ContinueClickListener(VideoTrafficTipLayout videoTrafficTipLayout) {
        this.trafficLayout = videoTrafficTipLayout;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch is installed for this method, the call goes to the patch and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29072, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29072, new Class[]{View.class}, Void.TYPE);
            return;
        }
        AppData.getInstance().setAllowPlayWithMobile(true);
        this.trafficLayout.startPlayback();
        FlowManager flowManager = FlowManager.getInstance();
        // The click is reported only when flow features are on and a data package can be ordered
        // but has not been ordered yet.
        if (FlowManager.isFlowEnabled() && !flowManager.hasOrderedPackage() && flowManager.canOrderPackage()) {
            this.trafficLayout.sendTrafficEvent("continue_button_click");
        }
    }
}
