/*
 * Opens the image dialog for one picture when it is long-pressed. It keeps the adapter and the
 * ImageInfo it was built with, and passes that info to the adapter's detail layout. The PatchProxy
 * check runs first, so a Robust patch can take over the handler.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;

public class ImageLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final PictureDetailLayout.PictureAdapter layout;
    final ImageInfo imageInfo;

    ImageLongClickListener(PictureDetailLayout.PictureAdapter layout, ImageInfo imageInfo) {
        this.layout = layout;
        this.imageInfo = imageInfo;
    }

    @Override
    public boolean onLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10008, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10008, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        } else {
            layout.detailLayout.showImageDialog(imageInfo);
            // Returning true consumes the long press, so the view does not also treat it as a
            // click.
            return true;
        }
    }
}
