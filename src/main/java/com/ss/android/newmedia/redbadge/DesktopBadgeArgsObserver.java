/*
 * Reacts to content change notifications, logged under the badge-args key, by asking the shared
 * RedBadgeController to refresh from its badgeUri. ContentObserver delivers onChange through the
 * Handler given to the constructor, so that Handler decides the thread the refresh runs on.
 */
package com.ss.android.newmedia.redbadge;

import android.database.ContentObserver;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DesktopBadgeArgsObserver extends ContentObserver {
    public static ChangeQuickRedirect patchRedirect;
    final RedBadgeController controller;

    DesktopBadgeArgsObserver(RedBadgeController controller, Handler handler) {
        super(handler);
        this.controller = controller;
    }

    @Override
    public void onChange(boolean selfChange) {
        // When a Robust patch is installed for this method, the call goes to the patch and the
        // body below is skipped; selfChange is boxed as a byte for that dispatch.
        if (PatchProxy.isSupport(new Object[] { new Byte((byte) (selfChange ? 1 : 0)) }, this, patchRedirect, false, 24331, new Class[] { Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { new Byte((byte) (selfChange ? 1 : 0)) }, this, patchRedirect, false, 24331, new Class[] { Boolean.TYPE }, Void.TYPE);
            return;
        }
        if (Logger.isDebugEnabled()) {
            Logger.debug("RedBadgeController", "KEY_DESKTOP_RED_BADGE_ARGS");
        }
        // selfChange is ignored, so every notification causes a full refresh.
        this.controller.refresh(this.controller.badgeUri);
    }
}
