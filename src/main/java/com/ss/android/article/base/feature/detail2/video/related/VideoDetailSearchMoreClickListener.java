/*
 * Opens a search label's link from the "more" entry and logs a videotag_searchmore click event.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.VideoDetailSearchLabel;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

public class VideoDetailSearchMoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;
    final VideoDetailSearchLabel.SearchLabel label;

    VideoDetailSearchMoreClickListener(VideoContentHolder host, VideoDetailSearchLabel.SearchLabel label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a replacement, it runs and the body is skipped.
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 11350, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 11350, new Class[] { View.class }, Void.TYPE);
            return;
        }
        // An empty link makes the tap a silent no-op, with no log line.
        if (!StringUtils.isEmpty(label.link)) {
            UrlOpener.openUrl(host.context, label.link);
            EventLogger2.onEvent(host.context, "videotag_searchmore", "click");
        }
    }
}
