/*
 * Mirrors two UserProfile fields onto the extra-info view of a UserAuthView: address becomes its
 * text and agreed decides whether it shows. The sender and property id are ignored, so every
 * notification re-applies both.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.OnPropertyChangedCallback;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthBadgeBinder implements OnPropertyChangedCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthBadgeBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override public void onPropertyChanged(Object sender, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15783, new Class[]{Object.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15783, new Class[]{Object.class, int.class}, Void.TYPE);
        } else {
            // A null address keeps the text already displayed rather than clearing it.
            if (model.address.get() != null) {
                view.extraInfoView.setText(model.getAddress());
            }
            if (model.agreed.get() != null) {
                // agreed true gives VISIBLE and false gives GONE; null skips this step.
                ViewUtils.setViewVisibility(view.extraInfoView, model.getAgreed() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
