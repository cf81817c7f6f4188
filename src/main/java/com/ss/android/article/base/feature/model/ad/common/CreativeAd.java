/*
 * Base model for ads that show a creative, with fields mapped to JSON keys through Gson names and
 * an extractOthers step that puts back the web type when parsing left the type empty. isValid
 * accepts only a positive id with one of four types, and checkHide can hide app ads when the
 * target app is installed or the network is down. createDownloadModel builds an AdDownloadModel
 * from the ad's fields once and caches it. The static openDetailPage opens BrowserActivity on such
 * a model's deep link web URL and passes the download details as extras. Each method first offers
 * the call to PatchProxy, which runs an installed hot patch in place of the body.
 */
package com.ss.android.article.base.feature.model.ad.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.article.common.utils.AppUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttstat.StatUtils;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdManager;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.model.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.model.AdDownloadModel;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 所有有创意展示的广告的父类
 */
abstract public class CreativeAd extends BaseCommonAd {

    /**
     * 广告类型
     */
    public static final String TYPE_APP = "app";
    public static final String TYPE_WEB = "web";
    public static final String TYPE_ACTION = "action";
    public static final String TYPE_FORM = "form";
    /**
     * The location_* types are declared here, but isValid does not accept them, so an ad with one
     * of these types fails validation.
     */
    public static final String TYPE_LOCATION_FORM = "location_form";
    public static final String TYPE_LOCATION_ACTION = "location_action";
    public static final String TYPE_LOCATION_COUNSEL = "location_counsel";

    /**
     * Holds the hot patch, if any, that the PatchProxy checks at the top of each method dispatch
     * to.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults to web, and extractOthers sets web again when the parsed value is empty.
     */
    @SerializedName("type")
    public String mType = TYPE_WEB;

    /**
     * 应用名称
     */
    @SerializedName("app_name")
    public String mAppName;

    /**
     * 来源头像
     */
    @SerializedName("source_avatar")
    public String mSourceAvatar;

    /**
     * 广告跳转方式
     */
    @SerializedName("auto_open")
    public int mLinkMode;

    /**
     * 下载模式
     */
    @SerializedName("download_mode")
    public int mDownloadMode;

    /**
     * 如果广告所要下载的应用已在本地安装，是否进行隐藏（不曝光广告）
     */
    @SerializedName("hide_if_exists")
    public int mHideIfExists;

    @SerializedName("use_size_validation")
    public boolean mIsUseSizeValidation;

    /**
     * 网站表单页面地址
     */
    @SerializedName("form_url")
    public String mFormUrl;

    /**
     * 弹出web页的宽度
     */
    @SerializedName("form_width")
    public int mFormWidth;

    /**
     * 弹出web页的高度
     */
    @SerializedName("form_height")
    public int mFormHeight;

    /**
     * Gson writes this field as "package" and also accepts "package_name" when reading. checkHide
     * uses it for the install lookup, and createDownloadModel copies it into the download model.
     */
    @SerializedName(alternate = "package_name", value = "package")
    public String mPackageName;

    /**
     * 下载url
     */
    @SerializedName("download_url")
    public String mDownloadUrl;

    /**
     * 广告来源
     */
    @SerializedName(alternate = "source_name", value = "source")
    public String mSource;

    @SerializedName("phone_number")
    public String mPhoneNumber;

    /**
     * Set by createDownloadModel on its first call and reused after that. Gson skips transient
     * fields, so the cached model is never written out with the ad.
     */
    private transient AdDownloadModel mDownloadModel;

    /**
     * Does an exact, case-sensitive match against mType. A null argument returns false, even when
     * mType is also null.
     */
    public boolean isTypeOf(String type) {
        // If a hot patch is installed for this method, its result is returned and the body below
        // does not run.
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 13437, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 13437, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (type == null || !type.equals(this.mType)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void extractOthers(JSONObject contentObj) {
        if (PatchProxy.isSupport(new Object[]{contentObj}, this, changeQuickRedirect, false, 13438, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentObj}, this, changeQuickRedirect, false, 13438, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // The base class parses first, so the empty check below sees the type it produced.
        super.extractOthers(contentObj);
        if (StringUtils.isEmpty(this.mType)) {
            this.mType = TYPE_WEB;
        }
    }

    /*
     * 如果app已经安装了则过滤掉该广告,不在UI上显示此广告项
     */
    @Override
    public boolean checkHide(Context context, String tag) {
        boolean hide = false;

        if (PatchProxy.isSupport(new Object[]{context, tag}, this, changeQuickRedirect, false, 13439, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, tag}, this, changeQuickRedirect, false, 13439, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }

        // Only app ads can be hidden; every other type returns false at once.
        if (!TextUtils.equals(mType, TYPE_APP)) {
            return false;
        }

        if (mHideIfExists > 0) {
            // The install state is looked up only if the ad has not been clicked (mClickTimeStamp
            // <= 0). After a click, isInstalled stays false, so hiding then depends only on the
            // network check below.
            boolean isInstalled = mClickTimeStamp <= 0 ? AdManager.getInstance().isAppInstalled(context, mPackageName, mOpenUrl) : false;

            // Example with hide_if_exists=1 and no click: an installed package gives hidden; a
            // package that is not installed and no network also gives hidden; a package that is
            // not installed with network gives shown. Each hide logs a hide_app event under the
            // caller's tag.
            if ((mHideIfExists > 0 && isInstalled) || (!isInstalled && !NetworkUtils2.isNetworkAvailable(context))) {
                AdEventLogger.onEvent(context, tag, "hide_app", mId, 0, mLogExtra, 2);
                hide = true;
            }
        }
        return hide;
    }

    @Override
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13440, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13440, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (mId <= 0) {
            return false;
        } else {
            if (!(mType.equals(TYPE_APP)
                    || mType.equals(TYPE_WEB)
                    || mType.equals(TYPE_ACTION)
                    || mType.equals(TYPE_FORM))) {
                return false;
            }
            return true;
        }
    }

    public static void openDetailPage(Context context, String eventTag, @NonNull DownloadModel downloadInfo,
                                      @Nullable DownloadEventConfig eventConfig) {
        if (PatchProxy.isSupport(new Object[]{context, eventTag, downloadInfo, eventConfig}, null, changeQuickRedirect, true, 13441, new Class[]{Context.class, String.class, DownloadModel.class, DownloadEventConfig.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context,
                    eventTag, downloadInfo, eventConfig}, null, changeQuickRedirect, true, 13441, new Class[]{Context.class, String.class, DownloadModel.class, DownloadEventConfig.class}, Void.TYPE);
            return;
        }

        // Nothing happens when context or the model's deep link is null.
        DeepLink linkModel = downloadInfo.getDeepLink();

        if (context != null && linkModel != null) {
            // A web URL that is not HTTP is reported through ExceptionReporter with the ad id, log
            // extra and URL, and no page opens.
            if (!AppUtils.isHttpUrl(linkModel.getWebUrl())) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("adId", downloadInfo.getId());
                params.put("logExtra", downloadInfo.getLogExtra());
                params.put("url", linkModel.getWebUrl());
                ExceptionReporter.report(StatUtils.mapToString(params));
                return;
            }
            Intent intent = new Intent(context, BrowserActivity.class);
            intent.setData(Uri.parse(linkModel.getWebUrl()));
            if (!StringUtils.isEmpty(linkModel.getWebTitle())) {
                intent.putExtra("title", linkModel.getWebTitle());
            }

            // The ad id is sent twice: as text under bundle_download_app_extra and as a number
            // under ad_id. Link mode, download mode and the multiple-download flag are added only
            // when eventConfig is non-null.
            intent.putExtra("bundle_is_from_app_ad", true);
            intent.putExtra("bundle_app_ad_event", eventTag);
            intent.putExtra("bundle_download_url", downloadInfo.getDownloadUrl());
            intent.putExtra("bundle_download_app_name", downloadInfo.getName());
            intent.putExtra("bundle_app_package_name", downloadInfo.getPackageName());
            intent.putExtra("bundle_download_app_extra", String.valueOf(downloadInfo.getId()));
            intent.putExtra("bundle_download_app_log_extra", downloadInfo.getLogExtra());
            intent.putExtra("ad_id", downloadInfo.getId());
            intent.putExtra("bundle_deeplink_open_url", linkModel.getOpenUrl());
            intent.putExtra("bundle_deeplink_web_url", linkModel.getWebUrl());
            intent.putExtra("bundle_deeplink_web_title", linkModel.getWebTitle());
            if (eventConfig != null) {
                intent.putExtra("bundle_link_mode", eventConfig.getLinkMode());
                intent.putExtra("bundle_download_mode", eventConfig.getDownloadMode());
                intent.putExtra("bundle_support_multiple_download", eventConfig.isSupportMultipleDownload());
            }
            intent.putExtra("use_swipe", true);

            // The intent has no new-task flag, so context has to be one that can start an activity
            // directly, such as an Activity.
            context.startActivity(intent);
        }
    }

    public AdDownloadModel createDownloadModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13442, new Class[0], AdDownloadModel.class)) {
            return (AdDownloadModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13442, new Class[0], AdDownloadModel.class);
        }
        // The model is built only on the first call, so later changes to the ad's fields do not
        // reach it. The app name falls back to the source when it is empty. The deep link is made
        // from the open URL, web URL and title inherited from the base class.
        if (this.mDownloadModel == null) {
            this.mDownloadModel = new AdDownloadModel.Builder()
                    .setAdId(this.mId)
                    .setLogExtra(this.mLogExtra)
                    .setPackageName(this.mPackageName)
                    .setAppName(!TextUtils.isEmpty(this.mAppName) ? this.mAppName : this.mSource)
                    .setAppIcon(this.mSourceAvatar)
                    .setDownloadUrl(this.mDownloadUrl)
                    .setDeepLink(new DeepLink(this.mOpenUrl, this.mWebUrl, this.mWebTitle))
                    .setClickTrackUrl(this.mClickTrackUrl)
                    .build();
        }
        return this.mDownloadModel;
    }

    /**
     * The annotation is kept only in source and declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
