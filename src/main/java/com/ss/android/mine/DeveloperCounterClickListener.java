package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeveloperCounterClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    DeveloperCounterClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22646, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22646, new Class[]{View.class}, Void.TYPE);
        } else if (this.activity.debugInfoShown) {
            long curTime = System.currentTimeMillis();
            // A lastClickTime of 0 means there was no earlier tap, so the first tap still counts.
            // For example, taps 500 ms apart raise the count 1, 2, 3, and a later 1200 ms gap sets
            // it back to 1.
            if (curTime - this.activity.lastClickTime < 1000 || this.activity.lastClickTime == 0) {
                this.activity.clickCount++;
            } else {
                this.activity.clickCount = 1;
            }
            this.activity.lastClickTime = curTime;
        }
    }
}
