/*
 * Reacts to content change notifications, logged under the show-flag key, by asking the shared
 * RedBadgeController to refresh from its badgeUri. The Handler passed to the constructor is the
 * one ContentObserver uses to deliver onChange, so it fixes the thread the refresh runs on.
 */
package com.ss.android.newmedia.redbadge;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DesktopBadgeShowObserver extends ContentObserver {
    public static ChangeQuickRedirect patchRedirect;
    final RedBadgeController controller;

    DesktopBadgeShowObserver(RedBadgeController controller, Handler handler) {
        super(handler);
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        // If a Robust patch covers this method, PatchProxy runs the patch instead and the rest of
        // the body is skipped.
        if (PatchProxy.isSupport(new Object[] { new Byte((byte) (selfChange ? 1 : 0)) }, this, patchRedirect, false, 24330, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte) (selfChange ? 1 : 0)) }, this, patchRedirect, false, 24330, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("RedBadgeController", "KEY_IS_DESKTOP_RED_BADGE_SHOW");
        }
        // The refresh runs whether or not the change came from this process.
        this.controller.refresh(this.controller.badgeUri);
    }
}
