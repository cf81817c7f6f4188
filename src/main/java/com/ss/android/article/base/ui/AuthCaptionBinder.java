/*
 * Mirrors two UserProfile fields onto the description view of a UserAuthView: companyName becomes
 * its text and visible decides whether it shows. The sender and property id are ignored, so every
 * notification re-applies both.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.OnPropertyChangedCallback;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthCaptionBinder implements OnPropertyChangedCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthCaptionBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override public void onPropertyChanged(Object sender, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15781, new Class[]{Object.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15781, new Class[]{Object.class, int.class}, Void.TYPE);
        } else {
            // A null companyName keeps the text already displayed rather than clearing it.
            if (model.companyName.get() != null) {
                view.descriptionView.setText(model.getCompanyName());
            }
            if (model.visible.get() != null) {
                // visible true gives VISIBLE and false gives GONE; null skips this step.
                ViewUtils.setViewVisibility(view.descriptionView, model.getVisible() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
