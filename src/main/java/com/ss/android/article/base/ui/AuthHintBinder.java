/*
 * Mirrors two UserProfile fields onto the follow-status view of a UserAuthView: bio becomes its
 * text and vip decides whether it shows. The sender and property id are ignored, so every
 * notification re-applies both.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.OnPropertyChangedCallback;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthHintBinder implements OnPropertyChangedCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthHintBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override public void onPropertyChanged(Object sender, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15782, new Class[]{Object.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15782, new Class[]{Object.class, int.class}, Void.TYPE);
        } else {
            // A null bio keeps the text already displayed rather than clearing it.
            if (model.bio.get() != null) {
                view.followStatusView.setText(model.getBio());
            }
            if (model.vip.get() != null) {
                // vip true gives VISIBLE and false gives GONE; null skips this step.
                ViewUtils.setViewVisibility(view.followStatusView, model.getVip() ? View.VISIBLE : View.GONE);
            }
        }
    }
}
