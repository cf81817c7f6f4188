/*
 * Feed ad model that adds a sub style, location info, fetch time, expiry and image and button
 * flags to CreativeAd. isExpired compares the fetch time plus the expiry seconds with the current
 * time in seconds, and disableExpire turns that check off by zeroing the expiry. extractOthers
 * runs the parent parsing first and then builds location info only for the LBS sub style.
 */
package com.ss.android.article.base.feature.model.ad.feed;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.lbs.AdLbsInfo;
import com.ss.android.article.base.feature.model.ad.common.CreativeAd;

import org.json.JSONObject;

public class FeedAd extends CreativeAd {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广告的subStyle
     */
    @SerializedName("sub_style")
    public int mSubStyle;

    /**
     * LBS location info
     */
    public AdLbsInfo mAdLbsInfo;

    /**
     * 广告服务器请求时间
     */
    @SerializedName("ad_fetch_time")
    public long mAdFetchTime;

    /**
     * 广告过期时间
     */
    @SerializedName("expire_seconds")
    private long mExpireSeconds;

    /**
     * 标识广告是否存在有图,=1，表示没有图片
     */
    @SerializedName("image_flag")
    public long mImageFlag;

    /**
     * 广告按钮是否有样式,=1，表示有button
     */
    @SerializedName("button_style")
    public int mBtnStyle;

    public static final long NO_IMAGE_FLAG = 1;

    public static final int HAS_AD_BUTTON = 1;
    public static final int SUB_STYLE_TYPE_LBS = 1;

    public boolean isExpired() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13443, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13443, new Class[0], Boolean.TYPE)).booleanValue();
        }

        // Both times are in seconds. Example: an ad fetched at 1000 with 60 expire seconds is
        // expired once now passes 1060, that is at 1061. Invalid ads, a zero or negative expiry
        // and a negative fetch time never count as expired.
        if (isValid() && mExpireSeconds > 0 && mAdFetchTime >= 0
                && ((mAdFetchTime + mExpireSeconds) < (System.currentTimeMillis() / 1000))) {
            return true;
        }
        return false;
    }

    public void disableExpire() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13444, new Class[0], Void.TYPE);
        } else if (isValid()) {
            // Only valid ads are changed. After this, isExpired returns false because the expiry
            // is zero.
            mExpireSeconds = 0L;
        }
    }

    @Override
    public void extractOthers(JSONObject contentObj) {
        if (PatchProxy.isSupport(new Object[]{contentObj}, this, changeQuickRedirect, false, 13445, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentObj}, this, changeQuickRedirect, false, 13445, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        super.extractOthers(contentObj);
        // mAdLbsInfo is created only for sub style 1 and reads its fields from the same JSON
        // object. Other sub styles leave it as it was.
        if (mSubStyle == SUB_STYLE_TYPE_LBS) {
            mAdLbsInfo = new AdLbsInfo();
            mAdLbsInfo.extractFields(contentObj);
        }
    }
}
