/*
 * Click listener that closes its SubscriptionActivity by calling finish, unless a patch registered
 * in changeQuickRedirect takes the call instead.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SubscriptionCloseListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity to close, set once by the package-private constructor.
     */
    final SubscriptionActivity activity;

    SubscriptionCloseListener(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13201, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13201, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.finish();
        }
    }
}
