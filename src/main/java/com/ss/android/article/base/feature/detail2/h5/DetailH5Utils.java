/*
 * Builds the JSON settings string handed to the article detail H5 page. buildH5Settings reads the
 * page's DetailPageInfo and global state from AppData, SpipeData and DetailStyleConfig. From these
 * it decides subscription, authorship, image quality, lazy loading and similar values, and feeds
 * each into an H5SettingsBuilder whose toJson output it returns. getFontSizeKey turns the
 * font-size mode into the key used there, and quoteField returns the title as a quoted JSON
 * string. Each method first lets PatchProxy handle the call when isSupport says it can, and
 * returns that result instead.
 */
package com.ss.android.article.base.feature.detail2.h5;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils.NetworkType;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.article.base.ImageProvider;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.view.DetailScrollView;
import com.ss.android.article.base.feature.detail2.config.DetailStyleConfig;
import com.ss.android.article.base.feature.detail2.callbacks.ArticleDetailPresenter2;
import com.ss.android.common.app.BaseApplication;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailH5Utils {
    public static ChangeQuickRedirect patchRedirect;

    public static String getFontSizeKey(Context context, int fontSizeMode) {
        String key = null;
        if (PatchProxy.isSupport(new Object[]{context, new Integer(fontSizeMode)}, null, patchRedirect, true, 10079, new Class[]{Context.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, new Integer(fontSizeMode)}, null, patchRedirect, true, 10079, new Class[]{Context.class, Integer.TYPE}, String.class);
        }
        // Uses the DetailStyleConfig size for the mode when it is positive, otherwise the mode's
        // entry in ApiUrls.textSizesE, then converts dip to pixels and truncates; at a density of
        // 2.0 a 17.5 dip size becomes 35 px.
        int size = (int) ViewUtils.dip2Px(context, DetailStyleConfig.getFontSizeForMode(fontSizeMode) > 0 ? (float) DetailStyleConfig.getFontSizeForMode(fontSizeMode) : (float) ApiUrls.textSizesE[fontSizeMode]);
        // Modes 0 to 3 map to the prefixes m_, s_, l_ and xl_ in that order, so mode 1 at 35 px
        // gives "s_35"; any other mode returns null.
        if (fontSizeMode == 0) {
            key = "m_" + size;
        } else if (fontSizeMode == 1) {
            key = "s_" + size;
        } else if (fontSizeMode == 2) {
            key = "l_" + size;
        } else if (fontSizeMode == 3) {
            key = "xl_" + size;
        }
        return key;
    }

    public static String quoteField(DetailPageInfo detailPageInfo) {
        // Wraps the title in double quotes and escapes it as a JSON string literal, so He said
        // "hi" becomes "He said \"hi\"".
        return PatchProxy.isSupport(new Object[]{detailPageInfo}, null, patchRedirect, true, 10080, new Class[]{DetailPageInfo.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{detailPageInfo}, null, patchRedirect, true, 10080, new Class[]{DetailPageInfo.class}, String.class) : JSONObject.quote(detailPageInfo.title);
    }

    public static String buildH5Settings(Context context, ArticleDetailPresenter2 articleDetailPresenter2, DetailScrollView detailScrollView, DetailPageInfo detailPageInfo) {
        if (PatchProxy.isSupport(new Object[]{context, articleDetailPresenter2, detailScrollView, detailPageInfo}, null, patchRedirect, true, 10081, new Class[]{Context.class, ArticleDetailPresenter2.class, DetailScrollView.class, DetailPageInfo.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, articleDetailPresenter2, detailScrollView, detailPageInfo}, null, patchRedirect, true, 10081, new Class[]{Context.class, ArticleDetailPresenter2.class, DetailScrollView.class, DetailPageInfo.class}, String.class);
        }
        H5SettingsBuilder h5SettingsBuilder = new H5SettingsBuilder(detailPageInfo.h5Extra);
        // A JSONException from any setter skips the remaining steps, but the values already set
        // are still returned by toJson below.
        try {
            boolean isDetailFlag = detailPageInfo.item.isDetailFlag();
            // Starts from the item's own flag and, when a presenter exists, replaces it with the
            // presenter's cached answer for the article's media id, with the item flag passed
            // along.
            if (articleDetailPresenter2 != null) {
                isDetailFlag = articleDetailPresenter2.isSubscribedCached(detailPageInfo.detail.mediaId, detailPageInfo.item.isDetailFlag());
            }
            h5SettingsBuilder.setSubscribed(isDetailFlag);
            // True only for a logged-in user whose PGC media id equals the article's; the non-zero
            // check keeps an article without a media id from matching a user whose id is also 0.
            h5SettingsBuilder.setAuthor(SpipeData.getInstance().isLogin() && SpipeData.getInstance().getPgcMediaId() == detailPageInfo.detail.mediaId && detailPageInfo.detail.mediaId != 0);
            h5SettingsBuilder.setGallery(detailPageInfo.gallery);
            // Skipped when no H5 settings are stored; a stored value that is not a JSON object
            // throws and ends the block.
            if (!StringUtils.isEmpty(AppData.getInstance().getAppSettings().getH5Settings())) {
                h5SettingsBuilder.setH5Settings(AppData.getInstance().getAppSettings().getH5Settings());
            }
            Context applicationContext = context.getApplicationContext();
            if (applicationContext instanceof com.ss.android.newmedia.NewMediaAppBase) {
                h5SettingsBuilder.setAbClient(((com.ss.android.newmedia.NewMediaAppBase) applicationContext).getAbClient());
            }
            // Pay status is sent only together with novel data, falling back to
            // PayStatus.createFailureJson when the detail has no pay status or its raw JSON is
            // empty.
            if (!TextUtils.isEmpty(detailPageInfo.detail.novelDataJson)) {
                h5SettingsBuilder.setNovelData(detailPageInfo.detail.novelDataJson);
                if (detailPageInfo.detail.payStatus == null || TextUtils.isEmpty(detailPageInfo.detail.payStatus.rawJson)) {
                    h5SettingsBuilder.setPayStatus(ArticleDetail.PayStatus.createFailureJson());
                } else {
                    h5SettingsBuilder.setPayStatus(detailPageInfo.detail.payStatus.rawJson);
                }
            }
            h5SettingsBuilder.setFontSize(getFontSizeKey(context, AppData.getInstance().getFontSizeMode()));
            int flowMode = AppData.getInstance().getFlowMode();
            boolean isLoadImage4G = AppData.getInstance().getAbSettings().isLoadImage4G();
            NetworkType networkType = AppData.getInstance().getNetworkType();
            String imageType = "thumb";
            // No network gives "none", Wi-Fi or flow mode 1 gives "origin"; on other networks 4G
            // with isLoadImage4G gives "origin", flow mode 2 gives "none" and anything else keeps
            // "thumb", so 3G with flow mode 0 yields "thumb".
            if (networkType == NetworkType.NONE) {
                imageType = "none";
            } else if (networkType != NetworkType.WIFI && flowMode != 1) {
                imageType = (networkType == NetworkType.MOBILE_4G && isLoadImage4G) ? "origin" : flowMode == 2 ? "none" : imageType;
            } else {
                imageType = "origin";
            }
            if (detailScrollView != null) {
                // Content size change detection is on only for "thumb" images.
                detailScrollView.setEnableDetectContentSizeChange("thumb".equals(imageType));
            }
            h5SettingsBuilder.setImageType(imageType);
            h5SettingsBuilder.setDayMode(AppData.getInstance().isVivoSupported() ? 0 : 1);
            int aid = AppData.getInstance().getAppContext().getAid();
            // An aid of 13 or one not above 0 leaves the prefix null; otherwise it is a content
            // URI of the ImageProvider name followed by the aid.
            String providerPrefix = aid != 13 && aid > 0 ? "content://com.ss.android.article.base.ImageProvider" + aid + "/" : null;
            // The local build serves images through its own provider authority
            String imageUrlPrefix = "com.ss.android.article.local".equals(context.getPackageName()) ? "content://" + ImageProvider.getAuthority(context) + "/" : providerPrefix;
            int enSetting = AppData.getInstance().getLazyLoadPolicy();
            // i is 1 when the policy is 2 on 3G or Wi-Fi, or 1 on Wi-Fi, else 0; use_lazyload is
            // its inverse, so policy 2 on Wi-Fi sends 0 while policy 2 on 4G or policy 0 sends 1.
            int i = (enSetting == 1 || enSetting == 2) ? (enSetting != 2 || (networkType != NetworkType.MOBILE_3G && networkType != NetworkType.WIFI)) ? (enSetting != 1 || networkType != NetworkType.WIFI) ? 0 : 1 : 1 : 0;
            h5SettingsBuilder.setLazyLoad(i != 0 ? 0 : 1);
            h5SettingsBuilder.setUrlPrefix(imageUrlPrefix);
            // Sent only when the item has at least one comment; each is converted by its own
            // toJson.
            if (!(detailPageInfo.item.zzComments == null || detailPageInfo.item.zzComments.isEmpty())) {
                JSONArray jSONArray = new JSONArray();
                for (CommentItem json : detailPageInfo.item.zzComments) {
                    jSONArray.put(json.toJson());
                }
                h5SettingsBuilder.setComments(jSONArray);
            }
            if (!StringUtils.isEmpty(DetailStyleConfig.getCustomStyle())) {
                h5SettingsBuilder.setCustomStyle(DetailStyleConfig.getCustomStyle());
            }
        } catch (JSONException e) {
        }
        return h5SettingsBuilder.toJson();
    }
}
