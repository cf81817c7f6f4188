/*
 * When run, reads the owner's current-activity reference and, if ActivityUtils.isValidActivity
 * accepts the activity it yields, calls the owner's checkPreDownloadUpdate with it; when no
 * reference is recorded, nothing happens.
 */
package com.ss.android.newmedia;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.ActivityUtils;

public class ActivityCheckRunnable implements Runnable {
    final BaseAppData owner;
    public static ChangeQuickRedirect patchRedirect;

    ActivityCheckRunnable(BaseAppData owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // PatchProxy sends the call to a registered patch when one exists, and the body below runs
        // only when none does.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22944, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22944, new Class[0], Void.TYPE);
        } else {
            if (this.owner.mCurrentActivity != null) {
                Activity activity = this.owner.mCurrentActivity.get();
                if (ActivityUtils.isValidActivity(activity)) {
                    this.owner.checkPreDownloadUpdate(activity);
                }
            }

        }
    }
}
