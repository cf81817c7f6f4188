/*
 * Static helpers for feed views: filling and emptying a PriorityLinearLayout with image views
 * drawn from a shared ViewPool, formatting counts, styling role labels, resetting image
 * placeholders, walking a Context chain to its Activity, tinting drawables and checking the
 * calling thread. addImageViews and recycleChildViews work as a pair: the first takes views from
 * the pool under key 1 and binds images, the second unbinds them and hands them back under the
 * same key. Every method first asks PatchProxy whether a Robust patch replaces it, and dispatches
 * to the patch if so.
 */
package com.ss.android.article.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.ad2.ViewPool;
import com.ss.android.article.base.ui.PriorityLinearLayout;
import com.ss.android.article.common.model.UserRole;
import com.ss.android.article.weather.R;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.ScreenUtils;
import com.bytedance.common.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ViewUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 添加图片ImageView
     *
     * @param context               Context
     * @param imageLoader           ImageLoader
     * @param imageInfoList         ImageInfo List
     * @param maxImageHeight        ImageView的最大高度
     * @param leftMargin            ImageView的左边距
     */
    public static void addImageViews(Context context, ImageLoader imageLoader, List<ImageInfo> imageInfoList,
                                     int maxImageHeight, PriorityLinearLayout layout, ViewPool<View> viewPool, int leftMargin) {
        // With a patch installed the whole body below is skipped. Otherwise the method returns
        // silently if any required argument is null, the list is empty or maxImageHeight is not
        // positive.
        if (PatchProxy.isSupport(new Object[]{context, imageLoader, imageInfoList, new Integer(maxImageHeight), layout, viewPool, new Integer(leftMargin)}, null, changeQuickRedirect, true, 16024, new Class[]{Context.class, ImageLoader.class, List.class, Integer.TYPE, PriorityLinearLayout.class, ViewPool.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageLoader, imageInfoList, new Integer(maxImageHeight), layout, viewPool, new Integer(leftMargin)}, null, changeQuickRedirect, true, 16024, new Class[]{Context.class, ImageLoader.class, List.class, Integer.TYPE, PriorityLinearLayout.class, ViewPool.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null && imageLoader != null && imageInfoList != null && imageInfoList.size() != 0 && layout != null && maxImageHeight > 0) {
            // The counter starts at the current child count, so new views are ordered after any
            // children already in the layout.
            int iAddedImageCount = layout.getChildCount();
            for (ImageInfo image : imageInfoList) {
                // Entries that are null or have a non-positive width or height are skipped and do
                // not advance the counter; this also keeps the division below from dividing by
                // zero.
                if (image != null && image.mWidth > 0 && image.mHeight > 0) {
                    image.mNeedAlpha = true;
                    // Images are only scaled down, never up: a 400x300 image with maxImageHeight
                    // 200 gets height 200, and one 400x150 keeps height 150.
                    int imageHeight = Math.min(maxImageHeight, image.mHeight);
                    // Width keeps the aspect ratio with integer division, so for 400x300 at height
                    // 200 the width is 400*200/300 = 266.
                    PriorityLinearLayout.LayoutParams layoutParams = new PriorityLinearLayout.LayoutParams((image.mWidth * imageHeight) / image.mHeight, imageHeight);
                    // Measure priority and layout order both follow the position in the list, and
                    // sortChildren at the end arranges the children by these values.
                    layoutParams.measurePriority = iAddedImageCount;
                    layoutParams.layoutOrder = iAddedImageCount;
                    layoutParams.leftMargin = leftMargin;
                    ImageView imageView = null;
                    // The pool is optional; a null pool or an empty acquire falls back to a new
                    // ImageView.
                    if (viewPool != null) {
                        imageView = (ImageView) viewPool.acquire(1);
                    }
                    if (imageView == null) {
                        imageView = new ImageView(context);
                    }
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    // A pooled view may still carry the previous image, so the placeholder and, in
                    // night mode, the gray colour filter are reset before binding; in day mode the
                    // filter is cleared with null.
                    imageView.setImageResource(ThemeResources.passThroughResId(R.drawable.simple_image_holder_listpage, ThemeDialogs.isNightMode()));
                    imageView.setColorFilter(ThemeDialogs.isNightMode() ? AppUtils.getGrayFilter() : null);
                    // A listener is attached only when StringUtils.isHttpUrl rejects mOpenUrl;
                    // otherwise any listener left on a pooled view is cleared.
                    if (!StringUtils.isHttpUrl(image.mOpenUrl)) {
                        imageView.setOnClickListener(new ImageClickListener(context, image));
                    } else {
                        imageView.setOnClickListener(null);
                    }
                    // The view is added to the layout before bindImage starts loading the image
                    // into it.
                    layout.addView(imageView, layoutParams);
                    imageLoader.bindImage(imageView, image, false);
                    ++iAddedImageCount;
                }
            }
            // Sorting runs once after all views are added rather than after each one.
            layout.sortChildren();
        }
    }

    /**
     * Removes every child from startIndex onward and recycles the ImageViews among them; it does
     * nothing when the layout is null or has startIndex children or fewer, e.g. 3 children with
     * startIndex 3.
     */
    public static void recycleChildViews(PriorityLinearLayout layout, int startIndex, ImageLoader imageLoader, ViewPool<View> viewPool) {
        if (PatchProxy.isSupport(new Object[]{layout, new Integer(startIndex), imageLoader, viewPool}, null, changeQuickRedirect, true, 16025, new Class[]{PriorityLinearLayout.class, Integer.TYPE, ImageLoader.class, ViewPool.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layout, new Integer(startIndex), imageLoader, viewPool}, null, changeQuickRedirect, true, 16025, new Class[]{PriorityLinearLayout.class, Integer.TYPE, ImageLoader.class, ViewPool.class}, Void.TYPE);
        } else if (layout != null && layout.getChildCount() > startIndex) {
            int childCount = layout.getChildCount();
            ArrayList<View> imageArr = new ArrayList();
            // Children are copied out first because removeViews changes the indexes that
            // getChildAt relies on.
            for (int i = startIndex; i < childCount; ++i) {
                imageArr.add(layout.getChildAt(i));
            }
            // Removing the views before releasing them keeps a pooled view from being handed out
            // while it still has a parent.
            layout.removeViews(startIndex, childCount - startIndex);
            for (View image : imageArr) {
                if (image instanceof ImageView) {
                    if (imageLoader != null) {
                        imageLoader.unbindImage((ImageView) image);
                    }
                    ((ImageView) image).setImageBitmap(null);
                    ((ImageView) image).setOnClickListener(null);
                    // Only ImageViews go back to the pool, under key 1 to match acquire(1) in
                    // addImageViews; other removed children are just dropped.
                    if (viewPool != null) {
                        viewPool.release(1, image);
                    }
                }
            }
            layout.sortChildren();
        }
    }

    /**
     * Compares the width from ScreenUtils.getScreenWidth against 1080: a width of 1080 gives false
     * and 1440 gives true; a null context gives false.
     */
    public static boolean isWideScreen(Context context) {
        return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 16026, new Class[]{Context.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 16026, new Class[]{Context.class}, Boolean.TYPE)).booleanValue() : context != null && ScreenUtils.getScreenWidth(context) > 1080;
    }

    /**
     * Stores the ImageInfo on the view under the tag_image_info key so later code can read it back
     * with getTag; a null imageInfo overwrites any earlier value with null.
     */
    public static void bindImageInfo(ImageView image, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{image, imageInfo}, null, changeQuickRedirect, true, 16027, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image, imageInfo}, null, changeQuickRedirect, true, 16027, new Class[]{ImageView.class, ImageInfo.class}, Void.TYPE);
        } else if (image != null) {
            image.setTag(R.id.tag_image_info, imageInfo);
        }
    }

    /**
     * Counts below 10000 are returned as plain digits; larger ones are shown in units of ten
     * thousand with the 万 suffix.
     */
    public static final String formatCount(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 16030, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, null, changeQuickRedirect, true, 16030, new Class[]{Integer.TYPE}, String.class);
        } else if (count >= 10000) {
            // One decimal place with rounding: 12345 gives "1.2" and 99999 gives "10.0".
            String formatted = String.format("%.1f", new Object[]{Double.valueOf(((double) count)*1 / 10000.0)});
            // A trailing zero and the character before it are dropped, so 10000 yields "1万", 99999
            // yields "10万" and 12345 yields "1.2万".
            return '0' == formatted.charAt(formatted.length() - 1) ? formatted.substring(0, formatted.length() - 2) + "万" : formatted + "万";
        } else {
            return String.valueOf(count);
        }
    }

    /**
     * Shows the role name and picks text colour and background by display type; nothing happens if
     * the view or role is null.
     */
    public static void setRoleStyle(TextView view, UserRole role) {
        if (PatchProxy.isSupport(new Object[]{view, role}, null, changeQuickRedirect, true, 16032, new Class[]{TextView.class, UserRole.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, role}, null, changeQuickRedirect, true, 16032, new Class[]{TextView.class, UserRole.class}, Void.TYPE);
        } else if (view != null && role != null) {
            view.setText(role.mRoleName);
            // Only RED and BLUE have their own style; every other display type, including any
            // added later, gets the yellow style.
            switch (role.mDisplayType) {
                case RED:
                    view.setTextColor(view.getResources().getColor(R.color.role_text_red));
                    view.setBackgroundResource(R.drawable.bg_user_role_red);
                    return;
                case BLUE:
                    view.setTextColor(view.getResources().getColor(R.color.role_text_blue));
                    view.setBackgroundResource(R.drawable.bg_user_role_blue);
                    return;
                default:
                    view.setTextColor(view.getResources().getColor(R.color.role_text_yellow));
                    view.setBackgroundResource(R.drawable.bg_user_role_yellow);
                    return;
            }
        }
    }

    /**
     * Puts an image view back to the list placeholder, choosing the day or night resource by the
     * current theme.
     */
    public static void resetImage(ImageView image) {
        if (PatchProxy.isSupport(new Object[]{image}, null, changeQuickRedirect, true, 16033, new Class[]{ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, null, changeQuickRedirect, true, 16033, new Class[]{ImageView.class}, Void.TYPE);
        } else if (image != null) {
            // An AsyncImageView gets its placeholder through its hierarchy and has its URL
            // cleared, and returns early so setImageResource below is not applied to it.
            if (image instanceof AsyncImageView) {
                if (((AsyncImageView) image).getHierarchy() != null) {
                    ((AsyncImageView) image).getHierarchy().setPlaceholderImage(ThemeResources.passThroughResId(R.drawable.simple_image_holder_listpage, ThemeDialogs.isNightMode()));
                }
                ((AsyncImageView) image).setUrl((String) null);
                return;
            }
            image.setImageResource(ThemeResources.passThroughResId(R.drawable.simple_image_holder_listpage, ThemeDialogs.isNightMode()));
        }
    }

    /**
     * Walks from the view's context through nested ContextWrapper base contexts until it reaches
     * an Activity; a null view gives null.
     */
    public static Activity findActivity(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, 16036, new Class[]{View.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, 16036, new Class[]{View.class}, Activity.class);
        }
        Context context = view != null ? view.getContext() : null;
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that is neither an Activity nor a ContextWrapper cannot be unwrapped
            // further, so the search stops with null and a debug log.
            if (!(context instanceof ContextWrapper)) {
                Logger.d("ViewUtils", "find non-ContextWrapper in view: " + context);
                return null;
            }
            // Each step moves one wrapper inward, so a chain such as wrapper -> wrapper ->
            // Activity takes three passes of the loop.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Same walk as findActivity, but starting from a given Context instead of a view's context; a
     * null context gives null.
     */
    public static Activity findActivityFromContext(Context contextIn) {
        if (PatchProxy.isSupport(new Object[]{contextIn}, null, changeQuickRedirect, true, 16037, new Class[]{Context.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{contextIn}, null, changeQuickRedirect, true, 16037, new Class[]{Context.class}, Activity.class);
        }
        Context context = contextIn;
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                Logger.d("ViewUtils", "find non-ContextWrapper in view: " + context);
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Returns a tinted wrapper from DrawableCompat rather than the drawable passed in, so callers
     * should use the returned value.
     */
    public static Drawable tintDrawable(Context context, Drawable drawable, int color) {
        if (PatchProxy.isSupport(new Object[]{context, drawable, new Integer(color)}, null, changeQuickRedirect, true, 16039, new Class[]{Context.class, Drawable.class, Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{context, drawable, new Integer(color)}, null, changeQuickRedirect, true, 16039, new Class[]{Context.class, Drawable.class, Integer.TYPE}, Drawable.class);
        }
        // Any Throwable raised while wrapping or tinting is logged and turned into a null result,
        // so callers must handle null.
        try {
            Drawable drawable2 = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable2, color);
            return drawable2;
        } catch (Throwable th) {
            Logger.logThrowable(th);
            return null;
        }
    }

    /**
     * Does not throw when called off the main thread: it only logs an exception and reports its
     * stack trace as a "thread_check" monitor event.
     */
    public static void checkMainThread() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 16041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 16041, new Class[0], Void.TYPE);
        } else if (Looper.getMainLooper() != Looper.myLooper()) {
            // The exception is created only to capture the current stack trace; it is never
            // thrown.
            RuntimeException exception = new RuntimeException("This method should be run in UI thread.");
            Logger.logThrowable(exception);
            JSONObject jsonObject = new JSONObject();
            try {
                StringBuilder stack = new StringBuilder();
                // Stack frames are joined with no separator between them.
                for (StackTraceElement element : exception.getStackTrace()) {
                    stack.append(element.toString());
                }
                jsonObject.put("stack", stack.toString());
            } catch (Exception e) {
                // ignore
            }
            // The event is sent even if filling the JSON failed, in which case the object may lack
            // the "stack" field.
            MonitorReporter.reportJsonEvent("thread_check", jsonObject);
        }
    }

    /**
     * Sets the view's background to the ssxinmian3 colour resource, loaded as a drawable through
     * the view's own context; a null view is ignored.
     */
    public static void setPlaceholderBackground(boolean isWeak, ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isWeak ? (byte) 1 : (byte) 0), imageView}, null, changeQuickRedirect, true, 16042, new Class[]{Boolean.TYPE, ImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isWeak ? (byte) 1 : (byte) 0), imageView}, null, changeQuickRedirect, true, 16042, new Class[]{Boolean.TYPE, ImageView.class}, Void.TYPE);
        } else if (imageView != null) {
            imageView.setBackgroundDrawable(imageView.getContext().getResources().getDrawable(R.color.ssxinmian3));
        }
    }

}
