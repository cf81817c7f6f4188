/*
 * Parses the banner ad (TYPE_BANNER). After ImageListAd reads the shared fields and image list, it
 * adds a description and one image with its size.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * banner信息
 */

public class BannerInfo extends ImageListAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int imageWidth;
    public int imageHeight;
    public String image;
    public String description;

    public BannerInfo() {
        super(TYPE_BANNER);
    }

    @Override
    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8894, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8894, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Null input skips every step, including the superclass one, so a reused instance keeps
        // its earlier values.
        if (obj != null) {
            super.extractFields(obj);
            description = obj.optString("description");
            image = obj.optString("image");
            // Missing or non-numeric sizes become 0.
            imageWidth = obj.optInt("image_width");
            imageHeight = obj.optInt("image_height");
        }
    }
}
