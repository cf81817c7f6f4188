/*
 * Opens the serial's catalog page when tapped, then reports a click_catalog event through the
 * catalog view. The event carries the group and item ids fixed when the listener was built.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;

public class CatalogClickListener  implements View.OnClickListener {

    final SerialCatalogView catalogView;
    final ArticleDetail.NovelInfo group;
    final long groupId;
    final long itemId;
    public static ChangeQuickRedirect patchRedirect;

    CatalogClickListener(SerialCatalogView catalogView, ArticleDetail.NovelInfo group, long groupId,
            long itemId) {
        this.catalogView = catalogView;
        this.group = group;
        this.groupId = groupId;
        this.itemId = itemId;
    }

    @Override
    public void onClick(View v) {
        // When PatchProxy reports a replacement for this method, the call goes to accessDispatch
        // and the normal body below is skipped.
        if (PatchProxy
            .isSupport(new Object[]{v}, this, CatalogClickListener.patchRedirect, false, 11624,
                       new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, CatalogClickListener.patchRedirect,
                                      false, 11624, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The URL is opened before the event is logged, so an exception from openUrl also stops
        // the tracking call.
        AdsAppActivity.openUrl(this.catalogView.getContext(), this.group.url, null);
        this.catalogView.trackEvent("click_catalog", this.groupId, this.itemId);
    }
}
