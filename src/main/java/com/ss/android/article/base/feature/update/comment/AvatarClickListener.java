/*
 * Sends a tap on the avatar to the holder's callback as a user click tagged "click_avatar". The
 * holder's callback and item are read at click time, so a holder bound to a different item opens
 * that item's user.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AvatarClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateItemHolder owner;

    AvatarClickListener(UpdateItemHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports support, the call goes through changeQuickRedirect and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 14253, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 14253, new Class[]{View.class}, Void.TYPE);
        } else if (this.owner.callback != null && this.owner.item != null && this.owner.item.user != null) {
            this.owner.callback.onUserClick(this.owner.item.user, "click_avatar");
        }
    }
}
