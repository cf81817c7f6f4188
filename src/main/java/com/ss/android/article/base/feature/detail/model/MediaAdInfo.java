/*
 * Parses the media ad (TYPE_MEDIA). After ImageListAd reads the shared fields and image list, it
 * adds one image with its size, a description and a web URL.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MediaAdInfo extends ImageListAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These explicit defaults equal Java's own and hold until extractFields runs.
     */
    public String image = null;
    public String description = null;
    public String webUrl = null;
    public int imageWidth = 0;
    public int imageHeight = 0;

    public MediaAdInfo() {
        super(TYPE_MEDIA);
    }

    @Override
    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8897, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8897, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // obj must not be null: nothing checks it before the superclass call and the reads below.
        super.extractFields(obj);
        image = obj.optString("image");
        description = obj.optString("description");
        webUrl = obj.optString("web_url");
        imageWidth = obj.optInt("image_width");
        imageHeight = obj.optInt("image_height");
    }
}
