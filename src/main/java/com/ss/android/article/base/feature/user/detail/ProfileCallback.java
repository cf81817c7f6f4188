/*
 * Event callback that marks the profile fragment as owing an enter report when its first argument
 * is a NativeProfileActivity; for any other argument it changes nothing and returns null.
 */
package com.ss.android.article.base.feature.user.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.Callback;

public class ProfileCallback implements Callback {
    public static ChangeQuickRedirect patchRedirect;

    final UserProfileFragment profileFragment;

    ProfileCallback(UserProfileFragment profileFragment) {
        this.profileFragment = profileFragment;
    }

    @Override
    public Object onCallback(Object... args) {
        if (PatchProxy.isSupport(new Object[]{args}, this, patchRedirect, false, 14488, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{args}, this, patchRedirect, false, 14488, new Class[]{Object[].class}, Object.class);
        }
        // Reads args[0] without a length check, so callers must pass at least one argument.
        if (args[0] instanceof NativeProfileActivity) {
            profileFragment.pendingEnterReport = true;
        }
        return null;
    }
}
