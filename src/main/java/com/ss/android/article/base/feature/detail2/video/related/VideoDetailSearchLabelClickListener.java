/*
 * Opens a search label's link when it is tapped and logs a videotag_search click event.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.VideoDetailSearchLabel;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

public class VideoDetailSearchLabelClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoContentHolder host;
    /**
     * Fixed at construction; its link is read only at click time.
     */
    final VideoDetailSearchLabel.SearchLabel label;

    VideoDetailSearchLabelClickListener(VideoContentHolder host, VideoDetailSearchLabel.SearchLabel label) {
        this.host = host;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a replacement, it runs and the body is skipped.
        if (PatchProxy.isSupport(new Object[] { v }, this, changeQuickRedirect, false, 11349, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { v }, this, changeQuickRedirect, false, 11349, new Class[] { View.class }, Void.TYPE);
            return;
        }
        // An empty link only writes a debug log: no URL opens and no event is logged.
        if (StringUtils.isEmpty(label.link)) {
            Logger.debug("VideoContentHolder", "source link url is null");
        } else {
            // The URL opens before the event is logged, using the host's context.
            UrlOpener.openUrl(host.context, label.link);
            EventLogger2.onEvent(host.context, "videotag_search", "click");
        }
    }
}
