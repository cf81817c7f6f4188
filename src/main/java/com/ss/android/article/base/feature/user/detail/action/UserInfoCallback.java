/*
 * Records profile state delivered by an event on the ProfileEventManager it was built with, so
 * that manager's profileData holds the latest ProfileActionState sent.
 */
package com.ss.android.article.base.feature.user.detail.action;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ProfileActionState;
import com.ss.android.common.event.Callback;

/**
 * Event callback that keeps the first argument as the target's profile data, but only when it is a
 * ProfileActionState.
 */
public class UserInfoCallback implements Callback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ProfileEventManager target;

    UserInfoCallback(ProfileEventManager profileEventManager) {
        this.target = profileEventManager;
    }

    @Override
    public Object onCallback(Object... objArr) {
        if (PatchProxy.isSupport(new Object[]{objArr}, this, changeQuickRedirect, false, 14583, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{objArr}, this, changeQuickRedirect, false, 14583, new Class[]{Object[].class}, Object.class);
        } else if (!ProfileActionState.class.isInstance(objArr[0])) {
            return null;
        } else {
            // Each accepted event replaces the previous value, and the manager keeps a reference
            // to the event's own object rather than a copy.
            this.target.profileData = (ProfileActionState) objArr[0];
            return null;
        }
    }
}
