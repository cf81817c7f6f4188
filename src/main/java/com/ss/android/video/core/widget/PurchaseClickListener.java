/*
 * Handles the purchase button on the traffic tip. It opens the data-package page and reports the
 * click under the same flow conditions as the continue button.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.flow.FlowManager;

public class PurchaseClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoTrafficTipLayout trafficLayout;

    PurchaseClickListener(VideoTrafficTipLayout videoTrafficTipLayout) {
        this.trafficLayout = videoTrafficTipLayout;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29071, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29071, new Class[]{View.class}, Void.TYPE);
        } else if (this.trafficLayout.contextRef != null && this.trafficLayout.contextRef.get() != null) {
            this.trafficLayout.openDataPackagePage();
            FlowManager flowManager = FlowManager.getInstance();
            if (FlowManager.isFlowEnabled() && !flowManager.hasOrderedPackage() && flowManager.canOrderPackage()) {
                this.trafficLayout.sendTrafficEvent("purchase_button_click");
            }
        }
    }
}
