/*
 * Shows or hides the view's iconView from the profile's checked flag whenever any property change
 * is reported; the sender and id are not consulted.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.PropertyChangeListener;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthLabelBinder implements PropertyChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthLabelBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onPropertyChanged(Object sender, int id) {
        // A patched call is forwarded through PatchProxy and nothing else runs.
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15776, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15776, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.model.checked.get() != null) {
            ViewUtils.setVisibility(this.view.iconView, (!this.model.getChecked()) ? View.GONE : View.VISIBLE);
        }
    }
}
