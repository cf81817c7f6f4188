/*
 * Keeps the avatar area of a UserAuthView in step with a UserProfile: each change notification
 * pushes the avatar URL into the avatar view, then shows or hides the avatar, its wrapper and a
 * label icon from the login and notify flags. A field holding null leaves its matching view
 * untouched.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.ObservableField;
import com.bytedance.common.databinding.OnPropertyChangedCallback;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthAvatarUrlBinder implements OnPropertyChangedCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthAvatarUrlBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override public void onPropertyChanged(Object sender, int propertyId) {
        if (PatchProxy.isSupport(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15780, new Class[]{Object.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, propertyId}, this, changeQuickRedirect, false, 15780, new Class[]{Object.class, int.class}, Void.TYPE);
        } else {
            // A field sender only refreshes the avatar when it is the avatar field itself
            if (sender instanceof ObservableField) {
                if (sender.equals(model.avatarUrl)) {
                    if (model.avatarUrl.get() != null) {
                        view.avatarView.setAvatarUrl(model.getAvatarUrl());
                    }
                }
            } else {
                // Senders that are not an ObservableField, such as the profile itself, refresh the
                // avatar whenever a URL is set.
                if (model.avatarUrl.get() != null) {
                    view.avatarView.setAvatarUrl(model.getAvatarUrl());
                }
            }
            // This step runs for every sender, even an unrelated field; with loggedIn null all
            // three views keep their current visibility.
            if (model.loggedIn.get() != null) {
                ViewUtils.setViewVisibility(view.avatarView, model.getLoggedIn() ? View.VISIBLE : View.GONE);
                if (view.avatarWrapper != null) {
                    ViewUtils.setViewVisibility(view.avatarWrapper, model.getLoggedIn() ? View.VISIBLE : View.GONE);
                }
                if (view.labelIconView != null) {
                    // The label icon is the inverse of the avatar: loggedIn=false with
                    // notifyEnabled true gives VISIBLE, while loggedIn=true gives GONE.
                    ViewUtils.setViewVisibility(view.labelIconView, !model.getLoggedIn() && (model.notifyEnabled != null && model.getNotifyEnabled()) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }
}
