/*
 * Static helpers that turn ImageInfo models into Image objects and bind them to AsyncImageView.
 * toImage builds the Image once and stores it on the ImageInfo, and the URL lookup, list and
 * loading methods all go through it, so they share that one instance. getImageUrl answers only
 * with a URL that Fresco already holds in its disk cache. The loaders hand the Image to the view,
 * either after setting corner rounding or after sizing the view to the shorter screen edge minus
 * margins through computeImageSize and setViewSize.
 */
package com.ss.android.article.base.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.bytedance.common.utility.StringUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.RoundingParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageInfoUtils {
    /**
     * When PatchProxy.isSupport reports a redirect held in this field for a method, that method
     * returns PatchProxy.accessDispatch's result instead of running its own body; the same guard
     * opens most methods here.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * 将ImageInfo转换成Image类，并缓存到mImage中
     */
    public static Image toImage(ImageInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, patchRedirect, true, 15879, new Class[]{ImageInfo.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{info}, null, patchRedirect, true, 15879, new Class[]{ImageInfo.class}, Image.class);
        } else if (info == null) {
            return null;
        } else if (info.mImage != null) {
            return info.mImage;
        } else {
            info.mImage = ImageInfo.createImage(info);
            return info.mImage;
        }
    }

    public static String getImageUrl(ImageInfo imgInfo) {
        if (PatchProxy.isSupport(new Object[]{imgInfo}, null, patchRedirect, true, 15880, new Class[]{ImageInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imgInfo}, null, patchRedirect, true, 15880, new Class[]{ImageInfo.class}, String.class);
        } else if (imgInfo == null) {
            return null;
        } else {
            Image image = toImage(imgInfo);
            if (image == null) {
                return null;
            }
            String url = null;
            if (image.url_list != null && image.url_list.size() > 0) {  // 第一优先是在本地缓存中的url
                // Walks url_list in order and returns the first non-empty entry found in Fresco's
                // disk cache; entries that are not cached are skipped.
                for (int i = 0; i < image.url_list.size(); i++) {
                    url = image.url_list.get(i).url;
                    if (!StringUtils.isEmpty(url)) {
                        if (FrescoImageLoader.isInDiskCache(Uri.parse(url))) {
                            return url;
                        }
                    }
                }
            }
            // The fallback is image.url, or local_uri when url is empty, and an empty result
            // becomes null.
            url = TextUtils.isEmpty(image.url) ? image.local_uri : image.url;
            url = TextUtils.isEmpty(url) ? null : url;
            // The fallback is also returned only if it is disk-cached, so the caller gets null
            // whenever nothing for this image is cached yet.
            if (url != null && !FrescoImageLoader.isInDiskCache(Uri.parse(url))) {
                return null;
            }
            return url;
        }
    }

    public static List<Image> toImageList(List<ImageInfo> infos) {
        if (PatchProxy.isSupport(new Object[]{infos}, null, patchRedirect, true, 15883, new Class[]{List.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{infos}, null, patchRedirect, true, 15883, new Class[]{List.class}, List.class);
        } else if (infos == null) {
            return null;
        } else {
            // Infos for which toImage gives null are dropped, so the result can be shorter than
            // the input; an empty input gives an empty list.
            List<Image> image_list = new ArrayList(infos.size());
            for (ImageInfo i : infos) {
                Image img = toImage(i);
                if (img != null) {
                    image_list.add(img);
                }
            }
            return image_list;
        }
    }

    public static void loadImage(AsyncImageView imageView, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo}, null, patchRedirect, true, 15886, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo}, null, patchRedirect, true, 15886, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE);
        } else {
            loadImageWithCallback(imageView, imageInfo, null);
        }
    }

    public static void loadImageWithCallback(AsyncImageView imageView, ImageInfo imageInfo,
                                             BaseControllerListener callback) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo, callback}, null, patchRedirect, true, 15887, new Class[]{AsyncImageView.class, ImageInfo.class, BaseControllerListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, imageInfo, callback}, null, patchRedirect, true, 15887, new Class[]{AsyncImageView.class, ImageInfo.class, BaseControllerListener.class}, Void.TYPE);
        } else if (imageView != null && imageInfo != null) {
            Image image = toImage(imageInfo);
            if (image != null) {
                imageView.setImageWithListener(image, callback);
            }
        }
    }

    /**
     * Loads the image with its corners rounded by radius pixels (the picture ads' covers); a null
     * view or info leaves the view untouched.
     */
    public static void loadRoundedImage(Context context, AsyncImageView imageView, ImageInfo imageInfo, int radius) {
        if (imageView == null || imageInfo == null) {
            return;
        }
        // Reuses the hierarchy's existing RoundingParams when there is one, so its other settings
        // survive and only the corner radius changes.
        RoundingParams rounding = imageView.getHierarchy().getRoundingParams();
        if (rounding == null) {
            rounding = new RoundingParams();
        }
        rounding.setCornersRadius(radius);
        imageView.getHierarchy().setRoundingParams(rounding);
        loadImage(imageView, imageInfo);
    }

    public static void loadImageFitWidth(Context context, AsyncImageView imageView,
                                         ImageInfo imageInfo,
                                         int margin) {
        if (PatchProxy.isSupport(new Object[]{context, imageView, imageInfo, new Integer(margin)}, null, patchRedirect, true, 15896, new Class[]{Context.class, AsyncImageView.class, ImageInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, imageView, imageInfo, new Integer(margin)}, null, patchRedirect, true, 15896, new Class[]{Context.class, AsyncImageView.class, ImageInfo.class, Integer.TYPE}, Void.TYPE);
        } else if (context != null && imageView != null && imageInfo != null && imageInfo.isValid()) {
            // Stays {0,0} if computeImageSize rejects its inputs, and setViewSize then ignores the
            // non-positive size and leaves the layout as it was.
            int[] imageSize = new int[]{0, 0};
            computeImageSize(context, imageInfo.mWidth, imageInfo.mHeight, margin, imageSize);
            // 设置ImageView的大小
            setViewSize(imageView, imageSize[0], imageSize[1]);
            imageView.setImage(ImageInfoUtils.toImage(imageInfo));
        }
    }

    public static void computeImageSize(Context context, int originWidth, int originHeight,
                                        int margin, int[] imageSize) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(originWidth), new Integer(originHeight), new Integer(margin), imageSize}, null, patchRedirect, true, 15897, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(originWidth), new Integer(originHeight), new Integer(margin), imageSize}, null, patchRedirect, true, 15897, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, int[].class}, Void.TYPE);
        } else if (context != null && imageSize != null && imageSize.length == 2 && originWidth != 0 && originHeight != 0) {
            int previewWidth = 0;
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The shorter screen edge keeps the width the same in portrait and landscape. Example:
            // a 1080x1920 screen with margin 15 gives 1080 - 30 = 1050, and an 800x600 source then
            // gets height 1050*600/800 = 787, truncated by integer division.
            previewWidth = metrics.widthPixels < metrics.heightPixels ? metrics.widthPixels
                    : metrics.heightPixels;
            // 减去左右两侧的边距
            previewWidth -= (margin << 1);
            imageSize[0] = previewWidth;
            imageSize[1] = previewWidth * originHeight / originWidth;
        }
    }

    public static void setViewSize(AsyncImageView imageView, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(width), new Integer(height)}, null, patchRedirect, true, 15898, new Class[]{AsyncImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(width), new Integer(height)}, null, patchRedirect, true, 15898, new Class[]{AsyncImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (imageView != null && width > 0 && height > 0) {
            ViewGroup.LayoutParams layoutparams = imageView.getLayoutParams();
            if (layoutparams != null) {
                layoutparams.width = width;
                layoutparams.height = height;
                // Calling setLayoutParams is what requests a new layout; changing the fields alone
                // would not.
                imageView.setLayoutParams(layoutparams);
            }
        }
    }

}
