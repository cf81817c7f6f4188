/*
 * A click calls the holder's share method and nothing else, with no check on the bound item first.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    ReloadClickListener(UpdateItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // As in every method here, a supported PatchProxy dispatch replaces the body.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14255, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14255, new Class[]{View.class}, Void.TYPE);
        } else {
            this.owner.share();
        }
    }
}
