package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommodityClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final NewMediaViewLayout controller;

    CommodityClickListener(NewMediaViewLayout controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect , false, 28928, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect , false, 28928, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The top "more" button: the callback's showError hands the tap to the share listener's
        // onTopMoreClick, then the commodity event is recorded. Without a callback neither happens.
        if (controller.hasCallback()) {
            controller.adClickHandler.showError();
            controller.showCommodityEvent();
        }
    }
}
