/*
 * Click handler that loads more related videos. It asks the owning SuggestionAdapter to bind
 * related videos for relatedItem and info, passing true, -1 and three zeros. It then logs a
 * "detail_loadmore_relatedVideo" event under "video" with the adapter's activity.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.common.event.EventLogger2;

public class RelatedVideoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectTarget;
    final SuggestionAdapter owner;
    final Article relatedItem; final ArticleInfo info;

    RelatedVideoClickListener(SuggestionAdapter owner, Article relatedItem, ArticleInfo info) {
        this.owner = owner;
        this.relatedItem = relatedItem;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // A Robust patch for this method replaces both the bind and the log.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 11378, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 11378, new Class[]{View.class}, Void.TYPE);
            return;
        }
        owner.bindRelatedVideos(relatedItem, info, true, -1, 0, 0, 0);
        EventLogger2.onEvent(owner.activity, "video", "detail_loadmore_relatedVideo");
    }
}
