/*
 * Models one ad parsed from a JSON object and sends its show and click events. extractFields fills
 * the public fields: it maps the "type" string to an int code and collects impression and click
 * tracking URLs through getTrackUrls and getClickTrackUrls, which both delegate to parseTrackUrl.
 * It reads app-download fields only for app ads. isValid gates the static senders, which log an
 * event through AdEventLogger with log_extra and then fire the matching tracking URLs through
 * AdManager. checkHide decides, for app ads only, whether to hide the ad and logs hide_app when it
 * does. A patchable method defers to PatchProxy when a replacement is reported.
 */
package com.ss.android.ad.model;

import android.content.Context;
import android.content.res.Configuration;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdManager;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.NetworkUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseAd {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These are the server "type" strings; extractFields maps them to TYPE_APP, TYPE_WEB and
     * TYPE_ACTION, and maps "sdk" to TYPE_SDK.
     */
    public static final String STR_TYPE_APP = "app";
    public static final String STR_TYPE_WEB = "web";
    public static final String STR_TYPE_ACTION = "action";
    /**
     * Int codes stored in mType; isValid accepts only 1 to 4, so TYPE_ARTICLE_AD and TYPE_FORM
     * never pass.
     */
    public static final int TYPE_ARTICLE_AD = 0;
    public static final int TYPE_APP = 1;
    public static final int TYPE_WEB = 2;
    public static final int TYPE_ACTION = 3;
    public static final int TYPE_SDK = 4;
    public static final int TYPE_FORM = 5;

    /**
     * Source-only marker placed on mType and on type parameters; it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    /**
     * Taken from "id", or from "ad_id" when "id" is missing or null; extractFields sets
     * mAdIdForCreative from "ad_id" in both cases.
     */
    public long mId;
    public long mAdIdForCreative;
    public @Type
    int mType;
    public String mButton_text;
    /**
     * Stays ORIENTATION_UNDEFINED unless "orientation" is present.
     */
    public int mOrientation = Configuration.ORIENTATION_UNDEFINED;
    public int mInterceptFlag;
    public List<String> mTrackUrl;
    public List<String> mClickTrackUrl;
    public boolean mIsDataValid = true;
    public String mOpenUrl;
    public String mWebTitle;
    public String mWebUrl;
    /**
     * A value above zero makes checkHide skip the install lookup and treat the app as not
     * installed.
     */
    public long mClickTimeStamp;
    /**
     * Raw text of the impression list, and below it of the click list, kept beside the parsed
     * lists; each is null when nothing usable was parsed.
     */
    public String mTrackUrlStr;

    public String mClickTrackUrlStr;
    public boolean mWifiOnly;
    public String mPackage;
    public String mDownloadUrl;
    public String mVersionCode;
    public String mAppName;
    public boolean mHideIfExists;
    public boolean mDisableDownloadDialog;
    public String mAlertText;
    public String mLogExtra;
    public String mSource;
    public String mTaobaoAdId;

    public void extractFields(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 7057, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 7057, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (json == null) {
            return;
        }
        // isNull is true both for a missing key and for an explicit JSON null. For example,
        // {"ad_id":9} gives mId 9, while {"id":7,"ad_id":9} gives 7.
        if (json.isNull("id")) {
            mId = json.optLong("ad_id");
        } else {
            mId = json.optLong("id");
        }
        mAdIdForCreative = json.optLong("ad_id");
        String typeStr = json.optString("type");

        // An unknown or missing type leaves mType unchanged, which is 0 on a fresh object and is
        // rejected by isValid.
        if (STR_TYPE_APP.equals(typeStr)) {
            mType = TYPE_APP;
        } else if (STR_TYPE_WEB.equals(typeStr)) {
            mType = TYPE_WEB;
        } else if (STR_TYPE_ACTION.equals(typeStr)) {
            mType = TYPE_ACTION;
        } else if ("sdk".equals(typeStr)) {
            mType = TYPE_SDK;
        }
        // One-slot out-parameter shared by both track-URL calls. Each call resets slot 0 before
        // writing, so the slot must be copied into mTrackUrlStr before the click call reuses it.
        String[] trackUrlStr = new String[1];
        mTrackUrl = getTrackUrls(json, trackUrlStr);
        mTrackUrlStr = trackUrlStr[0];
        mClickTrackUrl = getClickTrackUrls(json, trackUrlStr);
        mClickTrackUrlStr = trackUrlStr[0];
        // open_url goes through AdManager.processOpenUrl before it is stored; an absent key
        // arrives as the empty string.
        mOpenUrl = AdManager.getInstance().processOpenUrl(json.optString("open_url"));
        mWebTitle = json.optString("web_title");
        mWebUrl = json.optString("web_url");
        mOrientation = json.optInt("orientation", Configuration.ORIENTATION_UNDEFINED);
        mInterceptFlag = json.optInt("intercept_flag", 0);


        // App-download fields are read only for TYPE_APP, so other ad types keep their previous
        // values.
        if (mType == TYPE_APP) {
            mPackage = json.optString("package");
            mDownloadUrl = json.optString("download_url");
            mAlertText = json.optString("alert_text");
            mAppName = json.optString("app_name");
            mHideIfExists = BaseApiRequest.optBoolean(json, "hide_if_exists", false);
            mWifiOnly = BaseApiRequest.optBoolean(json, "wifi_only", false);
            mVersionCode = json.optString("version");
            mButton_text = json.optString("button_text");
        }

        mLogExtra = json.optString("log_extra");
    }

    public boolean isValid() {
        // Example: id 12 with type "web" is valid, but id 0, or a type left at 0, is not.
        boolean valid = mId > 0 &&
                (mType == TYPE_APP || mType == TYPE_WEB || mType == TYPE_ACTION || mType == TYPE_SDK);
        return valid;
    }

    /**
     * 判断是否应该隐藏广告，并且触发隐藏广告事件
     *
     * @param context 活动
     * @return true表示隐藏，否则false
     */
    public boolean checkHide(Context context, String tag) {
        if (PatchProxy.isSupport(new Object[]{context, tag}, this, changeQuickRedirect, false, 7058, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, tag}, this, changeQuickRedirect, false, 7058, new Class[]{Context.class, String.class}, Boolean.TYPE);
        }
        if (mType != TYPE_APP) {
            return false;
        }

        // Nothing is checked unless at least one of the two flags is set.
        if (mHideIfExists || mWifiOnly) {
            // Installation is looked up only when the ad has no click timestamp. With wifi_only
            // set, an uninstalled app off Wi-Fi is hidden. With hide_if_exists set, an installed
            // app is hidden on any network.
            boolean installed = mClickTimeStamp <= 0 && AdManager.getInstance().isAppInstalled(context, mPackage, mOpenUrl);
            //hide if installed.
            if ((mHideIfExists && installed) ||
                    (mWifiOnly && !installed && !NetworkUtils2.isWifi(context))) {
                //send hide_app event.
                AdEventLogger.sendEventWithLogExtra(context, tag, "hide_app", mId, 0, mLogExtra, 2);
                return true;
            }
        }
        return false;
    }

    /**
     * Maps only "app", "web" and "action"; any other value, including "sdk" and a missing key
     * (optString gives ""), returns -1. json must not be null.
     */
    public static
    @Type
    int extractType(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, null, changeQuickRedirect, true, 7059, new Class[]{JSONObject.class}, Integer.TYPE)) {
            return (int) PatchProxy.accessDispatch(new Object[]{json}, null, changeQuickRedirect, true, 7059, new Class[]{JSONObject.class}, Integer.TYPE);
        }
        String typeStr = json.optString("type");
        int type = -1;
        if (STR_TYPE_APP.equals(typeStr)) {
            type = TYPE_APP;
        } else if (STR_TYPE_WEB.equals(typeStr)) {
            type = TYPE_WEB;
        } else if (STR_TYPE_ACTION.equals(typeStr)) {
            type = TYPE_ACTION;
        }
        return type;
    }


    public static List<String> parseTrackUrlStr(String trackUrl) {
        if (PatchProxy.isSupport(new Object[]{trackUrl}, null, changeQuickRedirect, true, 7060, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{trackUrl}, null, changeQuickRedirect, true, 7060, new Class[]{String.class}, List.class);
        }
        // Null or empty input returns null.
        if (StringUtils.isEmpty(trackUrl)) {
            return null;
        }
        try {
            List<String> trackUrlList = new ArrayList<String>();
            // A string that AdManager recognises as a URL becomes a one-element list. Anything
            // else is parsed as JSON array text, so ["u1","","u2"] gives [u1, u2], and malformed
            // text is caught and returns null.
            if (AdManager.getInstance().isUrl(trackUrl)) {
                trackUrlList.add(trackUrl);
                return trackUrlList;
            }
            JSONArray jsonArray = new JSONArray(trackUrl);
            return parseTrackUrl(jsonArray, null);
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * @return 可能为空。
     */
    public static List<String> parseTrackUrl(Object jsonObj, String[] trackUrlStr) {
        if (PatchProxy.isSupport(new Object[]{jsonObj, trackUrlStr}, null, changeQuickRedirect, true, 7061, new Class[]{Object.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jsonObj, trackUrlStr}, null, changeQuickRedirect, true, 7061, new Class[]{Object.class, String[].class}, List.class);
        }
        // Slot 0 is cleared first, so a caller never reads a value left from an earlier call when
        // this returns null.
        if (trackUrlStr != null && trackUrlStr.length > 0) {
            trackUrlStr[0] = null;
        }
        try {
            // A plain string is wrapped as a single entry without an emptiness check and is also
            // echoed into slot 0.
            if (jsonObj != null && jsonObj instanceof String) {
                //支持 { "track_url":"..." }
                List<String> trackUrlList = new ArrayList<String>();
                trackUrlList.add((String) jsonObj);
                if (trackUrlStr != null && trackUrlStr.length > 0) {
                    trackUrlStr[0] = (String) jsonObj;
                }
                return trackUrlList;
            } else if (jsonObj != null && jsonObj instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) jsonObj;
                int count = jsonArray.length();
                // An empty array returns null.
                if (count == 0) {
                    return null;
                }
                List<String> trackUrlList = new ArrayList<String>();
                String temp;
                for (int i = 0; i < count; i++) {
                    temp = jsonArray.getString(i);
                    // Empty elements are skipped. If none remain, the method returns null and slot
                    // 0 stays null; otherwise slot 0 gets the whole array text, with skipped
                    // elements included.
                    if (!StringUtils.isEmpty(temp)) {
                        trackUrlList.add(temp);
                    }
                }
                if (!trackUrlList.isEmpty()) {
                    if (trackUrlStr != null && trackUrlStr.length > 0) {
                        trackUrlStr[0] = jsonArray.toString();
                    }
                    return trackUrlList;
                }
            }
        } catch (Exception ignored) {
        }
        // Reached for null, numbers, JSON objects and any parse error.
        return null;
    }

    public static List<String> getTrackUrls(JSONObject json, String[] trackUrlStr) {
        if (PatchProxy.isSupport(new Object[]{json, trackUrlStr}, null, changeQuickRedirect, true, 7062, new Class[]{JSONObject.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{json, trackUrlStr}, null, changeQuickRedirect, true, 7062, new Class[]{JSONObject.class, String[].class}, List.class);
        }
        if (json == null) {
            return null;
        }
        // The list key is preferred, and the single key is read only when the list key is absent.
        Object trackUrlObj = json.opt("track_url_list");
        if (trackUrlObj == null) {
            trackUrlObj = json.opt("track_url");
        }
        return parseTrackUrl(trackUrlObj, trackUrlStr);
    }

    public static List<String> getClickTrackUrls(JSONObject json, String[] trackUrlStr) {
        if (PatchProxy.isSupport(new Object[]{json, trackUrlStr}, null, changeQuickRedirect, true, 7063, new Class[]{JSONObject.class, String[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{json, trackUrlStr}, null, changeQuickRedirect, true, 7063, new Class[]{JSONObject.class, String[].class}, List.class);
        }
        if (json == null) {
            return null;
        }
        // Uses the same lookup order as getTrackUrls, but with the click keys.
        Object trackUrlObj = json.opt("click_track_url_list");
        if (trackUrlObj == null) {
            trackUrlObj = json.opt("click_track_url");
        }
        return parseTrackUrl(trackUrlObj, trackUrlStr);
    }

    public static void sendShowAdEvent(Context ctx, String tag, BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ctx, tag, ad}, null, changeQuickRedirect, true, 7064, new Class[]{Context.class, String.class, BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, tag, ad}, null, changeQuickRedirect, true, 7064, new Class[]{Context.class, String.class, BaseAd.class}, Void.TYPE);
            return;
        }
        // Defaults the source to 0.
        sendShowAdEvent(ctx, tag, ad, 0);
    }

    public static void sendShowAdEvent(Context ctx, String tag, BaseAd ad, int source) {
        if (PatchProxy.isSupport(new Object[]{ctx, tag, ad, new Integer(source)}, null, changeQuickRedirect, true, 7065, new Class[]{Context.class, String.class, BaseAd.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, tag, ad, new Integer(source)}, null, changeQuickRedirect, true, 7065, new Class[]{Context.class, String.class, BaseAd.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Invalid ads and a null context are dropped without logging or tracking.
        if (ad == null || !ad.isValid() || ctx == null) {
            return;
        }
        // Logging and tracking use the application context rather than the caller's.
        ctx = ctx.getApplicationContext();
        JSONObject obj = null;
        // If building the extra object throws, the event is still sent with a null extra.
        try {
            obj = new JSONObject();
            obj.put("log_extra", ad.mLogExtra);
        } catch (Exception e) {
            obj = null;
        }
        // Logs "show" with extra value 0, then fires the impression tracking URLs.
        AdEventLogger.sendEvent(ctx, tag, "show", ad.mId, 0, obj, source);
        AdManager.getInstance().sendTrackUrls(ad.mTrackUrl, ctx);
    }

    public boolean isTypeOf(@Type int type) {
        return type == this.mType;
    }

    public static void sendClickAdEvent(Context ctx, String tag, String label, BaseAd ad,
                                        long extravalue, int source) {
        if (PatchProxy.isSupport(new Object[]{ctx, tag, label, ad, new Long(extravalue), new Integer(source)}, null, changeQuickRedirect, true, 7066, new Class[]{Context.class, String.class, String.class, BaseAd.class, long.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, tag, label, ad, new Long(extravalue), new Integer(source)}, null, changeQuickRedirect, true, 7066, new Class[]{Context.class, String.class, String.class, BaseAd.class, long.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (ad == null || !ad.isValid() || ctx == null) {
            return;
        }
        ctx = ctx.getApplicationContext();
        // Here log_extra is attached only when non-empty, through getAdExtraInfo; the label comes
        // from the caller, and the click tracking URLs are fired.
        JSONObject jsonObject = getAdExtraInfo(ad);
        AdEventLogger.sendEvent(ctx, tag, label, ad.mId, extravalue, jsonObject, source);
        AdManager.getInstance().sendTrackUrls(ad.mClickTrackUrl, ctx);
    }

    public static JSONObject getAdExtraInfo(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, null, changeQuickRedirect, true, 7067, new Class[]{BaseAd.class}, JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{ad}, null, changeQuickRedirect, true, 7067, new Class[]{BaseAd.class}, JSONObject.class);
        }
        // Returns null for a null or invalid ad; otherwise it returns an object that may be empty.
        if (ad == null || !ad.isValid()) {
            return null;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            if (!StringUtils.isEmpty(ad.mLogExtra)) {
                jsonObject.put("log_extra", ad.mLogExtra);
            }
        } catch (Exception e) {
        }

        return jsonObject;
    }
}
