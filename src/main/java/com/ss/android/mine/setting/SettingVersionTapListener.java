/*
 * Tap counter on SettingActivity, kept in pendingClearFlags. Once the count reaches 5, it fills
 * releaseInfoView with buildFeedbackInfo and sets useDetailedInfo, and from then on taps are
 * ignored.
 */
package com.ss.android.mine.setting;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingVersionTapListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SettingActivity activity;

    SettingVersionTapListener(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 22841, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 22841, new Class[]{View.class}, Void.TYPE);
        } else if (!this.activity.useDetailedInfo) {
            // Five taps, each within a second of the last, reveal the detailed info
            long now = System.currentTimeMillis();
            // A gap of 1000 ms or more restarts the count at 1, while lastActionTime 0 marks the
            // first tap, which always counts up. Example: with a count of 3, a tap 400 ms later
            // gives 4, but a tap 1500 ms later gives 1.
            if (now - this.activity.lastActionTime >= 1000 && this.activity.lastActionTime != 0) {
                this.activity.pendingClearFlags = 1;
            } else {
                SettingActivity settingActivity = this.activity;
                settingActivity.pendingClearFlags++;
            }
            if (this.activity.pendingClearFlags >= 5) {
                String info = this.activity.buildFeedbackInfo();
                this.activity.releaseInfoView.setText(info);
                this.activity.useDetailedInfo = true;
            }
            // Stored on every counted tap, so each gap is measured from the previous tap, not from
            // the first.
            this.activity.lastActionTime = now;
        }
    }
}
