/*
 * Click handler that hides the owning cover's finish layout and then notifies its DismissListener,
 * if one is set. VideoCompleteCover attaches it to the banner replay container.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.ViewUtils;

public class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoCompleteCover owner;

    DismissClickListener(VideoCompleteCover videoCompleteCover) {
        this.owner = videoCompleteCover;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 29036, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 29036, new Class[]{View.class}, Void.TYPE);
        } else {
            // The layout is hidden before the callback runs, so a listener that calls
            // isFinishInfoVisible sees false. Unlike hideFinishInfo, this does not reset banner or
            // hint views.
            ViewUtils.setViewVisibility(owner.finishInfoLayout, View.GONE);
            if (owner.dismissListener != null) {
               owner.dismissListener.onDismiss();
            }
        }
    }
}
