/*
 * Mirrors two UserProfile properties onto the view's verifiedInfoView: its text comes from mobile
 * and its visibility from emailVerified. Each is checked with get() first, so an unset property
 * leaves that part untouched.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.PropertyChangeListener;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthCountBinder implements PropertyChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthCountBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onPropertyChanged(Object sender, int id) {
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15772, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15772, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Text and visibility update independently, so a set mobile with an unset emailVerified
        // changes only the text.
        if (this.model.mobile.get() != null) {
            this.view.verifiedInfoView.setText(this.model.getMobile());
        }
        if (this.model.emailVerified.get() != null) {
            // emailVerified false gives GONE and true gives VISIBLE.
            ViewUtils.setVisibility(this.view.verifiedInfoView, !this.model.getEmailVerified() ? View.GONE : View.VISIBLE);
        }
    }
}
