/*
 * Builds a related-video entry from one JSON object, copying the title, middle image, group and
 * item ids, aggregation type and open URL into public fields. A null object, or any exception
 * while reading, yields null instead of an item.
 */
package com.ss.android.article.base.feature.video;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class RelatedVideoItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mTitle;
    public ImageInfo mImageInfo;
    public long mGid;
    public long mItemId;
    public long mAggrType;
    public String mOpenUrl;

    public static RelatedVideoItem extractItem(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[] { jsonObject }, null, changeQuickRedirect, true, 14839, new Class[] { JSONObject.class }, RelatedVideoItem.class)) {
            return (RelatedVideoItem) PatchProxy.accessDispatch(new Object[] { jsonObject }, null, changeQuickRedirect, true, 14839, new Class[] { JSONObject.class }, RelatedVideoItem.class);
        }
        if (jsonObject == null) {
            return null;
        }

        try {
            RelatedVideoItem item = new RelatedVideoItem();
            item.mTitle = jsonObject.optString("title");
            // getJSONObject throws when middle_image is missing or is not an object, so such
            // entries come back as null rather than half-filled. The other fields use opt getters,
            // which fall back to an empty string or 0.
            item.mImageInfo = ImageInfo.fromJson(jsonObject.getJSONObject("middle_image"), false);
            item.mGid = jsonObject.optLong("group_id");
            item.mItemId = jsonObject.optLong("item_id");
            item.mAggrType = jsonObject.optLong("aggr_type");
            item.mOpenUrl = jsonObject.optString("open_url");
            return item;
        } catch (Exception e) {
            return null;
        }
    }
}
