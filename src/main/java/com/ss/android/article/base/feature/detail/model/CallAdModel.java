/*
 * Parses the call-type ad (TYPE_CALL). It reads the same image, text, display and video fields as
 * AdInfo, plus a phone number and button text. extractFields first hands the shared fields to
 * ImageListAd and then reads its own keys. It reads the video fields from "video_info" only when
 * that key holds an object.
 */
package com.ss.android.article.base.feature.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class CallAdModel extends ImageListAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String image;
    public int imageWidth;
    public int imageHeight;
    public String description;
    public JSONObject videoInfo;
    public int displaySubtype;
    public String labelText;
    public String sourceName;
    public String titleText;
    public String phoneNumber;
    public String buttonText;

    public CallAdModel() {
        super(TYPE_CALL);
    }

    @Override
    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8900, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8900, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // Null returns before super.extractFields, so nothing is changed.
        if (obj == null)
            return;

        super.extractFields(obj);
        image = obj.optString("image");
        imageWidth = obj.optInt("image_width");
        imageHeight = obj.optInt("image_height");
        // As in AdInfo, display_subtype falls back to 3 when missing.
        displaySubtype = obj.optInt("display_subtype", 3);
        description = obj.optString("description");
        labelText = obj.optString("label", "");
        sourceName = obj.optString("source_name", "");
        videoInfo = obj.optJSONObject("video_info");
        titleText = obj.optString("title");
        // Missing phone_number or button_text yields an empty string, not null.
        phoneNumber = obj.optString("phone_number");
        buttonText = obj.optString("button_text");
        // Without a video object, the cover, id, duration and size fields keep their earlier
        // values, which are null or 0 on a new instance.
        if (videoInfo != null) {
            parseVideoInfo();
        }
    }

    public String coverUrl;
    public String videoId;
    public int videoDuration;
    public int videoWidth;
    public int videoHeight;

    /**
     * Copies the video fields out of videoInfo. Any exception is printed, and the fields assigned
     * before it keep their new values.
     */
    private void parseVideoInfo() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8901, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8901, new Class[0], Void.TYPE);
            return;
        }
        try {
            videoWidth = videoInfo.optInt("width");
            videoHeight = videoInfo.optInt("height");
            videoDuration = videoInfo.optInt("video_duration");
            videoId = videoInfo.optString("video_id");
            coverUrl = videoInfo.optString("cover_url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
