/*
 * Extends AsyncImageView to gray the actual image in night mode, to stroke an optional border
 * around the view, and, when a network policy applies, to swap in a controller with an empty URI
 * so no image is fetched. Every constructor ends in readAttributes, which reads the border color
 * and the useImagePolicy flag, fixes mobileImageLoad once, and applies the starting night state
 * through setNightMode. setImageURI and setImageWithListener record the candidate URIs in uriList.
 * setController then asks initFadeDuration whether any of those URIs is already on disk before
 * deciding to keep or replace the given controller.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.Image;
import com.ss.android.prefetch.PrefetchHelper;
import com.ss.android.theme.ThemeResources;

import java.util.ArrayList;

/**
 * Image view that applies a color filter in night mode and can hold back
 * image loading on non-WIFI networks.
 */
public class NightModeAsyncImageView extends AsyncImageView implements PrefetchHelper.Listener {
    /**
     * PatchProxy hook shared by every method here; when PatchProxy.isSupport reports a patch for a
     * method, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect3;
    /**
     * Stays TRANSPARENT unless the border_color attribute gives another color; TRANSPARENT means
     * no border paint is created and onDraw draws nothing extra.
     */
    private int borderColor = Color.TRANSPARENT;
    private Paint borderPaint;
    /**
     * URIs of the image set most recently, rebuilt by setImageURI and setImageWithListener and
     * read by initFadeDuration.
     */
    private ArrayList<Uri> uriList = new ArrayList<>();
    /**
     * True unless the layout sets useImagePolicy to false; constructors without attributes force
     * it to true.
     */
    private boolean useImagePolicy;
    /**
     * Computed once at construction from the network type at that moment; a later network change
     * does not update it.
     */
    private boolean mobileImageLoad;

    public NightModeAsyncImageView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NightModeAsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    public NightModeAsyncImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        readAttributes(context, null);
    }

    /**
     * Runs last in each constructor, after the superclass has built the hierarchy that
     * setNightMode changes.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect3, false, 16175, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect3, false, 16175, new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Layout preview (edit mode) always counts as day; otherwise a masked test of the
        // configuration's uiMode decides.
        boolean isNightMode = !isInEditMode() && (getResources().getConfiguration().uiMode & 48) == 32;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NightModeAsyncImageView);
            // A failed attribute read is only logged; fields it did not reach keep their Java
            // defaults, so useImagePolicy can remain false in that case.
            try {
                borderColor = typedArray.getColor(R.styleable.NightModeAsyncImageView_border_color, getResources().getColor(R.color.transparent));
                typedArray.getDimensionPixelSize(R.styleable.NightModeAsyncImageView_border_padding, 0);
                useImagePolicy = typedArray.getBoolean(R.styleable.NightModeAsyncImageView_useImagePolicy, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            typedArray.recycle();
        } else {
            useImagePolicy = true;
        }
        // Edit mode also sets this flag, which exempts the preview from the policy in
        // setController.
        mobileImageLoad = isInEditMode() || (AppData.inst().getAbSettings().isLoadImage4G() && AppData.inst().getNetworkType() == NetworkUtils.NetworkType.MOBILE_4G);
        // The paint exists only for a non-transparent border color; later code checks both
        // conditions before using it.
        if (borderColor != Color.TRANSPARENT) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(borderColor);
        }
        setNightMode(isNightMode);
    }

    @Override
    public void setImageURI(Uri uri, @Nullable Object callerContext) {
        if (PatchProxy.isSupport(new Object[]{uri, callerContext}, this, changeQuickRedirect3, false, 16176, new Class[]{Uri.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{uri, callerContext}, this, changeQuickRedirect3, false, 16176, new Class[]{Uri.class, Object.class}, Void.TYPE);
            return;
        }
        // The list is reset and refilled before the super call, so a setController reached from
        // that call checks this URI, not the previous one.
        uriList.clear();
        uriList.add(uri);
        super.setImageURI(uri, callerContext);
    }

    @Override
    public void setImageWithListener(Image image, com.facebook.drawee.controller.BaseControllerListener listener) {
        if (PatchProxy.isSupport(new Object[]{image, listener}, this, changeQuickRedirect3, false, 16177, new Class[]{Image.class, com.facebook.drawee.controller.BaseControllerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, listener}, this, changeQuickRedirect3, false, 16177, new Class[]{Image.class, com.facebook.drawee.controller.BaseControllerListener.class}, Void.TYPE);
            return;
        }
        uriList.clear();
        // Null items and empty URLs are skipped; a null or empty url_list leaves uriList empty,
        // and initFadeDuration then returns false.
        if (!CollectionUtils.isEmpty(image.url_list)) {
            for (Image.UrlItem item : image.url_list) {
                if (item != null && !StringUtils.isEmpty(item.url)) {
                    uriList.add(Uri.parse(item.url));
                }
            }
        }
        super.setImageWithListener(image, listener);
    }

    @Override
    public void setController(com.facebook.drawee.interfaces.DraweeController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect3, false, 16178, new Class[]{com.facebook.drawee.interfaces.DraweeController.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect3, false, 16178, new Class[]{com.facebook.drawee.interfaces.DraweeController.class}, Void.TYPE);
            return;
        }
        // The given controller is replaced only when all five hold: the policy is on, the network
        // is not WIFI, the load preference equals 2, no recorded URI is on disk, and mobile
        // loading is off. The replacement reuses the current controller with an empty URI, so
        // nothing loads. For example, on a mobile network with one URI already cached, the given
        // controller is kept.
        com.facebook.drawee.interfaces.DraweeController oldController = (useImagePolicy && AppData.inst().getNetworkType() != NetworkUtils.NetworkType.WIFI && AppData.inst().getLoadImagePref() == 2 && !initFadeDuration() && !mobileImageLoad)
                ? (getControllerBuilder().setOldController(getController()).setUri("").build()) : controller;
        super.setController(oldController);
    }

    /**
     * Can be called again at runtime to switch themes; it swaps the image color filter and
     * recolors the border.
     */
    public void setNightMode(boolean on) {
        if (PatchProxy.isSupport(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect3, false, 16179, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(on ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect3, false, 16179, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (on) {
            getHierarchy().setActualImageColorFilter(AppUtils.getGrayFilter());
        } else {
            getHierarchy().setActualImageColorFilter((ColorFilter) null);
        }

        // The border is recolored with a theme color for the current mode, and readAttributes
        // always ends here. So border_color only decides whether a border exists, not its final
        // color.
        if (borderColor != Color.TRANSPARENT && borderPaint != null) {
            borderPaint.setColor(ThemeResources.getColor(getContext(), R.color.ssxinxian1, on));
            invalidate();
        }
    }

    /**
     * Returns true as soon as any recorded URI is reported in the disk cache, and false for an
     * empty list; setController treats true as leave to load.
     */
    public boolean initFadeDuration() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect3, false, 16180, new Class[0], Boolean.TYPE)) {
            for (Uri uri : uriList) {
                if (FrescoImageLoader.isInDiskCache(uri)) {
                    return true;
                }
            }
            return false;
        } else {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect3, false, 16180, new Class[0], Boolean.TYPE)).booleanValue();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect3, false, 16181, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect3, false, 16181, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        // The border is drawn after the image so it lies on top, stroking the full view bounds.
        super.onDraw(canvas);
        if (borderColor != Color.TRANSPARENT && borderPaint != null) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}
