package com.ss.android.article.base.utils;

import android.view.View;
import android.widget.ImageView;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cover of a short video a card opens, handed to its detail page ("image_info"): the picture's
 * url and where the cover lies on screen, so the page can start from it.
 */
public class DetailCoverUtils {
    private DetailCoverUtils() {
    }

    /**
     * The cover info as JSON text: the url (as ImageUrlUtils picks it, else providedUri), the
     * cover's place on screen, the card's bottom edge less topOffset (the card parts above the
     * list), the category and the cover mode.
     */
    public static String buildCoverInfo(String category, View rootView, ImageView coverView, UGCVideoEntity.ImageUrl image,
                                        String providedUri, int viewBottom, int coverMode, int topOffset) {
        JSONObject info = new JSONObject();
        try {
            String url = null;
            if (image != null) {
                url = image.url;
                if ((url == null || url.isEmpty()) && image.url_list != null) {
                    for (int i = 0; i < image.url_list.size() && (url == null || url.isEmpty()); i++) {
                        if (image.url_list.get(i) != null) {
                            url = image.url_list.get(i).url;
                        }
                    }
                }
            }
            info.put("url", url == null || url.isEmpty() ? providedUri : url);
            if (coverView != null) {
                int[] location = new int[2];
                coverView.getLocationOnScreen(location);
                info.put("left", location[0]);
                info.put("top", location[1]);
                info.put("width", coverView.getWidth());
                info.put("height", coverView.getHeight());
            }
            info.put("bottom", viewBottom - topOffset);
            info.put("category_name", category);
            info.put("cover_mode", coverMode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }
}
