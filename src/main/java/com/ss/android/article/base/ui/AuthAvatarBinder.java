/*
 * Keeps the verified badge of a UserAuthView in step with a UserProfile. On any property change it
 * rebinds the verified icon, then shows or hides the badge views. Fields are read raw with get()
 * first, so an unset value skips the matching update instead of reaching the getter.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.article.common.model.auth.UserAuthConfig;
import com.bytedance.common.databinding.PropertyChangeListener;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthAvatarBinder implements PropertyChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthAvatarBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onPropertyChanged(Object sender, int id) {
        // Patched calls are dispatched through PatchProxy and skip the body.
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15774, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15774, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The icon is rebound only when both email and gender are set.
        if (!(this.model.email.get() == null || this.model.gender.get() == null)) {
            this.view.bindVerifiedIcon(this.model.getEmail(), this.model.getGender());
        }
        if (this.model.notifyEnabled.get() != null) {
            // The badge is hidden when notifications are off, when email or gender is unset, or
            // when UserAuthConfig has no type config for the email. While notifyEnabled itself is
            // unset, nothing changes.
            if (!this.model.getNotifyEnabled() || this.model.email.get() == null || this.model.gender.get() == null || UserAuthConfig.getTypeConfig(this.model.getEmail()) == null) {
                ViewUtils.setVisibility(this.view.verifiedView, View.GONE);
                // verifiedFrameView may be absent, so it is null-checked in both branches, while
                // verifiedView is not.
                if (this.view.verifiedFrameView != null) {
                    ViewUtils.setVisibility(this.view.verifiedFrameView, View.GONE);
                    return;
                }
                return;
            }
            ViewUtils.setVisibility(this.view.verifiedView, View.VISIBLE);
            if (this.view.verifiedFrameView != null) {
                ViewUtils.setVisibility(this.view.verifiedFrameView, View.VISIBLE);
            }
        }
    }
}
