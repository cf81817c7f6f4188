/*
 * Click handler for a video feed cell that logs a list click and then opens the article's entity
 * scheme.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

public class ItemOpenClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoFeedCell owner;

    ItemOpenClickListener(VideoFeedCell videoFeedCell) {
        this.owner = videoFeedCell;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12499, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12499, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The event is logged on every click, whether or not a URL exists. It carries the
        // article's group id, 0 as the extra id, and the owner's refreshVideoCoverTheme value.
        EventLogger2.onEvent(this.owner.context, "like", "list_click", this.owner.article.mGroupId, 0L, this.owner.refreshVideoCoverTheme());
        String openUrl = this.owner.article.entityScheme;
        // An empty scheme skips opening the URL and shows nothing to the user.
        if (!StringUtils.isEmpty(openUrl)) {
            UrlOpener.openUrl(this.owner.context, openUrl);
        }
    }
}
