/*
 * Parses the related-type ad (TYPE_RELATED). ImageListAd reads the shared fields and image list,
 * and this class adds one image URL with its width and height.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class AdModel extends ImageListAd{
    public static ChangeQuickRedirect changeQuickRedirect;

    public int imageWidth;
    public int imageHeight;
    public String image;

    public AdModel() {
        super(TYPE_RELATED);
    }

    @Override
    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8896, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8896, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // obj must not be null: the superclass call and the reads below use it without a check.
        super.extractFields(obj);
        imageHeight = obj.optInt("image_height");
        imageWidth = obj.optInt("image_width");
        image = obj.optString("image");
    }
}
