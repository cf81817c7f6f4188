/*
 * Sends a tap on the user name to the holder's callback as a user click tagged "click_name", the
 * label that sets it apart from an avatar tap.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NameClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    NameClickListener(UpdateItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14254, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14254, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.callback != null && this.owner.item != null && this.owner.item.user != null) {
            this.owner.callback.onUserClick(this.owner.item.user, "click_name");
        }
    }
}
