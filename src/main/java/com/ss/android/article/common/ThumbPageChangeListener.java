/*
 * Reacts to page selection in the preview gallery. For posts opened from the ugc path it logs a
 * slide event and remembers the position per post. It also sends the activity's own slide event
 * when event params are set. Finally it records the new index and refreshes the page info. Scroll
 * and scroll-state callbacks are ignored.
 */
package com.ss.android.article.common;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.picture.PicturePositionTracker;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.newmedia.NewMediaAppBase;

public class ThumbPageChangeListener implements ViewPager.OnPageChangeListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ThumbPreviewActivity activity;

  ThumbPageChangeListener(ThumbPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
  }

  @Override
  public void onPageSelected(int position)
  {
    if ((PatchProxy.isSupport(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 16265, new Class[] { Integer.TYPE }, Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[] { new Integer(position) }, this, changeQuickRedirect, false, 16265, new Class[] { Integer.TYPE }, Void.TYPE);
      return;
    }
    // All four conditions must hold; parsePostSchema is called twice, once for the null check and
    // once to supply the event value.
    if ((this.activity.galleryReady) && (this.activity.fromUgc) && (this.activity.postId != 0L) && (this.activity.parsePostSchema() != null))
      EventLogger2.onEvent(NewMediaAppBase.getInstance(), "picture_review", "slide_pic", this.activity.postId, 0L, this.activity.parsePostSchema());
    // The position is saved whenever fromUgc is set, even before the gallery is ready.
    if (this.activity.fromUgc)
      PicturePositionTracker.getInstance().savePosition(this.activity.postId, position);
    if ((this.activity.galleryReady) && (!TextUtils.isEmpty(this.activity.eventParams)))
      this.activity.sendSlideEvent();
    // selectedIndex is written after the events above are sent, and it is the index
    // ThumbDataObserver reads when data changes.
    this.activity.selectedIndex = position;
    this.activity.updatePageInfo(position);
  }
}
