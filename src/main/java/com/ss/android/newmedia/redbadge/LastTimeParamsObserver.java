/*
 * Reacts to content change notifications, logged under the last-time-params key, by calling
 * refreshLastTime rather than refresh on the shared RedBadgeController with its badgeUri.
 * ContentObserver posts onChange through the Handler given at construction, which sets the thread
 * this runs on.
 */
package com.ss.android.newmedia.redbadge;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LastTimeParamsObserver extends ContentObserver {
    public static ChangeQuickRedirect patchRedirect;
    final RedBadgeController controller;

    LastTimeParamsObserver(RedBadgeController controller, Handler handler) {
        super(handler);
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        // When a Robust patch is present for this method, the call is forwarded to it and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[] { new Byte((byte) (selfChange ? 1 : 0)) }, this, patchRedirect, false, 24332, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte) (selfChange ? 1 : 0)) }, this, patchRedirect, false, 24332, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("RedBadgeController", "KEY_LAST_TIME_PARAS");
        }
        // selfChange plays no part; every notification triggers refreshLastTime.
        this.controller.refreshLastTime(this.controller.badgeUri);
    }
}
