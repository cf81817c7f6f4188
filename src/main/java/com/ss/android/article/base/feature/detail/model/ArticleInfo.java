/*
 * Holds the detail-page data for one article, keyed by its group and item ids, and fills it from a
 * server JSON object. parseArticleInfo reads flags and counts and builds the related-content
 * lists. It may then call parseOrderedInfo, parseAdInfo, parseVideoExtendLink,
 * parseVideoDetailTags and parseGalleryAdditional, and each of these writes into fields of the
 * same instance. When an ad part is valid, it is kept both inside adInfo and in a matching
 * top-level field. parseOrderedInfo also stores each parsed section in extraMap under its section
 * name. The final list fields are only appended to, so parsing one instance twice adds the entries
 * again.
 */
package com.ss.android.article.base.feature.detail.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.model.feed.ItemInfoParser;
import com.bytedance.article.json.JsonConverter;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.comment.CommentStub;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.model2.AdWrapper;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.ArticleItem;
import com.ss.android.article.base.feature.model2.FormAd;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.model2.QuestionAnswer;
import com.ss.android.article.base.feature.model2.VideoAd;
import com.ss.android.article.base.feature.model2.VideoDetailSearchLabel;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.feature.update.feed.FeedUser;
import com.ss.android.article.base.feature.video.ThirdVideoPartnerData;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleInfo {
    /**
     * Passed, with a per-method id, to each PatchProxy check in this class and in VideoExtendLink.
     * Nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 外层群组ID
     */
    public final long groupId;
    /**
     * 外层Item ID
     */
    public final long itemId;
    /**
     * Read from "article_position". optInt gives 0 when the key is absent.
     */
    public int articlePosition;
    public JSONObject logPb;
    /**
     * Set to the device clock in milliseconds at the start of each parse, not read from the JSON.
     */
    public long updateTime;
    public int flags;
    public int detailShowFlags;
    /**
     * True for any positive "ban_comment" value, so both 1 and 2 ban comments.
     */
    public boolean banComment = false;

    /**
     * Read from the "delete" key. Any positive value marks the article deleted.
     */
    public boolean deleted = false;
    public CommentStub comment = null;
    /**
     * Holds only "related_news" entries whose group_id is positive. An entry with no group_id
     * reads as 0 and is skipped.
     */
    public final List<Article> relatedNewsItems = new ArrayList<Article>();
    /**
     * Filled only on the non-WM path of parseArticleInfo. On the WM path, related videos go to
     * videoCells instead.
     */
    public final List<Article> relatedVideos = new ArrayList<Article>();
    /**
     * Grows in step with galleryInfos: both lists get one entry for each gallery element whose
     * feedItem is non-null, so index i refers to the same gallery in both.
     */
    public final List<ItemInfoParser> galleryItems = new ArrayList<ItemInfoParser>();
    public final List<Article> galleryInfos = new ArrayList<>();
    /**
     * Keeps only the entries that QuestionAnswer.isValid accepts after extractFields.
     */
    public final List<QuestionAnswer> relatedWendas = new ArrayList<QuestionAnswer>();
    /**
     * On the non-WM path, each "video_subject" element is appended in order, and an "album"
     * object, if present, is appended last.
     */
    public final List<ArticleItem> videoSubjects = new ArrayList<ArticleItem>();
    /**
     * Filled only on the WM path, with one AdWrapper for each accepted "related_video_toutiao"
     * card.
     */
    public final List<AdWrapper> videoCells = new ArrayList<AdWrapper>();
    /**
     * Holds the raw "related_gallery" array even when some of its elements yield no feedItem.
     */
    public JSONArray relatedGalleryArray = null;

    // 相关视频的展示位置
    public int relatedVideoSection = 0;

    /**
     * 话题标签
     */
    public final List<StringPair> labels = new ArrayList<StringPair>();
    /**
     * 参与用户数
     */
    public int repinUserCount = 0;
    /**
     * 参与用户头像列表
     */
    public final List<SpipeUser> repinUsers = new ArrayList<SpipeUser>();

    /**
     * Replaced by a fresh AdInfo on every parseAdInfo call, whether the call comes from an "ad"
     * ordered_info section or from the top-level "ad" object.
     */
    public AdInfo adInfo;
    /**
     * Reset to null when a parse finds no "ad_video_info" object, so an earlier value does not
     * survive.
     */
    public ActionInfo adVideoInfo;
    public VideoButtonAd adButton;
    public boolean banDigg;
    public int readCount;
    /**
     * Bit 0x1 of "info_flag". infoFlagTwo and infoFlagFour read bits 0x2 and 0x4.
     */
    public boolean infoFlagOne;
    public boolean infoFlagTwo;
    public boolean infoFlagFour;
    public String titleRichSpan;
    public boolean banBury = false;
    /**
     * -1 means the server sent no count. This is distinct from a real 0, and the same holds for
     * the three counts below.
     */
    public int diggCount = -1;
    public int buryCount = -1;
    public int repinCount = -1;
    public int commentCount = -1;
    /**
     * A parse clears userBury whenever userDigg is true, so both are never true together after
     * parsing.
     */
    public boolean userDigg;
    public boolean userBury;
    /**
     * Filled from top-level "user_like" and "like_count". isUserLike and getLikeNum do not read
     * these fields; they read likeAndRewards.
     */
    public boolean userLike = false;
    public int likeNum = -1;
    // 点赞与打赏模块
    private LikeAndRewards likeAndRewards;
    /**
     * These string fields use a null default, so each stays null, not "", when its key is absent.
     */
    public String likeDesc = null;
    public String alertText = null;
    public String shareUrl = null;
    public String actionDesc = null;
    public String displayUrl = null;
    public String displayTitle = null;
    public boolean isActivity = false;
    /**
     * May be set twice in one parse: first by an "admin_debug" ordered_info section, then by a
     * top-level "admin_debug" object, and the later one wins.
     */
    public AdminDebugInfo adminDebugInfo = null;
    /**
     * 底部到广告
     */
    public BannerInfo bannerInfo = null;
    public ImageAdInfo imageInfo;
    public TaobaoSdkInfo taobaoSdkInfo;
    public VideoAd appInfo;
    /**
     * The full package name tells this detail-model AdInfo apart from the nested
     * ArticleInfo.AdInfo class.
     */
    public com.ss.android.article.base.feature.detail.model.AdInfo mixedInfo;
    public CallAdModel phoneInfo;
    public MediaAdInfo mediaAdInfo;
    public AdModel imageTitlebarInfo;
    public PictureAdModel imageRecomInfo;
    public FormAd formInfo;

    /**
     * Starts as "" rather than null and changes only when a "link" object is present.
     */
    public String linkUrl = "";
    public String linkText = "";
    /**
     * 是否有论坛链接
     */
    public boolean hasForumLink;
    public String forumLinkText;
    public String forumLinkUrl;
    /**
     * Holds only filter words whose id and name are both non-empty.
     */
    public final List<FeedTag> filterWords = new ArrayList<>();

    /**
     * 问答相关字段
     */
    // 是否是问答内容
    public boolean isWenda;
    public String etag;
    // 问答next_item_struct
    public WendaNextPage wendaNextPage;
    // 问答对应的next_answer等字段
    public WendaDataParser wendaData;

    public int videoWatchCount;
    public String videoLabelHtml;
    public long placeholderLong;

    // 自媒体账户信息
    public MediaAccount mediaInfo;

    public String webviewTrackKey;

    /**
     * optString gives "" when "context" is absent, so this field is never null after a parse.
     */
    public String context;

    public String landingPageUrl;


    /**
     * Keyed by ordered_info section name, in the order the sections first appear. The value type
     * depends on the key: "labels" holds a List of LabelWord, "ad" holds an AdInfo or null,
     * "like_and_rewards" holds a LikeAndRewards, "related_news" holds a List of RelatedNews, and
     * "admin_debug" holds an AdminDebugInfo or null.
     */
    public LinkedHashMap<String, Object> extraMap = new LinkedHashMap<>();
    public String script;
    public String cspScript;
    public int groupFlags;
    /**
     * Replaced only when "partner_video" is present. Otherwise the earlier value stays.
     */
    public ThirdVideoPartnerData thirdVideoPartnerData;
    /**
     * Readable only through getVideoExtendLink, which hides it unless extendLinkId is positive.
     */
    private VideoExtendLink videoExtendLink;
    private VideoDetailSearchLabel videoDetailSearchLabel;
    /**
     * Null until a parse finds "related_gallery_labels". Each such parse then replaces it with a
     * new list.
     */
    public List<GalleryLabel> galleryLabels;

    public long extendLinkId;
    /**
     * The 100 initializer runs before the constructor body, which always overwrites it with the
     * itemLimit argument.
     */
    public int itemLimit = 100;

    // 图片推荐广告中的图片
    public JSONObject imageRecomImage;

    // 相关视频字段
    public long relatedVideoGroupId;
    public long relatedVideoItemId;
    public int relatedVideoAggrType;
    public String relatedVideoSectionTitle;
    public String relatedVideoOpenPageUrl;
    public String relatedVideoTitle;
    public boolean relatedVideoShowIcon;
    public String relatedVideoOuterSchema;
    public ImageInfo relatedVideoLargeImage;

    /**
     * Gets one entry per "gallery_additional" element, appended in array order.
     */
    public List<OrderedInfo> orderedInfos = new ArrayList<>();
    /**
     * 推荐文章相关信息
     */
    public List<RelatedNews> relatedNews;

    /**
     * 图集关联搜索
     */
    public static class GalleryLabel {
        public String label;
        public String title;
        public String link;
        public int searchNum;
        @Nullable
        public List<ImageInfo> imageList;
    }

    /**
     * One word and link from a "labels" ordered_info section. The link also goes through
     * replaceScheme.
     */
    public static class LabelWord {
        public String word;
        public String link;
    }

    /**
     * infos stays null unless has_info is non-zero and "infos" is an array.
     */
    public static class OrderedInfo {
        public boolean hasInfo;
        public JSONArray infos;
    }
    /**
     * Both lists are always created, even when there is no rewards_list. avatarUris gets one Uri
     * for every user object, while rewardUsers skips users that FeedUser.fromJson returns null
     * for, so the two lists can differ in length.
     */
    public static class LikeAndRewards {
        public int likeNum;
        public boolean userLike;
        public int rewardsNum;
        public String rewardsOpenUrl;
        public String rewardsListUrl;
        public List<Uri> avatarUris;
        public List<FeedUser> rewardUsers;
    }

    /**
     * Keeps every ad part that was present, even parts that fail isValid. The outer ArticleInfo
     * fields receive only the valid ones.
     */
    public static class AdInfo {
        public FormAd formInfo;
        public ImageAdInfo imageInfo;
        public BannerInfo bannerInfo;
        public TaobaoSdkInfo taobaoSdkInfo;
        public VideoAd appInfo;
        public com.ss.android.article.base.feature.detail.model.AdInfo mixedInfo;
        public MediaAdInfo mediaInfo;
        public CallAdModel phoneInfo;
        public AdModel imageTitlebarInfo;
        public PictureAdModel imageRecomInfo;
    }
    /**
     * One entry from a "related_news" ordered_info section. openPageUrl goes through
     * replaceScheme; the other fields are copied as read.
     */
    public static class RelatedNews {
        public String title;
        public String openPageUrl;
        public String typeName;
        public String typeColor;
        public String typeColorNight;
        public long groupId;
        public long itemId;
        public int aggrType;
        public String imprId;
    }
    /**
     * Parcelable form of the "video_extend_link" object. writeToParcel and the Parcel constructor
     * must read and write the fields in the same order: id, four strings, then three flags as
     * bytes.
     */
    public static class VideoExtendLink implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final long id;
        public final String url;
        public final String name;
        public final String wapTitle;
        public final String packageName;
        public final boolean openDirect;
        public final boolean isDownloadApp;
        public final boolean openNewPage;

        /**
         * Used by parseVideoExtendLink, which has already turned each flag into a boolean.
         */
        VideoExtendLink(long id, String url, String name, String wapTitle, String packageName, boolean openDirect, boolean isDownloadApp, boolean openNewPage) {
            this.id = id;
            this.url = url;
            this.name = name;
            this.wapTitle = wapTitle;
            this.packageName = packageName;
            this.openDirect = openDirect;
            this.isDownloadApp = isDownloadApp;
            this.openNewPage = openNewPage;
        }

        public static final Creator<VideoExtendLink> CREATOR = new VideoExtendLinkCreator();

        /**
         * Reads in the exact order writeToParcel writes. Any non-zero byte is read back as true.
         */
        public VideoExtendLink(Parcel in) {
            id = in.readLong();
            url = in.readString();
            name = in.readString();
            wapTitle = in.readString();
            packageName = in.readString();
            openDirect = in.readByte() != 0;
            isDownloadApp = in.readByte() != 0;
            openNewPage = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel holds only primitives and strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // When PatchProxy reports support for this method id, the call is handed to
            // accessDispatch and the body below is skipped. The same guard opens each parse method
            // in this file.
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect,
                    false, 8882, new Class[]{Parcel.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect,
                        false, 8882, new Class[]{Parcel.class, int.class}, void.class);
                return;
            }
            dest.writeLong(id);
            dest.writeString(url);
            dest.writeString(name);
            dest.writeString(wapTitle);
            dest.writeString(packageName);
            // Each boolean is written as one byte, 1 for true and 0 for false, to match the != 0
            // reads in the Parcel constructor.
            dest.writeByte((byte) (openDirect ? 1 : 0));
            dest.writeByte((byte) (isDownloadApp ? 1 : 0));
            dest.writeByte((byte) (openNewPage ? 1 : 0));
        }
    }

    /**
     * extendLinkId is fixed at construction and decides whether getVideoExtendLink exposes the
     * parsed link.
     */
    public ArticleInfo(long groupId, long itemId, long extendLinkId, int itemLimit) {
        this.groupId = groupId;
        this.itemId = itemId;
        this.itemLimit = itemLimit;
        this.extendLinkId = extendLinkId;
    }

    public VideoExtendLink getVideoExtendLink() {
        // Example: with extendLinkId 0, this returns null even after "video_extend_link" has been
        // parsed.
        return extendLinkId > 0 ? videoExtendLink : null;
    }

    /**
     * Leaves videoExtendLink unchanged when json or its "video_extend_link" object is absent. Each
     * flag is true only when its value is exactly 1, so open_direct 2 gives false.
     */
    private void parseVideoExtendLink(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 8875,
                new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 8875,
                    new Class[]{JSONObject.class}, void.class);
            return;
        }
        if (json != null) {
            JSONObject videoExtendLinkJson = json.optJSONObject("video_extend_link");
            if (videoExtendLinkJson != null) {
                long id = videoExtendLinkJson.optLong("id");
                String url = videoExtendLinkJson.optString("url");
                String name = videoExtendLinkJson.optString("button_text");
                String wapTitle = videoExtendLinkJson.optString("wap_title");
                int openDirect = videoExtendLinkJson.optInt("open_direct");
                int isDownloadApp = videoExtendLinkJson.optInt("is_download_app");
                int openNewPage = videoExtendLinkJson.optInt("open_new_page");
                String packageName = videoExtendLinkJson.optString("package_name");
                videoExtendLink = new VideoExtendLink(id, url, name, wapTitle, packageName, openDirect == 1, isDownloadApp == 1, openNewPage == 1);
            }
        }
    }

    public boolean isUserLike() {
        return likeAndRewards != null && likeAndRewards.userLike;
    }

    /**
     * Does nothing when no like_and_rewards section was parsed. The top-level userLike field is
     * not touched.
     */
    public void setUserLike(boolean like) {
        if (likeAndRewards != null) {
            likeAndRewards.userLike = like;
        }
    }

    public int getLikeNum() {
        // Falls back to 0, not to the -1 that the likeNum field uses for a count the server did
        // not send.
        return likeAndRewards != null ? likeAndRewards.likeNum : 0;
    }

    public void incrementLikeNum() {
        if (likeAndRewards != null) {
            ++likeAndRewards.likeNum;
        }
    }

    public void decrementLikeNum() {
        // Never goes below 0: a count of 0 stays 0, and a count of 3 becomes 2.
        if (likeAndRewards != null && likeAndRewards.likeNum > 0) {
            --likeAndRewards.likeNum;
        }
    }

    /**
     * 解析ArticleInfo
     *
     * @param articleJson  解析值
     */
    public void parseArticleInfo(JSONObject articleJson, boolean isWM) {
        // The boolean argument is boxed as a Byte, 1 or 0, for the dispatch call.
        if (PatchProxy.isSupport(new Object[]{articleJson, new Byte(isWM ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8877, new Class[]{JSONObject.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articleJson, new Byte(isWM ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8877, new Class[]{JSONObject.class, boolean.class}, void.class);
            return;
        }
        // A JSONException from any get-style call or put below ends the parse at that point. The
        // outer catch swallows it, and fields already set keep their new values.
        try {
            updateTime = System.currentTimeMillis();
            webviewTrackKey = articleJson.optString("webview_track_key");
            context = articleJson.optString("context");
            landingPageUrl = articleJson.optString("landing_page_url");
            script = articleJson.optString("script");
            cspScript = articleJson.optString("csp_script");
            groupFlags = articleJson.optInt("group_flags");

            // A new ThirdVideoPartnerData is assigned only after extractFields has run on it.
            JSONObject thirdVideoPartnerJsonObject = articleJson.optJSONObject("partner_video");
            if (thirdVideoPartnerJsonObject != null) {
                ThirdVideoPartnerData data = new ThirdVideoPartnerData();
                data.extractFields(thirdVideoPartnerJsonObject);
                thirdVideoPartnerData = data;
            }

            banComment = articleJson.optInt("ban_comment") > 0;

            deleted = articleJson.optInt("delete") > 0;

            isActivity = BaseApiRequest.optBoolean(articleJson, "is_activity", false);

            flags = articleJson.optInt("flags");
            detailShowFlags = articleJson.optInt("detail_show_flags", 0);

            articlePosition = articleJson.optInt("article_position");
            titleRichSpan = articleJson.optString("title_rich_span");

            // Runs before the top-level "ad" and "admin_debug" handling below, so those later
            // steps can replace adInfo and adminDebugInfo set by the sections. extraMap keeps the
            // earlier objects.
            parseOrderedInfo(articleJson.optJSONArray("ordered_info"));

            readCount = articleJson.optInt("read_count", 0);
            banDigg = articleJson.optInt("ban_digg", 0) > 0;
            banBury = articleJson.optInt("ban_bury", 0) > 0;

            // Each element must be a JSON object, because getJSONObject throws otherwise and ends
            // the whole parse.
            JSONArray relatedWendaArray = articleJson.optJSONArray("related_wenda");
            if (relatedWendaArray != null) {
                int length = relatedWendaArray.length();
                JSONObject looper = null;
                for (int i = 0; i < length; ++i) {
                    looper = relatedWendaArray.getJSONObject(i);

                    if (looper != null) {
                        QuestionAnswer relatedWenda = new QuestionAnswer();
                        relatedWenda.extractFields(looper);
                        if (relatedWenda.isValid()) {
                            relatedWendas.add(relatedWenda);
                        }
                    }
                }
            }

            // The rest of each kept element is copied onto the Article by JsonBuilder.fill.
            JSONArray relatedNewsArray = articleJson.optJSONArray("related_news");
            if (relatedNewsArray != null) {
                int length = relatedNewsArray.length();
                JSONObject looper;
                for (int i = 0; i < length; ++i) {
                    looper = relatedNewsArray.getJSONObject(i);
                    long groupId = looper.optLong("group_id");
                    if (groupId > 0) {
                        long itemId = looper.optLong("item_id");
                        int aggrType = looper.optInt("aggr_type");
                        Article item = new Article(groupId, itemId, aggrType);
                        JsonBuilder.fill(looper, item);
                        relatedNewsItems.add(item);
                    }
                }
            }

            //解析相关图组
            try {
                JSONArray gallerysArray = articleJson.optJSONArray("related_gallery");
                if (gallerysArray != null) {
                    relatedGalleryArray = gallerysArray;
                    int length = gallerysArray.length();
                    JSONObject looper;
                    ItemInfoParser itemInfoParser;
                    for (int i = 0; i < length; ++i) {
                        looper = gallerysArray.getJSONObject(i);
                        itemInfoParser = new ItemInfoParser();
                        itemInfoParser.parse(looper);
                        if (itemInfoParser.feedItem != null) {
                            galleryItems.add(itemInfoParser);
                            galleryInfos.add(itemInfoParser.feedItem);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With isWM true, related videos become typed AdWrapper cells in videoCells. Otherwise
            // they become plain Articles and subject items.
            if (isWM) {
                JSONArray relatedVideoArray = articleJson.optJSONArray("related_video_toutiao");
                if (relatedVideoArray != null) {
                    int length = relatedVideoArray.length();
                    for (int i = 0; i < length; ++i) {
                        JSONObject looper = relatedVideoArray.getJSONObject(i);
                        // Uses a null default, so wrapper.title is null when "log_extra" is
                        // absent.
                        String logExtra = looper.optString("log_extra", null);
                        String cardType = looper.optString("card_type");
                        JSONObject logPbObj = null;
                        // optString gives "" when "log_pb" is absent, and new JSONObject("")
                        // throws. The empty catch then leaves logPbObj null, and rawJson stays
                        // null.
                        try {
                            String logPb = looper.optString("log_pb");
                            logPbObj = new JSONObject(logPb);
                        } catch (Exception e) {
                        }

                        // Subject and album cards become type 1 wrappers that carry an ArticleItem
                        // in data and no meta.
                        if (StringUtils.equal(cardType, "video_subject")
                                || StringUtils.equal(cardType, "album")) {
                            AdWrapper wrapper = new AdWrapper(1);
                            wrapper.data = new ArticleItem();
                            wrapper.data.extractFields(looper);
                            wrapper.title = logExtra;
                            wrapper.rawJson = logPbObj;
                            videoCells.add(wrapper);
                        } else if (TextUtils.equals(cardType, "ad_textlink")
                                || TextUtils.equals(cardType, "ad_video")) {
                            // Text link ads map to type 3 and video ads to type 4.
                            int type;
                            if (TextUtils.equals(cardType, "ad_textlink")) {
                                type = 3;
                            } else {
                                type = 4;
                            }
                            long groupId = looper.optLong("group_id");
                            // A text link ad is kept whatever its group_id is. A video ad needs a
                            // positive group_id.
                            if (type != 4 || groupId > 0) {
                                long itemId = looper.optLong("item_id");
                                int aggrType = looper.optInt("aggr_type");

                                AdWrapper wrapper = new AdWrapper(type);
                                wrapper.adId = looper.optString("show_tag");
                                wrapper.title = logExtra;
                                wrapper.rawJson = logPbObj;

                                // If building meta or detail throws, the fields already set stay
                                // as they are, and the check below decides whether the wrapper is
                                // kept.
                                try {
                                    wrapper.meta = new Article(groupId, itemId, aggrType);
                                    JsonBuilder.fill(looper, wrapper.meta);

                                    wrapper.detail = new RelatedVideoAdInfo(type);
                                    wrapper.detail.extractFields(looper);
                                } catch (Exception e) {
                                }

                                // A wrapper is kept only with a large image, a non-empty title and
                                // source, and a detail id above 0. Type 3 also needs a non-empty
                                // web url, so an ad_textlink with an empty url is dropped.
                                if (wrapper.meta != null && wrapper.meta.largeImage != null
                                        && !TextUtils.isEmpty(wrapper.meta.title)
                                        && !TextUtils.isEmpty(wrapper.meta.source)
                                        && wrapper.detail != null
                                        && wrapper.detail.mId > 0
                                        && (type != 3
                                        || !TextUtils.isEmpty(wrapper.detail.mWebUrl))) {
                                    videoCells.add(wrapper);
                                }
                            }
                        } else {
                            // Every other card type needs a positive group_id. "video" maps to
                            // type 0, and anything else, including an absent card_type, maps to
                            // type 2.
                            long groupId = looper.optLong("group_id");
                            if (groupId > 0) {
                                long itemId = looper.optLong("item_id");
                                int aggrType = looper.optInt("aggr_type");
                                AdWrapper wrapper = new AdWrapper(
                                        StringUtils.equal(cardType, "video")
                                                ? 0 : 2);
                                if (wrapper == null) {
                                    return;
                                }

                                wrapper.meta = new Article(groupId, itemId, aggrType);
                                JsonBuilder.fill(looper, wrapper.meta);
                                // Unlike the ad cards, these metas also run Article.parseJson
                                // after JsonBuilder.fill.
                                wrapper.meta.parseJson(looper);

                                try {
                                    wrapper.detail = new RelatedVideoAdInfo(
                                            StringUtils.equal(cardType, "video")
                                                    ? 0 : 2);
                                    wrapper.detail.extractFields(looper);
                                } catch (Exception e) {
                                }

                                wrapper.adId = looper.optString("show_tag");
                                wrapper.title = logExtra;
                                wrapper.rawJson = logPbObj;
                                // Added with no validity check beyond the positive group_id.
                                videoCells.add(wrapper);
                            }
                        }
                    }
                }
            } else {
                // The non-WM path keeps only related videos with a positive group_id, as plain
                // Articles.
                JSONArray relatedVideoArray = articleJson.optJSONArray("related_video_toutiao");
                if (relatedVideoArray != null) {
                    int length = relatedVideoArray.length();
                    JSONObject looper;
                    for (int i = 0; i < length; ++i) {
                        looper = relatedVideoArray.getJSONObject(i);
                        long groupId = looper.optLong("group_id");
                        if (groupId > 0) {
                            long itemId = looper.optLong("item_id");
                            int aggrType = looper.optInt("aggr_type");
                            Article item = new Article(groupId, itemId, aggrType);
                            JsonBuilder.fill(looper, item);
                            relatedVideos.add(item);
                        }
                    }
                }
                // Each video_subject element is appended without a validity check. A non-object
                // element throws and ends the parse.
                JSONArray videoSubjectArray = articleJson.optJSONArray("video_subject");
                if (videoSubjectArray != null) {
                    for (int i = 0; i < videoSubjectArray.length(); ++i) {
                        JSONObject object = videoSubjectArray.getJSONObject(i);
                        ArticleItem subject = new ArticleItem();
                        subject.extractFields(object);
                        videoSubjects.add(subject);
                    }
                }
                JSONObject album = articleJson.optJSONObject("album");
                if (album != null) {
                    ArticleItem subject = new ArticleItem();
                    subject.extractFields(album);
                    videoSubjects.add(subject);
                }
            }

            // Read on both paths. Defaults to 0.
            relatedVideoSection = articleJson.optInt("related_video_section", 0);

            JSONObject relatedVideoJson = articleJson.optJSONObject("related_video");

            if (relatedVideoJson != null) {
                relatedVideoOpenPageUrl = relatedVideoJson.optString("open_page_url");
                relatedVideoTitle = relatedVideoJson.optString("title");
                relatedVideoShowIcon = relatedVideoJson.optBoolean("show_video_icon");
                relatedVideoOuterSchema = relatedVideoJson.optString("outer_schema");

                relatedVideoGroupId = relatedVideoJson.optLong("group_id");
                relatedVideoItemId = relatedVideoJson.optLong("item_id");
                relatedVideoAggrType = relatedVideoJson.optInt("aggr_type");
                relatedVideoSectionTitle = relatedVideoJson.optString("section_title");

                JSONObject largeImageJson = relatedVideoJson.optJSONObject("large_image");
                if (largeImageJson != null) {
                    relatedVideoLargeImage = ImageInfo.fromJson(largeImageJson, true);
                }
            }

            // 参与用户数。
            repinUserCount = articleJson.optInt("repin_user_count", 0);
            // 参与用户头像URL列表。
            JSONArray repinUsersJson = articleJson.optJSONArray("repin_users");
            if (repinUsersJson != null) {
                int length = repinUsersJson.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject obj = repinUsersJson.getJSONObject(i);
                    // getLong throws when "user_id" is absent or not numeric, which ends the whole
                    // parse.
                    long userId = obj.getLong("user_id");
                    if (userId > 0) {
                        SpipeUser user = new SpipeUser(userId);
                        user.mAvatarUrl = obj.optString("avatar_url");
                        repinUsers.add(user);
                    }
                    // Checked after each element, so the loop stops once 5 users are collected
                    // even if more follow.
                    if (repinUsers.size() >= 5) {
                        break;
                    }
                }
            }
            // Example: repin_user_count 2 with 4 users parsed gives a count of 4.
            if (repinUserCount < repinUsers.size()) {
                repinUserCount = repinUsers.size();
            }

            JSONArray labelListArray = articleJson.optJSONArray("label_list");
            if (labelListArray != null) {
                int size = labelListArray.length();
                for (int i = 0; i < size; ++i) {
                    JSONObject label = labelListArray.getJSONObject(i);
                    // getString throws when "name" or "label" is absent, ending the whole parse.
                    // Pairs with an empty string are skipped.
                    String key = label.getString("name");
                    String value = label.getString("label");
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                        labels.add(new StringPair(key, value));
                    }
                }
            }

            // Has its own try, so a bad filter word is printed without stopping the later fields.
            try {
                JSONArray filterWordsArray = articleJson.optJSONArray("filter_words");
                if (filterWordsArray != null) {
                    int size = filterWordsArray.length();
                    for (int i = 0; i < size; ++i) {
                        JSONObject obj = filterWordsArray.getJSONObject(i);
                        if (obj != null) {
                            String id = obj.optString("id");
                            String name = obj.optString("name");
                            if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(name)) {
                                FeedTag feedTag = new FeedTag(id, name, false);
                                filterWords.add(feedTag);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            userDigg = BaseApiRequest.optBoolean(articleJson, "user_digg", false);
            userBury = BaseApiRequest.optBoolean(articleJson, "user_bury", false);
            // 如果同时返回用户赞和踩,则客户端优先展示赞
            if (userDigg) {
                userBury = false;
            }
            // A default of -1 keeps an absent count apart from a real 0.
            diggCount = articleJson.optInt("digg_count", -1);
            buryCount = articleJson.optInt("bury_count", -1);
            repinCount = articleJson.optInt("repin_count", -1);
            commentCount = articleJson.optInt("comment_count", -1);

            userLike = BaseApiRequest.optBoolean(articleJson, "user_like", false);
            likeNum = articleJson.optInt("like_count", -1);

            likeDesc = articleJson.optString("like_desc", null);
            alertText = articleJson.optString("alert_text", null);

            // Example: info_flag 5 sets infoFlagOne and infoFlagFour and clears infoFlagTwo.
            int infoFlags = articleJson.optInt("info_flag", 0);
            infoFlagOne = (infoFlags & 0x1) == 0x1;
            infoFlagTwo = (infoFlags & 0x2) == 0x2;
            infoFlagFour = (infoFlags & 0x4) == 0x4;

            shareUrl = articleJson.optString("share_url", null);
            displayUrl = articleJson.optString("display_url", null);
            displayTitle = articleJson.optString("display_title", null);
            actionDesc = articleJson.optString("action_desc", null);
            logPb = articleJson.optJSONObject("log_pb");

            //外链接的配置
            JSONObject linkJson = articleJson.optJSONObject("link");
            // When "link" is absent, linkText and linkUrl keep their earlier values, "" for a new
            // instance.
            if (linkJson != null) {
                linkText = linkJson.optString("text");
                linkUrl = linkJson.optString("url");
            }

            JSONObject adJson = articleJson.optJSONObject("ad");
            // On the WM path the top-level "ad" is ignored. Ad data can still come from an "ad"
            // ordered_info section parsed earlier.
            if (!isWM && adJson != null) {
                parseAdInfo(adJson);
            }

            // Replaces any AdminDebugInfo set by an "admin_debug" ordered_info section.
            JSONObject adminDebug = articleJson.optJSONObject("admin_debug");
            if (adminDebug != null) {
                adminDebugInfo = new AdminDebugInfo();
                adminDebugInfo.extractFields(adminDebug);
            }

            JSONObject forumLinkJson = articleJson.optJSONObject("forum_link");
            if (forumLinkJson == null) {
                hasForumLink = false;
            } else {
                String url = forumLinkJson.optString("url");
                String text = forumLinkJson.optString("text");
                // If either value is empty, hasForumLink becomes false and forumLinkText and
                // forumLinkUrl keep their earlier values.
                if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(text)) {
                    hasForumLink = true;
                    forumLinkText = text;
                    forumLinkUrl = url;
                } else {
                    hasForumLink = false;
                }
            }

            /**
             * 自媒体信息
             */
            mediaInfo = MediaAccount.fromJson(articleJson.optJSONObject("media_info"));

            isWenda = articleJson.optInt("is_wenda") > 0;
            etag = articleJson.optString("etag");
            wendaNextPage = WendaNextPage.extract(articleJson.optJSONObject("next_item_struct"));

            JSONObject wendaDataJson = articleJson.optJSONObject("wenda_data");

            // 把wendaNextPage的数据合并到wenda_data中
            if (wendaNextPage != null && wendaDataJson != null) {
                // put replaces any wenda_data keys with these names, so the next_item_struct
                // values win. This happens only when both objects exist.
                wendaDataJson.put("all_answer_text", wendaNextPage.all_answer_text);
                wendaDataJson.put("next_answer_schema", wendaNextPage.next_answer_schema);
                wendaDataJson.put("next_answer_text", wendaNextPage.next_answer_text);
                wendaDataJson.put("has_next", wendaNextPage.has_next);
            }
            // The merge above runs first, so the parser sees the merged keys.
            wendaData = WendaDataParser.parse(wendaDataJson);
            videoWatchCount = articleJson.optInt("video_watch_count");
            videoLabelHtml = articleJson.optString("video_label_html");

            JSONObject adVideoInfo = articleJson.optJSONObject("ad_video_info");
            if (adVideoInfo != null) {
                this.adVideoInfo = new ActionInfo();
                this.adVideoInfo.parseFromJson(adVideoInfo);
            } else {
                this.adVideoInfo = null;
            }

            JSONObject jsonButton = articleJson.optJSONObject("ad_button");
            if (jsonButton != null) {
                // The object is converted to a string and decoded into a VideoButtonAd by
                // JsonConverter.
                adButton = JsonConverter.getInstance().fromJson(jsonButton.toString(),
                        VideoButtonAd.class);
            } else {
                adButton = null;
            }
            parseVideoExtendLink(articleJson);

            //标签化
            parseVideoDetailTags(articleJson);

            // 默认不转
            ignoreWebTransform = articleJson.optInt("ignore_web_transform", 1) > 0;
            h5Extra = articleJson.optString("h5_extra");

            //解析图集list关联搜索
            try {
                JSONArray relatedLabels = articleJson.optJSONArray("related_gallery_labels");
                if (relatedLabels != null) {
                    galleryLabels = new ArrayList<>();
                    int length = relatedLabels.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = relatedLabels.optJSONObject(i);
                        GalleryLabel galleryLabel = new GalleryLabel();
                        galleryLabel.label = object.optString("label");
                        galleryLabel.title = object.optString("title");
                        galleryLabel.link = AdsAppBaseActivity.replaceScheme(object.optString("link"));
                        galleryLabel.searchNum = object.optInt("search_num");

                        galleryLabel.imageList = ImageInfo.optImageList(object.optJSONArray("image_list"), false);
                        galleryLabels.add(galleryLabel);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Has its own try, so an error in gallery_additional is printed and does not undo the
            // fields set above.
            try {
                JSONArray orderInfo = articleJson.optJSONArray("gallery_additional");
                parseGalleryAdditional(orderInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Starts true and keeps that value until a parse reads "ignore_web_transform".
     */
    public boolean ignoreWebTransform = true;
    public String h5Extra;

    /**
     * Walks the ordered_info sections in order. Each known section name fills its matching field
     * and extraMap; unknown names are ignored.
     */
    private void parseOrderedInfo(JSONArray infoArray) {
        if (PatchProxy.isSupport(new Object[]{infoArray}, this, changeQuickRedirect, false, 8878, new Class[]{JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{infoArray}, this, changeQuickRedirect, false, 8878, new Class[]{JSONArray.class}, void.class);
            return;
        }
        // A null array leaves extraMap untouched, even when the WangMeng setting is on.
        if (infoArray == null) {
            return;
        }
        // 开启底部WangMeng广告时，在infoArray中插入一个广告占位
        if (AppData.getInstance().getAppSettings().isArticleBottomUseWangMengAd()) {
            JSONObject wangMengAd = new JSONObject();
            try {
                wangMengAd.put("name", "ad");
                wangMengAd.put("is_wangmeng", 1);
                JSONArray newInfoArray = new JSONArray();
                int count = 0;
                int insertWangMengAdIndex = 1;
                if (insertWangMengAdIndex < infoArray.length()) {
                    count = insertWangMengAdIndex;
                } else {
                    count = infoArray.length();
                }
                for (int i = 0;
                     i < count;
                     ++i) {
                    newInfoArray.put(infoArray.opt(i));
                }
                // The placeholder carries only name and is_wangmeng and has no "data", so the "ad"
                // case stores a null value for it.
                newInfoArray.put(wangMengAd);
                for (int i = count; i < infoArray.length(); ++i) {//把原数组剩下的填上
                    newInfoArray.put(infoArray.opt(i));
                }
                // Only the local variable is replaced. The caller's JSONArray is not changed.
                infoArray = newInfoArray;//替换原数组
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        int length = infoArray.length();
        for (int i = 0; i < length; ++i) {
            JSONObject item = infoArray.optJSONObject(i);
            String key = item.optString("name");
            // optString gives "" for an absent name, which falls to default. If a name repeats,
            // the later section replaces the map value but keeps the first position in the
            // LinkedHashMap.
            switch (key) {
                case "labels":
                    JSONArray labelsArray = item.optJSONArray("data");
                    if (labelsArray != null) {
                        List<LabelWord> labels = new ArrayList<>();
                        int arrayLength = labelsArray.length();
                        for (int j = 0;
                             j < arrayLength;
                             ++j) {
                            JSONObject labelJson = labelsArray.optJSONObject(j);
                            LabelWord labelWords = new LabelWord();
                            labelWords.word = labelJson.optString("word");
                            labelWords.link = AdsAppBaseActivity.replaceScheme(labelJson.optString("link"));
                            labels.add(labelWords);
                        }
                        extraMap.put(key, labels);
                    }
                    break;
                case "ad":
                    // With "data", the ad is parsed into a fresh adInfo and stored. A data-less
                    // placeholder with is_wangmeng 1 stores null, which reserves the slot. An "ad"
                    // section with neither adds nothing.
                    JSONObject ad = item.optJSONObject("data");
                    int isWangmeng = item.optInt("is_wangmeng", 0);//上面插入的WangMeng广告占位标识
                    if (ad != null) {
                        parseAdInfo(ad);
                        extraMap.put(key, adInfo);
                    } else if (isWangmeng == 1) {
                        extraMap.put(key, null);
                    }
                    break;
                case "like_and_rewards":
                    JSONObject likeJson = item.optJSONObject("data");
                    if (likeJson != null) {
                        LikeAndRewards likeData = new LikeAndRewards();
                        likeData.likeNum = likeJson.optInt("like_num");
                        // Any non-zero user_like counts as liked here, unlike the "== 1" rule in
                        // parseVideoExtendLink.
                        likeData.userLike = likeJson.optInt("user_like") != 0;
                        likeData.rewardsNum = likeJson.optInt("rewards_num");
                        likeData.rewardsOpenUrl = AdsAppBaseActivity.replaceScheme(likeJson.optString("rewards_open_url"));
                        likeData.rewardsListUrl = AdsAppBaseActivity.replaceScheme(likeJson.optString("rewards_list_url"));
                        likeData.avatarUris = new ArrayList<>();
                        likeData.rewardUsers = new ArrayList<>();
                        JSONArray rewardsList = likeJson.optJSONArray("rewards_list");
                        if (rewardsList != null) {
                            int arrayLength = rewardsList.length();
                            for (int j = 0;
                                 j < arrayLength;
                                 ++j) {
                                JSONObject user = rewardsList.optJSONObject(j);
                                if (user != null) {
                                    FeedUser rewardsUser = FeedUser.fromJson(user, true);
                                    if (rewardsUser != null) {
                                        likeData.rewardUsers.add(rewardsUser);
                                    }
                                    // Added for every user object, even when FeedUser.fromJson
                                    // returns null. An absent avatar_url is parsed from "".
                                    likeData.avatarUris.add(Uri.parse(user.optString("avatar_url")));
                                }
                            }
                        }
                        extraMap.put(key, likeData);
                        // Setting this makes isUserLike, getLikeNum and the like counters work on
                        // this section's values.
                        likeAndRewards = likeData;
                    }
                    break;
                case "related_news":
                    JSONArray relatedNewsArray = item.optJSONArray("data");
                    if (relatedNewsArray != null) {
                        List<RelatedNews> newsList = new ArrayList<>();
                        int arrayLength = relatedNewsArray.length();
                        for (int j = 0;
                             j < arrayLength;
                             ++j) {
                            JSONObject relatedNewsJson = relatedNewsArray.optJSONObject(j);
                            // Non-object elements are skipped, so newsList can be shorter than the
                            // array.
                            if (relatedNewsJson != null) {
                                RelatedNews relatedNews = new RelatedNews();
                                relatedNews.title = relatedNewsJson.optString("title");
                                relatedNews.openPageUrl = AdsAppBaseActivity.replaceScheme(relatedNewsJson.optString("open_page_url"));
                                relatedNews.typeName = relatedNewsJson.optString("type_name");
                                relatedNews.typeColor = relatedNewsJson.optString("type_color");
                                relatedNews.typeColorNight = relatedNewsJson.optString("type_color_night");
                                relatedNews.groupId = relatedNewsJson.optLong("group_id");
                                relatedNews.itemId = relatedNewsJson.optLong("item_id");
                                relatedNews.aggrType = relatedNewsJson.optInt("aggr_type");
                                relatedNews.imprId = relatedNewsJson.optString("impr_id");
                                newsList.add(relatedNews);
                            }
                        }
                        relatedNews = newsList;
                        extraMap.put(key, newsList);
                    }
                    break;
                case "admin_debug":
                    JSONObject debugJson = item.optJSONObject("data");
                    if (debugJson != null) {
                        adminDebugInfo = new AdminDebugInfo();
                        adminDebugInfo.extractFields(debugJson);
                    }
                    // Stored even when "data" is absent. The value is then whatever adminDebugInfo
                    // already held, which may be null or an object from an earlier parse.
                    extraMap.put(key, adminDebugInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each part that is present is built into adInfo. Its top-level field is updated only when it
     * passes isValid, so an invalid part leaves the previous top-level value in place.
     */
    private void parseAdInfo(JSONObject ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 8879, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 8879, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // adInfo becomes a fresh AdInfo before the null check, so even a null ad replaces the
        // previous one.
        adInfo = new AdInfo();
        if (ad == null) {
            return;
        }

        adInfo = new AdInfo();

        // 底部到广告
        JSONObject ad2 = ad.optJSONObject("banner");
        if (ad2 != null) {
            adInfo.bannerInfo = new BannerInfo();
            adInfo.bannerInfo.extractFields(ad2);
            if (adInfo.bannerInfo.isValid()) {
                bannerInfo = adInfo.bannerInfo;
            }
        }

        // 广告插图
        ad2 = ad.optJSONObject("image");
        if (ad2 != null) {
            adInfo.imageInfo = new ImageAdInfo();
            adInfo.imageInfo.extractFields(ad2);
            if (adInfo.imageInfo.isValid()) {
                imageInfo = adInfo.imageInfo;
            }
        }

        ad2 = ad.optJSONObject("taobaosdk");
        // The taobaosdk part is parsed only when AppData reports the SDK enabled. Otherwise
        // adInfo.taobaoSdkInfo stays null.
        if (ad2 != null && AppData.getInstance().isTaobaoSdkEnabled()) {
            adInfo.taobaoSdkInfo = new TaobaoSdkInfo();
            adInfo.taobaoSdkInfo.extractFields(ad2);
            if (adInfo.taobaoSdkInfo.isValid()) {
                taobaoSdkInfo = adInfo.taobaoSdkInfo;
            }
        }

        ad2 = ad.optJSONObject("app");
        if (ad2 != null) {
            adInfo.appInfo = new VideoAd(1);
            adInfo.appInfo.extractFields(ad2);
            if (adInfo.appInfo.isValid()) {
                appInfo = adInfo.appInfo;
            }
        }

        ad2 = ad.optJSONObject("mixed");
        if (ad2 != null) {
            adInfo.mixedInfo = new com.ss.android.article.base.feature.detail.model.AdInfo();
            adInfo.mixedInfo.extractFields(ad2);
            if (adInfo.mixedInfo.isValid()) {
                mixedInfo = adInfo.mixedInfo;
            }
        }

        ad2 = ad.optJSONObject("phone");
        if (ad2 != null) {
            adInfo.phoneInfo = new CallAdModel();
            adInfo.phoneInfo.extractFields(ad2);
            if (adInfo.phoneInfo.isValid()) {
                phoneInfo = adInfo.phoneInfo;
            }
        }

        ad2 = ad.optJSONObject("media");
        if (ad2 != null) {
            adInfo.mediaInfo = new MediaAdInfo();
            adInfo.mediaInfo.extractFields(ad2);
            if (adInfo.mediaInfo.isValid()) {
                mediaAdInfo = adInfo.mediaInfo;
            }
        }

        ad2 = ad.optJSONObject("image_titlebar");
        if (ad2 != null) {
            adInfo.imageTitlebarInfo = new AdModel();
            adInfo.imageTitlebarInfo.extractFields(ad2);
            if (adInfo.imageTitlebarInfo.isValid()) {
                imageTitlebarInfo = adInfo.imageTitlebarInfo;
            }
        }

        ad2 = ad.optJSONObject("image_recom");
        if (ad2 != null) {
            // The raw image is stored before and regardless of the validity check below.
            JSONObject image_recom_json = ad2.optJSONObject("image");

            if (image_recom_json != null) {
                imageRecomImage = image_recom_json;
            }
            adInfo.imageRecomInfo = new PictureAdModel();
            adInfo.imageRecomInfo.extractFields(ad2);
            if (adInfo.imageRecomInfo.isValid()) {
                imageRecomInfo = adInfo.imageRecomInfo;
            }
        }
        JSONObject form = ad.optJSONObject("form");
        if (form != null) {
            adInfo.formInfo = new FormAd();
            adInfo.formInfo.extractFields(form);
            if (adInfo.formInfo.isValid()) {
                formInfo = adInfo.formInfo;
            }
        }

    }

    /**
     * 解析图集附加信息
     *
     * @param gallerysArray json
     */
    private void parseGalleryAdditional(JSONArray gallerysArray) {
        if (PatchProxy.isSupport(new Object[]{gallerysArray}, this, changeQuickRedirect, false, 8880, new Class[]{JSONArray.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{gallerysArray}, this, changeQuickRedirect, false, 8880, new Class[]{JSONArray.class}, void.class);
            return;
        }
        // A null array adds nothing. Entries are appended and never cleared, so each parse adds
        // more.
        if (gallerysArray != null) {
            int length = gallerysArray.length();
            for (int i = 0; i < length; ++i) {
                JSONObject obj = gallerysArray.optJSONObject(i);
                OrderedInfo orderedInfo = new OrderedInfo();
                // The entry is added before its fields are set. A non-object element throws, and
                // the caller's catch prints the error, keeping the entries added before it.
                orderedInfos.add(orderedInfo);
                orderedInfo.hasInfo = obj.optInt("has_info", 0) != 0;
                if (orderedInfo.hasInfo) {
                    JSONArray infoArray = obj.optJSONArray("infos");
                    if (infoArray != null) {
                        // Stays null when "infos" is absent, even though has_info is true.
                        orderedInfo.infos = infoArray;
                    }
                }
            }
        }
    }

    private void parseVideoDetailTags(JSONObject article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 8881, new Class[]{JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 8881, new Class[]{JSONObject.class}, void.class);
            return;
        }
        // Returns early when the key is absent or not an object, leaving the previous label in
        // place.
        if (article == null || !article.has("video_detail_tags")) {
            return;
        }
        JSONObject json = article.optJSONObject("video_detail_tags");
        if (json == null) return;
        String string = json.toString();
        // Decodes through the object's string form with JsonConverter into a
        // VideoDetailSearchLabel.
        videoDetailSearchLabel = JsonConverter.getInstance().fromJson(string, VideoDetailSearchLabel.class);
    }

    /**
     * 获取关联视频搜索
     */
    public VideoDetailSearchLabel getVideoDetailSearchLabel() {
        // Null until a parse finds a "video_detail_tags" object.
        return videoDetailSearchLabel;
    }
}
