/*
 * Holds one feed row and fills it from server JSON or from its own stored JSON. The parse entry
 * points (parseArticle for type 0, and extractOther routing to the ugc, wenda and huoshan parsers)
 * choose by cellType, attach that type's entity, and build the itemKey that equals and hashCode
 * compare. extractFields is the shared pass for common keys: it loads extraData into a working
 * object, copies each key it finds onto a field and into that object, runs extractAd, and writes
 * the object back as extraData. The query methods read cellType, cellFlag bits, videoStyle and the
 * ad to pick layouts. Most methods first ask PatchProxy whether quickRedirect takes the call, and
 * if so return its result instead of running the local body.
 */
package com.ss.android.article.base.feature.model2;

import android.text.TextUtils;

import com.bytedance.article.json.JsonConverter;
import com.bytedance.article.common.impression.ImpressionInfo;
import com.bytedance.article.common.monitor.exception.ExceptionReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdData;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.ad.FeedAdDispatcher;
import com.ss.android.article.base.feature.feed.model.FeedActionInfo;
import com.ss.android.article.base.feature.feed.model.FeedCellBase;
import com.ss.android.article.base.feature.feed.model.FeedTag;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanCardEntity;
import com.ss.android.article.base.feature.model.ad.VideoButtonAd;
import com.ss.android.article.base.feature.model.ad.feed.FeedAd;
import com.ss.android.article.base.utils.env.TestModeUtils;
import com.ss.android.article.common.entity.wenda.WendaEntity;
import com.ss.android.common.util.json.JsonBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import com.ss.android.newmedia.browser.AdsAppBaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRef implements ImpressionInfo {
    /**
     * Static hook passed to every PatchProxy check in this class; whether a call runs the local
     * body depends on what it holds.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set only by the constructors that take it and by copyFrom; none of the parsers touch it.
     */
    public long cursorTime;
    /** The cell's JSON as stored in the category list (cell_data). */
    public String cellData;
    /** The item's version time: sent as "version" on refresh and kept as the category list's cate_cursor. */
    public long timeL;
    public int extraInt2;
    public String extraLabel;
    /**
     * Selects the parse path and the item. Type 0 uses article, 36 wendaEntity, 48 huoshanEntity
     * and 49 ugcEntity; getLayoutType, getItemId, getCellKey and equals also branch on it.
     */
    public int cellType;
    public String impressionSuffix;
    /**
     * Compared with cellType in equals and hashCode. Each parser rebuilds it as the entity id
     * joined by dashes with impressionSuffix (articles add the ad id), e.g. group 42, ad 0 and
     * suffix "feed" give "42-0-feed".
     */
    public String itemKey;
    public Article article;
    public boolean showDislike;
    /**
     * Final, so parsers clear and refill it in place; an entry is added only when both its id and
     * name are non-empty.
     */
    public final List<FeedTag> filterWords;
    /**
     * -1 means the input had no video_style key; hasVideoStyle and canPlayInline test it against
     * fixed sets of values.
     */
    public int videoStyle;
    public boolean isStick;
    public int stickStyle;
    public String stickLabel;
    public int galleryStyle;
    /**
     * Bit set from cell_flag, default 267, which is 0x100 | 0x8 | 0x2 | 0x1. Some queries below
     * read the same bit: 0x1 drives showCommentInfo and isSingleImage, and 0x200 drives
     * showDiggInfo and hasLabelFlag.
     */
    public int cellFlag;
    /**
     * Default 1. isGalleryLayout tests for 4, and extractUgc forces 9 when the entity has no cell
     * controls.
     */
    public int cellLayoutStyle;
    public String actionExtra;
    public boolean isCached;
    public boolean isRefreshed;
    public String categoryLabel;
    public String categoryDesc;
    public boolean isExpanded;
    public int sortOrder;
    public long sortTime;
    public String extraUrl;
    public List<ImageInfo> imageList;
    public FeedAd feedAd;
    public ImageInfo largeImage;
    public ImageInfo middleImage;
    /**
     * Bit 0x1 is read by isTopTip and bit 0x2 by isBottomTip, so 3 sets both. It comes from
     * adInfo.tip in the article paths, or from the tip key in extractFields.
     */
    public int tipFlags;
    public int[] tagIds;
    public int[] abstractTagIds;
    public long goDetailCount;
    public boolean isRead;
    public String infoDesc;
    public String title;
    /**
     * isPreloadWeb is true only for the value 3.
     */
    public int preloadWeb;
    public List<String> statUrls;
    public List<MediaAccount> cellParts;
    public long userRepinTime;
    public ShopAd cellItemRef;
    public String recommendUrl;
    public UGCVideoEntity ugcEntity;
    public HuoshanCardEntity huoshanEntity;
    public int cellIndex;
    public static int[] listedTypes;
    public static int[] sortedTypes;
    public static String sortedTypesKey;
    public String label;
    public int labelStyle;
    /**
     * JSON text holding every field a parser read. extractFields, appendExtraString and
     * appendExtraInt rewrite it whole, and the ugc, huoshan and wenda parsers replace it with
     * their entire input.
     */
    public String extraData;
    public String reason;
    public String sourceName;
    public String sourceDesc;
    public String sourceDescOpenUrl;
    public List<FeedActionInfo> actionList;
    public int sourceIconStyle;
    public int extraInt;
    public boolean isSubscribe;
    public boolean isShown;
    public String verifiedContent;
    public int userVerified;
    public int readCount;
    public boolean isReported;
    public JSONObject logPb;
    public long startShowTime;
    public long endShowTime;
    public boolean isDismissed;
    public long fetchTime;
    public long lastShowTime;
    public String showTag;
    public long startReadTime;
    public long endReadTime;
    public String readTag;
    public int cardStyle;
    public FeedCellBase feedCell;
    public long itemId;
    public AdData adData;
    public long readTime;
    public String sourceOpenUrl;
    public ImageInfo sourceIcon;
    public ImageInfo sourceIconNight;
    public String sourceAvatar;
    public List<SpipeUser> userList;
    public List<CategoryTab> pendingActions;
    public List<CellRef> children;
    public WendaEntity wendaEntity;
    public boolean hasExtra;
    public TTFeedAd ttFeedAd;
    /** The feed list's row dividers: hidden above, below, or both. */
    public boolean hideTopDivider;
    public boolean hideBottomDivider;
    public boolean hideDivider;
    /** The "you read up to here" row: its time, whether it marks older history, and its state. */
    public boolean isHistoryDivider;
    public long dividerStartTime;
    public String dividerExtra;
    public long timeOffset;
    public boolean lastReadClickable;
    public boolean lastReadRefreshable;
    public boolean lastReadTooEarly;
    public boolean showRefresh;
    public long lastReadTime;
    /** The page of the video subject the item belongs to. */
    public String subjectUrl;
    /** The item asks for its abstract in the feed (VideoFeedCell). */
    public boolean showAbstract;
    /** A download ad whose info group sits at the top of its image row, with the app-name info row (FeedAdCell). */
    public boolean topAligned;

    public boolean isTopAligned() {
        return topAligned;
    }
    /**
     * Holder for one key/value pair with an int type and a description, all set once by the
     * constructor.
     */
    public static class Extra {
        public int type;
        public String description;
        public String key;
        public String value;
        public Extra(String key, String value, int type, String description){
            this.key = key;
            this.value = value;
            this.type = type;
            this.description = description;
        }
    }

    static {
        // isListedType scans this array linearly, so its order does not matter.
        listedTypes = new int[]{0, 3, 10, 32, 48, 49};
        // isSpecialType uses binarySearch on this array, so it must stay in ascending order; a new
        // type has to be inserted in place, not appended.
        sortedTypes = new int[]{10, 30, 36, 43, 44, 48, 49};
        // Joined with commas, this reads "10,30,36,43,44,48,49".
        sortedTypesKey = intArrayToString(sortedTypes);
    }
    
    /**
     * Sets the defaults the parsers fall back to: cellFlag 267, layout style 1, videoStyle -1,
     * cellIndex -1, empty itemKey and suffix, and empty lists, so callers can add to children or
     * userList without a null check.
     */
    public CellRef(int cellType) {
        this.showDislike = false;
        this.filterWords = new ArrayList<FeedTag>();
        this.videoStyle = -1;
        this.cellFlag = 267;
        this.cellLayoutStyle = 1;
        this.isCached = false;
        this.isRefreshed = false;
        this.categoryLabel = "";
        this.categoryDesc = "";
        this.cellIndex = -1;
        this.cellType = cellType;
        this.itemKey = "";
        this.article = null;
        this.impressionSuffix = "";
        this.children = new ArrayList<CellRef>();
        this.pendingActions = new ArrayList<CategoryTab>();
        this.cellParts = new ArrayList<MediaAccount>();
        this.userList = new ArrayList<SpipeUser>();
    }
    
    /**
     * Builds an article cell (type 0) straight from a parsed Article, without reading JSON. Apart
     * from filterWords, the list fields stay null here, unlike with the int constructor. The tip,
     * highlight ids, detail count and label are copied only when adInfo exists.
     */
    public CellRef(final String impressionSuffix, final long cursorTime, final Article article) {
        this.showDislike = false;
        this.filterWords = new ArrayList<FeedTag>();
        this.videoStyle = -1;
        this.cellFlag = 267;
        this.cellLayoutStyle = 1;
        this.isCached = false;
        this.isRefreshed = false;
        this.categoryLabel = "";
        this.categoryDesc = "";
        this.cellIndex = -1;
        this.cellType = 0;
        this.impressionSuffix = impressionSuffix;
        this.cursorTime = cursorTime;
        this.userRepinTime = article.mUserRepinTime;
        // Same dash format as the other parsers, e.g. group 42, ad 7 and suffix "feed" give
        // "42-7-feed".
        this.itemKey = article.mGroupId + "-" + article.adId + "-" + impressionSuffix;
        this.article = article;
        if (article.adInfo != null) {
            this.tipFlags = article.adInfo.tip;
            this.tagIds = article.adInfo.highlightTitle;
            this.abstractTagIds = article.adInfo.highlightAbstract;
            this.goDetailCount = article.adInfo.goDetailCount;
            this.label = article.adInfo.label;
            this.labelStyle = article.adInfo.labelStyle;
        }
    }
    
    /**
     * Keeps the int constructor's defaults, then sets the suffix that later itemKeys end with,
     * plus the cursor time.
     */
    public CellRef(final int cellType, final String impressionSuffix, final long cursorTime) {
        this(cellType);
        this.impressionSuffix = impressionSuffix;
        this.cursorTime = cursorTime;
    }
    
    /**
     * Parses an article cell. It returns false for a null argument, for a cellType other than 0,
     * or for any exception during parsing. On success the cell has article, itemKey, repin time
     * and the ad-derived fields, and extractFields has filled in the common keys.
     */
    public static boolean parseArticle(final CellRef cellRef, final JSONObject jsonObject) {
        boolean b;
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject }, (Object)null, CellRef.quickRedirect, true, 13359, new Class[] { CellRef.class, JSONObject.class }, Boolean.TYPE)) {
            b = (boolean)PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject }, (Object)null, CellRef.quickRedirect, true, 13359, new Class[] { CellRef.class, JSONObject.class }, Boolean.TYPE);
        }
        else {
            b = true;
            if (cellRef == null) {
                b = false;
            }
            else if (jsonObject == null) {
                b = false;
            }
            else {
                // Only article cells are parsed here; other types are handled by extractOther's
                // switch.
                if (cellRef.cellType != 0) {
                    return false;
                }
                try {
                    // The ids are final and set by the constructor only; the rest is parsed in.
                    final Article article = new Article(jsonObject.optLong("group_id"), jsonObject.optLong("item_id"), jsonObject.optInt("aggr_type"));
                    // JsonBuilder.fill maps the JSON onto the article before parseJson runs on the
                    // same object, and both happen before the article is attached to the cell.
                    JsonBuilder.fill(jsonObject, article);
                    article.parseJson(jsonObject);
                    if (article == null) {
                        return false;
                    }
                    // The article is attached before extractFields runs, because extractAd inside
                    // it writes the video button ad and ad info onto cellRef.article.
                    cellRef.article = article;
                    extractFields(cellRef, jsonObject, true);
                    // isSubscribe is known only after extractFields. Only a true value is pushed
                    // to the media entry, so a false one never clears it.
                    if (cellRef.isSubscribe && cellRef.article.mediaInfo != null && cellRef.article.mediaInfo.entryItem != null) {
                        cellRef.article.mediaInfo.entryItem.setSubscribed(cellRef.isSubscribe);
                    }
                    cellRef.itemKey = article.mGroupId + "-" + article.adInfo.adId + "-" + cellRef.impressionSuffix;
                    cellRef.userRepinTime = article.mUserRepinTime;
                    // When adInfo exists, these overwrite the tip, label and label style that
                    // extractFields just read from the plain keys.
                    if (article.adInfo != null) {
                        cellRef.tipFlags = article.adInfo.tip;
                        cellRef.tagIds = article.adInfo.highlightTitle;
                        cellRef.abstractTagIds = article.adInfo.highlightAbstract;
                        cellRef.goDetailCount = article.adInfo.goDetailCount;
                        cellRef.label = article.adInfo.label;
                        cellRef.labelStyle = article.adInfo.labelStyle;
                    }
                }
                catch (Exception ex) {
                    // Fields set before the throw stay on the cell, including cellRef.article once
                    // it has been attached.
                    Logger.error("CellRef", "exception in extractArticle : " + ex.toString(), (Throwable)ex);
                    b = false;
                }
            }
        }
        return b;
    }
    
    /**
     * Builds the cell's FeedAd from the raw_ad_data object via JsonConverter. If that object is
     * missing, or conversion gives null (which is reported), the cell keeps its old feedAd and
     * nothing is dispatched. jsonObject2 is extractFields' working extra object, and b is passed
     * unchanged to FeedAdDispatcher.dispatchAd.
     */
    private static void extractAd(final JSONObject jsonObject, final CellRef ad, final JSONObject jsonObject2, final boolean b) {
        if (PatchProxy.isSupport((Object[])new Object[] { jsonObject, ad, jsonObject2, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13360, new Class[] { JSONObject.class, CellRef.class, JSONObject.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { jsonObject, ad, jsonObject2, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13360, new Class[] { JSONObject.class, CellRef.class, JSONObject.class, Boolean.TYPE }, Void.TYPE);
        }
        else if (jsonObject != null && ad != null) {
            final JSONObject optJSONObject = jsonObject.optJSONObject("raw_ad_data");
            if (optJSONObject == null) {
                return;
            }
            final FeedAd feedAd = JsonConverter.getInstance().fromJson(optJSONObject.toString(), FeedAd.class);
            if (feedAd == null) {
                ExceptionReporter.reportError("null FeedAd from gson!");
                return;
            }
            feedAd.extractOthers(optJSONObject);
            feedAd.mSourceAvatar = ad.sourceAvatar;
            // A stored fetch time is kept; a zero one is stamped with the current time and then
            // written into raw_ad_data below, so the saved extra carries it.
            if (feedAd.mAdFetchTime == 0L) {
                feedAd.mAdFetchTime = System.currentTimeMillis();
            }
            if (ad.article != null) {
                // Button style 1 parses the same raw JSON a second time as a VideoButtonAd and
                // attaches it to the article, with the cell's avatar and source name.
                if (feedAd.mBtnStyle == 1) {
                    final VideoButtonAd videoButtonAd = JsonConverter.getInstance().fromJson(optJSONObject.toString(), VideoButtonAd.class);
                    if (videoButtonAd != null) {
                        videoButtonAd.mSourceAvatar = ad.sourceAvatar;
                        videoButtonAd.mSource = ad.sourceName;
                        ad.article.videoButtonAd = videoButtonAd;
                    }
                }
                ad.article.parseAdInfo(optJSONObject);
            }
            // open_url is read from the outer cell JSON, not from raw_ad_data. A non-empty
            // rewritten value replaces the open URL on both the ad and the button ad.
            final String replaceScheme = AdsAppBaseActivity.replaceScheme(jsonObject.optString("open_url"));
            if (!StringUtils.isEmpty(replaceScheme)) {
                feedAd.mOpenUrl = replaceScheme;
                if (ad.article != null && ad.article.videoButtonAd != null) {
                    ad.article.videoButtonAd.mOpenUrl = replaceScheme;
                }
            }
            // Falls back to the cell's source name, which extractFields has already read by the
            // time it calls here.
            if (StringUtils.isEmpty(feedAd.mSource)) {
                feedAd.mSource = ad.sourceName;
            }
            // ad_fetch_time is added to the raw object before that object is stored in the extra,
            // so the stored copy includes it; dispatch runs last, once the cell holds its feedAd.
            ad.feedAd = feedAd;
            putOptional(ad, optJSONObject, "ad_fetch_time", feedAd.mAdFetchTime);
            putOptional(ad, jsonObject2, "raw_ad_data", optJSONObject);
            FeedAdDispatcher.getInstance().dispatchAd(ad, b);
        }
    }
    
    /**
     * Builds a WendaEntity from the question, answer and extra keys (each handed to JsonConverter
     * as text) plus id, cursor, behot_time and cell_type. It does not check cellType and returns
     * false only for a null argument. itemKey becomes id and suffix, e.g. 77 and "qa" give
     * "77-qa", and extraData is replaced by the whole input.
     */
    public static boolean parseWenda(final CellRef cellRef, final JSONObject jsonObject) {
        boolean b;
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject }, (Object)null, CellRef.quickRedirect, true, 13361, new Class[] { CellRef.class, JSONObject.class }, Boolean.TYPE)) {
            b = (boolean)PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject }, (Object)null, CellRef.quickRedirect, true, 13361, new Class[] { CellRef.class, JSONObject.class }, Boolean.TYPE);
        }
        else {
            b = true;
            if (cellRef == null) {
                b = false;
            }
            else if (jsonObject == null) {
                b = false;
            }
            else {
                final WendaEntity wendaEntity = new WendaEntity();
                final WendaEntity.Question question = JsonConverter.getInstance().fromJson(jsonObject.optString("question"), WendaEntity.Question.class);
                final WendaEntity.Answer answer = JsonConverter.getInstance().fromJson(jsonObject.optString("answer"), WendaEntity.Answer.class);
                final WendaEntity.WendaExtra wendaExtra = JsonConverter.getInstance().fromJson(jsonObject.optString("extra"), WendaEntity.WendaExtra.class);
                wendaEntity.question = question;
                wendaEntity.answer = answer;
                wendaEntity.extra = wendaExtra;
                wendaEntity.id = jsonObject.optLong("id");
                wendaEntity.cursor = jsonObject.optLong("cursor");
                wendaEntity.behot_time = jsonObject.optLong("behot_time");
                wendaEntity.cell_type = jsonObject.optInt("cell_type");
                cellRef.itemKey = wendaEntity.id + "-" + cellRef.impressionSuffix;
                cellRef.wendaEntity = wendaEntity;
                cellRef.extraData = jsonObject.toString();
            }
        }
        return b;
    }
    
    /**
     * Shared parse of the common cell keys. With b true, nested values such as source_icon and
     * filter_words arrive as JSON objects and arrays; with b false they arrive as strings holding
     * JSON, which is how this method stores them in extraData. Each key found is set on the cell
     * and copied into a working object seeded from the current extraData, and that object becomes
     * extraData at the end. Returns false only for a null argument.
     */
    public static boolean extractFields(final CellRef cellRef, final JSONObject jsonObject, final boolean b) {
        boolean b2;
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13375, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Boolean.TYPE)) {
            b2 = (boolean)PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13375, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Boolean.TYPE);
        }
        else {
            b2 = true;
            if (cellRef == null) {
                b2 = false;
            }
            else if (jsonObject == null) {
                b2 = false;
            }
            else {
                JSONObject jsonObject2;
                final String extraData = cellRef.extraData;
                try {
                    // An empty or unparsable extraData starts a fresh object, so earlier extra
                    // keys are dropped instead of failing the parse.
                    if (!StringUtils.isEmpty(extraData)) {
                        jsonObject2 = new JSONObject(extraData);
                    }
                    else {
                        jsonObject2 = null;
                    }
                    if (jsonObject2 == null) {
                        jsonObject2 = new JSONObject();
                    }
                }
                catch (JSONException ex4) {
                    Logger.debug("CellRef", "exception in appendExtraData : " + ex4.toString());
                    jsonObject2 = new JSONObject();
                }
                // Both icons are cleared first, so a cell reparsed from JSON without these keys
                // loses its old icons.
                cellRef.sourceIcon = null;
                cellRef.sourceIconNight = null;
                try {
                    if (jsonObject.has("source_icon")) {
                        JSONObject jsonObject3;
                        if (b) {
                            jsonObject3 = jsonObject.getJSONObject("source_icon");
                        }
                        else {
                            jsonObject3 = new JSONObject(jsonObject.optString("source_icon"));
                        }
                        cellRef.sourceIcon = ImageInfo.fromJson(jsonObject3, false);
                        // The icon is stored as text, which is the form the b false branch expects
                        // when it reads the extra back.
                        putOptional(cellRef, jsonObject2, "source_icon", jsonObject3.toString());
                    }
                    if (jsonObject.has("source_icon_night")) {
                        JSONObject jsonObject4;
                        if (b) {
                            jsonObject4 = jsonObject.getJSONObject("source_icon_night");
                        }
                        else {
                            jsonObject4 = new JSONObject(jsonObject.optString("source_icon_night"));
                        }
                        cellRef.sourceIconNight = ImageInfo.fromJson(jsonObject4, false);
                        putOptional(cellRef, jsonObject2, "source_icon_night", jsonObject4.toString());
                    }
                }
                catch (JSONException ex) {
                    // A bad day icon also skips the night icon, since both share this try block.
                    Logger.e("CellRef", "exception in extractSourceIcon : " + ex.toString());
                }
                if (jsonObject.has("source_open_url")) {
                    final String optString = jsonObject.optString("source_open_url");
                    cellRef.sourceOpenUrl = optString;
                    putOptional(cellRef, jsonObject2, "source_open_url", optString);
                }
                if (jsonObject.has("source_avatar")) {
                    final String optString2 = jsonObject.optString("source_avatar");
                    cellRef.sourceAvatar = optString2;
                    putOptional(cellRef, jsonObject2, "source_avatar", optString2);
                }
                try {
                    // A missing show_dislike counts as true; only an explicit false hides the
                    // dislike control.
                    cellRef.showDislike = !jsonObject.has("show_dislike") || jsonObject.optBoolean("show_dislike");
                    putOptional(cellRef, jsonObject2, "show_dislike", String.valueOf(cellRef.showDislike));
                    JSONArray optJSONArray;
                    if (!b) {
                        final String optString3 = jsonObject.optString("filter_words");
                        optJSONArray = !StringUtils.isEmpty(optString3) ? new JSONArray(optString3) : null;
                    }
                    else {
                        optJSONArray = jsonObject.optJSONArray("filter_words");
                    }
                    // Any array, even an empty one, clears the list here. extractFilterWords
                    // differs: it leaves the old words when the array is empty.
                    if (optJSONArray != null) {
                        cellRef.filterWords.clear();
                        for (int n = 0; n < optJSONArray.length(); ++n) {
                            final JSONObject optJSONObject = optJSONArray.optJSONObject(n);
                            if (optJSONObject != null) {
                                final String optString4 = optJSONObject.optString("id");
                                final String optString5 = optJSONObject.optString("name");
                                final boolean isSelected = optJSONObject.optBoolean("is_selected");
                                if (!StringUtils.isEmpty(optString4) && !StringUtils.isEmpty(optString5)) {
                                    cellRef.filterWords.add(new FeedTag(optString4, optString5, isSelected));
                                }
                            }
                        }
                        putOptional(cellRef, jsonObject2, "filter_words", optJSONArray.toString());
                    }
                }
                catch (Exception ex2) {
                    Logger.error("CellRef", "exception in extractFilterWords : " + ex2.toString(), (Throwable)ex2);
                }
                // When these keys are absent, stick, video style, stick style, stick label and
                // gallery style reset to false, -1, -1, "" and 0, so a reparse never keeps a stale
                // value.
                if (jsonObject.has("is_stick")) {
                    cellRef.isStick = jsonObject.optBoolean("is_stick");
                    putOptional(cellRef, jsonObject2, "is_stick", cellRef.isStick);
                }
                else {
                    cellRef.isStick = false;
                }
                if (jsonObject.has("video_style")) {
                    cellRef.videoStyle = jsonObject.optInt("video_style");
                    putOptional(cellRef, jsonObject2, "video_style", cellRef.videoStyle);
                }
                else {
                    cellRef.videoStyle = -1;
                }
                if (jsonObject.has("stick_style")) {
                    cellRef.stickStyle = jsonObject.optInt("stick_style");
                    putOptional(cellRef, jsonObject2, "stick_style", cellRef.stickStyle);
                }
                else {
                    cellRef.stickStyle = -1;
                }
                if (jsonObject.has("stick_label")) {
                    cellRef.stickLabel = jsonObject.optString("stick_label", "");
                    putOptional(cellRef, jsonObject2, "stick_label", cellRef.stickLabel);
                }
                else {
                    cellRef.stickLabel = "";
                }
                if (jsonObject.has("gallary_style")) {
                    cellRef.galleryStyle = jsonObject.optInt("gallary_style", 0);
                    putOptional(cellRef, jsonObject2, "gallary_style", cellRef.galleryStyle);
                }
                else {
                    cellRef.galleryStyle = 0;
                }
                // Unlike the keys above, a missing tip leaves tipFlags as it was.
                if (jsonObject.has("tip")) {
                    cellRef.tipFlags = jsonObject.optInt("tip");
                    putOptional(cellRef, jsonObject2, "tip", cellRef.tipFlags);
                }
                // These fields are read whether or not the keys exist, so a missing key becomes
                // "", 0 or false. appendFields then copies into the extra only the keys the input
                // actually had.
                cellRef.reason = jsonObject.optString("reason");
                cellRef.recommendUrl = jsonObject.optString("recommend_url");
                cellRef.sourceName = jsonObject.optString("source");
                cellRef.sourceDesc = jsonObject.optString("source_desc");
                cellRef.sourceDescOpenUrl = jsonObject.optString("source_desc_open_url");
                cellRef.actionList = JsonBuilder.fromJsonArray(jsonObject.optJSONArray("action_list"), FeedActionInfo.class);
                cellRef.sourceIconStyle = jsonObject.optInt("source_icon_style");
                cellRef.isSubscribe = jsonObject.optBoolean("is_subscribe", false);
                cellRef.verifiedContent = jsonObject.optString("verified_content");
                cellRef.userVerified = jsonObject.optInt("user_verified");
                cellRef.readCount = jsonObject.optInt("read_count");
                // The working extra object is the target and the input JSON is the source whose
                // keys decide what gets copied.
                appendFields(cellRef, jsonObject2, jsonObject);
                // In test or debug builds a cell flag set in AppData overrides the server value
                if (TestModeUtils.isLocalTestEnv() || Logger.isDebug()) {
                    if (AppData.inst().debugCellFlag > 0) {
                        cellRef.cellFlag = AppData.inst().debugCellFlag;
                        cellRef.cellLayoutStyle = AppData.inst().debugCellLayoutStyle;
                    }
                    else {
                        cellRef.cellFlag = jsonObject.optInt("cell_flag", 267);
                        cellRef.cellLayoutStyle = jsonObject.optInt("cell_layout_style", 1);
                    }
                }
                else {
                    cellRef.cellFlag = jsonObject.optInt("cell_flag", 267);
                    cellRef.cellLayoutStyle = jsonObject.optInt("cell_layout_style", 1);
                }
                // The flags reach the extra object only for b true input, and the debug override
                // above can make them differ from the JSON values.
                if (b) {
                    putOptional(cellRef, jsonObject2, "cell_flag", cellRef.cellFlag);
                    putOptional(cellRef, jsonObject2, "cell_layout_style", cellRef.cellLayoutStyle);
                }
                if (jsonObject.has("action_extra")) {
                    final String optString6 = jsonObject.optString("action_extra");
                    cellRef.actionExtra = optString6;
                    putOptional(cellRef, jsonObject2, "action_extra", optString6);
                }
                if (jsonObject.has("info_desc")) {
                    final String optString7 = jsonObject.optString("info_desc");
                    cellRef.infoDesc = optString7;
                    putOptional(cellRef, jsonObject2, "info_desc", optString7);
                }
                if (jsonObject.has("title")) {
                    cellRef.title = jsonObject.optString("title");
                    putOptional(cellRef, jsonObject2, "title", cellRef.title);
                }
                if (jsonObject.has("label")) {
                    cellRef.label = jsonObject.optString("label");
                    putOptional(cellRef, jsonObject2, "label", cellRef.label);
                }
                if (jsonObject.has("label_style")) {
                    cellRef.labelStyle = jsonObject.optInt("label_style");
                    putOptional(cellRef, jsonObject2, "label_style", cellRef.labelStyle);
                }
                if (jsonObject.has("log_pb")) {
                    final String optString8 = jsonObject.optString("log_pb");
                    // On unparsable text logPb keeps its old value; putOptional skips a null one,
                    // so nothing is written.
                    try {
                        cellRef.logPb = new JSONObject(optString8);
                    }
                    catch (JSONException ex3) {}
                    putOptional(cellRef, jsonObject2, "log_pb", cellRef.logPb);
                }
                // Null and empty entries are dropped from statUrls, but the extra object keeps the
                // array exactly as received.
                final JSONArray optJSONArray2 = jsonObject.optJSONArray("stat_url_list");
                if (optJSONArray2 != null) {
                    final int n2 = optJSONArray2.length();
                    final ArrayList<String> statUrls = new ArrayList<String>(n2);
                    for (int n3 = 0; n3 < n2; ++n3) {
                        final String optString9 = optJSONArray2.optString(n3, (String)null);
                        if (optString9 != null && optString9.length() > 0) {
                            statUrls.add(optString9);
                        }
                    }
                    cellRef.statUrls = statUrls;
                    putOptional(cellRef, jsonObject2, "stat_url_list", optJSONArray2);
                }
                if (jsonObject.has("preload_web")) {
                    cellRef.preloadWeb = jsonObject.optInt("preload_web");
                    putOptional(cellRef, jsonObject2, "preload_web", cellRef.preloadWeb);
                }
                if (jsonObject.has("large_image_list")) {
                    final JSONArray optJSONArray3 = jsonObject.optJSONArray("large_image_list");
                    // Only the first entry of a non-empty array is used; an empty array leaves
                    // largeImage and the extra unchanged.
                    if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                        cellRef.largeImage = ImageInfo.fromJson(optJSONArray3.optJSONObject(0), true);
                        putOptional(cellRef, jsonObject2, "large_image_list", optJSONArray3);
                    }
                }
                if (jsonObject.has("middle_image")) {
                    final JSONObject optJSONObject2 = jsonObject.optJSONObject("middle_image");
                    cellRef.middleImage = ImageInfo.fromJson(optJSONObject2, false);
                    putOptional(cellRef, jsonObject2, "middle_image", optJSONObject2);
                }
                if (jsonObject.has("image_list")) {
                    final JSONArray optJSONArray4 = jsonObject.optJSONArray("image_list");
                    final List optImageList = ImageInfo.optImageList(optJSONArray4, false);
                    // An empty or null parsed list leaves imageList and the extra object as they
                    // were.
                    if (optImageList != null && !optImageList.isEmpty()) {
                        cellRef.imageList = optImageList;
                        putOptional(cellRef, jsonObject2, "image_list", optJSONArray4);
                    }
                }
                // Runs after the source name and avatar are set, because extractAd copies them
                // into the ad. Its raw_ad_data goes into the working object before that object is
                // serialized on the next line.
                extractAd(jsonObject, cellRef, jsonObject2, b);
                cellRef.extraData = jsonObject2.toString();
            }
        }
        return b2;
    }
    
    /**
     * Membership test on sortedTypes by binary search, so it relies on that array staying
     * ascending; e.g. 36 is found, while 0 and 25 are not.
     */
    public static boolean isSpecialType(final int n) {
        return !PatchProxy.isSupport((Object[])new Object[] { n }, (Object)null, CellRef.quickRedirect, true, 13376, new Class[] { Integer.TYPE }, Boolean.TYPE) ? Arrays.binarySearch(CellRef.sortedTypes, n) >= 0 : ((boolean)PatchProxy.accessDispatch(new Object[] { n }, (Object)null, CellRef.quickRedirect, true, 13376, new Class[] { Integer.TYPE }, Boolean.TYPE));
    }
    
    /**
     * Linear scan of listedTypes; e.g. 3 and 32 return true and 36 returns false.
     */
    public static boolean isListedType(final int n) {
        final int[] listedTypes = CellRef.listedTypes;
        for (int length = listedTypes.length, i = 0; i < length; ++i) {
            if (listedTypes[i] == n) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Routes non-article types to their parser by cellType: 49 goes to extractUgc with b true, 36
     * to parseWenda, and 48 to extractHuoshan with b false. Types 10, 30 and any others return
     * false without parsing. An exception from a parser is logged and the result stays false.
     */
    public static boolean extractOther(final CellRef cellRef, final JSONObject jsonObject) {
        boolean b2 = false;
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject }, (Object)null, CellRef.quickRedirect, true, 13377, new Class[] { CellRef.class, JSONObject.class }, Boolean.TYPE)) {
            b2 = (boolean)PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject }, (Object)null, CellRef.quickRedirect, true, 13377, new Class[] { CellRef.class, JSONObject.class }, Boolean.TYPE);
        }
        else if (cellRef != null && jsonObject != null) {
            try {
                switch (cellRef.cellType) {
                    default:
                        b2 = false;
                        break;
                    case 49:
                        b2 = extractUgc(cellRef, jsonObject, true);
                        break;
                    case 10:
                        b2 = false;
                        break;
                    case 30:
                        b2 = false;
                        break;
                    case 36:
                        b2 = parseWenda(cellRef, jsonObject);
                        break;
                    case 48:
                        b2 = extractHuoshan(cellRef, jsonObject, false);
                        break;
                }
            }
            catch (Exception ex) {
                Logger.e("CellRef", "exception in extractOther" + ex.toString());
            }
        }
        return b2;
    }
    
    /**
     * Parses a type-49 item. The id comes from the id key, else group_id, and must be positive,
     * and the entity's own id must then be non-negative. On success itemKey, repin time, flags and
     * extraData are set and true is returned.
     */
    public static boolean extractUgc(final CellRef cellRef, final JSONObject jsonObject, final boolean b) {
        boolean b2;
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13378, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Boolean.TYPE)) {
            b2 = (boolean)PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13378, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Boolean.TYPE);
        }
        else {
            b2 = false;
            if (cellRef != null) {
                if (jsonObject != null) {
                    final Object opt = jsonObject.opt("filter_words");
                    // Mutates the caller's JSON: a filter_words string is replaced by the parsed
                    // array before the entity reads the object, and a parse error just leaves the
                    // string in place.
                    if (opt != null && !JSONArray.class.isInstance(opt) && opt instanceof String) {
                        try {
                            jsonObject.put("filter_words", (Object)new JSONArray(opt.toString()));
                        }
                        catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                    long n;
                    if (jsonObject.has("id")) {
                        n = jsonObject.optLong("id");
                    }
                    else if (jsonObject.has("group_id")) {
                        n = jsonObject.optLong("group_id");
                    }
                    else {
                        n = 0L;
                    }
                    if (n > 0L) {
                        cellRef.itemId = n;
                        final UGCVideoEntity ugcVideoEntity = new UGCVideoEntity(n);
                        ugcVideoEntity.extractFields(jsonObject);
                        if (ugcVideoEntity.id >= 0L) {
                            cellRef.ugcEntity = ugcVideoEntity;
                            cellRef.itemKey = cellRef.ugcEntity.id + "-" + cellRef.impressionSuffix;
                            cellRef.userRepinTime = cellRef.ugcEntity.mUserRepinTime;
                            // Server cell controls set both the flag and the layout. Without them
                            // only the layout is forced to 9, and cellFlag keeps its current value
                            // (267 for a fresh cell).
                            if (cellRef.ugcEntity.cell_ctrls != null) {
                                cellRef.cellFlag = cellRef.ugcEntity.cell_ctrls.cell_flag;
                                cellRef.cellLayoutStyle = cellRef.ugcEntity.cell_ctrls.cell_layout_style;
                            }
                            else {
                                cellRef.cellLayoutStyle = 9;
                            }
                            // The whole input, including the converted filter_words array,
                            // replaces extraData and drops any earlier extra keys.
                            cellRef.extraData = jsonObject.toString();
                            // The inverse of b is passed, so from extractOther (b true) the filter
                            // words are read as text; the array put in above still parses, since
                            // optString returns its JSON text.
                            extractFilterWords(cellRef, jsonObject, !b);
                            b2 = true;
                        }
                    }
                }
            }
        }
        return b2;
    }
    
    /**
     * Parses a type-48 card and needs a positive id key. action_extra and itemId are set before
     * the entity parse, so they stay even when HuoshanCardEntity.extractFields fails and false is
     * returned. The loop body runs once, and every path breaks out with b2 set.
     */
    public static boolean extractHuoshan(final CellRef cellRef, final JSONObject jsonObject, final boolean b) {
        boolean b2;
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13379, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Boolean.TYPE)) {
            b2 = (boolean)PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13379, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Boolean.TYPE);
        }
        else {
            b2 = true;
            while (true) {
                if (cellRef != null) {
                    if (jsonObject != null) {
                        long optLong = 0L;
                        if (jsonObject.has("id")) {
                            optLong = jsonObject.optLong("id");
                        }
                        if (optLong <= 0L) {
                            b2 = false;
                            break;
                        }
                        if (jsonObject.has("action_extra")) {
                            final String optString = jsonObject.optString("action_extra");
                            cellRef.actionExtra = optString;
                        }
                        cellRef.itemId = optLong;
                        final HuoshanCardEntity huoshanCardEntity = new HuoshanCardEntity();
                        if (huoshanCardEntity.extractFields(jsonObject)) {
                            cellRef.itemKey = huoshanCardEntity.id + "-" + cellRef.impressionSuffix;
                            cellRef.huoshanEntity = huoshanCardEntity;
                            cellRef.extraData = jsonObject.toString();
                            // extraData has just been replaced by the input, so the show_dislike
                            // and filter_words updates are written on top of it.
                            extractFilterWords(cellRef, jsonObject, b);
                            break;
                        }
                        b2 = false;
                        break;
                    }
                }
                b2 = false;
                break;
            }
        }
        return b2;
    }
    
    /**
     * Copies eight cell fields into the target (second parameter), but only for keys present in
     * the source (third); a null source copies all eight. A JSON error stops the remaining puts
     * and is only logged.
     */
    public static void appendFields(final CellRef cellRef, final JSONObject jsonObject, final JSONObject jsonObject2) {
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject, jsonObject2 }, (Object)null, CellRef.quickRedirect, true, 13382, new Class[] { CellRef.class, JSONObject.class, JSONObject.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject, jsonObject2 }, (Object)null, CellRef.quickRedirect, true, 13382, new Class[] { CellRef.class, JSONObject.class, JSONObject.class }, Void.TYPE);
        }
        else if (jsonObject != null) {
            try {
                if (jsonObject2 == null || jsonObject2.has("reason")) {
                    jsonObject.put("reason", (Object)cellRef.reason);
                }
                if (jsonObject2 == null || jsonObject2.has("recommend_url")) {
                    jsonObject.put("recommend_url", (Object)cellRef.recommendUrl);
                }
                if (jsonObject2 == null || jsonObject2.has("source")) {
                    jsonObject.put("source", (Object)cellRef.sourceName);
                }
                if (jsonObject2 == null || jsonObject2.has("is_subscribe")) {
                    jsonObject.put("is_subscribe", cellRef.isSubscribe);
                }
                if (jsonObject2 == null || jsonObject2.has("source_desc")) {
                    jsonObject.put("source_desc", (Object)cellRef.sourceDesc);
                }
                if (jsonObject2 == null || jsonObject2.has("source_desc_open_url")) {
                    jsonObject.put("source_desc_open_url", (Object)cellRef.sourceDescOpenUrl);
                }
                if (jsonObject2 == null || jsonObject2.has("action_list")) {
                    jsonObject.put("action_list", JsonBuilder.toJsonArray(cellRef.actionList));
                }
                if (jsonObject2 == null || jsonObject2.has("source_icon_style")) {
                    jsonObject.put("source_icon_style", cellRef.sourceIconStyle);
                }
            }
            catch (JSONException ex) {
                Logger.debug("CellRef", "exception in appendExtraData : " + ex.toString());
            }
        }
    }
    
    /**
     * Reports success for any cell and JSON without reading either.
     */
    public static boolean passThrough(final CellRef cellRef, final JSONObject jsonObject, final boolean b) {
        return true;
    }
    
    /**
     * Reads show_dislike and filter_words like extractFields does, but stores them straight into
     * cellRef.extraData through appendExtraString instead of through a working object. b true
     * takes filter_words as an array; b false parses it from a string.
     */
    private static void extractFilterWords(final CellRef cellRef, final JSONObject jsonObject, final boolean b) {
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13384, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject, new Byte(b ? (byte) 1 : (byte) 0) }, (Object)null, CellRef.quickRedirect, true, 13384, new Class[] { CellRef.class, JSONObject.class, Boolean.TYPE }, Void.TYPE);
        }
        else if (cellRef != null && jsonObject != null) {
            try {
                cellRef.showDislike = !jsonObject.has("show_dislike") || jsonObject.optBoolean("show_dislike");
                // Each appendExtraString call parses and rewrites extraData, so this method makes
                // two separate rewrites.
                appendExtraString(cellRef, "show_dislike", String.valueOf(cellRef.showDislike));
                JSONArray jsonArray = null;
                if (!b) {
                    final String optString = jsonObject.optString("filter_words");
                    if (!StringUtils.isEmpty(optString)) {
                        jsonArray = new JSONArray(optString);
                    }
                }
                else {
                    jsonArray = jsonObject.optJSONArray("filter_words");
                }
                // An empty or missing array leaves both the old words and the extra untouched.
                if (jsonArray != null && jsonArray.length() > 0) {
                    cellRef.filterWords.clear();
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        final JSONObject optJSONObject = jsonArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            final String optString2 = optJSONObject.optString("id");
                            final String optString3 = optJSONObject.optString("name");
                            final boolean optBoolean = optJSONObject.optBoolean("is_selected");
                            if (!StringUtils.isEmpty(optString2) && !StringUtils.isEmpty(optString3)) {
                                cellRef.filterWords.add(new FeedTag(optString2, optString3, optBoolean));
                            }
                        }
                    }
                    appendExtraString(cellRef, "filter_words", jsonArray.toString());
                }
            }
            catch (Exception ex) {
                Logger.error("CellRef", "exception in extractFilterWords : " + ex.toString(), (Throwable)ex);
            }
        }
    }
    
    /**
     * Copies display, ad and tracking state from the second cell into the first. References are
     * shared, so both cells then point to the same lists, images, ad and logPb. cellType, itemKey,
     * article, filterWords and the entities are not copied, so the target keeps its identity. The
     * same object on both sides, or a null on either side, does nothing.
     */
    public static void copyFrom(final CellRef cellRef, final CellRef cellRef2) {
        if (cellRef != cellRef2) {
            if (cellRef != null) {
                if (cellRef2 != null) {
                    cellRef.cursorTime = cellRef2.cursorTime;
                    cellRef.tipFlags = cellRef2.tipFlags;
                    cellRef.tagIds = cellRef2.tagIds;
                    cellRef.abstractTagIds = cellRef2.abstractTagIds;
                    cellRef.goDetailCount = cellRef2.goDetailCount;
                    cellRef.feedAd = cellRef2.feedAd;
                    cellRef.largeImage = cellRef2.largeImage;
                    cellRef.middleImage = cellRef2.middleImage;
                    cellRef.imageList = cellRef2.imageList;
                    cellRef.title = cellRef2.title;
                    cellRef.label = cellRef2.label;
                    cellRef.labelStyle = cellRef2.labelStyle;
                    cellRef.actionExtra = cellRef2.actionExtra;
                    cellRef.extraData = cellRef2.extraData;
                    cellRef.feedCell = cellRef2.feedCell;
                    cellRef.videoStyle = cellRef2.videoStyle;
                    cellRef.cellFlag = cellRef2.cellFlag;
                    cellRef.sourceIcon = cellRef2.sourceIcon;
                    cellRef.sourceIconNight = cellRef2.sourceIconNight;
                    cellRef.isStick = cellRef2.isStick;
                    cellRef.sortOrder = cellRef2.sortOrder;
                    cellRef.sortTime = cellRef2.sortTime;
                    cellRef.stickLabel = cellRef2.stickLabel;
                    cellRef.stickStyle = cellRef2.stickStyle;
                    cellRef.galleryStyle = cellRef2.galleryStyle;
                    cellRef.statUrls = cellRef2.statUrls;
                    cellRef.sourceAvatar = cellRef2.sourceAvatar;
                    cellRef.sourceOpenUrl = cellRef2.sourceOpenUrl;
                    cellRef.reason = cellRef2.reason;
                    cellRef.recommendUrl = cellRef2.recommendUrl;
                    cellRef.sourceName = cellRef2.sourceName;
                    cellRef.sourceDesc = cellRef2.sourceDesc;
                    cellRef.sourceDescOpenUrl = cellRef2.sourceDescOpenUrl;
                    cellRef.actionList = cellRef2.actionList;
                    cellRef.sourceIconStyle = cellRef2.sourceIconStyle;
                    cellRef.extraInt = cellRef2.extraInt;
                    cellRef.logPb = cellRef2.logPb;
                    // The tracking times and tags move only when the source has them, so a source
                    // that has not been shown yet does not wipe times the target already recorded.
                    if (cellRef2.startShowTime > 0L) {
                        cellRef.startShowTime = cellRef2.startShowTime;
                    }
                    if (cellRef2.endShowTime > 0L) {
                        cellRef.endShowTime = cellRef2.endShowTime;
                    }
                    if (cellRef2.startReadTime > 0L) {
                        cellRef.startReadTime = cellRef2.startReadTime;
                    }
                    if (cellRef2.endReadTime > 0L) {
                        cellRef.endReadTime = cellRef2.endReadTime;
                    }
                    if (cellRef2.showTag != null) {
                        cellRef.showTag = cellRef2.showTag;
                    }
                    if (cellRef2.readTag != null) {
                        cellRef.readTag = cellRef2.readTag;
                    }
                }
            }
        }
    }
    
    /**
     * Reads the article's repin time, not the userRepinTime field, and gives 0 when there is no
     * article or the time is not positive.
     */
    public long getRepinTime() {
        long userRepinTime;
        if (this.article != null && this.article.mUserRepinTime > 0L) {
            userRepinTime = this.article.mUserRepinTime;
        }
        else {
            userRepinTime = 0L;
        }
        return userRepinTime;
    }
    
    /**
     * True for types 0 and 3, while isArticleCell accepts only 0.
     */
    public boolean isFeedCell() {
        return this.cellType == 0 || this.cellType == 3;
    }
    
    public boolean isArticleCell() {
        return this.cellType == 0;
    }
    
    public boolean isTopTip() {
        // tipFlags 1 gives a top tip only, 2 a bottom tip only, and 3 both.
        return (this.tipFlags & 0x1) > 0;
    }
    
    public boolean isBottomTip() {
        return (this.tipFlags & 0x2) > 0;
    }

    /** The recommend and hot labels of the video cell are the top and bottom tips. */
    public boolean isRecommend() {
        return isTopTip();
    }

    public boolean isHot() {
        return isBottomTip();
    }

    /**
     * The info row's parts, as cellFlag's bits: source 0x8 (the bit the ad cells read for the
     * source, isTitleOnly), comment count 0x1, source avatar 0x80, digg count 0x200; 0x2 is the
     * time (isMultiImage). The default 267 shows source, comment count and time.
     */
    public boolean showSourceInfo() {
        return (this.cellFlag & 0x8) > 0;
    }

    public boolean showCommentInfo() {
        return (this.cellFlag & 0x1) > 0;
    }

    public boolean showSourceAvatar() {
        return (this.cellFlag & 0x80) > 0;
    }

    public boolean showDiggInfo() {
        return (this.cellFlag & 0x200) > 0;
    }
    
    public boolean hasChildren() {
        // Safe when children is null, which happens with the article constructor.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13385, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13385, new Class[0], Boolean.TYPE)) : (this.children != null && this.children.size() > 0);
    }
    
    /**
     * Read-modify-write of extraData: parse it (an empty one means a new object), put the string,
     * and serialize it back. A null cell, empty key or null value does nothing. An unparsable
     * extraData is left unchanged and the value is not stored.
     */
    public static void appendExtraString(final CellRef cellRef, final String key, final String value) {
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, key, value }, (Object)null, CellRef.quickRedirect, true, 13386, new Class[] { CellRef.class, String.class, String.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cellRef, key, value }, (Object)null, CellRef.quickRedirect, true, 13386, new Class[] { CellRef.class, String.class, String.class }, Void.TYPE);
        }
        else {
            if (cellRef != null) {
                if (!StringUtils.isEmpty(key)) {
                    if (value != null) {
                        final String extraData = cellRef.extraData;
                        try {
                            JSONObject jsonObject;
                            if (!StringUtils.isEmpty(extraData)) {
                                jsonObject = new JSONObject(extraData);
                            }
                            else {
                                jsonObject = null;
                            }
                            JSONObject jsonObject2 = jsonObject;
                            if (jsonObject == null) {
                                jsonObject2 = new JSONObject();
                            }
                            jsonObject2.put(key, (Object)value);
                            cellRef.extraData = jsonObject2.toString();
                        }
                        catch (JSONException ex) {
                            Logger.debug("CellRef", "exception in appendExtraData : " + ex.toString());
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Writes into the object it is given, not into cellRef.extraData. Null values are skipped, so
     * it never removes an existing key.
     */
    private static <T> void putOptional(final CellRef cellRef, final JSONObject jsonObject, final String s, final T t) {
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, jsonObject, s, t }, (Object)null, CellRef.quickRedirect, true, 13387, new Class[] { CellRef.class, JSONObject.class, String.class, Object.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cellRef, jsonObject, s, t }, (Object)null, CellRef.quickRedirect, true, 13387, new Class[] { CellRef.class, JSONObject.class, String.class, Object.class }, Void.TYPE);
        }
        else {
            if (t != null) {
                try {
                    jsonObject.put(s, (Object)t);
                }
                catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    /**
     * Same read-modify-write as appendExtraString but stores a number; an int cannot be null, so
     * there is no value check.
     */
    public static void appendExtraInt(final CellRef cellRef, final String key, final int value) {
        if (PatchProxy.isSupport((Object[])new Object[] { cellRef, key, value }, (Object)null, CellRef.quickRedirect, true, 13389, new Class[] { CellRef.class, String.class, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cellRef, key, value }, (Object)null, CellRef.quickRedirect, true, 13389, new Class[] { CellRef.class, String.class, Integer.TYPE }, Void.TYPE);
        }
        else {
            if (cellRef != null) {
                if (!StringUtils.isEmpty(key)) {
                    final String extraData = cellRef.extraData;
                    try {
                        JSONObject jsonObject;
                        if (!StringUtils.isEmpty(extraData)) {
                            jsonObject = new JSONObject(extraData);
                        }
                        else {
                            jsonObject = null;
                        }
                        JSONObject jsonObject2 = jsonObject;
                        if (jsonObject == null) {
                            jsonObject2 = new JSONObject();
                        }
                        jsonObject2.put(key, value);
                        cellRef.extraData = jsonObject2.toString();
                    }
                    catch (JSONException ex) {
                        Logger.debug("CellRef", "exception in appendExtraData : " + ex.toString());
                    }
                }
            }
        }
    }
    
    /**
     * Returns the article for type 0 and the ugc entity for type 49; every other type, including
     * 36 and 48, gives null.
     */
    public FeedItem getCellItem() {
        switch (this.cellType) {
            default:
                return null;
            case 0:
                return this.article;
            case 49:
                return this.ugcEntity;
        }
    }
    
    /**
     * The id depends on the type: 0 gives the article's group id, 10 the ad id, 48 and 49 their
     * entity's id, and 25 the feed cell's behotTime. A missing object or any other type gives 0.
     */
    public long getItemId() {
        long n2;
        final long n = n2 = 0L;
        if (!PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13392, new Class[0], Long.TYPE)) {
            switch (this.cellType) {
                default:
                    n2 = n;
                    break;
                case 25:
                    n2 = n;
                    if (this.feedCell != null) {
                        n2 = this.feedCell.behotTime;
                        break;
                    }
                    break;
                case 0:
                    if (this.article != null) {
                        n2 = this.article.mGroupId;
                        break;
                    }
                    break;
                case 10:
                    n2 = this.getAdId();
                    break;
                case 49:
                    n2 = n;
                    if (this.ugcEntity != null) {
                        n2 = this.ugcEntity.id;
                        break;
                    }
                    break;
                case 48:
                    n2 = n;
                    if (this.huoshanEntity != null) {
                        n2 = this.huoshanEntity.id;
                        break;
                    }
                    break;
            }
        }
        else {
            n2 = (long)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13392, new Class[0], Long.TYPE);
        }
        return n2;
    }
    
    /**
     * 0 when there is no feedAd; the checks below treat a positive result as meaning the cell
     * carries an ad.
     */
    public long getAdId() {
        long mId;
        if (this.feedAd == null) {
            mId = 0L;
        }
        else {
            mId = this.feedAd.mId;
        }
        return mId;
    }
    
    public String getAdLogExtra() {
        String mLogExtra;
        if (this.feedAd == null) {
            mLogExtra = null;
        }
        else {
            mLogExtra = this.feedAd.mLogExtra;
        }
        return mLogExtra;
    }
    
    public boolean isOpenInWeb() {
        // True only for an ad cell whose article has a playable video, or whose FeedAd type is
        // "web".
        return !PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13393, new Class[0], Boolean.TYPE) ? (this.getAdId() > 0L && (this.article != null && this.article.hasPlayableVideo() || (this.feedAd != null && "web".equals(this.feedAd.mType)))) : ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13393, new Class[0], Boolean.TYPE));
    }
    
    /**
     * Maps the type to a layout: 0 gives 3 with an ad and 1 without, 32 gives 8, 25 gives 7, 10
     * and 30 give 3, and anything else 1.
     */
    public int getLayoutType() {
        if (PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13394, new Class[0], Integer.TYPE)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13394, new Class[0], Integer.TYPE);
        }
        switch (this.cellType) {
            default:
                return 1;
            case 0:
                return (this.getAdId() > 0L) ? 3 : 1;
            case 32:
                return 8;
            case 25:
                return 7;
            case 10:
            case 30:
                return 3;
        }
    }
    
    public boolean isUgcCell() {
        return this.cellType == 25;
    }
    
    public boolean hasVideoStyle() {
        // Accepts the styles 2 through 9 and 12; -1, the value when the key is absent, is not
        // among them.
        return this.videoStyle == 2 || this.videoStyle == 3 || this.videoStyle == 4 || this.videoStyle == 5 || this.videoStyle == 6 || this.videoStyle == 7 || this.videoStyle == 8 || this.videoStyle == 12 || this.videoStyle == 9;
    }
    
    public boolean canPlayInline() {
        // Needs a playable article video with a large image, and a style from hasVideoStyle's set
        // except 2 and 5.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13395, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13395, new Class[0], Boolean.TYPE)) : (this.article != null && this.article.hasPlayableVideo() && this.article.largeImage != null && (this.videoStyle == 3 || this.videoStyle == 4 || this.videoStyle == 6 || this.videoStyle == 7 || this.videoStyle == 8 || this.videoStyle == 12 || this.videoStyle == 9));
    }
    
    public boolean isStyledVideo() {
        // Same as canPlayInline, but accepts every style hasVideoStyle does, including 2 and 5.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13396, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13396, new Class[0], Boolean.TYPE)) : (this.hasVideoStyle() && this.article != null && this.article.hasPlayableVideo() && this.article.largeImage != null);
    }
    
    /**
     * Values of zero or below are ignored. Otherwise it stores the duration and records the
     * current wall-clock time, not n, as a string under read_time_stamp in extraData.
     */
    public void setReadTime(final long n) {
        if (PatchProxy.isSupport((Object[])new Object[] { n }, (Object)this, CellRef.quickRedirect, false, 13397, new Class[] { Long.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { n }, (Object)this, CellRef.quickRedirect, false, 13397, new Class[] { Long.TYPE }, Void.TYPE);
        }
        else {
            if (n <= 0L) {
                return;
            }
            this.readTime = n;
            appendExtraString(this, "read_time_stamp", String.valueOf(System.currentTimeMillis()));
        }
    }
    
    public boolean hasBigImageFlag() {
        // Bit 0x100 is part of the default 267, so a fresh cell reports true unless it is a
        // subscribed card.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13398, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13398, new Class[0], Boolean.TYPE)) : (!this.isSubscribedCard() && (this.cellFlag & 0x100) > 0);
    }
    
    public boolean isSingleImage() {
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13399, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13399, new Class[0], Boolean.TYPE)) : (!this.isSubscribedCard() && (this.cellFlag & 0x1) > 0);
    }
    
    public boolean isGalleryLayout() {
        return this.cellLayoutStyle == 4;
    }
    
    public boolean hasFeedCell() {
        return this.feedCell != null;
    }

    public boolean hasDividerFlag() {
        return (this.cellFlag & 0x10) > 0;
    }
    
    public boolean isInlineVideo() {
        // Needs the app setting mPlayVideoInFeed to be 0 and cellFlag bit 0x40, which the default
        // 267 lacks.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13401, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13401, new Class[0], Boolean.TYPE)) : (AppData.inst().getAppSettings().mPlayVideoInFeed == 0 && (this.cellFlag & 0x40) > 0);
    }
    
    public boolean hasLabelFlag() {
        return (this.cellFlag & 0x200) > 0;
    }
    
    public boolean isMultiImage() {
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13402, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13402, new Class[0], Boolean.TYPE)) : (!this.isSubscribedCard() && (this.cellFlag & 0x2) > 0);
    }
    
    public boolean isTitleOnly() {
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13403, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13403, new Class[0], Boolean.TYPE)) : (!this.isSubscribedCard() && (this.cellFlag & 0x8) > 0);
    }
    
    public boolean isNotSpecial() {
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13404, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13404, new Class[0], Boolean.TYPE)) : !this.isSubscribedCard();
    }
    
    public boolean isSubscribedCard() {
        // True only for an article cell (not an ad, or an ad that opens in web) with flag bit 0x4
        // and a non-empty article reason. When true it turns off hasBigImageFlag, isSingleImage,
        // isMultiImage and isTitleOnly; the default 267 has no 0x4 bit.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13405, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13405, new Class[0], Boolean.TYPE)) : (this.cellType == 0 && this.article != null && (this.getAdId() <= 0L || this.isOpenInWeb()) && (this.cellFlag & 0x4) > 0 && !StringUtils.isEmpty(this.article.reason));
    }
    
    public boolean isFullWidth() {
        return (this.cellFlag & 0x400) > 0;
    }
    
    /**
     * Does nothing without a feedAd; otherwise FeedAd handles it.
     */
    public void disableAdExpire() {
        if (PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13406, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object)this, CellRef.quickRedirect, false, 13406, new Class[0], Void.TYPE);
        }
        else {
            if (this.feedAd != null) {
                this.feedAd.disableExpire();
            }
        }
    }
    
    public boolean isAdExpired() {
        // A cell with no feedAd is never expired.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13407, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13407, new Class[0], Boolean.TYPE)) : (this.feedAd != null && this.feedAd.isExpired());
    }
    
    /**
     * Boxes the ints, since TextUtils.join takes objects; e.g. {10, 30} gives "10,30", and a null
     * or empty array gives "".
     */
    public static String intArrayToString(final int[] array) {
        if (PatchProxy.isSupport((Object[])new Object[] { array }, (Object)null, CellRef.quickRedirect, true, 13408, new Class[] { int[].class }, String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[] { array }, (Object)null, CellRef.quickRedirect, true, 13408, new Class[] { int[].class }, String.class);
        }
        if (array == null || array.length == 0) {
            return "";
        }
        final int length = array.length;
        final Integer[] array2 = new Integer[length];
        for (int i = 0; i < length; ++i) {
            array2[i] = array[i];
        }
        return TextUtils.join((CharSequence)",", (Object[])array2);
    }
    
    public boolean hasExtraImages() {
        // Needs an article with a positive galleryFlag and a non-empty image list of its own; the
        // cell's imageList is not consulted.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13409, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13409, new Class[0], Boolean.TYPE)) : (this.article != null && this.article.galleryFlag > 0 && this.article.imageList != null && this.article.imageList.size() != 0);
    }
    
    @Override
    public boolean equals(final Object o) {
        if (PatchProxy.isSupport((Object[])new Object[] { o }, (Object)this, CellRef.quickRedirect, false, 13411, new Class[] { Object.class }, Boolean.TYPE)) {
            return (boolean)PatchProxy.accessDispatch(new Object[] { o }, this, CellRef.quickRedirect, false, 13411, new Class[] { Object.class }, Boolean.TYPE);
        }
        if (this == o) {
            return true;
        }
        Label_0094: {
            if (o != null) {
                if (this.getClass() == o.getClass()) {
                    break Label_0094;
                }
            }
            return false;
        }
        final CellRef cellRef = (CellRef)o;
        return this.cellType == cellRef.cellType && ((this.itemKey == null) ? (cellRef.itemKey == null) : this.itemKey.equals(cellRef.itemKey));
    }
    
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13412, new Class[0], Integer.TYPE)) {
            return (int)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13412, new Class[0], Integer.TYPE);
        }
        return this.cellType * 31 + ((this.itemKey == null) ? 0 : this.itemKey.hashCode());
    }
    
    /**
     * Type 0 takes the key from the article and gives null without one. The types in sortedTypes
     * return itemKey; any other type returns null.
     */
    public String getCellKey() {
        if (PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13413, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13413, new Class[0], String.class);
        }
        switch (this.cellType) {
            default:
                if (!isSpecialType(this.cellType)) {
                    return null;
                }
                break;
            case 0:
                if (this.article != null) {
                    return this.article.getItemKey();
                }
                return null;
        }
        return this.itemKey;
    }
    
    public boolean hasFilterWords() {
        // Safe when the list is null, though the constructors always create it.
        return PatchProxy.isSupport((Object[])new Object[0], (Object)this, CellRef.quickRedirect, false, 13415, new Class[0], Boolean.TYPE) ? ((boolean)PatchProxy.accessDispatch(new Object[0], this, CellRef.quickRedirect, false, 13415, new Class[0], Boolean.TYPE)) : (this.filterWords != null && this.filterWords.size() > 0);
    }
    
    public boolean isPreloadWeb() {
        return this.preloadWeb == 3;
    }
    
    /**
     * The ImpressionInfo thresholds are all zero, and the impression type, id and extras are 0 or
     * null.
     */
    @Override
    public long getMinValidDuration() {
        return 0L;
    }
    
    @Override
    public long getMinViewablityDuration() {
        return 0L;
    }
    
    @Override
    public float getMinViewabilityPercentage() {
        return 0.0f;
    }
    
    @Override
    public int getImpressionType() {
        return 0;
    }
    
    @Override
    public String getImpressionId() {
        return null;
    }
    
    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }
}
