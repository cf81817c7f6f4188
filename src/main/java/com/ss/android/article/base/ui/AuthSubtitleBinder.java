/*
 * Mirrors two UserProfile fields onto the user-name view of a UserAuthView: userName becomes its
 * text and hasPassword decides whether it shows. The sender and property id are ignored, so every
 * notification re-applies both.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.OnPropertyChangedCallback;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthSubtitleBinder implements OnPropertyChangedCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthSubtitleBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override public void onPropertyChanged(Object sender, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15779, new Class[]{Object.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15779, new Class[]{Object.class, int.class}, Void.TYPE);
        } else {
            // Text is written only when the view exists and userName holds a value; otherwise the
            // current text stays.
            if (view.userNameView != null) {
                if (model.userName.get() != null) {
                    view.userNameView.setText(model.getUserName());
                }
            }
            if (model.hasPassword.get() != null) {
                // hasPassword true gives VISIBLE and false gives GONE; null skips this step.
                ViewUtils.setViewVisibility(view.userNameView, model.getHasPassword() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
