/*
 * Click handler for one ArticleInfo. On click it passes that info's related-video group id, item
 * id, relatedVideoAggrType, the info's own group id, open-page URL and outer schema to the owning
 * SuggestionAdapter's openLargeVideo. A null info makes the click do nothing.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;

public class ArticleInfoClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirectTarget;
    final SuggestionAdapter owner; final ArticleInfo info;

    ArticleInfoClickListener(SuggestionAdapter owner, ArticleInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // When Robust reports a patch for this method, accessDispatch runs in its place and the
        // local body is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 11379, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 11379, new Class[]{View.class}, Void.TYPE);
        } else if (info != null) {
            owner.openLargeVideo(info.relatedVideoGroupId, info.relatedVideoItemId, info.relatedVideoAggrType, info.groupId, info.relatedVideoOpenPageUrl, info.relatedVideoOuterSchema);
        }
    }
}
