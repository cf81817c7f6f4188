/*
 * Opens the next group's URL from the novel info and reports a click_next_group event through the
 * catalog view, using the ids captured when the listener was built.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.schema.AdsAppActivity;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;

public class NextGroupClickListener implements View.OnClickListener {

  final SerialCatalogView catalogView;
  final ArticleDetail.NovelInfo group;
  final long groupId;
  final long itemId;
  public static ChangeQuickRedirect patchRedirect;

  NextGroupClickListener(SerialCatalogView catalogView, ArticleDetail.NovelInfo group, long groupId, long itemId) {
    this.catalogView = catalogView;
    this.group = group;
    this.groupId = groupId;
    this.itemId = itemId;
  }

  public void onClick(View view) {
    // If PatchProxy reports a replacement for onClick, that replacement runs instead of the
    // navigation and tracking below.
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11623, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11623, new Class[]{View.class}, Void.TYPE);
    } else {
      // Opening comes before tracking, and both use the catalog view's context and the stored ids.
      AdsAppActivity.openUrl(catalogView.getContext(), group.nextGroupUrl, (String) null);
      this.catalogView.trackEvent("click_next_group", groupId, itemId);
    }
  }
}
