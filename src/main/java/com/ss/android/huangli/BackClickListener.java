/*
 * Closes the almanac screen when its back image is tapped; HuangLiActivity creates one bound to
 * itself and sets it on that image.
 */
package com.ss.android.huangli;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeRedirect;

    final HuangLiActivity activity;

    BackClickListener(HuangLiActivity huangLiActivity) {
        activity = huangLiActivity;
    }

    @Override
    public void onClick(View view) {
        // When a Robust patch is installed in changeRedirect, the patched onClick runs instead and
        // finish is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 20888, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 20888, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.finish();
        }
    }
}
