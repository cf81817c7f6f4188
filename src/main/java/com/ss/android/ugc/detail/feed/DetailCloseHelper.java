package com.ss.android.ugc.detail.feed;

import com.ss.android.common.event.EventBus;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.ugc.detail.detail.ui.DetailConfig;

/**
 * Closing the short-video pager tells the list it came from (BaseAppData.shortVideoExit), which
 * leaves its detail mode and scrolls to the video shown last.
 */
public class DetailCloseHelper {

    public static void onClose(DetailConfig config) {
        EventBus.post(BaseAppData.shortVideoExit, config != null ? config.getMediaId() : -1L);
    }
}
