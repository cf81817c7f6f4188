/*
 * Parses a picture ad that also carries phone-call and app-download details. It uses the
 * no-argument ImageListAd constructor, so type stays 0, and matchesType compares the "type" string
 * read from JSON instead. isValid requires a valid image from either the single "image" object or
 * the first entry of the image list.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class PictureAdModel extends ImageListAd{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Parsed from the nested "image" object; stays null when that key is absent.
     */
    public ImageInfo image;
    public int displayType;
    public String typeName;
    public String phoneNumber;
    public int dialActionType;
    public String appName;
    public String packageName;
    public String downloadUrl;
    public int autoOpen;
    public int downloadMode;

    @Override
    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 8902, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 8902, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // obj must not be null: the superclass call and the reads below use it directly.
        super.extractFields(obj);
        JSONObject jsonImage = obj.optJSONObject("image");
        if(jsonImage != null) {
            image = ImageInfo.fromJson(jsonImage, true);
        }
        displayType = obj.optInt("display_type");
        typeName = obj.optString("type");
        phoneNumber = obj.optString("phone_number");
        dialActionType = obj.optInt("dial_action_type");
        appName = obj.optString("app_name");
        packageName = obj.optString("package");
        downloadUrl = obj.optString("download_url");
        autoOpen = obj.optInt("auto_open");
        downloadMode = obj.optInt("download_mode");
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8903, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8903, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Only index 0 of the list is checked. For example, with no "image" but a valid first list
        // entry, the result is BaseAd's verdict; with an invalid image and a null list, it is
        // false.
        return super.isValid() && ((image != null && image.isValid()) || (imageList != null && !imageList.isEmpty() && imageList.get(0).isValid()));
    }


    /**
     * Uses TextUtils.equals, so two nulls match and a null name never matches a non-null argument.
     */
    public boolean matchesType(String tp){
        if (PatchProxy.isSupport(new Object[]{tp}, this, changeQuickRedirect, false, 8904, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{tp}, this, changeQuickRedirect, false, 8904, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        return TextUtils.equals(this.typeName, tp);
    }
}
