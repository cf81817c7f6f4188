/*
 * Static helpers that turn an ImageInfo or a bare URL into the image library's Image model and
 * hand it to an AsyncImageView. loadImage and loadImageSized both funnel into
 * loadImageWithCallback, which builds the Image with toImage and resizes only when both sizes are
 * positive and autoRequest is set; loadUrlImage goes through createImage instead. getFirstValidUrl
 * uses isValidUri to pick the first URL whose image already sits in Fresco's disk cache. Every
 * method checks PatchProxy first and returns the patch's result when one applies.
 */
package com.ss.android.ugc.detail.feed;

import android.net.Uri;
import android.os.Environment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.FrescoImageLoader;
import com.ss.android.image.Image;
import com.ss.android.ugc.detail.detail.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static void loadImage(final AsyncImageView view, final ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{view, imageInfo}, null, changeQuickRedirect, true, 27211, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, imageInfo}, null, changeQuickRedirect, true, 27211, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE);
        } else {
            // The -1 sizes and the false autoRequest select the plain setImage branch.
            loadImageWithCallback(view, imageInfo, -1, -1, null, false);
        }
    }

    public static void loadImageSized(final AsyncImageView view, final ImageInfo imageInfo, final int width, final int height) {
        if (PatchProxy.isSupport(new Object[]{view, imageInfo, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 27212, new Class[]{AsyncImageView.class, ImageInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, imageInfo, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 27212, new Class[]{AsyncImageView.class, ImageInfo.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // autoRequest is false here, so loadImageWithCallback takes the setImage branch and
            // the width and height are not applied.
            loadImageWithCallback(view, imageInfo, width, height, null, false);
        }
    }

    public static void loadUrlImage(final AsyncImageView view, final String url, final int width, final int height) {
        if (PatchProxy.isSupport(new Object[]{view, url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 27214, new Class[]{AsyncImageView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 27214, new Class[]{AsyncImageView.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // The Image has only url, width and height set, with no url_list; view is used without
            // a null check.
            view.setImage(createImage(url, width, height));
        }
    }

    public static void loadImageWithCallback(final AsyncImageView view, final ImageInfo imageInfo, final int width, final int height, com.facebook.drawee.controller.ControllerListener listener, boolean autoRequest) {
        if (PatchProxy.isSupport(new Object[]{view, imageInfo, new Integer(width), new Integer(height), listener, new Byte(autoRequest ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27215, new Class[]{AsyncImageView.class, ImageInfo.class, Integer.TYPE, Integer.TYPE, com.facebook.drawee.controller.ControllerListener.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, imageInfo, new Integer(width), new Integer(height), listener, new Byte(autoRequest ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 27215, new Class[]{AsyncImageView.class, ImageInfo.class, Integer.TYPE, Integer.TYPE, com.facebook.drawee.controller.ControllerListener.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // A null view makes the call a no-op.
        if (view == null) {
            return;
        }
        // With a null ImageInfo or an empty URL list the view is left untouched, so any image it
        // already shows stays.
        if (imageInfo != null && (imageInfo.getUrlList() != null && imageInfo.getUrlList().size() != 0)) {
            // Resizing needs all three conditions: 200 by 0 with autoRequest true, or 200 by 100
            // with it false, both end in plain setImage.
            if (width > 0 && height > 0 && autoRequest) {
                view.setImageResized(toImage(imageInfo), width, height);
            } else {
                view.setImage(toImage(imageInfo));
            }
        }
    }

    public static boolean isValidUri(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null, changeQuickRedirect, true, 27216, new Class[]{Uri.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri}, null, changeQuickRedirect, true, 27216, new Class[]{Uri.class}, Boolean.TYPE)).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            // A URI counts as valid only if Fresco already has its image in the disk cache; syntax
            // alone is not enough.
            return FrescoImageLoader.isInDiskCache(uri);
        }
    }

    public static String getFirstValidUrl(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, changeQuickRedirect, true, 27217, new Class[]{ImageInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, changeQuickRedirect, true, 27217, new Class[]{ImageInfo.class}, String.class);
        }
        // Returns an empty string when there is no ImageInfo or when external storage is not in
        // the mounted state.
        if (imageInfo == null || !Environment.getExternalStorageState().equals("mounted")) {
            return "";
        }
        List<String> urlList = imageInfo.getUrlList();
        if (urlList == null || urlList.isEmpty()) {
            return "";
        }
        int size = urlList.size();
        for (int i = 0; i < size; i++) {
            // URLs are tried in list order; for [a, b] with only b cached, the result is b, and
            // with neither cached it is an empty string.
            if (isValidUri(Uri.parse(urlList.get(i)))) {
                return urlList.get(i);
            }
        }
        return "";
    }

    public static Image toImage(ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageInfo}, null, changeQuickRedirect, true, 27218, new Class[]{ImageInfo.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{imageInfo}, null, changeQuickRedirect, true, 27218, new Class[]{ImageInfo.class}, Image.class);
        }
        // Expects a non-null imageInfo with a non-null URL list, since both are dereferenced; the
        // uri becomes url and each list entry becomes one UrlItem.
        Image image = new Image();
        image.url = imageInfo.getUri();
        List<Image.UrlItem> urlItems = new ArrayList<>();
        for (String url : imageInfo.getUrlList()) {
            Image.UrlItem item = new Image.UrlItem();
            item.url = url;
            urlItems.add(item);
        }
        image.url_list = urlItems;
        image.height = imageInfo.getHeight();
        image.width = imageInfo.getWidth();
        return image;
    }

    public static Image createImage(String uri, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{uri, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 27219, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{uri, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 27219, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Image.class);
        }
        // Builds an Image from a single URL with no url_list, which is what loadUrlImage passes to
        // the view.
        Image image = new Image();
        image.url = uri;
        image.height = height;
        image.width = width;
        return image;
    }

}
