/*
 * Handles a tap on the large-picture ad card's action button by asking the layout's ad event
 * helper to start an install. When the layout has no helper, the tap does nothing.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.listener.AccountEditClickListener;

/**
 * Click on the action button of a download ad.
 */
public class LargePicAdActionClickListener extends AccountEditClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final AdLargePicLayout adLayout;

    LargePicAdActionClickListener(AdLargePicLayout layout) {
        super();
        this.adLayout = layout;
    }

    @Override
    public void doClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9300, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9300, new Class[]{View.class}, Void.TYPE);
        } else if (this.adLayout.adEventHelper != null) {
            // The helper is read through the layout at tap time, so a helper the layout gains
            // after this listener was built is still used.
            this.adLayout.adEventHelper.startInstall();
        }
    }
}
