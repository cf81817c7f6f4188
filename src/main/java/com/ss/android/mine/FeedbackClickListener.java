package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedbackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    FeedbackClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22647, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22647, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is logged before openFeedback runs, so it is already recorded if that call
        // throws.
        this.activity.logMoreTabEvent("feedback");
        this.activity.cacheController.openFeedback();
    }
}
