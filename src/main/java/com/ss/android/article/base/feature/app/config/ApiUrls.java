/*
 * Holds the app's server endpoint addresses as static constants, plus shared paging sizes and
 * text-size tables. Each address is built once at class load from a path through one of three
 * private helpers. All three helpers return buildUrl(path) from UrlConstants unchanged, so the
 * helper chosen does not alter an address. Several strings are format templates that callers must
 * fill with String.format before use.
 */
package com.ss.android.article.base.feature.app.config;

import com.ss.android.newmedia.UrlConstants;

/**
 * 所有的API地址定义类
 */
public class ApiUrls extends UrlConstants {

    /**
     * Initialized in declaration order during class loading. The helpers are static methods, so
     * calling them here, before their declarations, is legal.
     */
    public static final String tabsUrl = buildApiUrl("/score_task/v1/user/tabs/");
    public static final String shareInfoUrl = buildApiUrl("/score_task/v1/task/get_share_info/");

    public static final String subscribedCategoriesUrl = buildApiUrl("/article/category/get_subscribed/v4/");
    public static final String categoryVideoUrl = buildApiUrl("/video_api/get_category/v1/");
    public static final String informationV14Url = buildApiUrl("/2/article/information/v14/");
    public static final String informationV16Url = buildApiUrl("/2/article/information/v16/");
    public static final String answerInformationUrl = buildApiUrl("/wenda/v1/answer/information");
    
    public static final String categoryExtraUrl = buildApiUrl("/article/category/get_extra/v1/");
    public static final String groupPageUrl = buildApiUrl("/article/category/group_page/v1/");

    public static final String entryListUrl = buildApiUrl("/entry/list/v1/");
    public static final String subscriptionListUrl = buildApiUrl("/entry/subscription_list/v1/");
    public static final String entryProfileUrl = buildApiUrl("/entry/profile/v1/");
    public static final String entityLikeUrl = buildApiUrl("/api/2/wap/entity_like/");

    public static final String pgcVideoUrl = buildApiUrl("/video_api/get_video_pgc/");

    public static final String popUpUrl = buildApiUrl("/score_task/v1/pop_up/get/");
    public static final String itemActionUrl = buildApiUrl("/2/article/item_action/");

    public static final String searchSugUrl = buildApiUrl("/2/article/search_sug/");
    /**
     * Template with two positional string arguments, from first and keyword second. For example,
     * String.format(searchUrl, "feed", "rain") fills both placeholders.
     */
    public static final String searchUrl = buildWapUrl("/api/2/wap/search/?from=%1$s&keyword=%2$s");

    public static final String authRedirectUrl = buildSecureUrl("/2/auth/redirect/");
    public static final String pgcLikeUrl = buildSecureUrl("/2/pgc/like/");
    public static final String pgcUnlikeUrl = buildSecureUrl("/2/pgc/unlike/");
    public static final String shareMediaAccountUrl = buildSecureUrl("/2/pgc/share_media_account/");
    /**
     * Template with one integer argument via %1$d, so passing a String to String.format throws
     * IllegalFormatConversionException.
     */
    public static final String pgcItemUrl = buildApiUrl("/pgc/m%1$d/");

    //dongtai
    public static final String dongtaiMsgListUrl = buildApiUrl("/dongtai/msg/list/v2/");
    public static final String notificationListUrl = buildApiUrl("/dongtai/notification/list/");
    /**
     * Built from the same path as dongtaiDetailV7Url, so both constants hold equal strings.
     */
    public static final String dongtaiDetailUrl = buildApiUrl("/dongtai/detail/v7/");
    public static final String diggActionUrl = buildApiUrl("/dongtai/digg/action/");
    public static final String commentActionUrl = buildApiUrl("/dongtai/comment/action/");
    public static final String commentListUrl = buildApiUrl("/dongtai/comment/list/v3/");
    public static final String replyListUrl = buildApiUrl("/2/comment/v1/reply_list/");
    public static final String commentDiggUrl = buildApiUrl("/dongtai/comment/digg/");
    public static final String dongtaiDeleteUrl = buildApiUrl("/dongtai/delete/");
    public static final String commentDeleteUrl = buildApiUrl("/dongtai/comment/delete/");
    public static final String groupCommentDeleteUrl = buildApiUrl("/dongtai/group_comment/delete/");
    public static final String commentDetailUrl = buildApiUrl("/2/comment/v1/detail/");
    public static final String dongtaiDetailV7Url = buildApiUrl("/dongtai/detail/v7/");
    /**
     * buildSecureUrl makes the same call as buildApiUrl, so these ad endpoints differ from the
     * others only by path.
     */
    public static final String dislikeUrl = buildSecureUrl("/2/ad/action/dislike/v1/");
    public static final String undislikeUrl = buildSecureUrl("/2/ad/action/undislike/v1/");
    public static final String readPositionUrl = buildApiUrl("/article/read_position/v1/");
    public static final String openPushSettingsUrl = buildApiUrl("/hint_info/open_push_settings/v1/");
    public static final String discoverPageUrl = buildApiUrl("/discover/wap/discover_page/");
    public static final String refreshAdUrl = buildApiUrl("/service/1/refresh_ad/");
    public static final String feedbackListUrl = buildApiUrl("/feedback/wap_list_feedback/");
    public static final String reportUserListUrl = buildApiUrl("/feedback/wap_list_report_user/");
    public static final String followListUrl = buildApiUrl("/concern/v2/follow/list/v2/");

    /**
     * Not final, so any caller can change the page size at run time and every later reader sees
     * the new value. The defaults are 15, and 20 for the large size.
     */
    public static int pageSize = 15;
    public static int largePageSize = 20;

    /**
     * Each table holds four sizes. The arrays are final references, but any caller can still write
     * their elements, and callers decide which index is used.
     */
    public static final int[] textSizesA = {17, 15, 20, 24};
    public static final int[] textSizesB = {18, 16, 21, 25};
    public static final int[] textSizesC = {15, 13, 15, 16};
    public static final int[] textSizesD = {16, 14, 18, 20};
    public static final int[] textSizesE = {16, 12, 20, 25};
    public static final int[] textSizesF = {15, 12, 14, 15};
    public static final int[] textSizesG = {14, 12, 16, 19};
    public static final int[] textSizesH = {12, 10, 14, 17};
    public static final int[] textSizesI = {19, 18, 20, 22};
    public static final String videoPlayUrl = buildApiUrl("/video/play/");
    public static final int[] textSizesJ = {16, 14, 18, 21};

    public static final String diggListUrl = buildApiUrl("/2/comment/v1/digg_list/");
    public static final String dongtaiListUrl = buildApiUrl("/dongtai/list/v8/");

    public static final String commentActionDataUrl = buildApiUrl("/2/data/comment_action/");
    public static final String diggCancelUrl = buildApiUrl("/dongtai/digg/cancel/");
    public static final String dongtaiPublishUrl = buildApiUrl("/dongtai/publish/");

    public static final String deleteCommentUrl = buildApiUrl("/2/comment/v1/delete_comment/");
    public static final String deleteReplyUrl = buildApiUrl("/2/comment/v1/delete_reply/");
    public static final String authorDeleteUrl = buildApiUrl("/ugc/comment/author_action/v2/delete/");

    public static final String createReplyUrl = buildApiUrl("/2/comment/v3/create_reply/");
    public static final String diggReplyUrl = buildApiUrl("/2/comment/v1/digg_reply/");
    public static final String forwardUrl = buildApiUrl("/dongtai/forward/");

    /** An app API path on the API host. */
    private static String buildApiUrl(String path) {
        // Returns exactly what buildUrl gives for the path; no host or scheme is chosen here.
        return buildUrl(path);
    }

    /** The account endpoints; the API host is already served over https. */
    private static String buildSecureUrl(String path) {
        // Same call as buildApiUrl, so for a given path both return the same string.
        return buildUrl(path);
    }

    /** A page the app opens in its web view, served by the same host. */
    private static String buildWapUrl(String path) {
        // Again a plain buildUrl call, so only the path sets its results apart.
        return buildUrl(path);
    }
}
