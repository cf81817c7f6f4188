/*
 * Reacts to favorite-related events for one video feed cell. Each call carries a type, a target
 * object and a context. Only events whose context is this cell's feed view binder, and whose
 * target is this cell's article (or its media info for type 3), are logged, after which
 * EventBus.cancel is called. A favorite also reports a video event to the VideoCallback service
 * when the cell's context is an Activity.
 */
package com.ss.android.article.base.feature.feed.ad2;

import android.app.Activity;

import com.bytedance.common.utility.Logger;
import com.ss.android.article.common.module.service.ServiceLocator;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.video.VideoCallback;
import com.ss.android.common.event.Callback;
import com.ss.android.common.event.EventBus;
import com.ss.android.common.event.EventLogger2;

public class FavoriteEventCallback implements Callback {

    public static ChangeQuickRedirect changeQuickRedirect;
    final VideoFeedCell holder;

    FavoriteEventCallback(VideoFeedCell holder) {
        this.holder = holder;
    }

    @Override
    public Object onCallback(Object... params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 12509, new Class[]{Object[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 12509, new Class[]{Object[].class}, Object.class);
        }

        // With fewer than three params the event cannot be matched, so it is ignored.
        if (params == null || params.length < 3) {
            return null;
        }
        try {
            final int type = (Integer) params[0];
            final Object object = params[1];
            final Object ctx = params[2];
            // Compared by reference, so events raised through any other binder are ignored here
            // even if they name the same article.
            if (ctx != holder.feedViewBinder) {
                return null;
            }
            switch (type) {
                // Type 1 logs video_list_favorite, type 2 logs video_list_unfavorite and type 3
                // logs video_list_pgc_button; any other type does nothing.
                case 1:
                    if (object == holder.article) {
                        EventLogger2.onEvent(holder.context, "xiangping", "video_list_favorite");
                        EventBus.cancel();
                        VideoCallback videoCallback = ServiceLocator.getService(VideoCallback.class);
                        if (videoCallback != null && holder.context != null
                            && holder.context instanceof Activity) {
                            videoCallback.onVideoEvent((Activity)holder.context, 0);
                        }

                    }
                    break;
                case 2:
                    if (object == holder.article) {
                        EventLogger2.onEvent(holder.context, "xiangping", "video_list_unfavorite");
                        EventBus.cancel();
                    }
                    break;
                case 3:
                    if (holder.article.mediaInfo == object) {
                        EventLogger2.onEvent(holder.context, "xiangping", "video_list_pgc_button");
                        EventBus.cancel();
                    }
                    break;
            }
        } catch (Exception e) {
            // A param of the wrong type throws on the cast and lands here. The trace prints only
            // when Logger.debug() is on, and null is still returned.
            if (Logger.debug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
