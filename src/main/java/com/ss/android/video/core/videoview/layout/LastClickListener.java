/*
 * Passes clicks on to adClickHandler.handleLastClick together with the owning layout and the
 * clicked view, and drops them when the owner has no callback.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LastClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout owner;

    LastClickListener(NewMediaViewLayout videoViewLayout) {
        this.owner = videoViewLayout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28893, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28893, new Class[]{View.class}, Void.TYPE);
        } else if (owner.hasCallback()) {
            owner.adClickHandler.handleLastClick(owner, v);
        }
    }
}
