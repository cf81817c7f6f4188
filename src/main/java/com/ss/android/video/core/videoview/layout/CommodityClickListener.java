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
        // The commodity event is recorded only after the callback has handled the click. Without a
        // callback neither happens.
        if (controller.hasCallback()) {
            controller.clickCommodityEvent();
            controller.showCommodityEvent();
        }
    }
}
