/*
 * Toggles the view's flagView from the profile's bound flag on every property-change notification,
 * ignoring which property changed.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.PropertyChangeListener;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthVisibilityBinder implements PropertyChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthVisibilityBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onPropertyChanged(Object sender, int id) {
        // A patched call is forwarded through PatchProxy and the flag is not touched here.
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15775, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15775, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.model.bound.get() != null) {
            ViewUtils.setVisibility(this.view.flagView, (!this.model.getBound()) ? View.GONE : View.VISIBLE);
        }
    }
}
