/*
 * Fresco controller listener that sets the title bar's forceHidden flag once the final image has
 * been set, after the base listener's own onFinalImageSet has run.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.drawable.Animatable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarImageListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    TitleBarImageListener(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // BaseControllerListener, ControllerListener
    public void onFinalImageSet(String id, com.facebook.imagepipeline.image.ImageInfo info, Animatable animatable) {
        if (!PatchProxy.isSupport(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, 11517, new Class[]{String.class, com.facebook.imagepipeline.image.ImageInfo.class, Animatable.class}, Void.TYPE)) {
            // The flag is set for every final image, whatever id, info or animatable is passed.
            // Failures arrive through onFailure, which this class does not override, so a failed
            // load leaves forceHidden unchanged.
            super.onFinalImageSet(id, info, animatable);
            this.titleBar.forceHidden = true;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{id, info, animatable}, this, changeQuickRedirect, false, 11517, new Class[]{String.class, com.facebook.imagepipeline.image.ImageInfo.class, Animatable.class}, Void.TYPE);
    }
}
