/*
 * Handles a tap on one tag view from PictureTagHeader: logs a gallery click and opens the tag's
 * link with the header's context.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.util.UrlOpener;

public class TagClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final PictureTagHeader tagHeader;
    final ArticleInfo.GalleryLabel tag;

    TagClickListener(PictureTagHeader tagHeader, ArticleInfo.GalleryLabel tag) {
        this.tagHeader = tagHeader;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10051, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10051, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The header's tags are read at tap time, so the label follows the last bindTags: gallery2
        // for more than one tag, gallery1 for one, none or a null list.
        EventLogger2.onEvent(tagHeader.context, ((tagHeader.tags != null && tagHeader.tags.size() > 1) ? "gallery2" : "gallery1"), "click");
        UrlOpener.openUrl(tagHeader.context, tag.link);
    }
}
