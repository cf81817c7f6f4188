/*
 * Click handler that opens the feed item's source URL for a video feed cell. When sourceOpenUrl is
 * empty the click does nothing. The URL is read from the owner's current item on each click, so it
 * follows rebinding.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.UrlOpener;

public class SourceClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoFeedCell owner;

    SourceClickListener(VideoFeedCell videoFeedCell) {
        this.owner = videoFeedCell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12495, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12495, new Class[]{View.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(this.owner.feedItem.sourceOpenUrl)) {
            UrlOpener.openUrl(this.owner.context, this.owner.feedItem.sourceOpenUrl);
        }
    }
}
