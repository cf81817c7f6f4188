/*
 * Forwards a tap on a related-news row to the holder that created this listener, whose onItemClick
 * does the logging and navigation.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RelatedNewsItemClickListener implements View.OnClickListener {

  final RelatedNewsItemHolder holder;
  public static ChangeQuickRedirect patchRedirect;

  RelatedNewsItemClickListener(RelatedNewsItemHolder holder) {
    this.holder = holder;
  }

  public void onClick(View view) {
    // When PatchProxy reports a replacement, that replacement takes the call instead of the
    // holder.
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 11617, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 11617, new Class[]{View.class}, Void.TYPE);
    } else {
      holder.onItemClick(view);
    }

  }
}
