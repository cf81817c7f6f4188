/*
 * Receives image-loading events for one page of the thumbnail preview and shows them on that
 * page's large image, thumbnail and progress bar. A finished image replaces the thumbnail and
 * hides the progress bar. A failure hides the large image and shows a toast. Both outcomes record
 * a flag for the page in the activity's enabledStates and then call updatePageInfo for it. Partial
 * progress only moves the progress bar, and the retry and overlay callbacks do nothing.
 */
package com.ss.android.article.common;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.interfaces.SettableDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.weather.R;

public class ThumbImageCallback implements SettableDraweeHierarchy {
    /**
     * A patch installed here and accepted by PatchProxy.isSupport makes a method pass its call to
     * PatchProxy.accessDispatch instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The adapter's activity supplies enabledStates, updatePageInfo, the resources and the toast
     * context.
     */
    final ThumbPreviewActivity.PreviewPagerAdapter loader;
    final ThumbPreviewActivity.ImageHolder viewHolder;
    /**
     * Page position, used both as the key in enabledStates and as the argument to updatePageInfo.
     */
    final int index;

    ThumbImageCallback(ThumbPreviewActivity.PreviewPagerAdapter loader, ThumbPreviewActivity.ImageHolder viewHolder, int index) {
        this.loader = loader;
        this.viewHolder = viewHolder;
        this.index = index;
    }

    @Override
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16279, new Class[0], Void.TYPE);
            return;
        }
        // Clears only the large image; the thumbnail and progress bar keep their current
        // visibility.
        viewHolder.largeImage.setImageDrawable(null);
    }

    @Override
    public void setImage(Drawable imageDrawable, float progress, boolean immediate) {
        if (PatchProxy.isSupport(new Object[]{imageDrawable, new Float(progress), new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16280, new Class[]{Drawable.class, Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageDrawable, new Float(progress), new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16280, new Class[]{Drawable.class, Float.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (imageDrawable == null) {
            // A null drawable counts as a failure, even when progress is 1.
            setFailure(null);
        } else if (progress < 1.0f) {
            // Below 1.0 only the bar moves. For example, 0.4 updates the bar and leaves the
            // thumbnail showing.
            setProgress(progress, immediate);
        } else {
            // A BitmapDrawable is unwrapped and its bitmap set; any other drawable is set as it
            // is.
            if (imageDrawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) imageDrawable;
                viewHolder.largeImage.setImageBitmap(bitmapDrawable.getBitmap());
            } else {
                viewHolder.largeImage.setImageDrawable(imageDrawable);
            }
            viewHolder.largeImage.setVisibility(View.VISIBLE);
            viewHolder.thumbImage.setVisibility(View.GONE);
            // The bar is set to full before it is hidden.
            viewHolder.progressBar.setProgress(1.0f);
            viewHolder.progressBar.setVisibility(View.GONE);
            // The state is stored before updatePageInfo so the activity reads the new
            // value.
            loader.activity.enabledStates.put(index, true);
            loader.activity.updatePageInfo(index);
        }
    }

    @Override
    public void setProgress(float progress, boolean immediate) {
        if (PatchProxy.isSupport(new Object[]{new Float(progress), new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16281, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(progress), new Byte(immediate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 16281, new Class[]{Float.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            viewHolder.progressBar.setProgress(progress);
        }
    }

    @Override
    public void setFailure(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 16282, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, 16282, new Class[]{Throwable.class}, Void.TYPE);
        } else {
            // INVISIBLE keeps the large image's space in the layout. The thumbnail is not touched,
            // so it stays as it was.
            viewHolder.largeImage.setVisibility(View.INVISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
            // The false flag is stored before updatePageInfo, matching the order used on success.
            loader.activity.enabledStates.put(index, false);
            loader.activity.updatePageInfo(index);
            // A toast appears on every call, so repeated failures show repeated toasts.
            Toast.makeText(loader.activity, R.string.loading_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setRetry(Throwable throwable) {
    }

    @Override
    public void setControllerOverlay(Drawable drawable) {
    }

    @Override
    public Drawable getTopLevelDrawable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16283, new Class[0], Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16283, new Class[0], Drawable.class);
        }
        // Looks up the placeholder color resource on every call instead of keeping a drawable.
        return loader.activity.getResources().getDrawable(R.color.bg_place_holder);
    }
}
