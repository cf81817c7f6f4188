/*
 * Handles the close button of a video extend link: it hides the link through the fragment, then
 * sends a close landing-page event carrying the id of the link given at construction.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;

public class VideoExtendLinkCloseListener implements View.OnClickListener  {

  final VideoDetailFragment fragment;
  final ArticleInfo.VideoExtendLink extendLink;

  VideoExtendLinkCloseListener(VideoDetailFragment fragment, ArticleInfo.VideoExtendLink extendLink) {
    this.fragment = fragment;
    this.extendLink = extendLink;
  }

  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11055, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11055, new Class[]{View.class}, Void.TYPE);
      return;
    }
    // The link is hidden first, so it stays hidden even if sending the event throws.
    fragment.hideExtendLink(true);
    fragment.sendLandingPageEvent("close",  extendLink.id);
  }
}
