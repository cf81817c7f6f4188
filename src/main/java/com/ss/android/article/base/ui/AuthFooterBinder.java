/*
 * Mirrors two UserProfile fields onto the publish-time view of a UserAuthView: location becomes
 * its text and newUser decides whether it shows. The sender and property id are ignored, so every
 * notification re-applies both.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.OnPropertyChangedCallback;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthFooterBinder implements OnPropertyChangedCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthFooterBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override public void onPropertyChanged(Object sender, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15784, new Class[]{Object.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15784, new Class[]{Object.class, int.class}, Void.TYPE);
        } else {
            // A null location keeps the text already displayed rather than clearing it.
            if (model.location.get() != null) {
                view.publishTimeView.setText(model.getLocation());
            }
            if (model.newUser.get() != null) {
                // newUser true gives VISIBLE and false gives GONE; null skips this step.
                ViewUtils.setViewVisibility(view.publishTimeView, model.getNewUser() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
