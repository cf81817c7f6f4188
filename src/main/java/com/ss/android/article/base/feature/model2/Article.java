/*
 * Holds one feed item (an article, a linked page or a video) that is built from server JSON and
 * kept alongside the raw JSON text of its nested parts. extractFields reads a feed object into the
 * fields; next to each parsed object it keeps the source text (imageListJson, commentJson,
 * entityMarkJson, videoDetailInfo and others) so the object can be rebuilt later. appendExtraData
 * packs the fields that have no column of their own into extraDataJson and parseExtraData restores
 * them, so the two must agree key for key. updateFrom merges a freshly fetched copy into an
 * existing instance, and the many small predicates read groupFlags bits, articleType and the video
 * fields to choose display, preload and share behavior. Most methods first ask PatchProxy whether
 * the call is redirected through changeQuickRedirect and, if it is, return that result instead of
 * running their own body.
 */
package com.ss.android.article.base.feature.model2;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.PictureItem;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.common.share.model.ShareArticle;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.util.UrlParamBuilder;
import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.JsonFieldHandler;
import com.ss.android.common.util.json.JsonParsable;
import com.ss.android.common.util.json.KeyName;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import com.ss.android.newmedia.BaseAppData;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;

/**
 * 一个新闻条目<br>
 * 可以是原创内容或链接
 */
@CacheMember
public class Article extends FeedItem implements ShareArticle,
        JsonFieldHandler, JsonParsable {

    /**
     * Log tag for the warnings and debug lines written by the parsing and impression methods.
     */
    private static final String TAG = "Article";
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; those calls
     * decide from it, per method id, whether the method body below them is bypassed.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set when ban_digg is an integer above 0 (1 gives true, 0 or absent gives false). When true,
     * updateFrom also takes the other copy's digg count.
     */
    @KeyName(value = "ban_digg")
    public boolean banDigg;

    /**
     * Same rule as banDigg. When true, updateFrom takes the other copy's bury count.
     */
    @KeyName(value = "ban_bury")
    public boolean banBury;

    /**
     * 图片信息
     */
    @KeyName(value = "large_image_list")
    public ImageInfo largeImage;
    /**
     * Tried first by getBestImageUrl. It is parsed with ImageInfo.fromJson's second argument
     * false, while largeImage is parsed with true.
     */
    @KeyName(value = "middle_image")
    public ImageInfo middleImage;
    /**
     * Not read from JSON in this class. updateFrom copies it, and getShareAbstract uses its first
     * item's description for a type-0 article with bit 17 of groupFlags set.
     */
    public java.util.List<PictureItem> detailItems;

    /**
     * Value 1 together with a non-empty articleUrl makes isUrlArticle true. That gates
     * isTcHeadArticle, hasFlag4, hasFlag80, canPreloadWeb and isPendingDetail. The bit-17 and
     * bit-18 predicates compare it with 0 or 1.
     */
    @KeyName(value = "article_type")
    public int articleType;
    @KeyName(value = "article_sub_type")
    public int articleSubType;
    /**
     * Must be non-empty, with articleType 1, for the article to count as a linked page in
     * isUrlArticle.
     */
    @KeyName(value = "article_url")
    public String articleUrl;
    @KeyName(value = "article_alt_url")
    public String articleAltUrl;

    @KeyName(value = "display_url")
    public String displayUrl;
    @KeyName(value = "display_title")
    public String displayTitle;

    @KeyName(value = "subject_label")
    public String subjectLabel;

    /**
     * 正文头部UI文案
     */
    @KeyName(value = "tc_head_text")
    public String tcHeadText;

    @KeyName(value = "entity_id")
    public long entityId;
    @KeyName(value = "entity_word")
    public String entityWord;
    @KeyName(value = "entity_text")
    public String entityText;
    /**
     * Flat start/end pairs produced by parseEntityMarks; for example [[2, 3], [7, 5]] becomes [2,
     * 5, 7, 12]. It is null when entity_mark is absent or breaks one of that parser's rules.
     */
    @KeyName(value = "entity_mark")
    public int[] entityMark;
    @KeyName(value = "entity_followed")
    public int entityFollowed;
    @KeyName(value = "entity_scheme")
    public String entityScheme;
    @KeyName(value = "tiny_toutiao_url")
    public String tinyToutiaoUrl;

    /**
     * Read from concern_id in extractFields and carried through extraDataJson by appendExtraData
     * and parseExtraData.
     */
    @KeyName(value = "concern_id")
    public long concernId;

    /**
     * Stored exactly as given. appendExtraData puts it into extraDataJson; org.json's put removes
     * the key when the value is null, so parseExtraData then reads null back.
     */
    @KeyName(value = "wap_headers")
    public JSONObject wapHeaders;

    /**
     * Not parsed here. When set, checkAdHidden defers to it, and updateFrom copies the reference.
     */
    public VideoButtonAd videoButtonAd;

    public String extraLabel;

    /**
     * 视频播放的监测链接
     */
    @KeyName(value = "play_track_url_list")
    public java.util.List<String> playTrackUrls;
    /**
     * These play-tracking lists and effectivePlayTime are filled only by parseAdInfo, copied from
     * an AdModel parsed from the ad object. extractFields never touches them.
     */
    @KeyName(value = "active_play_track_url_list")
    public java.util.List<String> activePlayTrackUrls;
    @KeyName(value = "effective_play_track_url_list")
    public java.util.List<String> effectivePlayTrackUrls;
    @KeyName(value = "playover_track_url_list")
    public java.util.List<String> playoverTrackUrls;
    @KeyName(value = "effective_play_time")
    public long effectivePlayTime;

    /**
     * Read by parseAdInfo from the ad object's track_sdk, defaulting to 0.
     */
    @KeyName(value = "track_sdk")
    public int trackSdk;


    /**
     * Filled from the read_count of video_detail_info by parseVideoDetailInfo, and copied across
     * by updateFrom.
     */
    public int readCount;

    /**
     * Restored only from extraDataJson (null when the key is absent). A non-empty value makes
     * isOfflineVideo true, which in turn makes canShowTraffic false.
     */
    private String localVideoPath;

    /**
     * Like localVideoHeight, it is always written to extraDataJson and read back with 0 as the
     * default when the key is missing.
     */
    private int localVideoWidth;

    private int localVideoHeight;
    /**
     * 是否是竖屏视频
     */
    @KeyName(value = "show_portrait")
    private boolean showPortrait;
    /**
     * Like showPortrait, it is read through BaseApiRequest.optBoolean with false as the default.
     * appendExtraData writes either flag only when it is true, so false and absent round-trip the
     * same way.
     */
    @KeyName(value = "show_portrait_article")
    private boolean showPortraitArticle;

    /**
     * Raw text of video_detail_info, kept so parseExtraData can feed it through
     * parseVideoDetailInfo again. appendExtraData writes it only when it is non-empty.
     */
    private String videoDetailInfo;

    /**
     * Read from open_url in extractFields. updateFrom copies it unconditionally, so an empty value
     * in the other copy clears it here.
     */
    @KeyName(value = "open_url")
    public String openUrl;
    /**
     * Set by extractFields, by video_detail_info (only when that object carries its own video_id)
     * or by extraDataJson. Any non-empty value makes hasPlayableVideo true.
     */
    @KeyName(value = "video_id")
    public String videoId;
    /**
     * directPlay and the video fields below it come only from video_detail_info through
     * parseVideoDetailInfo. Each defaults to false or 0 when its key is missing.
     */
    public boolean directPlay;
    public int videoWatchCount;
    public boolean showPgcSubscribe;
    public long videoSubjectId;
    public int videoType;

    /**
     * Falls back to largeImage when video_detail_info gives no usable detail_video_large_image.
     * hasVideoCover needs it to have positive width and height.
     */
    public ImageInfo detailVideoLargeImage;

    /**
     * 是否是原创
     */
    @KeyName(value = "is_original")
    public boolean isOriginal;

    /**
     * From video_duration (0 when absent). It is also carried in extraDataJson, so parseExtraData
     * overwrites it whenever that text is present.
     */
    @KeyName(value = "video_duration")
    public int videoDuration;

    /**
     * 视频广告的点击链接
     */
    @KeyName(value = "ad_video_click_track_urls")
    public java.util.List<String> adVideoClickTrackUrls;
    /**
     * The single main URL that BaseAd.parseTrackUrl hands back through its one-slot out array. It
     * is persisted as text and turned back into adVideoClickTrackUrls with parseTrackUrlStr.
     */
    public String adVideoClickTrackUrlsText;

    /**
     * Rebuilt only when the tags key is present; otherwise the previous list stays in place.
     */
    @KeyName(value = "tags")
    public java.util.List<String> tags;

    @KeyName(value = "media_name")
    public String mediaName;
    @KeyName(value = "outer_schema")
    public String outerSchema;
    @KeyName(value = "open_page_url")
    public String openPageUrl;

    /**
     * 保存item的其他字段
     */
    public String extraDataJson;

    /**
     * Replaced by a fresh AdInfo on every extractFields call, so no value from an earlier parse
     * survives in it.
     */
    @Deprecated
    public AdInfo adInfo;
    /**
     * Read from reason by both extractFields and parseExtraData. updateFrom copies it
     * unconditionally.
     */
    @KeyName(value = "reason")
    public String reason;

    /**
     * Like galleryFlag, it is read from the key spelled gallary_* in both the feed JSON and
     * extraDataJson.
     */
    @KeyName(value = "gallary_image_count")
    public int galleryImageCount;
    @KeyName(value = "gallary_flag")
    public int galleryFlag;

    /**
     * Overwritten only when reback_flag is present. hasRebackFlag treats any value above 0 as set.
     */
    @KeyName(value = "reback_flag")
    @Deprecated
    public int rebackFlag;
    /**
     * Read from entity_style, with the other entity_* fields, both in extractFields and in
     * parseExtraData.
     */
    @KeyName(value = "entity_style")
    public int entityStyle;
    /**
     * Not read from feed JSON. It is only saved and restored through extraDataJson.
     */
    public boolean keyArticleReadForBubble;

    private boolean detailFlag;

    public boolean isDetailFlag() {
        return detailFlag;
    }

    public void setDetailFlag(boolean detailFlag) {
        this.detailFlag = detailFlag;
    }
    /**
     * Null when entity_mark is not an array. parseExtraData re-parses it only when the stored text
     * is non-empty.
     */
    private String entityMarkJson;

    /**
     * Decides the three video-source predicates by exact string comparison. It is null when the
     * key is absent, and then all three return false.
     */
    @KeyName(value = "video_source")
    private String videoSource;

    /**
     * The video_play_info string paired with SystemClock.elapsedRealtime() at parse time. It is
     * replaced only when a non-empty string arrives.
     */
    private android.util.Pair<String, Long> videoPlayInfo;

    /**
     * From detail_show_flags in video_detail_info. Bit 0 is read by hasDetailShowFlag.
     */
    public int detailShowFlags;

    @KeyName(value = "source")
    public String source;

    @KeyName(value = "source_id")
    public String sourceId;

    @KeyName(value = "title")
    public String title;

    @KeyName(value = "url")
    public String url;

    @KeyName(value = "city")
    public String city;

    @KeyName(value = "keywords")
    public String keywords;

    /**
     * Read with optLong, so a missing key gives 0. updateFrom copies it unconditionally.
     */
    @KeyName(value = "publish_time")
    public long publishTime;

    @KeyName(value = "hot")
    public int hot;

    /**
     * Either this or bit 0 of groupFlags makes isVideoType1 true.
     */
    @KeyName(value = "has_video")
    public boolean hasVideo;

    @KeyName(value = "has_image")
    public boolean hasImage;

    /**
     * updateFrom keeps the current text when the other copy's text is empty. Most other string
     * fields there are copied unconditionally.
     */
    @KeyName(value = "abstract")
    public String abstractText;

    /**
     * Null after extractFields unless image_list yields at least one image. getBestImageUrl scans
     * it when middleImage gives no URL.
     */
    @KeyName(value = "image_list")
    public java.util.List<ImageInfo> imageList;

    /**
     * The single top comment; getTopCommentId returns its id, or 0 when this is null.
     */
    @KeyName(value = "comment")
    public CommentItem comment;

    @KeyName(value = "user_info")
    public UgcUser userInfo;

    @KeyName(value = "media_info")
    public MediaAccount mediaInfo;

    /**
     * First choice in getUploaderId whenever it is non-zero.
     */
    @KeyName(value = "media_user_id")
    public long mediaUserId;

    @KeyName(value = "comments")
    public java.util.List<CommentItem> comments;

    /**
     * Parsed even when shouldParseArticleFields is false, unlike comments.
     */
    @KeyName(value = "zzcomment")
    public java.util.List<CommentItem> zzComments;
    /**
     * Raw image_list text. It is set only when parseImageList keeps a non-empty list, and
     * extractFields resets it to empty on each call that parses article fields.
     */
    public String imageListJson = "";

    @KeyName(value = "title_rich_span")
    public String titleRichSpan = ""; // 富文本标题

    /**
     * 以下字段是预拉Web的依据
     */
    @KeyName(value = "preload_web")
    public int preloadWeb = 0; // 0-不预拉；1-所有网络均预拉；2-仅wifi预拉

    /**
     * isOtherItem requires this to be 1.
     */
    @KeyName(value = "group_type")
    public int groupType = 0;
    /** Where the group comes from (e.g. 19: the short-video app's), sent on as the page's source. */
    public int groupSource = 0;

    @KeyName(value = "item_version")
    public long itemVersion = 0;

    @KeyName(value = "subject_group_id")
    public long subjectGroupId = 0;

    /**
     * Raw comments array text, set only when parseCommentsJson keeps at least one comment. It is
     * stored in extraDataJson as a string and parsed again from there.
     */
    public String commentsJson;
    public String zzCommentsJson;
    public String userInfoJson;
    public String mediaInfoJson; // json格式的自媒体账号数据
    /**
     * -1 means no value. parseVideoExtra and parseExtraData fall back to -1, and appendExtraData
     * writes it only when it is above 0.
     */
    @KeyName(value = "video_proportion")
    public float videoProportion = -1f;
    @KeyName(value = "video_proportion_article")
    public float videoProportionArticle = -1f;

    public boolean pendingDetail = false;
    /**
     * While this is false, isPendingDetail reports any non-URL article as still waiting for its
     * detail.
     */
    public boolean detailLoaded = false;

    /**
     * updateFrom only moves it forward, keeping the larger of the two values.
     */
    public long updateTime = 0L;
    public long syncTime = 0L;
    /**
     * Any value above 0 makes canPreloadWeb return false.
     */
    public long cooldownTime = 0L;

    /**
     * A value of 2 is enough on its own to make hasSpecialFlags true.
     */
    @KeyName(value = "natant_level")
    public int natantLevel = 0;

    /**
     * 前端显示组合标识
     */
    @KeyName(value = "group_flags")
    public int groupFlags = 0;

    /**
     * From video_preloading_flag in video_detail_info. Any value above 0 makes hasPreloadingFlag
     * true.
     */
    private int videoPreloadingFlag = 0;

    /**
     * 缓存大图json
     */
    public String largeImageJson = "";

    /**
     * 缓存中图json
     */
    public String middleImageJson = "";

    /**
     * 缓存评论json
     */
    public String commentJson = "";

    /**
     * 不向web转码
     */
    @KeyName(value = "ignore_web_transform")
    public boolean ignoreWebTransform = true;

    /// 广告id
    public long adId = 0;
    /** Where the item came from; 4 marks one whose extra data joins its video events. */
    public int mSourceType;
    /** The source the feed's report menu names for this article. */
    public String reportSource;

    public String getLocalVideoPath() {
        return localVideoPath;
    }

    /** A video saved on the device: it plays from its local path. */
    public boolean isOfflineVideo() {
        return !TextUtils.isEmpty(localVideoPath);
    }

    /** Whether the mobile-data tip may show before this article's video plays. */
    public boolean canShowTraffic() {
        return isVideoType1() && !isOfflineVideo();
    }

    /**
     * Tests bit 0 only; for example, flags 3 gives true and 2 gives false.
     */
    public boolean hasDetailShowFlag() {
        return (detailShowFlags & 1) > 0;
    }

    public void setVideoSource(final String videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * True only for the two exact videoSource values below. A null videoSource gives false because
     * equals is called on the literal.
     */
    public boolean isVideoArticle()
    {
        // When PatchProxy.isSupport reports a redirect for this method id, accessDispatch's result
        // is returned and the body is skipped. The same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13317, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13317, new Class[0], Boolean.TYPE)).booleanValue();
        }
        if ("ugc_video".equals(this.videoSource) || "huoshan".equals(this.videoSource)) {
            return true;
        }
        return false;
    }

    public boolean isHuoshanVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13318, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13318, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "huoshan".equals(this.videoSource);
    }

    public boolean isUgcVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13319, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return "ugc_video".equals(this.videoSource);
    }

    public float getVideoProportion() {
        return this.videoProportion;
    }

    public float getVideoProportionArticle() {
        return videoProportionArticle;
    }

    public void setVideoProportionArticle(float videoProportionArticle) {
        this.videoProportionArticle = videoProportionArticle;
    }

    public boolean isShowPortrait() {
        return showPortrait;
    }

    public boolean isShowPortraitArticle() {
        return showPortraitArticle;
    }

    public void setShowPortraitArticle(boolean showPortraitArticle) {
        this.showPortraitArticle = showPortraitArticle;
    }

    public Article() {
        super(ItemType.ARTICLE, 0L);
    }

    public Article(long groupId, long itemId, int aggrType) {
        super(ItemType.ARTICLE, groupId, itemId, aggrType);
    }

    /**
     * Builds the cache key of an item from its ids. Examples: itemId 5, groupId 7, adId 0 gives
     * "i_5"; itemId 0, groupId 7, adId 3 gives "g_73".
     */
    public static String buildItemKey(long groupId, long itemId, long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(itemId), new Long(adId)}, null, changeQuickRedirect, true, 13320, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(itemId), new Long(adId)}, null, changeQuickRedirect, true, 13320, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE}, String.class);
        }
        // A positive item id wins. Otherwise the group id is used, so a 0 or negative item id
        // always falls back to "g_" plus the group id.
        String s = itemId > 0 ? "i_" + String.valueOf(itemId) : "g_" + String.valueOf(groupId);
        // The ad id is appended without a separator, and 0 appends nothing, so an ad and a non-ad
        // copy of the same group get different keys.
        return s + (adId == 0 ? "" : adId);
    }

    /** The id that feed lists match a pending article by: its group id. */
    public long getTimestamp() {
        return mGroupId;
    }

    /**
     * Because adId is part of the key, a later parseAdInfo or extractFields that changes adId also
     * changes what this returns.
     */
    public String getItemKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13321, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13321, new Class[0], String.class);
        }
        return buildItemKey(this.mGroupId, this.mItemId, this.adId);
    }

    @Override
    public long getTopCommentId() {
        if (comment != null) {
            return comment.id;
        }

        return 0;
    }

    /**
     * Fills the fields from one feed object. The base class reads its fields first. Most article
     * fields are read only when BaseAppData allows article parsing; zzcomment, the ad info, the
     * video detail, the play info, adId, titleRichSpan and the video extras are always read.
     */
    @Override
    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 13322, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 13322, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        super.extractFields(obj);
        // When this is false, the article fields keep whatever values they already had, including
        // earlier comments and images.
        if (BaseAppData.getInstance().shouldParseArticleFields()) {
            source = obj.optString("source");
            title = obj.optString("title");
            url = obj.optString("url");
            displayUrl = obj.optString("display_url");
            displayTitle = obj.optString("display_title");
            city = obj.optString("city");
            keywords = obj.optString("keywords");
            publishTime = obj.optLong("publish_time");
            hot = obj.optInt("hot");
            hasImage = obj.optBoolean("has_image");
            hasVideo = obj.optBoolean("has_video");
            abstractText = obj.optString("abstract");
            galleryImageCount = obj.optInt("gallary_image_count");
            galleryFlag = obj.optInt("gallary_flag");
            // mediaInfoJson is updated only when MediaAccount.fromJson returns an object;
            // otherwise the previous text stays while mediaInfo is overwritten with the result.
            JSONObject mediaAccount = obj.optJSONObject("media_info");
            mediaInfo = MediaAccount.fromJson(mediaAccount);
            if (mediaInfo != null) {
                mediaInfoJson = mediaAccount.toString();
            }
            JSONObject userInfoObject = obj.optJSONObject("user_info");
            userInfo = UgcUser.extractFromUserInfoJson(userInfoObject);
            if (userInfo != null) {
                userInfoJson = userInfoObject.toString();
            }
            mediaUserId = obj.optLong("media_user_id");
            // The image fields are reset before parsing, so an absent, empty or unparseable
            // image_list leaves imageList null and imageListJson empty.
            imageListJson = "";
            imageList = null;
            if (obj.has("image_list")) {
                try {
                    JSONArray imageListArray = obj.optJSONArray("image_list");
                    parseImageList(imageListArray);
                } catch (Exception e) {
                    Logger.w(TAG, "parse image_list exception: " + e);
                }
            }

            // Reset for the same reason. The empty catch means a comment value that is not an
            // object simply leaves comment null.
            commentJson = "";
            comment = null;
            if (obj.has("comment")) {
                try {
                    JSONObject commentObject = obj.getJSONObject("comment");
                    setCommentFromJson(commentObject);
                    if (comment != null) {
                        commentJson = commentObject.toString();
                    }
                } catch (Exception e) {
                }
            }

            // Unlike comment, comments is not reset first, so a missing key, an empty array or an
            // array with no valid comment keeps the earlier list.
            if (obj.has("comments")) {
                try {
                    parseCommentsJson(obj.getJSONArray("comments"));
                } catch (JSONException e) {
                    Logger.throwException(e);
                }
            }

            banDigg = obj.optInt("ban_digg", 0) > 0;
            banBury = obj.optInt("ban_bury", 0) > 0;

            largeImageJson = "";
            largeImage = null;
            // Only the first element of large_image_list becomes largeImage, but the whole array
            // text is kept in largeImageJson.
            if (obj.has("large_image_list")) {
                try {
                    JSONArray largeImageArray = obj.getJSONArray("large_image_list");
                    if (largeImageArray.length() > 0) {
                        largeImage = ImageInfo.fromJson(largeImageArray.getJSONObject(0), true);
                        if (largeImage != null) {
                            largeImageJson = largeImageArray.toString();
                        }
                    }
                } catch (Exception e) {
                }
            }

            middleImageJson = "";
            middleImage = null;
            if (obj.has("middle_image")) {
                try {
                    JSONObject middleImageObject = obj.getJSONObject("middle_image");
                    middleImage = ImageInfo.fromJson(middleImageObject, false);
                    if (middleImage != null) {
                        middleImageJson = middleImageObject.toString();
                    }
                } catch (Exception e) {
                }
            }

            // groupSource is read here, although it has no KeyName annotation of its own.
            groupType = obj.optInt("group_type");
            groupSource = obj.optInt("group_source");
            subjectLabel = obj.optString("subject_label");
            itemVersion = obj.optLong("item_version");
            subjectGroupId = obj.optLong("subject_group_id");
            articleType = obj.optInt("article_type");
            articleSubType = obj.optInt("article_sub_type");
            articleUrl = obj.optString("article_url");
            articleAltUrl = obj.optString("article_alt_url");
            preloadWeb = obj.optInt("preload_web");
            // The base class's ban-comment flag is true only for a ban_comment integer above 0.
            mBanComment = obj.optInt("ban_comment") > 0;
            natantLevel = obj.optInt("natant_level");
            entityStyle = obj.optInt("entity_style");
            entityId = obj.optLong("entity_id");
            entityWord = obj.optString("entity_word");
            entityText = obj.optString("entity_text");
            tinyToutiaoUrl = obj.optString("tiny_toutiao_url");
            // The raw array text is recorded before parsing, so entityMarkJson can hold text that
            // parseEntityMarks rejects with null.
            JSONArray entityMarkArray = obj.optJSONArray("entity_mark");

            if (entityMarkArray != null) {
                entityMarkJson = entityMarkArray.toString();
            } else {
                entityMarkJson = null;
            }

            // If an element is not a JSON array, getJSONArray throws, the trace is printed and
            // entityMark keeps its earlier value.
            try {
                entityMark = parseEntityMarks(entityMarkArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            entityFollowed = obj.optInt("entity_followed");
            entityScheme = obj.optString("entity_scheme");
            concernId = obj.optLong("concern_id");

            groupFlags = obj.optInt("group_flags");
            tcHeadText = obj.optString("tc_head_text");
            openUrl = obj.optString("open_url");
            outerSchema = obj.optString("outer_schema");
            openPageUrl = obj.optString("open_page_url");
            videoId = obj.optString("video_id");
            videoDuration = obj.optInt("video_duration");
            // The like state and like count change only when their keys are present, so a response
            // without them keeps the local values.
            if (obj.has("user_like")) {
                mUserLike = obj.optBoolean("user_like");
            }
            if (obj.has("like_count")) {
                mLikeCount = obj.optInt("like_count");
            }

            // parse video click track urls
            try {
                // getJSONArray throws JSONException when the key is missing or is not an array.
                // The empty catch then leaves both click-track fields unchanged.
                JSONArray clickUrlArray = obj.getJSONArray("ad_video_click_track_urls");
                if (clickUrlArray != null) {
                    String[] mainUrl = new String[1];
                    adVideoClickTrackUrls = BaseAd.parseTrackUrl(clickUrlArray, mainUrl);
                    adVideoClickTrackUrlsText = mainUrl[0];
                }
            } catch (JSONException e) {
            }

            mediaName = obj.optString("media_name");
            isOriginal = obj.optBoolean("is_original");
            reason = obj.optString("reason");
        }
        // optJSONArray gives null for a non-array value; parseZzCommentsJson then changes nothing.
        if (obj.has("zzcomment")) {
            parseZzCommentsJson(obj.optJSONArray("zzcomment"));
        }

        // 广告信息解析
        adInfo = new AdInfo();
        // The ad highlights reuse the entity-mark format and rules, so each becomes a flat
        // start/end array or null.
        try {
            final JSONObject highlightObject = obj.optJSONObject("highlight");
            if (highlightObject != null) {
                final JSONArray titleMark = highlightObject.optJSONArray("title");
                adInfo.highlightTitle = parseEntityMarks(titleMark);

                final JSONArray abstractMark = highlightObject.optJSONArray("abstract");
                adInfo.highlightAbstract = parseEntityMarks(abstractMark);
            }
        } catch (Exception e) {
        }
        adInfo.tip = obj.optInt("tip");
        adInfo.adId = obj.optLong("ad_id");
        adInfo.adLabel = obj.optString("ad_label");
        Object adTrackObj = null;
        // One out slot is shared by both parseTrackUrl calls. trackUrl must be copied out before
        // the click-track call overwrites the slot.
        final String[] trackUrlText = new String[1];
        java.util.List<String> trackUrls = null;
        // 曝光链接
        adTrackObj = obj.opt("ad_track_url_list");
        if (adTrackObj == null) {
            adTrackObj = obj.opt("ad_track_url");
        }
        if (adTrackObj == null) {
            adTrackObj = obj.opt("ad_track");
        }
        trackUrls = BaseAd.parseTrackUrl(adTrackObj, trackUrlText);
        adInfo.trackUrls = trackUrls;
        adInfo.trackUrl = trackUrlText[0];
        java.util.List<String> clickTrackUrls = null;
        // 点击链接
        adTrackObj = obj.opt("ad_click_track_url_list");
        if (adTrackObj == null) {
            adTrackObj = obj.opt("ad_click_track_url");
        }
        // The click URLs use a two-key chain in the same way.
        clickTrackUrls = BaseAd.parseTrackUrl(adTrackObj, trackUrlText);
        adInfo.clickTrackUrls = clickTrackUrls;
        adInfo.clickTrackUrl = trackUrlText[0];
        adInfo.goDetailCount = obj.optLong("go_detail_count", 0L);
        adInfo.label = obj.optString("label");
        adInfo.labelStyle = obj.optInt("label_style");

        // The second gated block: these three keys are applied only when present, so their absence
        // keeps the earlier values.
        if (BaseAppData.getInstance().shouldParseArticleFields()) {
            if (obj.has("reback_flag")) {
                rebackFlag = obj.optInt("reback_flag");
            }
            if (obj.has("tags")) {
                try{
                    JSONArray array = obj.optJSONArray("tags");
                    tags = new ArrayList<>();
                    // If tags is not an array, array is null, the length call throws into the
                    // catch, and tags is left as the empty list created above.
                    final int n = array.length();
                    for (int i = 0; i < n; ++i) {
                        final String s = array.optString(i);
                        if (s != null) {
                            tags.add(s);
                        }
                    }
                }catch(Exception e){
                }
            }

            if (obj.has("wap_headers")) {
                try {
                    wapHeaders = obj.optJSONObject("wap_headers");
                } catch (Exception e) {
                }
            }
        }
        // Runs after large_image_list is parsed, so parseVideoDetailInfo can fall back to the new
        // largeImage.
        JSONObject videoDetailInfoJsonObj = null;
        videoDetailInfoJsonObj = obj.optJSONObject("video_detail_info");

        if (videoDetailInfoJsonObj != null) {
            parseVideoDetailInfo(videoDetailInfoJsonObj);
            videoDetailInfo = videoDetailInfoJsonObj.toString();
        }

        String videoPlayInfoStr = obj.optString("video_play_info");
        if (!TextUtils.isEmpty(videoPlayInfoStr)) {
            // The monotonic elapsed-realtime clock is stored with the string, so wall-clock
            // changes do not affect the recorded parse time.
            videoPlayInfo = android.util.Pair.create(videoPlayInfoStr, SystemClock.elapsedRealtime());
        }

        // isAd and getItemKey read adId, so both follow the ad_id of the most recent parse unless
        // parseAdInfo sets it again later.
        adId = adInfo.adId;
        titleRichSpan = obj.optString("title_rich_span");
        // Runs last and unconditionally, so these video keys overwrite the values from this parse
        // and from earlier ones. A missing video_source becomes null.
        parseVideoExtra(obj);
    }

    /**
     * Reads the video source, the proportions and the portrait flags. Missing values become null,
     * -1 and false, which matches how appendExtraData omits them.
     */
    private void parseVideoExtra(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 13323, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 13323, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null) {
            videoSource = obj.optString("video_source", null);
            videoProportion = (float) obj.optDouble("video_proportion", -1f);
            videoProportionArticle = (float) obj.optDouble("video_proportion_article", -1f);
            showPortrait = BaseApiRequest.optBoolean(obj, "show_portrait", false);
            showPortraitArticle = BaseApiRequest.optBoolean(obj, "show_portrait_article", false);
        }
    }

    public android.util.Pair<String, Long> getVideoPlayInfo() {
        return videoPlayInfo;
    }

    /**
     * Handles ten tags itself and returns true for them. Any other tag returns false without
     * touching any field, leaving its parsing to the caller.
     */
    @Override
    public boolean extractCustomField(String tag, Field field, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{tag, field, json}, this, changeQuickRedirect, false, 13324, new Class[]{String.class, Field.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{tag, field, json}, this, changeQuickRedirect, false, 13324, new Class[]{String.class, Field.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        boolean handled = false;
        if ("media_info".equals(tag)) {
            // Same media handling as extractFields: the text is replaced only when fromJson
            // produces an object.
            JSONObject mediaAccount = json.optJSONObject("media_info");
            mediaInfo = MediaAccount.fromJson(mediaAccount);
            if (mediaInfo != null) {
                mediaInfoJson = mediaAccount.toString();
            }
            handled = true;
        } else if ("image_list".equals(tag)) {
            // Only imageList is cleared here; imageListJson keeps its old text unless a non-empty
            // list is parsed.
            imageList = null;
            try {
                JSONArray imageListArray = json.optJSONArray("image_list");
                parseImageList(imageListArray);
            } catch (Exception e) {
                Logger.w(TAG, "parse image_list exception: " + e);
            }
            handled = true;
        } else if ("comment".equals(tag)) {
            commentJson = "";
            comment = null;
            try {
                JSONObject commentObject = json.optJSONObject("comment");
                setCommentFromJson(commentObject);
                if (comment != null) {
                    commentJson = commentObject.toString();
                }
            } catch (Exception e) {
            }
            handled = true;
        } else if ("comments".equals(tag)) {
            try {
                parseCommentsJson(json.optJSONArray("comments"));
            } catch (Exception e) {
                Logger.throwException(e);
            }
            handled = true;
        } else if ("zzcomment".equals(tag)) {
            try {
                parseZzCommentsJson(json.optJSONArray("zzcomment"));
            } catch (Exception e) {
                Logger.throwException(e);
            }
            handled = true;
        } else if ("large_image_list".equals(tag)) {
            largeImage = null;
            try {
                JSONArray largeImageArray = json.optJSONArray("large_image_list");
                // optJSONArray gives null for a missing or non-array value, the length call then
                // throws into the catch, and largeImage stays null.
                if (largeImageArray.length() > 0) {
                    largeImage = ImageInfo.fromJson(largeImageArray.getJSONObject(0), true);
                    if (largeImage != null) {
                        largeImageJson = largeImageArray.toString();
                    }
                }
            } catch (Exception e) {
            }
            handled = true;
        } else if ("middle_image".equals(tag)) {
            middleImageJson = "";
            middleImage = null;
            try {
                JSONObject middleImageObject = json.optJSONObject("middle_image");
                middleImage = ImageInfo.fromJson(middleImageObject, false);
                if (middleImage != null) {
                    middleImageJson = middleImageObject.toString();
                }
            } catch (Exception e) {
            }
            handled = true;
        } else if ("entity_mark".equals(tag)) {
            JSONArray entityMarkArray = json.optJSONArray("entity_mark");
            if (entityMarkArray != null) {
                entityMarkJson = entityMarkArray.toString();
            } else {
                entityMarkJson = null;
            }

            try {
                entityMark = parseEntityMarks(entityMarkArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handled = true;
        } else if ("ad_video_click_track_urls".equals(tag)) {
            // parse video click track urls
            try {
                // As in extractFields, a missing or non-array value throws and leaves both
                // click-track fields as they were.
                JSONArray clickUrlArray = json.getJSONArray("ad_video_click_track_urls");
                if (clickUrlArray != null) {
                    String[] mainUrl = new String[1];
                    adVideoClickTrackUrls = BaseAd.parseTrackUrl(clickUrlArray, mainUrl);
                    adVideoClickTrackUrlsText = mainUrl[0];
                }
            } catch (JSONException e) {
            }
            handled = true;
        } else if ("user_info".equals(tag)) {
            JSONObject userInfoObject = json.optJSONObject("user_info");
            userInfo = UgcUser.extractFromUserInfoJson(userInfoObject);
            if (userInfo != null) {
                userInfoJson = userInfoObject.toString();
            }
            handled = true;
        }

        return handled;
    }

    /**
     * Fills the video-detail fields from one object. A null object changes nothing.
     */
    private void parseVideoDetailInfo(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 13325, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 13325, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        if (obj != null) {
            // A missing video_id keeps the current videoId instead of clearing it.
            videoId = obj.optString("video_id", videoId);
            directPlay = BaseApiRequest.optBoolean(obj, "direct_play", false);
            showPgcSubscribe = BaseApiRequest.optBoolean(obj, "show_pgc_subscribe", false);
            videoWatchCount = obj.optInt("video_watch_count");
            videoSubjectId = obj.optLong("video_subject_id");
            readCount = obj.optInt("read_count");
            videoType = obj.optInt("video_type");
            detailShowFlags = obj.optInt("detail_show_flags");
            try {
                // fromJson is given the result of optJSONObject, which is null when the key is
                // absent; any exception leaves detailVideoLargeImage as it was.
                detailVideoLargeImage = ImageInfo.fromJson(obj.optJSONObject("detail_video_large_image"), true);
            } catch (Exception e) {
            }
            // 详情页没有视频大图时使用列表大图
            if (detailVideoLargeImage == null && largeImage != null) {
                detailVideoLargeImage = largeImage;
            }
            // Read after the image fallback, and independent of it.
            videoPreloadingFlag = obj.optInt("video_preloading_flag");
        }
    }

    /** Whether the article carries a video to play: it has a video id. */
    public boolean hasPlayableVideo() {
        return !StringUtils.isEmpty(videoId);
    }

    /**
     * A cover needs a video id and a detail image with both dimensions above 0. For example, a
     * 640x0 image gives false.
     */
    public boolean hasVideoCover() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13326, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13326, new Class[0], Boolean.TYPE)).booleanValue();
        }

        return !StringUtils.isEmpty(videoId) && detailVideoLargeImage != null && detailVideoLargeImage.mWidth > 0 &&
                detailVideoLargeImage.mHeight > 0;
    }


    /*
     * entity_mark的json格式为：[[2, 3], [5, 1], [7, 5]]
     * 每项必须为双成员(长度为2)数组：第一位为高亮部分的起始位置，第二位为高亮部分的长度。
     * 最多10个高亮段；区间必须递增且不可重叠，长度必须大于零，否则返回null。
     * 返回数组中依次存放每段的起始位置与结束位置。
     * */
    private static int[] parseEntityMarks(JSONArray array) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, true, 13327, new Class[]{JSONArray.class}, int[].class)) {
            return (int[]) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, true, 13327, new Class[]{JSONArray.class}, int[].class);
        }
        // Null or empty input gives null, not an empty array.
        if (array == null || array.length() <= 0) {
            return null;
        }
        final int length = array.length();
        /*最多10个标红段*/
        if (length > 10) {
            return null;
        }

        /*为了容纳标红的段落，申请一定的length。*/
        final int arrayLength = length * 2;
        // Two ints per segment. For example, 3 segments give 6 slots, filled in input order.
        int[] intArray = new int[arrayLength];

        // Trace for [[2, 3], [5, 1], [7, 5]]: the segments become 2..5, 5..6 and 7..12, giving [2,
        // 5, 5, 6, 7, 12]. A segment may start exactly where the previous one ended.
        int temp_position = 0;
        int pre_offset = 0;
        for (int i = 0; i < length; i++) {
            JSONArray jsonAry = array.getJSONArray(i);
            if (jsonAry.length() != 2) {
                return null;
            }
            int new_position = jsonAry.getInt(0);
            // Converts the length into an end position. Example: [5, 1] gives end 6. A length of 0
            // or less makes the end not greater than the start, so the check below rejects it.
            int new_offset = jsonAry.getInt(1) + new_position;

            /*检查是否超过前一标红区间*/
            if (new_position < pre_offset) {
                // Any overlap with the previous segment rejects the whole array. For example, [2,
                // 3] followed by [4, 1] fails because 4 is less than 5.
                return null;
            }
            /*检查是否无效/反序的标红区间*/
            if (new_offset <= new_position) {
                return null;
            }

            // The end of each segment becomes the lower bound for the next start.
            pre_offset = new_offset;

            intArray[temp_position] = new_position;
            intArray[temp_position + 1] = new_offset;
            temp_position += 2;
        }

        return intArray;
    }

    /**
     * 解析评论json
     */
    public static CommentItem parseComment(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 13328, new Class[]{JSONObject.class}, CommentItem.class)) {
            return (CommentItem) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 13328, new Class[]{JSONObject.class}, CommentItem.class);
        }
        // A comment needs a positive comment_id; without one this returns null, and the list
        // parsers drop it.
        CommentItem comment = new CommentItem();
        comment.id = obj.optLong("comment_id", 0);
        if (comment.id <= 0) {
            return null;
        }
        // hidden is true when from_friend is an integer above 0.
        comment.hidden = obj.optInt("from_friend", 0) > 0;
        comment.createTime = obj.optLong("create_time");
        comment.userId = obj.optLong("user_id");
        comment.userName = obj.optString("screen_name");
        comment.avatarUrl = obj.optString("avatar_url");
        comment.text = obj.optString("text");
        comment.diggCount = obj.optInt("digg_count");
        comment.buryCount = obj.optInt("bury_count");
        comment.userDigg = obj.optInt("user_digg") > 0;
        comment.userBury = obj.optInt("user_bury") > 0;

        comment.id = obj.optLong("comment_id");
        comment.replyCount = obj.optInt("reply_count");
        comment.userId = obj.optLong("user_id");
        comment.avatarUrl = obj.optString("avatar_url");
        comment.userName = obj.optString("user_name");
        comment.userVerified = obj.optBoolean("user_verified");

        // The user object is built from the user_id read from the same object.
        comment.user = new SpipeUser(comment.userId);
        // The block flags are applied only when their keys are present; otherwise the SpipeUser's
        // own defaults stay.
        if (obj.has("is_blocked")) {
            comment.user.setIsBlocked(BaseApiRequest.optBoolean(obj, "is_blocked", false));
        }

        if (obj.has("is_blocking")) {
            comment.user.setIsBlocking(BaseApiRequest.optBoolean(obj, "is_blocking", false));
        }

        // 以下是自媒体信息
        JSONObject mediaObject = obj.optJSONObject("media_info");
        // The whole media_info object is kept as text. A media URL is built only when media_id is
        // non-empty.
        if (mediaObject != null) {
            comment.mediaInfo = mediaObject.toString();
            comment.mediaName = mediaObject.optString("name");
            comment.mediaId = mediaObject.optString("media_id");
            if (!StringUtils.isEmpty(comment.mediaId)) {
                comment.mediaUrl = "http://weather.example/m" + comment.mediaId + "/";
            }
        }
        return comment;
    }

    /**
     * 解析评论json
     *
     * @throws JSONException
     */
    public void setCommentFromJson(JSONObject obj) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 13329, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 13329, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Replaces comment, with null when the object has no positive comment_id.
        comment = parseComment(obj);
    }

    /**
     * 解析评论json array
     */
    public void parseCommentsJson(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 13330, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 13330, new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }
        // Keeps the valid comments of the array. A non-object element makes getJSONObject throw,
        // which abandons the whole list and keeps the old comments.
        try {
            if (array != null && array.length() > 0) {
                ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
                for (int index = 0; index < array.length(); index++) {
                    CommentItem comment = parseComment(array.getJSONObject(index));
                    if (comment != null) {
                        commentList.add(comment);
                    }
                }
                // Nothing is replaced when no element survives. For example, an array whose
                // comments all have id 0 leaves comments and commentsJson unchanged.
                if (commentList.size() > 0) {
                    comments = commentList;
                    commentsJson = array.toString();
                }
            }
        } catch (Exception e) {
            Logger.throwException(e);
        }
    }

    /**
     * 解析zzcomment评论的json
     */
    public void parseZzCommentsJson(JSONArray array) {
        if (PatchProxy.isSupport(new Object[]{array}, this, changeQuickRedirect, false, 13331, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{array}, this, changeQuickRedirect, false, 13331, new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }
        // Same rules as parseCommentsJson, applied to zzComments and zzCommentsJson.
        try {
            if (array != null && array.length() > 0) {
                ArrayList<CommentItem> commentList = new ArrayList<CommentItem>();
                for (int index = 0; index < array.length(); index++) {
                    CommentItem comment = parseComment(array.getJSONObject(index));
                    if (comment != null) {
                        commentList.add(comment);
                    }
                }
                if (commentList.size() > 0) {
                    zzComments = commentList;
                    zzCommentsJson = array.toString();
                }
            }
        } catch (Exception e) {
            Logger.throwException(e);
        }
    }

    public void parseImageList(JSONArray imageListArray) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{imageListArray}, this, changeQuickRedirect, false, 13332, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageListArray}, this, changeQuickRedirect, false, 13332, new Class[]{JSONArray.class}, Void.TYPE);
            return;
        }

        // Only a non-empty result replaces imageList and imageListJson. An empty result leaves
        // them as they were, which after extractFields means null and empty.
        java.util.List<ImageInfo> tempImageList = ImageInfo.optImageList(imageListArray, false);
        if (tempImageList != null && !tempImageList.isEmpty()) {
            imageListJson = imageListArray.toString();
            imageList = tempImageList;
        }
    }

    /**
     * 是否挂链文章（是否有跳走链接）
     */
    public boolean isUrlArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13333, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13333, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // For example, type 1 with an empty URL gives false, and type 0 gives false whatever the
        // URL.
        return articleType == 1 && !StringUtils.isEmpty(articleUrl);
    }

    public boolean isTcHeadArticle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13334, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13334, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Needs a linked article, bit 4 (value 16) of groupFlags and non-empty head text.
        return isUrlArticle() && (groupFlags & (1 << 4)) > 0
                && !StringUtils.isEmpty(tcHeadText);
    }

    public boolean hasFlag4() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13335, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13335, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Tests bit 2 (value 4) of groupFlags, and only for a linked article.
        return isUrlArticle() && (groupFlags & (1 << 2)) > 0;
    }

    public boolean isArticleSubtypeOne() {
        return articleType == 1 && articleSubType == 1;
    }

    public boolean isOtherItem(long curUserId) {
        return groupType == 1 && curUserId != itemVersion;
    }

    public boolean hasFlag80() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13336, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13336, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Tests bit 7 (value 128) of groupFlags, and only for a linked article.
        return isUrlArticle() && (groupFlags & (1 << 7)) > 0;
    }

    /**
     * 是否待拉详情的文章
     */
    /** A live video: the feed's video cell shows the live tip and watch count. */
    public boolean live;

    public boolean isLive() {
        return live;
    }

    public int getGroupSource() {
        return groupSource;
    }

    /** How long the article has been open (ms since it was read; 0 when it was not). */
    public long getStayTime() {
        // Example: read at 10000 and now 13500 gives 3500. A timestamp of 0 or less gives 0.
        return mReadTimestamp > 0 ? System.currentTimeMillis() - mReadTimestamp : 0;
    }

    /** An article of a media account (PGC): its title bar may show the account's fans. */
    public boolean isPgcArticle() {
        return mediaInfo != null && mediaInfo.mediaId != 0;
    }

    public boolean isPendingDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13337, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13337, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Linked articles are never pending. Any other article is pending until detailLoaded is
        // set.
        return !isUrlArticle() && !detailLoaded;
    }

    public boolean isPreloadThree() {
        return preloadWeb == 3;
    }

    /**
     * 是否允许拉取Web内容
     */
    public boolean canPreloadWeb(NetworkUtils.NetworkType netType, boolean isWifit) {
        if (PatchProxy.isSupport(new Object[]{netType, new Byte(isWifit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13338, new Class[]{NetworkUtils.NetworkType.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{netType, new Byte(isWifit ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13338, new Class[]{NetworkUtils.NetworkType.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // preloadWeb 1 allows preload on any connection and 2 only on Wi-Fi; the article must also
        // be linked, the network present and cooldownTime not above 0. Example: preloadWeb 2 on
        // mobile data gives false, and on Wi-Fi gives true.
        return isUrlArticle() && (preloadWeb == 1 || preloadWeb == 2) && netType != null && netType != NetworkUtils.NetworkType.NONE
                && cooldownTime <= 0 && (preloadWeb == 1 || netType == NetworkUtils.NetworkType.WIFI);
    }

    /**
     * 是否有特殊的显示标识的文章
     */
    public boolean hasSpecialFlags() {
        // 28672 is 4096 + 8192 + 16384, so any of bits 12, 13 or 14 counts. natantLevel 2 counts
        // on its own.
        return (groupFlags & 28672) != 0 || natantLevel == 2;
    }

    /**
     * 是否带有视频
     */
    public boolean isVideoType1() {
        // A video is assumed either from has_video or from bit 0 of groupFlags.
        return this.hasVideo || (groupFlags & 1) > 0;
    }

    public boolean hasFlag20() {
        // Tests bit 5 (value 32) of groupFlags.
        return (groupFlags & (0x1 << 5)) > 0;
    }

    /**
     * Bit 12 is checked before bit 13. For example, flags with both bits set give 1, bit 13 alone
     * gives 2, and neither gives 0.
     */
    public static int parseFlagPosition(int groupFlags) {
        if ((groupFlags & (0x1 << 12)) > 0) {
            return 1;
        } else if ((groupFlags & (0x1 << 13)) > 0) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * The same mapping as parseFlagPosition, applied to this article's own groupFlags.
     */
    public int getFlagPosition() {
        if ((groupFlags & (0x1 << 12)) > 0) {
            return 1;
        } else if ((groupFlags & (0x1 << 13)) > 0) {
            return 2;
        } else {
            return 0;
        }
    }

    public boolean hasFlag8000() {
        // Tests bit 15 (value 32768) of groupFlags.
        return (groupFlags & (0x1 << 15)) > 0;
    }

    public int getFlag10000Position() {
        // Gives 1 when bit 16 (value 65536) of groupFlags is set, and 0 otherwise.
        return (groupFlags & (0x1 << 16)) > 0 ? 1 : 0;
    }

    public void parseAdInfo(JSONObject adObj) {
        if (PatchProxy.isSupport(new Object[]{adObj}, this, changeQuickRedirect, false, 13339, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adObj}, this, changeQuickRedirect, false, 13339, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Takes the ad id and the play-tracking data from a separate ad object. A null object
        // changes nothing.
        if (adObj != null) {
            // id is preferred. ad_id is tried only when id is missing or 0, so an object with
            // neither sets adId to 0.
            this.adId = adObj.optLong("id");
            if (this.adId == 0) {
                this.adId = adObj.optLong("ad_id");
            }
            // The play-tracking lists are taken from an AdModel parsed from the same object, not
            // read here.
            AdModel adModel = new AdModel();
            adModel.extractFields(adObj);

            playTrackUrls = adModel.playTrackUrls;
            activePlayTrackUrls = adModel.activePlayTrackUrls;
            effectivePlayTrackUrls = adModel.effectivePlayTrackUrls;
            playoverTrackUrls = adModel.playoverTrackUrls;
            effectivePlayTime = adModel.effectivePlayTime;
            trackSdk = adObj.optInt("track_sdk");
        }
    }

    /**
     * Merges a newer copy of the same item into this one. Most fields are overwritten
     * unconditionally, and a few merge rules keep local values (see below).
     */
    public void updateFrom(Article other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, 13340, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, 13340, new Class[]{Article.class}, Void.TYPE);
            return;
        }
        // A null source, or merging into itself, does nothing.
        if (other == null || other == this) {
            return;
        }
        updateBasicField(other);
        source = other.source;
        title = other.title;
        url = other.url;
        publishTime = other.publishTime;
        if (!StringUtils.isEmpty(other.abstractText)) {
            abstractText = other.abstractText;
        }
        // The lists and image objects are assigned by reference, so both instances share them
        // afterwards.
        imageList = other.imageList;
        detailItems = other.detailItems;
        largeImage = other.largeImage;
        middleImage = other.middleImage;
        comment = other.comment;
        // The ban can only be switched on by a merge, never cleared.
        if (other.mBanComment) {
            mBanComment = other.mBanComment;
        }
        this.comments = other.comments;
        this.articleType = other.articleType;
        this.articleSubType = other.articleSubType;
        this.articleUrl = other.articleUrl;
        this.articleAltUrl = other.articleAltUrl;
        this.preloadWeb = other.preloadWeb;
        this.displayUrl = other.displayUrl;
        this.displayTitle = other.displayTitle;
        this.groupType = other.groupType;
        this.itemVersion = other.itemVersion;
        this.subjectGroupId = other.subjectGroupId;
        this.natantLevel = other.natantLevel;
        this.groupFlags = other.groupFlags;
        this.tcHeadText = other.tcHeadText;
        this.openUrl = other.openUrl;
        this.openPageUrl = other.openPageUrl;
        this.outerSchema = other.outerSchema;
        this.videoId = other.videoId;
        this.videoDuration = other.videoDuration;
        this.reason = other.reason;

        this.mediaName = other.mediaName;
        this.mediaInfoJson = other.mediaInfoJson;
        this.mediaInfo = other.mediaInfo;
        // The user text and the user object are each taken only when the other copy has one, so an
        // empty copy keeps the local user.
        if (!StringUtils.isEmpty(other.userInfoJson)) {
            this.userInfoJson = other.userInfoJson;
        }
        if (other.userInfo != null) {
            this.userInfo = other.userInfo;
        }
        this.mediaUserId = other.mediaUserId;
        this.comments = other.comments;
        this.commentsJson = other.commentsJson;
        this.zzComments = other.zzComments;
        this.zzCommentsJson = other.zzCommentsJson;

        this.mUserLike = other.mUserLike;
        this.mLikeCount = other.mLikeCount;
        // Keeps the later of the two update times. For example, local 200 and other 150 stays 200.
        if (other.updateTime > updateTime) {
            this.updateTime = other.updateTime;
        }
        this.directPlay = other.directPlay;
        this.videoWatchCount = other.videoWatchCount;
        this.showPgcSubscribe = other.showPgcSubscribe;
        this.videoSubjectId = other.videoSubjectId;
        this.detailVideoLargeImage = other.detailVideoLargeImage;
        this.galleryFlag = other.galleryFlag;
        this.galleryImageCount = other.galleryImageCount;
        this.entityStyle = other.entityStyle;
        this.entityFollowed = other.entityFollowed;
        this.entityId = other.entityId;
        this.entityWord = other.entityWord;
        this.entityText = other.entityText;
        this.entityMark = other.entityMark;
        this.entityMarkJson = other.entityMarkJson;
        this.entityScheme = other.entityScheme;
        this.tinyToutiaoUrl = other.tinyToutiaoUrl;
        this.wapHeaders = other.wapHeaders;
        this.ignoreWebTransform = other.ignoreWebTransform;
        this.videoButtonAd = other.videoButtonAd;
        this.videoPlayInfo = other.videoPlayInfo;
        this.videoSource = other.videoSource;
        this.videoProportion = other.videoProportion;
        this.videoProportionArticle = other.videoProportionArticle;
        this.showPortrait = other.showPortrait;
        this.showPortraitArticle = other.showPortraitArticle;
        this.localVideoPath = other.localVideoPath;
        this.localVideoHeight = other.localVideoHeight;
        this.localVideoWidth = other.localVideoWidth;

        this.titleRichSpan = other.titleRichSpan;

        this.detailShowFlags = other.detailShowFlags;
        this.readCount = other.readCount;

        // The ban flags are copied first, so the checks below use the other copy's flags.
        this.banDigg = other.banDigg;
        this.banBury = other.banBury;
        // A count is taken from the other copy only when that action is banned. Otherwise the
        // local count stays.
        if (this.banDigg && this.mDiggCount != other.mDiggCount) {
            this.mDiggCount = other.mDiggCount;
        }
        if (this.banBury && this.mBuryCount != other.mBuryCount) {
            this.mBuryCount = other.mBuryCount;
        }
    }


    /**
     * Restores the fields packed by appendExtraData. Empty or missing extraDataJson changes
     * nothing.
     */
    public void parseExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13341, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13341, new Class[0], Void.TYPE);
            return;
        }
        if (!StringUtils.isEmpty(extraDataJson)) {
            try {
                // Malformed text throws out to the catch after JSON parsing; fields assigned
                // before the failure keep their new values.
                JSONObject jsonObject = new JSONObject(extraDataJson);
                videoId = jsonObject.optString("video_id");
                videoDuration = jsonObject.optInt("video_duration");
                adVideoClickTrackUrlsText = jsonObject.optString("ad_video_click_track_urls");
                // The click URLs are rebuilt from the stored main-URL text, not from a stored
                // list.
                adVideoClickTrackUrls = BaseAd.parseTrackUrlStr(adVideoClickTrackUrlsText);
                mImpressionTimestamp = jsonObject.optLong("impression_timestamp");
                mediaName = jsonObject.optString("media_name");
                isOriginal = jsonObject.optBoolean("is_original");
                reason = jsonObject.optString("reason");
                mUserLike = jsonObject.optBoolean("user_like");
                mLikeCount = jsonObject.optInt("like_count");
                // optString gives empty text when the key is absent, so mediaInfo is then left as
                // it was while mediaInfoJson becomes empty.
                mediaInfoJson = jsonObject.optString("media_info");
                galleryImageCount = jsonObject.optInt("gallary_image_count");
                galleryFlag = jsonObject.optInt("gallary_flag");
                if (!StringUtils.isEmpty(mediaInfoJson)) {
                    mediaInfo = MediaAccount.fromJson(new JSONObject(mediaInfoJson));
                }
                userInfoJson = jsonObject.optString("user_info");
                if (!StringUtils.isEmpty(userInfoJson)) {
                    userInfo = UgcUser.extractFromUserInfoJson(new JSONObject(userInfoJson));
                }
                entityStyle = jsonObject.optInt("entity_style");
                entityId = jsonObject.optLong("entity_id");
                entityWord = jsonObject.optString("entity_word");
                entityText = jsonObject.optString("entity_text");
                // A null entityMarkJson was dropped by put in appendExtraData and comes back
                // empty, so entityMark is not re-parsed.
                entityMarkJson = jsonObject.optString("entity_mark");
                tinyToutiaoUrl = jsonObject.optString("tiny_toutiao_url");
                if (entityMarkJson != null && entityMarkJson.length() > 0) {

                    try {
                        entityMark = parseEntityMarks(new JSONArray(entityMarkJson));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                entityFollowed = jsonObject.optInt("entity_followed");
                entityScheme = jsonObject.optString("entity_scheme");
                concernId = jsonObject.optLong("concern_id");
                // The comments were stored as a string, so they are parsed again from a new
                // JSONArray.
                commentsJson = jsonObject.optString("comments");
                if (!StringUtils.isEmpty(commentsJson)) {
                    try {
                        parseCommentsJson(new JSONArray(commentsJson));
                    } catch (JSONException e) {
                        Logger.throwException(e);
                    }
                }
                zzCommentsJson = jsonObject.optString("zzcomment");
                if (!StringUtils.isEmpty(zzCommentsJson)) {
                    try {
                        parseZzCommentsJson(new JSONArray(zzCommentsJson));
                    } catch (JSONException e) {
                        Logger.throwException(e);
                    }
                }
                // The detail image fallback inside parseVideoDetailInfo sees largeImage only if it
                // was filled before this call.
                videoDetailInfo = jsonObject.optString("video_detail_info");
                if (!StringUtils.isEmpty(videoDetailInfo)) {
                    try {
                        parseVideoDetailInfo(new JSONObject(videoDetailInfo));
                    } catch (JSONException e) {
                        Logger.throwException(e);
                    }
                }

                wapHeaders = jsonObject.optJSONObject("wap_headers");
                // Defaults to 1, so a missing key restores ignoreWebTransform as true, matching
                // the field's initial value.
                ignoreWebTransform = jsonObject.optInt("ignore_web_transform", 1) > 0;
                // null as the default keeps the video-source predicates false when the key is
                // absent.
                videoSource = jsonObject.optString("video_source", null);
                videoProportion = (float) jsonObject.optDouble("video_proportion", -1f);
                videoProportionArticle = (float) jsonObject.optDouble("video_proportion_article", -1f);
                showPortrait = BaseApiRequest.optBoolean(jsonObject, "show_portrait", false);
                showPortraitArticle = BaseApiRequest.optBoolean(jsonObject, "show_portrait_article", false);
                titleRichSpan = jsonObject.optString("title_rich_span", "");
                this.mediaUserId = jsonObject.optLong("media_user_id", 0);
                // null as the default means a missing key leaves the article not offline.
                localVideoPath = jsonObject.optString("local_video_path", null);
                localVideoHeight = jsonObject.optInt("local_video_height", 0);
                localVideoWidth = jsonObject.optInt("local_video_width", 0);
                keyArticleReadForBubble = jsonObject.optBoolean("key_article_read_for_bubble");

                banDigg = jsonObject.optInt("ban_digg", 0) > 0;
                banBury = jsonObject.optInt("ban_bury", 0) > 0;
            } catch (JSONException e) {
                Logger.d(TAG, "exception in parseExtraData : " + e.toString());
            }
        }
    }

    /**
     * Serializes the fields that have no storage of their own into extraDataJson. The keys must
     * match what parseExtraData reads.
     */
    public void appendExtraData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13342, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13342, new Class[0], Void.TYPE);
            return;
        }
        // A fresh object is built on every call, so extraDataJson is fully replaced, never merged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_duration", videoDuration);
            jsonObject.put("ad_video_click_track_urls", adVideoClickTrackUrlsText);
            jsonObject.put("impression_timestamp", mImpressionTimestamp);
            jsonObject.put("media_name", mediaName);
            jsonObject.put("reason", reason);
            jsonObject.put("user_like", mUserLike);
            jsonObject.put("like_count", mLikeCount);
            // The comment arrays are written as their raw text, and parseExtraData parses that
            // text again.
            jsonObject.put("comments", commentsJson);
            jsonObject.put("zzcomment", zzCommentsJson);
            jsonObject.put("media_info", mediaInfoJson);
            jsonObject.put("user_info", userInfoJson);
            jsonObject.put("gallary_image_count", galleryImageCount);
            jsonObject.put("gallary_flag", galleryFlag);
            // Written only when non-empty, so an article without a video detail adds no key.
            if (!StringUtils.isEmpty(videoDetailInfo)) {
                jsonObject.put("video_detail_info", videoDetailInfo);
            }
            jsonObject.put("entity_style", entityStyle);
            jsonObject.put("entity_id", entityId);
            jsonObject.put("entity_word", entityWord);
            jsonObject.put("entity_text", entityText);
            jsonObject.put("entity_mark", entityMarkJson);
            jsonObject.put("entity_followed", entityFollowed);
            jsonObject.put("entity_scheme", entityScheme);
            jsonObject.put("concern_id", concernId);
            jsonObject.put("is_original", isOriginal);
            jsonObject.put("tiny_toutiao_url", tinyToutiaoUrl);
            jsonObject.put("key_article_read_for_bubble", keyArticleReadForBubble);
            jsonObject.put("wap_headers", wapHeaders);
            // Stored as 1 or 0 because parseExtraData reads it back with optInt.
            jsonObject.put("ignore_web_transform", ignoreWebTransform ? 1 : 0);
            if (!TextUtils.isEmpty(videoSource)) {
                jsonObject.put("video_source", videoSource);
            }
            // Only values above 0 are written; -1 and 0 are left out and come back as -1.
            if (videoProportion > 0) {
                jsonObject.put("video_proportion", videoProportion);
            }
            if (videoProportionArticle > 0f) {
                jsonObject.put("video_proportion_article", videoProportionArticle);
            }
            if (showPortrait) {
                jsonObject.put("show_portrait", showPortrait);
            }
            if (showPortraitArticle) {
                jsonObject.put("show_portrait_article", showPortraitArticle);
            }
            jsonObject.put("media_user_id", mediaUserId);
            if (!TextUtils.isEmpty(localVideoPath)) {
                jsonObject.put("local_video_path", localVideoPath);
            }

            jsonObject.put("local_video_height", localVideoHeight);
            jsonObject.put("local_video_width", localVideoWidth);
            if (!TextUtils.isEmpty(titleRichSpan)) {
                jsonObject.put("title_rich_span", titleRichSpan);
            }
            jsonObject.put("ban_digg", banDigg ? 1 : 0);
            jsonObject.put("ban_bury", banBury ? 1 : 0);

            // Set only after every put succeeds. On a JSONException the previous extraDataJson
            // stays.
            extraDataJson = jsonObject.toString();
        } catch (JSONException e) {
            Logger.d(TAG, "exception in appendExtraData : " + e.toString());
        }
    }

    /**
     * Tries the middle image, then the first image-list entry with a URL, then the large image.
     * For example, with no middle image and a list whose second entry has a URL, that second URL
     * is returned.
     */
    public String getBestImageUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13344, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13344, new Class[0], String.class);
        }
        String url = ImageInfo.getUrlFromImageInfo(middleImage, false);
        if (StringUtils.isEmpty(url) && imageList != null && imageList.size() > 0) {
            for (ImageInfo img : imageList) {
                url = ImageInfo.getUrlFromImageInfo(img, false);
                if (!StringUtils.isEmpty(url)) {
                    break;
                }
            }
        }
        if (StringUtils.isEmpty(url)) {
            url = ImageInfo.getUrlFromImageInfo(largeImage, false);
        }
        return url;
    }

    public void setImpressionTimestamp(long tsMillis) {
        if (PatchProxy.isSupport(new Object[]{new Long(tsMillis)}, this, changeQuickRedirect, false, 13345, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(tsMillis)}, this, changeQuickRedirect, false, 13345, new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        // Values of 0 or below are ignored, so an impression time cannot be cleared through this
        // method.
        if (tsMillis > 0) {
            if (Logger.debug()) {
                Logger.d(TAG, "set impression : gid = " + mGroupId + ", iid = " + mItemId + ", aggr_type = " + mAggrType + ", title = " + title + ", ts = " + tsMillis);
            }
            mImpressionTimestamp = tsMillis;
        }
    }

    /**
     * Either a positive read time or a positive impression time is enough.
     */
    public boolean hasReadOrImpression() {
        return mReadTimestamp > 0 || mImpressionTimestamp > 0;
    }

    public boolean hasRebackFlag() {
        return rebackFlag > 0;
    }

    /**
     * Like isFlag20000Type1 and isFlag40000Type0, it combines one groupFlags bit (17 or 18) with
     * an exact articleType.
     */
    public boolean isFlag20000Type0() {
        return (groupFlags & (0x1 << 17)) > 0 && articleType == 0;
    }

    public boolean isFlag40000Type0() {
        return (groupFlags & (0x1 << 18)) > 0 && articleType == 0;
    }

    public boolean isFlag20000Type1() {
        return (groupFlags & (0x1 << 17)) > 0 && articleType == 1;
    }

    public static boolean isValidPreloadType(int type) {
        return type == 0 || type == 1;
    }

    public boolean hasDetailItems() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13346, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13346, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return detailItems != null && detailItems.size() > 0;
    }

    public boolean isVideoType1Flag() {
        return videoType == 1;
    }

    /**
     * 广告扩展类
     */
    public static class AdInfo {
        public String trackUrl; // 广告曝光Url
        public java.util.List<String> trackUrls; // 广告曝光Url列表
        public String clickTrackUrl; // 广告点击Url
        public java.util.List<String> clickTrackUrls; // 广告点击Url列表
        /**
         * From go_detail_count, 0 when absent.
         */
        public long goDetailCount;
        public long adId; // 广告Id
        public String adLabel; // 广告label
        public String label; // 标签
        public int labelStyle; // 标签样式

        /**
         * 飘红的标题
         */
        public int[] highlightTitle;

        /**
         * 飘红的摘要
         */
        public int[] highlightAbstract;
        /**
         * From tip, 0 when absent.
         */
        public int tip;

        public AdInfo() {
        }
    }

    /**
     * Same effect as calling extractFields directly.
     */
    @Override
    public void parseJson(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 13347, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 13347, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        extractFields(jsonObject);
    }

    /**
     * Always false: this hook never handles a field itself.
     */
    @Override
    public boolean handleCustomField(String s, Field field, JSONObject jsonObject) {
        return false;
    }

    public boolean hasPreloadingFlag() {
        return this.videoPreloadingFlag > 0;
    }

    /**
     * Any positive adId marks the item as an ad; 0 and negative ids do not.
     */
    @Override
    public boolean isAd() {
        return this.adId > 0;
    }

    /**
     * Without a videoButtonAd the ad is never hidden.
     */
    public boolean checkAdHidden(Context context, String from) {
        if (PatchProxy.isSupport(new Object[]{context, from}, this, changeQuickRedirect, false, 13348, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, from}, this, changeQuickRedirect, false, 13348, new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (this.videoButtonAd != null) {
            return this.videoButtonAd.checkHide(context, from);
        }
        return false;
    }


    @Override
    public ImageInfo getMiddleImage() {
        return middleImage;
    }

    @Override
    public ImageInfo getLargeImage() {
        return largeImage;
    }

    @Override
    public java.util.List<ImageInfo> getImageList() {
        return imageList;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    /**
     * Comes from the app-wide BaseAppData setting, not from this article.
     */
    @Override
    public int getShareStyle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13349, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13349, new Class[0], Integer.TYPE)).intValue();
        }
        return BaseAppData.getInstance().getShareStyle();
    }

    /**
     * For a type-0 article with bit 17 of groupFlags set and at least one detail item, the first
     * item's description is shared; otherwise the abstract is.
     */
    @Override
    public String getShareAbstract() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13350, new Class[0], String.class);
        } else if (isFlag20000Type0() && hasDetailItems()) {
            return detailItems.get(0).description;
        } else {
            return abstractText;
        }
    }

    @Override
    public String getVideoId() {
        return videoId;
    }

    @Override
    public String getMediaName() {
        return mediaName;
    }

    @Override
    public long getGroupId() {
        return mGroupId;
    }

    @Override
    public long getItemId() {
        return mItemId;
    }

    @Override
    public int getAggrType() {
        return mAggrType;
    }

    /**
     * A fixed source string, the same for every article.
     */
    @Override
    public String getShareSource() {
        return "answer_detail";
    }

    @Override
    public int getCommentCount() {
        return mCommentCount;
    }

    public boolean isUserDigg() {
        return mUserDigg;
    }

    @Override
    public String getShareUrl() {
        return mShareUrl;
    }

    /**
     * 返回该条信息发布者的id，取不到时返回0
     */
    public long getUploaderId() {
        // Picks the first non-zero id in this order: mediaUserId, the media account's user id, the
        // UGC user's id, then the media id. For example, mediaUserId 0 and a media user id of 42
        // gives 42.
        long uploaderId = 0;
        if (mediaUserId != 0) {
            uploaderId = mediaUserId;
        } else if (mediaInfo != null && mediaInfo.userId != 0) {
            uploaderId = mediaInfo.userId;
        } else if (userInfo != null && userInfo.user_id != 0) {
            uploaderId = userInfo.user_id;
        } else if (mediaInfo != null && mediaInfo.mediaId != 0) {
            uploaderId = mediaInfo.mediaId;
        }
        return uploaderId;
    }

    /**
     * Builds the share link by adding share parameters to mShareUrl. An empty mShareUrl gives an
     * empty string.
     */
    @Override
    public String getShareUrlWithFrom(String pType, String referer, boolean isWxTimeline) {
        if (PatchProxy.isSupport(new Object[]{pType, referer, new Byte(isWxTimeline ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13351, new Class[]{String.class, String.class, Boolean.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pType, referer, new Byte(isWxTimeline ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13351, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        }
        if (StringUtils.isEmpty(mShareUrl)) {
            return "";
        }

        if (isWxTimeline) {
            // These replacements write back into mShareUrl, so the rewritten host stays for later
            // calls as well.
            mShareUrl = mShareUrl.replace("www.toutiao.com", "m.share.example");
            mShareUrl = mShareUrl.replace("toutiao.com", "m.share.example");
            mShareUrl = mShareUrl.replace("m.toutiaoimg.cn", "m.share.example");
            // Rewrites any existing app parameter's value; the app parameter is added below only
            // if none exists.
            mShareUrl = appendUrlParam(mShareUrl, "app", "news_weather");
        }
        // A url containing "subject" replaces the share link outright, including any rewrite made
        // above.
        if (!android.text.TextUtils.isEmpty(url) && url.contains("subject")) {
            mShareUrl = url;
        }
        UrlParamBuilder urlBuilder = new UrlParamBuilder(mShareUrl);
        if (!StringUtils.isEmpty(pType)) {
            // The two chat share types listed here also get wxshare_count=1. Any non-empty pType
            // becomes tt_from.
            if ("weixin".equals(pType) || "weixin_moments".equals(pType)) {
                urlBuilder.addIntParam("wxshare_count", 1);
            }
            urlBuilder.addStringParam("tt_from", pType);
        }
        if (!StringUtils.isEmpty(referer)) {
            urlBuilder.addStringParam("utm_source", referer);
        }
        urlBuilder.addStringParam("utm_medium", "toutiao_android");
        urlBuilder.addStringParam("utm_campaign", "client_share");

        // The install id is added only when the link has no iid yet, so an existing iid is kept.
        if (!mShareUrl.contains("iid=")) {
            urlBuilder.addStringParam("iid", AppLog.getInstallId());
        }
        if (!mShareUrl.contains("app=")) {
            urlBuilder.addStringParam("app", "news_weather");
        }

        return urlBuilder.buildUrl();
    }


    /**
     * Sets key to value in every key=... match. For example, "a?app=x&b=1" with app and y gives
     * "a?app=y&b=1". A link without the key is returned unchanged.
     */
    private static String appendUrlParam(String url, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{url, key, value}, null, changeQuickRedirect, true, 13352, new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url, key, value}, null, changeQuickRedirect, true, 13352, new Class[]{String.class, String.class, String.class}, String.class);
        }
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(key)) {
            return url;
        }
        // The key goes into the regex without escaping, so it must not contain regex
        // metacharacters.
        return url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
    }

    public int getLocalVideoWidth() {
        return localVideoWidth;
    }

    public int getLocalVideoHeight() {
        return localVideoHeight;
    }

    /** The subscription entry of the article's media (its author's account), or null. */
    public EntryItem getSubscribeEntry() {
        return mediaInfo != null ? mediaInfo.entryItem : null;
    }
}
