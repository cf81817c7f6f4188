/*
 * Opens the bound feed item's sourceOpenUrl with UrlOpener when its view is clicked. It belongs to
 * a FeedAdCell, unlike the listeners here that belong to a FeedAdCard.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.UrlOpener;

public class OpenUrlClickListener implements View.OnClickListener
{
    /**
     * Patch hook read by PatchProxy.isSupport; when it reports a patch, accessDispatch handles the
     * click instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedAdCell owner;

    OpenUrlClickListener(FeedAdCell owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12228, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 12228, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The URL is read from the cell at click time, so it follows whichever item the cell holds
        // then; an empty URL makes the click do nothing.
        if (!StringUtils.isEmpty(owner.feedItem.sourceOpenUrl)) {
            UrlOpener.openUrl(owner.context, owner.feedItem.sourceOpenUrl);
        }
    }
}
