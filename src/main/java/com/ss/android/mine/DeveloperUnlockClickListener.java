package com.ss.android.mine;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeveloperUnlockClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirect;
    final BaseSettingActivity activity;

    DeveloperUnlockClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, 22644, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, 22644, new Class[]{View.class}, Void.TYPE);
        } else if (!this.activity.debugInfoShown) {
            long curTime = System.currentTimeMillis();
            // taps less than a second apart add up; a slower tap starts the count again
            if (curTime - this.activity.lastClickTime < 1000 || this.activity.lastClickTime == 0) {
                // A lastClickTime of 0 marks that there was no previous tap, so the first tap
                // counts even though its time gap is huge.
                this.activity.clickCount++;
            } else {
                this.activity.clickCount = 1;
            }
            // Taps at 0, 400, 800, 1200 and 1600 ms bring the count to 5 and unlock; the count is
            // not reset here after unlocking.
            if (this.activity.clickCount >= 5) {
                this.activity.releaseInfoText.setText(this.activity.buildDebugInfo());
                this.activity.debugInfoShown = true;
            }
            // The time is saved after the check, so the next tap measures its gap from this one.
            this.activity.lastClickTime = curTime;
        }
    }
}
