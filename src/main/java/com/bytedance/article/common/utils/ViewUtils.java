/*
 * Static helpers for list and card views. They set a background's alpha, test whether a list is
 * scrolled to its top, and format counts. They also fetch drawables across platform versions.
 * bindImages and removeImages work as a pair on a PriorityLinearLayout and a ViewPool. bindImages
 * appends one sized, ordered ImageView per usable ImageInfo, reusing pooled views when it can.
 * removeImages detaches image views from an index on, clears them and returns them to the pool
 * under the same pool type 1 that bindImages obtains from.
 */
package com.bytedance.article.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bytedance.article.common.ui.ViewPool;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.weather.R;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeDialogs;

import java.util.ArrayList;
import java.util.List;

public final class ViewUtils {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 获得View的背景，设置背景透明度
     */
    public static void setViewAlpha(View v, int alpha) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(alpha)}, null, patchRedirect, true, 1057, new Class[]{View.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(alpha)}, null, patchRedirect, true, 1057, new Class[]{View.class, int.class}, void.class);
            return;
        }
        // A null view or a view with no background is left unchanged. Alpha is applied to the
        // background drawable only, not to the view's content.
        if (v != null) {
            Drawable background = v.getBackground();
            if (background != null) {
                background.setAlpha(alpha);
            }
        }
    }

    /**
     * 列表页是否处于顶部
     */
    public static boolean isListAtTop(AdapterView listView) {
        if (PatchProxy.isSupport(new Object[]{listView}, null, patchRedirect, true, 1058, new Class[]{AdapterView.class}, boolean.class)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{listView}, null, patchRedirect, true, 1058, new Class[]{AdapterView.class}, boolean.class)).booleanValue();
        }
        // A null list or one with no children counts as being at the top.
        if (listView != null && listView.getChildCount() > 0) {
            // check if we're at the top item and it's not clipped
            if (listView.getFirstVisiblePosition() <= 0) {
                View topChild = listView.getChildAt(0);
                if (topChild != null) {
                    // True only if the first item is showing and its top edge sits exactly at 0. A
                    // first item scrolled up by 5 pixels has top -5, so the result is false.
                    return topChild.getTop() == 0;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * 所有的Image Views放在一个Layout里
     *
     * @param context context
     * @param imageLoader image loader
     * @param images images
     * @param height row height
     * @param layout images will be displayed on the layout
     * @param recycledViewPool Presently recycled item views.
     * @param leftMargin left margin
     */
    public static void bindImages(Context context, ImageLoader imageLoader, final List<ImageInfo> images, final int height,
                                  final PriorityLinearLayout layout,
                                  ViewPool<View> recycledViewPool,
                                  final int leftMargin) {
        if (PatchProxy.isSupport(new Object[]{context, imageLoader, images, new Integer(height), layout, recycledViewPool, new Integer(leftMargin)}, null, patchRedirect, true, 1059, new Class[]{Context.class, ImageLoader.class, List.class, int.class, PriorityLinearLayout.class, ViewPool.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, imageLoader, images, new Integer(height), layout, recycledViewPool, new Integer(leftMargin)}, null, patchRedirect, true, 1059, new Class[]{Context.class, ImageLoader.class, List.class, int.class, PriorityLinearLayout.class, ViewPool.class, int.class}, void.class);
            return;
        }
        // Any missing argument, an empty list, or a row height of 0 or less leaves the layout
        // unchanged.
        if (context == null || imageLoader == null || images == null
          || images.size() == 0 || layout == null || height <= 0) {
            return;
        }

        // Order values start at the current child count, so new images are measured and laid out
        // after the children already in the layout.
        int orderbase = layout.getChildCount();
        for (int i = 0, len = images.size(); i < len; i++) {
            final ImageInfo info = images.get(i);
            // An entry with no size is skipped without using an order value, so the images that
            // follow keep consecutive order.
            if (info == null || info.mWidth <= 0 || info.mHeight <= 0) {
                continue;
            }

            //=== Image Alpha Effect ===
            info.mNeedAlpha = true;

            // The image is fitted to the row height and its width scaled to keep the aspect ratio,
            // with integer division. A 300x200 image in a 100 row becomes 150x100; a 50x40 image
            // stays 50x40.
            final int curheight = Math.min(height, info.mHeight);
            final int curwidth = info.mWidth * curheight / info.mHeight;
            final PriorityLinearLayout.LayoutParams tmp = new PriorityLinearLayout.LayoutParams(
                    curwidth, curheight);
            tmp.measurePriority = orderbase;
            tmp.layoutOrder = orderbase;
            tmp.leftMargin = leftMargin;

            ImageView img = null;
            if (recycledViewPool != null) {
                // Pool type 1 holds only ImageViews, because removeImages recycles nothing else
                // under it, so the cast holds.
                img = (ImageView) recycledViewPool.obtain(1);
            }

            if (img == null) {
                img = new ImageView(context);
            }

            final ImageInfo originImage = info;
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A placeholder is shown until the loader binds the real image. Night mode adds a gray
            // color filter, and day mode clears any filter a recycled view still carries.
            img.setImageResource(R.drawable.simple_image_holder_listpage);
            img.setColorFilter(ThemeDialogs.isNightMode() ? AppUtils.getGrayFilter() : null);
            if (!StringUtils.isEmpty(originImage.mOpenUrl)) {
                img.setOnClickListener(new ImageClickListener(context, originImage));
            } else {
                // A recycled view may still have the listener from its last image, so it is
                // cleared when this image has no URL to open.
                img.setOnClickListener(null);
            }
            layout.addView(img, tmp);
            // The view is added to the layout before the image is bound to it.
            imageLoader.bindImage(img, originImage, false);
            orderbase++;
        }
        // Asks the layout to reorder its children by the order values set above.
        layout.sortChildren();
    }

    public static void removeImages(PriorityLinearLayout layout, int startIndex, ImageLoader imageLoader,
                                    ViewPool<View> recycledViewPool) {
        if (PatchProxy.isSupport(new Object[]{layout, new Integer(startIndex), imageLoader, recycledViewPool}, null, patchRedirect, true, 1060, new Class[]{PriorityLinearLayout.class, int.class, ImageLoader.class, ViewPool.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{layout, new Integer(startIndex), imageLoader, recycledViewPool}, null, patchRedirect, true, 1060, new Class[]{PriorityLinearLayout.class, int.class, ImageLoader.class, ViewPool.class}, void.class);
            return;
        }
        // Nothing happens when the start index is at or past the last child.
        if (layout == null || layout.getChildCount() <= startIndex) {
            return;
        }

        final int total = layout.getChildCount();
        // Children are collected before removal, because removing views shifts the indexes that
        // getChildAt uses.
        final ArrayList<View> imgs = new ArrayList<View>();
        for (int index = startIndex; index < total; index++) {
            final View child = layout.getChildAt(index);
            imgs.add(child);
        }

        layout.removeViews(startIndex, total - startIndex);

        for (View v : imgs) {
            // Only ImageViews are cleared and pooled; other removed children are dropped.
            if (v instanceof ImageView) {
                ImageView img = (ImageView) v;
                if (imageLoader != null) {
                    imageLoader.unbind(img);
                }
                // Unbinding, clearing the bitmap and clearing the listener before recycling keep a
                // pooled view from showing or opening its old image when bindImages reuses it.
                img.setImageBitmap(null);
                img.setOnClickListener(null);
                if (recycledViewPool != null) {
                    recycledViewPool.recycle(1, v);
                }
            }
        }

        layout.sortChildren();
    }

    /**
     * format count
     *
     * @param count count
     * @return formatted string
     */
    public static final String formatCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, null, patchRedirect, true, 1061, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, null, patchRedirect, true, 1061, new Class[]{int.class}, String.class);
        }
        String formatted;
        // From 10000 up, the count is shown in units of ten thousand with one decimal place. 12345
        // gives "1.2" plus the suffix, and 99999 rounds to "10.0".
        if (count >= 10000) {
            formatted = String.format("%.1f", (1.0 * count / 10000));
            // A trailing zero decimal is cut along with the separator before it, so 20000 gives
            // "2" and 99999 gives "10", each followed by the suffix.
            if ('0' == formatted.charAt(formatted.length() - 1)) {
                formatted = formatted.substring(0, formatted.length() - 2) + "万";
            } else {
                formatted += "万";
            }
        } else {
            formatted = String.valueOf(count);
        }
        return formatted;
    }

    /**
     * the like count = count > 0 ? format(count) : "赞"
     *
     * @param count like count
     * @return formatted string
     */
    public static final String formatLikeCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, null, patchRedirect, true, 1062, new Class[]{int.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, null, patchRedirect, true, 1062, new Class[]{int.class}, String.class);
        }
        if (count > 0) {
            return formatCount(count);
        } else {
            // A count of zero or below shows the fixed label instead of a number.
            return "赞";
        }
    }

    public static Drawable getDrawableCompat(Resources resources, @DrawableRes int resId) {
        if (PatchProxy.isSupport(new Object[]{resources, new Integer(resId)}, null, patchRedirect, true, 1063, new Class[]{Resources.class, int.class}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{resources, new Integer(resId)}, null, patchRedirect, true, 1063, new Class[]{Resources.class, int.class}, Drawable.class);
        }
        // A null Resources gives null rather than throwing.
        if (resources == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the overload that takes a theme is used with no theme; older
            // versions use the single-argument call.
            return resources.getDrawable(resId, null);
        } else {
            return resources.getDrawable(resId);
        }
    }

}
