package com.ss.android.article.base.feature.detail.model;

import com.ss.android.article.base.feature.model2.VideoAd;

import org.json.JSONObject;

/**
 * The ad of a related-video card on the detail page: a video ad with its card's display type
 * (0 video, 2 app, 3 text link), read by extractFields.
 */
public class RelatedVideoAdInfo extends VideoAd {
    /** The card's style: 1 the compact card with its action button. */
    public int styleType;
    private String phoneNumber;

    public RelatedVideoAdInfo(int displayType) {
        super(displayType);
    }

    @Override
    public void extractFields(JSONObject json) {
        super.extractFields(json);
        styleType = json.optInt("style_type");
        phoneNumber = json.optString("phone_number");
    }

    /** A call ad's number ("" when the ad has none). */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The compact card's button acts on app, call and web ads; other kinds keep the normal card. */
    public boolean isStyleSupported() {
        return isTypeOf(TYPE_APP) || isTypeOf(TYPE_ACTION) || isTypeOf(TYPE_WEB);
    }
}
