/*
 * Parses a shop ad from JSON on top of BaseAd's fields, storing shop text, pricing, distance,
 * links and one image. extractFields runs BaseAd's parsing first and then overwrites every listed
 * field, and isValid checks the parsed values afterwards. Both methods first let PatchProxy run a
 * registered replacement and return if it does.
 */
package com.ss.android.article.base.feature.model2;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

public class ShopAd extends BaseAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String shop;
    public String description;
    public String distance;
    public String value;
    public String price;
    public String sales;
    public ImageInfo image;
    public String adLabel;
    public String openUrl;
    public String source;
    public String appointment;
    public String merchantArea;
    /**
     * Neither read nor written by this class's parsing.
     */
    public int rank;

    @Override
    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 13420, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 13420, new Class[]{JSONObject.class}, void.class);
            return;
        }

        // The parent parse runs first; json is then dereferenced without a null check, so callers
        // must pass a non-null object.
        super.extractFields(json);
        distance = json.optString("distance");
        value = json.optString("value");
        price = json.optString("price");
        sales = json.optString("sales");
        shop = json.optString("shop");
        merchantArea = json.optString("merchant_area");
        appointment = json.optString("appointment");
        openUrl = json.optString("open_url");
        description = json.optString("description");
        source = json.optString("source");
        adLabel = json.optString("ad_label");
        // Missing keys become empty strings, which isValid treats like absent values.
        image = ImageInfo.fromJson(json.optJSONObject("image"), false);
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13421, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13421, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // Needs non-empty shop, description, value and price plus a present, valid image;
        // distance, sales and the rest are optional, and BaseAd.isValid is not consulted.
        return !StringUtils.isEmpty(shop)
                && !StringUtils.isEmpty(description) && !StringUtils.isEmpty(value)
                && !StringUtils.isEmpty(price)
                && image != null && image.isValid();
    }

}
