/*
 * Shows when a profile was created as a localized visit-time line in the view's visitTimeView, and
 * shows or hides that line from the hidden flag. The timestamp becomes a Date, is formatted with
 * the view's timeFormat, and is placed into the visitors_visit_time_in_one_day string.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.bytedance.common.databinding.PropertyChangeListener;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.UserProfile;
import com.ss.android.article.weather.R;

import java.util.Date;

public class AuthVisitTimeBinder implements PropertyChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final UserAuthView view;
    final UserProfile model;

    AuthVisitTimeBinder(UserAuthView view, UserProfile model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onPropertyChanged(Object sender, int id) {
        // Patched calls are dispatched through PatchProxy and skip both updates.
        if (PatchProxy.isSupport(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15773, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{sender, new Integer(id)}, this, patchRedirect, false, 15773, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.model.createTime.get() != null) {
            // The Date's construction-time value is overwritten just below, so only the stored
            // timestamp matters.
            Date d = new Date();
            // visit time is stored in seconds
            d.setTime(this.model.getCreateTime() * 1000L);
            // Example: a createTime of 1000 becomes 1,000,000 ms, is formatted by timeFormat, and
            // is inserted as the resource's single format argument.
            this.view.visitTimeView.setText(this.view.getContext().getString(R.string.visitors_visit_time_in_one_day, new Object[]{this.view.timeFormat.format(d)}));
        }
        if (this.model.hidden.get() != null) {
            // A null flag leaves visibility as is. Otherwise true hides the view with GONE (8).
            ViewUtils.setVisibility(this.view.visitTimeView, this.model.getHidden() ? View.GONE : View.VISIBLE);
        }
    }
}
