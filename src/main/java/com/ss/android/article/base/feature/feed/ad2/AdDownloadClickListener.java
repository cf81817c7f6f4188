/*
 * A click on an ad card's view starts that card's download through its holder, unless a patch
 * redirect handles the click first.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click handler that always starts the card's download, passing 2.
 */
public class AdDownloadClickListener implements View.OnClickListener
{
    /**
     * Patch redirect for this class. While no patch applies, isSupport returns false and the body
     * below runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedAdCard holder;

    AdDownloadClickListener(FeedAdCard holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // If a patch redirect supports this method, the call is sent to it and the normal download
        // start is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12572, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12572, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The meaning of 2 is defined by FeedAdCard.startDownload.
        holder.startDownload(2);
    }
}
