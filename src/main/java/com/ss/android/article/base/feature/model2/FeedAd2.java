/*
 * Parses a feed ad from JSON on top of the fields BaseAd reads, filling text, a single image, an
 * optional image list and download settings. extractFields runs BaseAd's parsing first, then this
 * class's own keys, and loadImageList normalises the image list so callers see either null or a
 * non-empty list. hasThreeImages and isValid read that parsed state, so they are meaningful only
 * after extractFields. Each method first gives PatchProxy the chance to run a registered
 * replacement and returns its result if it does.
 */
package com.ss.android.article.base.feature.model2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedAd2 extends BaseAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by the one-argument constructor; extractFields passes true to ImageInfo.fromJson only
     * when it is 2.
     */
    public int displayType = 0;
    public int downloadMode;
    public int autoOpen;
    public String label;
    public String title;
    public String description;
    public List<ImageInfo> imageList;
    public ImageInfo image;

    public FeedAd2(int displayType) {
        this.displayType = displayType;
    }

    public FeedAd2() {
    }

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 13307, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 13307, new Class[]{JSONObject.class}, void.class);
            return;
        }

        // The parent parse runs before the null check, so BaseAd sees a null json too; this
        // class's own fields are then left untouched.
        super.extractFields(json);
        if (json == null) {
            return;
        }
        // mSource, mWebUrl and mWebTitle are inherited; optString yields an empty string for
        // missing keys, so these overwrite earlier values rather than keeping them.
        mSource = json.optString("source");
        label = json.optString("label");
        description = json.optString("description");
        title = json.optString("title");
        image = ImageInfo.fromJson(json.optJSONObject("image"), displayType == 2 ? true : false);
        loadImageList(json.optJSONArray("image_list"));
        mWebUrl = json.optString("web_url");
        mWebTitle = json.optString("web_title");
        autoOpen = json.optInt("auto_open");
        downloadMode = json.optInt("download_mode");
    }

    private void loadImageList(JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, this, changeQuickRedirect, false, 13308, new Class[]{JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{jsonArray}, this, changeQuickRedirect, false, 13308, new Class[]{JSONArray.class}, void.class);
            return;
        }

        // Cleared first so a list from an earlier parse does not survive when the new array is
        // missing or empty.
        imageList = null;

        List<ImageInfo> imageList = ImageInfo.optImageList(jsonArray, false);
        // An empty parsed list is stored as null, so imageList is never an empty list.
        if (imageList != null && !imageList.isEmpty()) {
            this.imageList = imageList;
        }
    }

    public boolean hasThreeImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13309, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13309, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Requires exactly three entries; a list of four returns false here, unlike
        // FormAd.hasThreeImages.
        if (imageList == null || imageList.size() != 3) {
            return false;
        }
        for (int i = 0; i < 3; i++) {
            if (imageList.get(i) == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13310, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13310, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mType == 1) {
            return super.isValid();
        }
        return false;
    }
}
