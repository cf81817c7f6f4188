/*
 * Toggles the clarity panel when the title view is tapped. A visible panel fades out. Otherwise
 * the panel opens only if it has more than one item, and the tracker first gets the click along
 * with the count of non-auto options.
 */
package com.ss.android.video.core.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClarityTitleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoClarityPanel panel;

    ClarityTitleClickListener(VideoClarityPanel model) {
        this.panel = model;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 29014, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 29014, new Class[]{View.class}, Void.TYPE);
        } else if (this.panel.wrapperArea.getVisibility() == View.VISIBLE) {
            this.panel.dismissPanel(true);
        } else if (this.panel.clarityArea.getChildCount() > 1) {
            if (this.panel.clarityListener != null) {
                this.panel.clarityListener.sendClarityClick(this.panel.clarityCount);
            }

            this.panel.showPanel();
        }

    }
}
