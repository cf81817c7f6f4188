/*
 * Forwards a tap on the view it is attached to into the owning CategoryActivity's onBackBtnClick,
 * unless PatchProxy takes over the call through changeQuickRedirect.
 */
package com.ss.android.article.base.feature.category.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackButtonListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity handed in by the package-private constructor and held for the listener's whole
     * lifetime.
     */
    final CategoryActivity activity;

    BackButtonListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8634, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8634, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.onBackBtnClick();
        }
    }
}
