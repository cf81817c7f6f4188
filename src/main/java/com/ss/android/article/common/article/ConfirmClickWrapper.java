/*
 * Click listener for the popup's confirm title: it records a "dislike" / "confirm_no_reason" event
 * through the owning DislikePopup's context, then passes the click on to the wrapped listener.
 * DislikePopup.setConfirmListener creates it only when its title view exists, and that view exists
 * only when the popup was given a non-null context, so owner.context is non-null here.
 */
package com.ss.android.article.common.article;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class ConfirmClickWrapper implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final View.OnClickListener listener;
    final DislikePopup owner;

    ConfirmClickWrapper(DislikePopup dislikePopup, View.OnClickListener onClickListener) {
        this.owner = dislikePopup;
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 16357, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 16357, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is logged before the click is passed on, so it is recorded even if the wrapped
        // listener closes the popup.
        EventLogger2.logEvent(this.owner.context, "dislike", "confirm_no_reason");
        this.listener.onClick(view);
    }
}
