/*
 * Checks a feed ad cell for data that can't be shown and reports the first problem found to the
 * monitor, without blocking or changing the cell. validateFeedAd runs the private checks in a
 * fixed order. Each check returns CHECKER_VALID_CODE or an error code, and each result goes
 * through reportUnknownViewType. That method sends positive codes as a monitor event and returns
 * true when it did, which ends the run. The object keeps no state of its own, so one instance can
 * check many cells. FormAdValidator runs its own checks first and then calls validateFeedAd here.
 */
package com.ss.android.article.base.feature.feed.ad;

import android.support.annotation.NonNull;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.AppRouteUtils;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed广告类型校验器
 */

public class AdValidator {
//region CheckerCode
    // 校验通过
    public static final int CHECKER_VALID_CODE = 0;
    // 无广告数据
    public static final int CHECKER_INVALID_AD_DATA = -1;

    /** Feed广告数据校验状态码[通用] */
    // AdId不合法
    public static final int CHECKER_CODE_AD_ID_INVALID = 1000;
    // 无广告数据下发
    public static final int CHECKER_CODE_AD_DATA_INVALID = 1001;
    // 广告图片资源不合法或不可用
    public static final int CHECKER_CODE_AD_IMAGE_INVALID = 1002;
    // 广告数据类型不存在对应样式
    public static final int CHECKER_CODE_AD_UNKNOWN_DISPLAY_TYPE = 1003;

    /** Feed文章数据通用校验状态码 */
    // 无文章数据下发
    public static final int CHECKER_CODE_ARTICLE_INVALID = 3000;
    // 下载类广告但无视频封面
    public static final int CHECKER_CODE_AD_NO_APP_DOWNLOAD_PERMISSION = 3001;
    // 文章为url类型但无跳转Url！
    public static final int CHECKER_CODE_AD_URL_ARTICLE_INVALID = 3002;
    // 按钮样式不适用url广告
    public static final int CHECKER_CODE_AD_BTN_URL_ARTICLE_INVALID = 3003;

    /**
     * Patch hook read by each PatchProxy.isSupport guard below; when isSupport accepts a call,
     * accessDispatch supplies the result and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /***
     * 检查Feed广告类型是否合法
     */
    public void validateFeedAd(@NonNull CellRef cellRef, boolean isFeedList) {
        if (PatchProxy.isSupport(new Object[]{cellRef, Byte.valueOf(isFeedList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12124, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cellRef, Byte.valueOf(isFeedList ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12124, new Class[]{CellRef.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Cells with no feedAd get no checks and no report. reportUnknownViewType returns true
        // only after a successful report, so if a report fails with a JSONException the chain does
        // not stop and the next checks still run.
        if (cellRef.feedAd != null) {
            // 注意，验证中断不要影响广告下发!
            // 1.在ad层内进行参数合法性校验
            if (reportUnknownViewType(cellRef.feedAd, checkAdId(cellRef.feedAd.mId), isFeedList)
                    || reportUnknownViewType(cellRef.feedAd, checkString(cellRef.feedAd.mLogExtra), isFeedList))
                return;

            // 2.检查用于展示的广告数据
            if (reportUnknownViewType(cellRef.feedAd, checkAdContent(cellRef), isFeedList))
                return;

            // 3.在article层内进行合法性校验
            //  3.1.仅校验cellType为0的条目
            if (cellRef.cellType == 0) {
                // 3.2.Article的空检查
                if (reportUnknownViewType(cellRef.feedAd, checkArticle(cellRef.article), isFeedList))
                    return;
                // 3.3.Web按钮样式合法性检查
                if (reportUnknownViewType(cellRef.feedAd, checkWebButton(cellRef.feedAd), isFeedList))
                    return;
                // 3.4.Article的字段合法性check
                if (cellRef.article != null) {
                    // 3.4.1.检查跳转字段，url文章需要跳转字段
                    if (reportUnknownViewType(cellRef.feedAd, checkArticleContent(cellRef.article), isFeedList))
                        return;
                    // 3.4.2.检查APP下载广告的视频封面
                    if (reportUnknownViewType(cellRef.feedAd, checkAppDownload(cellRef.article), isFeedList))
                        return;
                }
            }
        }
    }

    /**
     * 检查adId
     */
    private int checkAdId(long adId) {
        // Ids of zero or below count as invalid, so 0 or -5 give 1000; any positive id passes.
        return adId <= 0 ? AdValidator.CHECKER_CODE_AD_ID_INVALID : CHECKER_VALID_CODE;
    }

    /**
     * 检查各种String对象
     */
    private int checkString(String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 12125, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 12125, new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // StringUtils.isEmpty treats null and "" alike, so both give 1001. This method is private,
        // so FormAdValidator's checkString does not replace it inside validateFeedAd here.
        int result = CHECKER_VALID_CODE;
        if (StringUtils.isEmpty(value))
            result = AdValidator.CHECKER_CODE_AD_DATA_INVALID;
        return result;
    }

    /**
     * 根据广告类型检查对应广告字段合法性：图片对象等
     */
    private int checkAdContent(@NonNull final CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 12126, new Class[]{CellRef.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 12126, new Class[]{CellRef.class}, Integer.TYPE)).intValue();
        }
        int checkCode = CHECKER_VALID_CODE;
        if (cellRef.feedAd == null) {
            // -1 is not positive, so reportUnknownViewType would not send it; validateFeedAd only
            // calls this check after its own feedAd null test.
            checkCode = CHECKER_INVALID_AD_DATA;
        } else {
            // When mImageFlag is 1, the switch is skipped and the result stays valid whatever
            // mDisplayType is, so an unknown display type is not flagged for such ads.
            if (cellRef.feedAd.mImageFlag != 1) { // 文字广告无需检查图片
                // Display types map to image slots: 1 and 4 need a middleImage whose isValid is
                // true, 2 and 8 need a valid largeImage, and 3 needs a non-empty imageList. For
                // example, type 2 with a null largeImage gives 1002, and type 5 gives 1003.
                switch (cellRef.feedAd.mDisplayType) {
                    case 1:
                    case 4:
                        checkCode = (cellRef.middleImage == null || !cellRef.middleImage.isValid()) ?
                                AdValidator.CHECKER_CODE_AD_IMAGE_INVALID : CHECKER_VALID_CODE;
                        break;
                    case 2:
                    case 8:
                        checkCode = cellRef.largeImage == null || !cellRef.largeImage.isValid() ?
                                AdValidator.CHECKER_CODE_AD_IMAGE_INVALID : CHECKER_VALID_CODE;
                        break;
                    case 3:
                        checkCode = (null == cellRef.imageList || cellRef.imageList.isEmpty()) ?
                                AdValidator.CHECKER_CODE_AD_IMAGE_INVALID : CHECKER_VALID_CODE;
                        break;
                    default: {
                        checkCode = AdValidator.CHECKER_CODE_AD_UNKNOWN_DISPLAY_TYPE;
                        break;
                    }
                }
            }
        }
        return checkCode;
    }

    /**
     * Returns CHECKER_VALID_CODE for the five display types that checkAdContent knows (1, 2, 3, 4,
     * 8) and passes checkCode through for any other type. For example, (8, 3402) gives 0 and (5,
     * 3402) gives 3402.
     */
    public int pickDisplayCode(int displayType, int checkCode) {
        boolean isListAd;
        switch (displayType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 8:
                isListAd = true;
                break;
            default:
                isListAd = false;
                break;
        }
        return isListAd ? CHECKER_VALID_CODE : checkCode;
    }

    /**
     * 检查Article是否为空
     */
    private int checkArticle(Article article) {
        // A null article gives 3000. validateFeedAd still guards the later field checks with its
        // own null test, because this code stops the chain only if its report succeeds.
        return article == null ? CHECKER_CODE_ARTICLE_INVALID : CHECKER_VALID_CODE;
    }

    /***
     * 检查Article内全局字段的合法性
     */
    private int checkArticleContent(@NonNull Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 12127, new Class[]{Article.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 12127, new Class[]{Article.class}, Integer.TYPE)).intValue();
        }
        int checkCode = CHECKER_VALID_CODE;
        // Only URL-type articles need articleUrl, and a null or empty one on such an article gives
        // 3002; other article types pass whatever the field holds.
        if (article.isUrlArticle()) {
            checkCode = StringUtils.isEmpty(article.articleUrl) ?
                    CHECKER_CODE_AD_URL_ARTICLE_INVALID : CHECKER_VALID_CODE;
        }
        return checkCode;
    }

    /**
     * 检查Web样式按钮合法性
     */
    private int checkWebButton(@NonNull FeedAd feedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd}, this, changeQuickRedirect, false, 12128, new Class[]{FeedAd.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{feedAd}, this, changeQuickRedirect, false, 12128, new Class[]{FeedAd.class}, Integer.TYPE)).intValue();
        }
        int checkCode = CHECKER_VALID_CODE;
        // All four conditions must hold: button style 1, ad type "web", and both mOpenUrl and
        // mWebUrl empty. A single non-empty URL is enough to pass.
        final boolean invalid = feedAd.mBtnStyle == 1 && feedAd.isTypeOf("web")
                && StringUtils.isEmpty(feedAd.mOpenUrl)
                && StringUtils.isEmpty(feedAd.mWebUrl);
        if (invalid) {
            checkCode = AdValidator.CHECKER_CODE_AD_BTN_URL_ARTICLE_INVALID;
        }
        return checkCode;
    }

    /**
     * 检查APP下载广告是否有视频封面
     */
    private int checkAppDownload(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 12129, new Class[]{Article.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 12129, new Class[]{Article.class}, Integer.TYPE)).intValue();
        }
        int checkCode = CHECKER_VALID_CODE;
        // A video-group article without a video cover gives 3001; articles outside the video group
        // pass whether or not they have a cover.
        if (AppRouteUtils.isVideoGroup(article.groupFlags)
                && !article.hasVideoCover()) {
            checkCode = AdValidator.CHECKER_CODE_AD_NO_APP_DOWNLOAD_PERMISSION;
        }
        return checkCode;
    }

//region 收敛错误码
    public boolean reportUnknownViewType(FeedAd feedAd, int errorCode, boolean isFeedAd) {
        if (PatchProxy.isSupport(new Object[]{feedAd, Integer.valueOf(errorCode), Byte.valueOf(isFeedAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12130, new Class[]{FeedAd.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{feedAd, Integer.valueOf(errorCode), Byte.valueOf(isFeedAd ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12130, new Class[]{FeedAd.class, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        boolean reported = false;
        // Zero and negative codes, including CHECKER_INVALID_AD_DATA, count as passing and are not
        // sent.
        if (errorCode > 0) {
            if (!isFeedAd) {
                // Calls made outside the feed list are shifted by 100000, so for example 1002 is
                // sent as 101002, which keeps them apart from feed-list codes.
                errorCode += 100000;
            }
            try{
                JSONObject jsonObject = new JSONObject();
                // The event carries the ad id, the log extra and the current time in milliseconds;
                // putOpt leaves out a null logExtra instead of throwing.
                jsonObject.putOpt("adid", feedAd.mId);
                jsonObject.putOpt("logExtra", feedAd.mLogExtra);
                jsonObject.putOpt("realTime", System.currentTimeMillis());
                MonitorReporter.reportIntEvent("tt_lite_feed_unknown_ad_view_type", errorCode, jsonObject);
                // reported becomes true only after reportIntEvent returns. A JSONException from
                // building the payload is only logged with the adjusted code, and false is
                // returned, so validation goes on.
                reported = true;
            } catch (JSONException jsonException) {
                Logger.d(FeedAdDispatcher.TAG, "feed广告数据错误！错误码：" + errorCode);
            }
        }
        return reported;
    }
//endregion
}
