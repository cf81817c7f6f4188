/*
 * Holds a third-party partner's links, package name and banner image URLs, which extractFields
 * fills from one JSON object. isValid then decides whether the data can be used. It accepts either
 * an app route, which needs an open URL, a download URL and a package name, or a web route, which
 * needs an h5 URL that LiveAppUtils accepts.
 */
package com.ss.android.article.base.feature.video;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.LiveAppUtils;

import org.json.JSONObject;

public class ThirdVideoPartnerData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String belowBannerOpenImgUrl;
    public String androidOpenUrl;
    public String packageName;
    public String belowBannerDownloadImgUrl;
    public String belowBannerH5ImgUrl;
    public String inBannerDownloadImgUrl;
    public String inBannerOpenImgUrl;
    public String inBannerH5ImgUrl;
    public String androidDownloadUrl;
    public String androidH5Url;
    public String partnerName;

    /**
     * 默认json结构如下：
     * {
     * "below_banner_open_img_url":"详情页底导流已打开封面图",
     * "android_open_url":"schema拉起无跳转installUrl第三方app",
     * "package_name":"apk的包名",
     * "below_banner_download_img_url":"详情页底导流未打开时封面图",
     * "in_banner_download_img_url":"频道页内嵌导流未打开封面图",
     * "in_banner_open_img_url":"频道页内嵌导流已打开封面图",
     * "android_download_url":"android端第三方app地址链接",
     * "h5_open_url":"videoID",
     * "partner_name":"第三方合作方名称"
     * }
     */
    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14880, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 14880, new Class[]{JSONObject.class}, void.class);
            return;
        }

        // A null object leaves every field as it was, which is null on a fresh instance. Keys
        // absent from a non-null object become empty strings through optString, not null.
        if (jsonObject != null) {
            belowBannerOpenImgUrl = jsonObject.optString("below_banner_open_img_url");
            androidOpenUrl = jsonObject.optString("android_open_url");
            packageName = jsonObject.optString("package_name");
            belowBannerDownloadImgUrl = jsonObject.optString("below_banner_download_img_url");
            // No separate key is read for the H5 banner images; they reuse the matching open-state
            // images.
            belowBannerH5ImgUrl = belowBannerOpenImgUrl;
            inBannerDownloadImgUrl = jsonObject.optString("in_banner_download_img_url");
            inBannerOpenImgUrl = jsonObject.optString("in_banner_open_img_url");
            inBannerH5ImgUrl = inBannerOpenImgUrl;
            androidDownloadUrl = jsonObject.optString("android_download_url");
            androidH5Url = jsonObject.optString("h5_open_url");
            partnerName = jsonObject.optString("partner_name");
        }
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14881, new Class[0], boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14881, new Class[0], boolean.class);
        }
        // && binds tighter than ||, so this reads as (all three app fields present) or (h5
        // non-empty and accepted). For example, an open URL and package set but an empty download
        // URL fall through to the h5 check, and an empty h5 URL there gives false without calling
        // isValidUrl.
        return ((!TextUtils.isEmpty(androidOpenUrl) && !TextUtils.isEmpty(androidDownloadUrl) && !TextUtils.isEmpty(packageName))
                || (!TextUtils.isEmpty(androidH5Url)) && LiveAppUtils.isValidUrl(androidH5Url));
    }
}
