/*
 * Click handler for the replay button. It hides the cover's finish layout and then calls
 * DismissListener.onDismiss when a listener is registered.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

public class ReplayClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCompleteCover owner;

    ReplayClickListener(VideoCompleteCover videoCompleteCover) {
        this.owner = videoCompleteCover;
    }

    @Override
    public void onClick( View v ) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 29034, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 29034, new Class[]{View.class}, Void.TYPE);
        } else {
            // Banner views, hints and shownFlags are left as they are; only hideFinishInfo clears
            // them, through resetViews.
            ViewUtils.setViewVisibility(owner.finishInfoLayout, View.GONE);
            if (owner.dismissListener != null) {
               owner.dismissListener.onDismiss();
            }
        }
    }
}
