package com.ss.android.article.base.feature.polaris;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * What a red packet is shared as on one platform, as the server describes it: the platform that
 * shows it ("weixin" or another), the content type (1 text, 2 image, 3 image with a description,
 * 4 a link), the text and description, and the picture with an optional overlay text. The picture
 * is downloaded before an image share; localImagePath is then where it lies.
 */
public class RedPacketShareModel {
    public String platform;
    public int contentType;
    public String shareText;
    public String description;
    public String imageUrl;
    public String overlayText;
    public boolean hideOverlay;
    public String localImagePath;

    public boolean isImageShare() {
        return contentType == 2 || contentType == 3;
    }

    public boolean hasLocalImage() {
        return !TextUtils.isEmpty(localImagePath);
    }

    public static RedPacketShareModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        RedPacketShareModel model = new RedPacketShareModel();
        model.platform = json.optString("platform");
        model.contentType = json.optInt("content_type");
        model.shareText = json.optString("text");
        model.description = json.optString("description");
        model.imageUrl = json.optString("image_url");
        model.overlayText = json.optString("overlay_text");
        model.hideOverlay = json.optBoolean("hide_overlay");
        return model;
    }
}
