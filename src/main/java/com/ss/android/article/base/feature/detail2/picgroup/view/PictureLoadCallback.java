/*
 * Feeds image-load results for one picture page into its PageHolder. A complete drawable is shown
 * and the progress bar hidden. A missing image, a failure or a retry marks the page not loaded and
 * also hides the bar. The adapter is used only to reach the detail layout's resources for the
 * top-level drawable. Each callback with a body first asks PatchProxy whether a patch replaces it.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class PictureLoadCallback implements com.facebook.drawee.interfaces.SettableDraweeHierarchy {

    public static ChangeQuickRedirect patchRedirect;
    final PictureDetailLayout.PictureAdapter layout;
    final PictureDetailLayout.PageHolder holder;

    PictureLoadCallback(PictureDetailLayout.PictureAdapter layout, PictureDetailLayout.PageHolder holder) {
        this.layout = layout;
        this.holder = holder;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setImage(Drawable drawable, float progress, boolean isFinal) {
        // isFinal goes into the argument array boxed as the byte 1 or 0, while the type list still
        // names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{drawable, Float.valueOf(progress), Byte.valueOf(isFinal ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10012, new Class[]{Drawable.class, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{drawable, Float.valueOf(progress), Byte.valueOf(isFinal ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10012, new Class[]{Drawable.class, Float.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (drawable == null) {
            // A null drawable is handled as a failure with no throwable: the page is marked not
            // loaded and its bar hidden.
            this.setFailure((Throwable) null);
        } else if (progress < 1.0F) {
            // Partial progress, such as 0.4, goes to setProgress, which is empty. The bar stays as
            // it is until a full image or a failure arrives.
            this.setProgress(progress, isFinal);
        } else {
            // Only a non-null drawable with progress of 1.0 or more reaches this point. It is
            // shown, the holder is flagged loaded, and the bar is set to GONE.
            holder.imageView.setImageDrawable(drawable);
            holder.setImageLoaded(true);
            holder.progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void setControllerOverlay(Drawable drawable) {

    }

    @Override
    public void setProgress(float progress, boolean isFinal) {

    }

    @Override
    public void setFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 10013, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 10013, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            holder.setImageLoaded(false);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRetry(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, patchRedirect, false, 10014, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, patchRedirect, false, 10014, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // A retry is treated exactly like a failure.
            holder.setImageLoaded(false);
            holder.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public Drawable getTopLevelDrawable() {
        // Unless patched, this returns the transparent colour resource, loaded through the detail
        // layout's resources, so the top level draws nothing visible.
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10015, new Class[0], Drawable.class) ? (Drawable) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10015, new Class[0], Drawable.class) : layout.detailLayout.getResources().getDrawable(R.color.transparent);
    }

}
