/*
 * Base class for the image-and-text ad models; each subclass passes its TYPE_ constant to the
 * constructor. extractFields reads the BaseAd fields through super, then label, title, source and
 * the image list; subclasses call it first and then add their own keys. isValid accepts only known
 * type values and then defers to BaseAd. hasEnoughImages checks the first three image slots.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图文混合广告类型基类
 */
public class ImageListAd extends BaseAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type codes passed in by the subclasses: banner, multi-image, mixed, media, call and related.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_MULTI_IMAGE = 2;
    public static final int TYPE_MIXED = 3;
    public static final int TYPE_MEDIA = 4;
    public static final int TYPE_CALL = 5;
    public static final int TYPE_RELATED = 6;


    public List<ImageInfo> imageList;
    public String title;
    public String source;
    public String label;
    /**
     * Set by the constructor, not from JSON; the no-argument constructor leaves it 0, which
     * isValid accepts.
     */
    public int type;


    public ImageListAd() {
    }

    public ImageListAd(int type) {
        this.type = type;
    }

    @Override
    public void extractFields(final JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8890, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8890, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (obj != null) {
            super.extractFields(obj);
            label = obj.optString("label");
            title = obj.optString("title");
            source = obj.optString("source");
            // Runs even when the key is absent, so a missing image_list clears any earlier list.
            loadImageList(obj.optJSONArray("image_list"));
        }
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8891, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8891, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // The type must be 0, one of the six constants, or 7; for example, type 8 returns false
        // before BaseAd.isValid is consulted.
        return (type == 0
                || type == TYPE_BANNER
                || type == TYPE_MULTI_IMAGE
                || type == TYPE_MIXED
                || type == TYPE_MEDIA
                || type == TYPE_CALL
                || type == TYPE_RELATED
                || type == 7) && super.isValid();
    }

    public void loadImageList(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 8892, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 8892, new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }
        // Cleared first, so a reused instance does not keep a stale list; an empty parse result
        // also leaves it null.
        imageList = null;
        List<ImageInfo> imageInfos = ImageInfo.optImageList(array, false);
        if (imageInfos != null && !imageInfos.isEmpty()) {
            imageList = imageInfos;
        }
    }

    /**
     * True only when the list has at least three entries and none of the first three is null. For
     * example, four entries with null at index 2 give false; entries past index 2 are not checked.
     */
    public boolean hasEnoughImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8893, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8893, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (imageList == null || imageList.size() < 3) {
            return false;
        }
        for (int i = 0; i < 3; ++i) {
            ImageInfo imageInfo = imageList.get(i);
            if (imageInfo == null)
                return false;
        }
        return true;
    }
}
