/*
 * Binds the profile's school name to the view's subtitleView text and lets the editable flag
 * decide whether that subtitle is shown. Every property change rebinds both, whichever property
 * changed.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.PropertyChangeListener;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;

public class AuthTextBinder implements PropertyChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthTextBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onPropertyChanged(Object sender, int id) {
        // Patched calls go through PatchProxy and skip the body.
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15771, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15771, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Only a set schoolName replaces the text, so an unset one keeps the previous text.
        if (this.model.schoolName.get() != null) {
            this.view.subtitleView.setText(this.model.getSchoolName());
        }
        if (this.model.editable.get() != null) {
            // editable true shows the subtitle and false hides it with GONE. Text and visibility
            // are independent, so the text can change while the subtitle is hidden.
            ViewUtils.setVisibility(this.view.subtitleView, (!this.model.getEditable()) ? View.GONE : View.VISIBLE);
        }
    }
}
