package com.ss.android.article.base.feature.detail.model;

import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

/**
 * One picture of a picture group (an entry of the detail's "gallery"): its image and caption.
 */
public class PictureItem {
    public ImageInfo image;
    public String description;

    /**
     * Reads {"description", "image": {"uri", "url_list", "width", "height"}}; the image may also
     * stand in the entry itself. Null input gives null.
     */
    public static PictureItem parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        PictureItem item = new PictureItem();
        JSONObject image = json.optJSONObject("image");
        item.image = ImageInfo.fromJson(image != null ? image : json, true);
        item.description = json.optString("description", "");
        return item;
    }

    /** A picture without an image cannot be shown. */
    public boolean isValid() {
        return image != null;
    }
}
