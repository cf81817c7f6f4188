/*
 * Saves the image behind a clicked save button. The view's tag gives the index into the activity's
 * large image list, and local images are skipped. The image is saved through the image manager,
 * which gets the image's URL list when it has one and its single URL otherwise.
 */
package com.ss.android.article.common;

import android.view.View;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.Image;

import java.util.ArrayList;

public class ThumbSaveClickListener implements View.OnClickListener
{
  public static ChangeQuickRedirect changeQuickRedirect;
  final ThumbPreviewActivity activity;

  ThumbSaveClickListener(ThumbPreviewActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    if ((PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 16264, new Class[] { View.class }, Void.TYPE)))
    {
      PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 16264, new Class[] { View.class }, Void.TYPE);
      return;
    }
    if ((this.activity.largeImages == null) || (this.activity.largeImages.size() <= 0))
      return;
    // The clicked view carries the image index as its Integer tag.
    int index = (Integer)view.getTag();
    Image image = this.activity.largeImages.get(index);
    if ((image == null) || (image.isLocal()))
      return;
    new ArrayList<>();
    // With a non-empty URL list, the whole list goes to the manager and the single url field is
    // not used.
    if ((image.url_list != null) && (!image.url_list.isEmpty()))
    {
      this.activity.imageManager.saveImageFromUrlList(this.activity, image.url_list);
      return;
    }
    String url = image.url;
    if (!StringUtils.isEmpty(url))
    {
      // The URL's digest is passed as the key together with the URL; an empty URL saves nothing.
      String key = DigestUtils.digest(url);
      this.activity.imageManager.saveImageFromUrl(this.activity, key, url);
    }
  }
}
