package com.ss.android.article.base.feature.detail2.widget;

import android.graphics.drawable.Animatable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Image pipeline callback that updates the title bar.
 */
public class TitleBarImageListener extends com.facebook.drawee.controller.e<com.facebook.imagepipeline.e.f> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final DetailTitleBar titleBar;

    TitleBarImageListener(DetailTitleBar detailTitleBar) {
        this.titleBar = detailTitleBar;
    }

    @Override // com.facebook.drawee.controller.e, com.facebook.drawee.controller.d
    public void a(String str, com.facebook.imagepipeline.e.f info, Animatable animatable) {
        if (!PatchProxy.isSupport(new Object[]{str, info, animatable}, this, changeQuickRedirect, false, 11517, new Class[]{String.class, com.facebook.imagepipeline.e.f.class, Animatable.class}, Void.TYPE)) {
            // The superclass handling runs first. forceHidden is then set to true, and this
            // listener never sets it back.
            super.a(str, info, animatable);
            this.titleBar.forceHidden = true;
            return;
        }
        PatchProxy.accessDispatch(new Object[]{str, info, animatable}, this, changeQuickRedirect, false, 11517, new Class[]{String.class, com.facebook.imagepipeline.e.f.class, Animatable.class}, Void.TYPE);
    }
}
