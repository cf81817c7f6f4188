/*
 * Wraps the picture attached to a share as a URL, a raw byte array or a Bitmap, plus a video flag.
 * Each constructor fills only one of the three sources and there are no setters, so the other two
 * getters return null. getImageBytes turns the bytes or URL into share-ready bytes through
 * ShareUtils and passes the video flag along.
 */
package com.ss.android.article.share.entity;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.util.ShareUtils;

import java.io.Serializable;

public class ShareImageBean implements Serializable {
    private String mUrl;
    private byte[] mBytes;
    private Bitmap mBitmap;
    /**
     * Stays false for the URL-only, bytes-only and Bitmap constructors; getImageBytes passes it to
     * ShareUtils in both conversion paths.
     */
    private boolean isVideo;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShareImageBean(String url) {
        mUrl = url;
    }

    public ShareImageBean(byte[] bytes, boolean isVideo) {
        mBytes = bytes;
        this.isVideo = isVideo;
    }

    public ShareImageBean(String url, boolean isVideo) {
        mUrl = url;
        this.isVideo = isVideo;
    }

    public ShareImageBean(byte[] bytes) {
        mBytes = bytes;
    }

    public byte[] getOriginBytes() {
        return mBytes;
    }

    public String getUrl() {
        return mUrl;
    }

    public ShareImageBean(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /**
     * A non-empty byte array is used first, then a non-empty URL. A Bitmap-only bean has neither,
     * so it yields null, as does an empty byte array with no URL.
     */
    public byte[] getImageBytes(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 17244, new Class[]{Context.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 17244, new Class[]{Context.class}, byte[].class);
        }
        if (mBytes != null && mBytes.length > 0) {
            return ShareUtils.getImageBytesFromBytes(context, mBytes, isVideo);
        }
        if (!TextUtils.isEmpty(mUrl)) {
            return ShareUtils.getImageBytesFromUrl(context, mUrl, isVideo);
        }
        return null;
    }

    public boolean isVideo() {
        return isVideo;
    }
}
