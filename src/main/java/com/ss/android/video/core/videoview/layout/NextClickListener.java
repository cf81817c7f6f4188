/*
 * Forwards taps on the next-video button to adClickHandler.handleNextClick, passing the layout and
 * the tapped view.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Listener for next video button clicks
 */
public class NextClickListener implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout layout;

    NextClickListener(NewMediaViewLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 28895, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 28895, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a callback the tap is dropped and nothing in the layout changes.
        if (layout.hasCallback()){
            layout.adClickHandler.handleNextClick(layout, v);
        }
    }
}
