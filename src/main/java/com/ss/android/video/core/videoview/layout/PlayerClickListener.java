/*
 * Forwards clicks to the owner's onFullScreenClick, except when the owner's context is a
 * FeedActivity that reports itself inactive.
 */
package com.ss.android.video.core.videoview.layout;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedActivity;

public class PlayerClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    final NewMediaViewLayout owner;

    PlayerClickListener(NewMediaViewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Without a patch, the click goes through when the weak reference is cleared, when it
        // holds any non-feed context, or when the FeedActivity is active; for example, a cleared
        // reference still reaches onFullScreenClick.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 28884, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 28884, new Class[]{View.class}, Void.TYPE);
        } else if (owner.contextRef.get() == null || !(owner.contextRef.get() instanceof FeedActivity) || ((FeedActivity) owner.contextRef.get()).isActive()) {
            // Clicks are ignored while the hosting feed activity is inactive
            owner.onFullScreenClick(view);
        }
    }
}
