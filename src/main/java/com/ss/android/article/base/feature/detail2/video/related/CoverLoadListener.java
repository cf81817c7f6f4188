/*
 * Hides the related-video holder's rightImageCover overlay as soon as the image controller reports
 * that an image has been set, so the cover is only visible while nothing has loaded. Both
 * callbacks do the same thing, so whichever fires first hides it and the second is a no-op on an
 * already hidden view.
 */
package com.ss.android.article.base.feature.detail2.video.related;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  封面图加载完成
 */
public class CoverLoadListener extends BaseControllerListener {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holder whose cover view is hidden; set once in the constructor.
     */
    final RelatedVideoViewHolder holder;

    CoverLoadListener(RelatedVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onIntermediateImageSet(String id, Object info) {
        // When a patch is registered for this method, PatchProxy runs it instead and the body is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{id, info}, this, patchRedirect, false, 11280, new Class[]{String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, info}, this, patchRedirect, false, 11280, new Class[]{String.class, Object.class}, Void.TYPE);
            return;
        }
        // Reacting to the intermediate image too means a low-resolution preview already removes
        // the cover, without waiting for the final image.
        ViewUtils.setViewVisibility(holder.rightImageCover, View.GONE);
    }

    @Override
    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
        if (PatchProxy.isSupport(new Object[]{id, imageInfo, animatable}, this, patchRedirect, false, 11281, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, imageInfo, animatable}, this, patchRedirect, false, 11281, new Class[]{String.class, Object.class, Animatable.class}, Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(holder.rightImageCover, View.GONE);
    }
}
