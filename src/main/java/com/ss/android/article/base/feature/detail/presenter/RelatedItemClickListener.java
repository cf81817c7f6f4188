/*
 * Forwards each doClick callback it inherits from AccountEditClickListener to the owning
 * RelatedItemPresenter's onItemClick, passing the clicked view. The presenter creates one instance
 * of it for itself and installs it on its root view.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

public class RelatedItemClickListener
        extends AccountEditClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final RelatedItemPresenter owner;

    RelatedItemClickListener(RelatedItemPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void doClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 9054, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 9054, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.owner.onItemClick(view);
    }
}
