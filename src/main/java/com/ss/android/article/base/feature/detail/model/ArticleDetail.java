/*
 * Holds the detail payload of one article and moves it between two forms. parseDetailJson reads a
 * server detail response into typed fields and also keeps several sub-objects as raw JSON strings.
 * buildExtraData then packs those strings and flags into the single extraData string, and
 * parseExtraData later reverses that, rebuilding the fields from extraData alone. Nested types
 * parse the pay status, the novel chapter links and the title image from their own JSON objects.
 * Most methods first ask PatchProxy whether a replacement is registered and, if so, return its
 * result instead of running the body. Fields are mutable and overwritten in place by the parse
 * methods.
 */
package com.ss.android.article.base.feature.detail.model;

import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.model2.UgcUser;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetail {

    /**
     * Passed to each PatchProxy check in ArticleDetail's own methods; each nested class holds its
     * own field of the same name.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Pay state parsed from a pay_status object; the raw JSON is kept so buildExtraData can store
     * it and fromString can rebuild it later.
     */
    public static class PayStatus {
        public static ChangeQuickRedirect quickRedirect;

        // 接口返回的原始json，缓存用
        public String rawJson;

        // 支付状态的具体值
        public int status;

        /**
         * Taken from the "msg" key; optString gives an empty string when the key is absent.
         */
        public String message;

        /**
         * Returns null for a null object; a missing "status" becomes 255, so callers see 255
         * rather than 0 when the key is absent, and rawJson is the object re-serialized.
         */
        public static PayStatus fromJson(JSONObject json) {
            if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 8866, new Class[]{JSONObject.class}, PayStatus.class)) {
                return (PayStatus) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 8866, new Class[]{JSONObject.class}, PayStatus.class);
            }
            if (json != null) {
                PayStatus ret = new PayStatus();
                ret.status = json.optInt("status", 255);
                ret.message = json.optString("msg");
                ret.rawJson = json.toString();
                return ret;
            }
            return null;
        }

        /**
         * Same mapping as fromJson but from text, used when restoring from extraData; rawJson
         * keeps the input string unchanged, and malformed text yields null instead of an
         * exception.
         */
        public static PayStatus fromString(String jsonStr) {
            if (PatchProxy.isSupport(new Object[]{jsonStr}, null, quickRedirect, true, 8867, new Class[]{String.class}, PayStatus.class)) {
                return (PayStatus) PatchProxy.accessDispatch(new Object[]{jsonStr}, null, quickRedirect, true, 8867, new Class[]{String.class}, PayStatus.class);
            }
            try {
                PayStatus ret = new PayStatus();
                JSONObject json = new JSONObject(jsonStr);
                ret.status = json.optInt("status", 255);
                ret.message = json.optString("msg");
                ret.rawJson = jsonStr;
                return ret;
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * Builds the text {"status":-1}, which fromString turns into a PayStatus with status -1
         * and an empty message; returns null only if the put fails.
         */
        public static String createFailureJson() {
            if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 8868, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 8868, new Class[0], String.class);
            }
            String text = null;
            try {
                JSONObject json = new JSONObject();
                json.put("status", -1);
                text = json.toString();
            } catch (JSONException e) {}
            return text;
        }
    }

    /** 是否已支付Novel */
    public boolean hasPaidNovel() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8865, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8865, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Gives true only when novelInfo exists and its bookFreeStatus is non-zero; with no novel
        // data the answer is false.
        if (novelInfo == null) {
            return false;
        }
        return !novelInfo.isFree();
    }

    /**
     * True when a PayStatus object exists or payStatusSet is true, so the flag alone can report a
     * status while payStatus is null.
     */
    public boolean hasPayStatus() {
        return payStatus != null || payStatusSet;
    }

    /** 是否设置了payStatus */
    private boolean payStatusSet;

    /** 支付状态 */
    public PayStatus payStatus;

    /** 小说的书籍信息 */
    public NovelInfo novelInfo;

    /**
     * Chapter navigation data for a serialized book: ids and URLs of the previous and next groups,
     * the chapter count and the book's free status.
     */
    public static class NovelInfo {
        public static ChangeQuickRedirect quickRedirect;

        /** 小说的书籍的id */
        public long bookId;

        /** 上一组的id */
        public long preGroupId;

        /** 上一组的item id */
        public long preItemId;

        /** 下一组的id */
        public long nextGroupId;

        /** 下一组的item id */
        public long nextItemId;

        int type;

        public String preGroupUrl;

        public String nextGroupUrl;

        public String url;

        /** 章节个数 */
        public int serialCount;

        public int bookFreeStatus;

        /**
         * A null object leaves every field as it was; missing keys become 0 for numbers and empty
         * strings for URLs, so absent previous or next ids read as 0.
         */
        public void parseFromJson(JSONObject json) {
            if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 8869, new Class[]{JSONObject.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 8869, new Class[]{JSONObject.class}, Void.TYPE);
                return;
            }
            if (json != null) {
                bookId = json.optLong("book_id");
                preGroupId = json.optLong("pre_group_id");
                preItemId = json.optLong("pre_item_id");
                nextGroupId = json.optLong("next_group_id");
                nextItemId = json.optLong("next_item_id");
                preGroupUrl = json.optString("pre_group_url");
                nextGroupUrl = json.optString("next_group_url");
                url = json.optString("url");
                serialCount = json.optInt("serial_count");
                type = json.optInt("type");
                bookFreeStatus = json.optInt("book_free_status");
            }
        }

        /** 是否是免费的章节 */
        public boolean isFree() {
            // Any non-zero bookFreeStatus counts as not free, e.g. 1 or 2 both give false.
            return bookFreeStatus == 0;
        }

        public String getStorageKey() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8870, new Class[0], String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8870, new Class[0], String.class);
            }
            // The book id after an "s_" prefix, e.g. bookId 42 gives "s_42"; an info that was
            // never parsed gives "s_0".
            return "s_" + bookId;
        }
    }

    /**
     * -1 means no ratio; buildExtraData writes the value only when it is greater than 0.
     */
    public float videoProportion = -1;

    public boolean canBePraised;

    public String videoSource;

    public boolean showPortraitArticle;

    public int displayType;

    public long groupId;

    public long itemId;

    public long mediaId;

    public long publishTime;

    public String articleTitle;

    public List<ImageInfo> thumbImages;

    public List<ImageInfo> largeImages;

    public String sourceUrl;

    public boolean hasGallery;

    public boolean isWenda;

    public String wendaEtag;

    public long updateTime;

    public List<PictureItem> relatedArticles;

    public List<ImageInfo> galleryImages;

    public TitleImage titleImage;

    public String titleImageJson;

    public String novelDataJson;

    /**
     * Starts empty so buildExtraData omits picture_list_item until a non-empty gallery array has
     * been parsed.
     */
    public String pictureListJson = "";

    public String h5ExtraJson;

    public String mediaInfoJson;

    public String userInfoJson;

    public boolean isOriginal;

    public String mediaName;

    public boolean userVerified;

    public String avatarUrl;

    public UgcUser userInfo;

    /**
     * These defaults stay unless parseExtraData finds user_auth_info inside the media info.
     */
    public String authType = "0";

    public String authInfo = "";

    /**
     * Falls back to user_info.user_id when the response gives no positive media_user_id.
     */
    public long mediaUserId = 0;

    public Article article;

    public SpipeUser user;

    public String wendaTitle;

    public String wendaQid;

    public String wendaShowTime;

    public String wendaExtra;

    /**
     * One JSON string written by buildExtraData and read by parseExtraData; nested objects sit in
     * it as strings, not as objects.
     */
    public String extraData;

    public static class TitleImage {
        public static ChangeQuickRedirect quickRedirect;
        public String openUrl;
        public String imageUrl;
        public String imageType;
        public String nightImageUrl;

        /**
         * Returns null for a null object; each missing key becomes an empty string.
         */
        public static TitleImage parse(JSONObject json) {
            TitleImage titleImage = null;
            if (PatchProxy.isSupport(new Object[]{json}, null, quickRedirect, true, 8872, new Class[]{JSONObject.class}, TitleImage.class)) {
                return (TitleImage) PatchProxy.accessDispatch(new Object[]{json}, null, quickRedirect, true, 8872, new Class[]{JSONObject.class}, TitleImage.class);
            }
            if (json != null) {
                titleImage = new TitleImage();
                titleImage.imageType = json.optString("type");
                titleImage.openUrl = json.optString("title_image_open_url");
                titleImage.imageUrl = json.optString("title_image_url");
                titleImage.nightImageUrl = json.optString("title_image_night_url");
            }
            return titleImage;
        }
    }

    /**
     * Reads the video keys from the top level of the object passed in, which is the detail
     * response in parseDetailJson and the extraData object in parseExtraData; video_source
     * defaults to null so buildExtraData can skip it, and the proportion defaults to -1.
     */
    private void parseVideoExtra(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 8852, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 8852, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.videoSource = json.optString("video_source", null);
            this.videoProportion = (float) json.optDouble("video_proportion_article", -1.0d);
            this.showPortraitArticle = BaseApiRequest.optBoolean(json, "show_portrait_article", false);
        }
    }

    /**
     * extraData carries no novel data, so this separate call restores novelInfo from its saved
     * string; an empty string or bad JSON leaves the previous novelInfo in place.
     */
    public void parseNovelData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8859, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8859, new Class[0], Void.TYPE);
        } else if (!TextUtils.isEmpty(this.novelDataJson)) {
            try {
                JSONObject novel_data = new JSONObject(this.novelDataJson);
                this.novelInfo = new NovelInfo();
                this.novelInfo.parseFromJson(novel_data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void parseBookInfo(String jsonStr) {}

    /**
     * Null or empty text is ignored; malformed array text is printed and leaves relatedArticles
     * unchanged.
     */
    public void parsePictureListString(String jsonStr) {
        if (PatchProxy.isSupport(new Object[]{jsonStr}, this, quickRedirect, false, 8853, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonStr}, this, quickRedirect, false, 8853, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(jsonStr)) {
            try {
                parsePictureList(new JSONArray(jsonStr));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the author fields from a media_info object; missing keys give 0, false or empty
     * strings, and a null object changes nothing.
     */
    public void parseMediaInfo(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 8854, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 8854, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.mediaId = json.optLong("media_id");
            this.mediaName = json.optString("name");
            this.userVerified = json.optBoolean("user_verified");
            this.avatarUrl = json.optString("avatar_url");
        }
    }

    /**
     * Reads praise permission and the UGC user from a media object; can_be_praised defaults to
     * false and a null object changes nothing.
     */
    public void parsePraiseInfo(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 8855, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 8855, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
            this.canBePraised = BaseApiRequest.optBoolean(json, "can_be_praised", false);
            this.userInfo = UgcUser.extractFromUserInfoJson(json);
        }
    }

    /**
     * data must not be null, since its keys are read without a check. Every field that
     * buildExtraData serializes is filled before that call at the end, because it snapshots
     * whatever the fields hold at that moment.
     */
    public void parseDetailJson(JSONObject data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 8856, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 8856, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A missing or empty gallery leaves relatedArticles and pictureListJson from any earlier
        // parse in place.
        JSONArray array = data.optJSONArray("gallery");
        parsePictureList(array);
        JSONObject json = data.optJSONObject("media_info");
        JSONObject userInfo2 = data.optJSONObject("user_info");
        // Holds the media_info menu so it can override the copy inside h5_extra.media below; stays
        // null when media_info is absent.
        String pgcCustomMenu = null;
        if (json != null) {
            this.mediaInfoJson = json.toString();
            parseMediaInfo(json);
            pgcCustomMenu = json.optString("pgc_custom_menu");
        }
        if (userInfo2 != null) {
            this.userInfoJson = userInfo2.toString();
        }
        JSONObject h5Extra = data.optJSONObject("h5_extra");
        if (h5Extra != null) {
            try {
                this.isOriginal = h5Extra.optBoolean("is_original");
                JSONObject mediaInfo = h5Extra.optJSONObject("media");
                if (mediaInfo != null) {
                    // 后台有pgc_custom_menu字段时，优先使用此
                    if (json != null) {
                        // Example: if media_info has pgc_custom_menu "abc", any h5 copy is
                        // replaced by "abc"; if media_info lacks it, optString gives "" and the h5
                        // copy is removed with nothing put back.
                        mediaInfo.remove("pgc_custom_menu");
                    }

                    // 后台无pgc_custom_menu字段或为空，或已删除，客户端自己添加
                    if (!StringUtils.isEmpty(pgcCustomMenu)) {
                        mediaInfo.put("pgc_custom_menu", pgcCustomMenu);
                    }

                    h5Extra.put("media", mediaInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Serialized after the menu edit so the stored h5 string carries the adjusted media
            // object; this still runs if the edit threw partway.
            this.h5ExtraJson = h5Extra.toString();
        }
        if (h5Extra != null) {
            // Praise and the UGC user come from the edited h5 media, not from media_info; a
            // missing media object passes null, which parsePraiseInfo ignores.
            parsePraiseInfo(h5Extra.optJSONObject("media"));
        }
        JSONObject novelData = data.optJSONObject("novel_data");
        if (novelData != null) {
            this.novelInfo = new NovelInfo();
            this.novelInfo.parseFromJson(novelData);
            // The raw novel string is kept for parseNovelData, since buildExtraData does not
            // include it.
            this.novelDataJson = novelData.toString();
        }
        JSONObject payStatus2 = data.optJSONObject("pay_status");
        if (payStatus2 != null) {
            // A missing pay_status keeps any earlier payStatus rather than clearing it.
            this.payStatus = PayStatus.fromJson(payStatus2);
        }
        JSONObject titleImage2 = data.optJSONObject("title_image");
        if (titleImage2 != null) {
            this.titleImage = TitleImage.parse(titleImage2);
            this.titleImageJson = titleImage2.toString();
        }
        // Any positive is_wenda counts as true; 0, a negative value or a missing key gives false.
        this.isWenda = data.optInt("is_wenda") > 0;
        // A missing wenda_extra gives an empty string, which parseWendaExtra skips, so wenda
        // fields from an earlier parse stay.
        parseWendaExtra(data.optString("wenda_extra"));
        parseVideoExtra(data);
        this.mediaUserId = data.optLong("media_user_id");
        // Example: media_user_id 0 with user_info {"user_id":7} gives 7; without user_info it
        // stays 0.
        if (this.mediaUserId <= 0 && userInfo2 != null) {
            this.mediaUserId = userInfo2.optLong("user_id");
        }
        // Must run after all fields above are set, since it snapshots them into extraData.
        buildExtraData();
        parseBookInfo(data.optString("book_info"));
    }

    /**
     * Replaces relatedArticles with the valid items of the array; a null or empty array changes
     * nothing.
     */
    private void parsePictureList(JSONArray picturesList) {
        if (PatchProxy.isSupport(new Object[]{picturesList}, this, quickRedirect, false, 8857, new Class[]{JSONArray.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{picturesList}, this, quickRedirect, false, 8857, new Class[]{JSONArray.class}, Void.TYPE);
        } else if (picturesList != null && picturesList.length() != 0) {
            if (this.relatedArticles == null) {
                this.relatedArticles = new ArrayList();
            } else {
                // The list is cleared rather than replaced, so any reference to it held elsewhere
                // sees the new contents.
                this.relatedArticles.clear();
            }

            // 解析出错时停止，已解析的条目保留
            try {
                for (int i = 0; i < picturesList.length(); i++) {
                    PictureItem item = PictureItem.parse(picturesList.getJSONObject(i));
                    // Null or invalid items are skipped, so the list can be shorter than the
                    // array.
                    if (item != null && item.isValid()) {
                        this.relatedArticles.add(item);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored even when parsing stopped partway, so extraData keeps the full array text
            // while relatedArticles may hold fewer items.
            this.pictureListJson = picturesList.toString();
        }
    }

    /**
     * Each string field is added only when non-empty, but is_wenda, wenda_etag and media_user_id
     * are always written; a null wendaEtag makes put remove that key instead of storing it.
     */
    private void buildExtraData() {
        int i = 0;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8858, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8858, new Class[0], Void.TYPE);
            return;
        }
        JSONObject extraJson = new JSONObject();

        try {
            if (!StringUtils.isEmpty(this.pictureListJson)) {
                extraJson.put("picture_list_item", this.pictureListJson);
            }

            if (!StringUtils.isEmpty(this.h5ExtraJson)) {
                extraJson.put("h5_extra", this.h5ExtraJson);
            }

            if (!StringUtils.isEmpty(this.mediaInfoJson)) {
                extraJson.put("media_info", this.mediaInfoJson);
            }

            if (!StringUtils.isEmpty(this.userInfoJson)) {
                extraJson.put("user_info", this.userInfoJson);
            }

            // is_wenda is written as 1 or 0, not as a boolean, so parseExtraData can read it with
            // optInt the same way as the server field.
            if (this.isWenda) {
                i = 1;
            }
            extraJson.put("is_wenda", i);
            extraJson.put("wenda_etag", this.wendaEtag);

            if (!StringUtils.isEmpty(this.wendaExtra)) {
                extraJson.put("wenda_extra", this.wendaExtra);
            }

            if (!TextUtils.isEmpty(this.videoSource)) {
                extraJson.put("video_source", this.videoSource);
            }

            // Only positive ratios are saved, so the default -1 is left out and reads back as -1
            // through parseVideoExtra's default.
            if (this.videoProportion > 0) {
                extraJson.put("video_proportion_article", this.videoProportion);
            }

            if (this.showPortraitArticle) {
                extraJson.put("show_portrait_article", this.showPortraitArticle);
            }

            extraJson.put("media_user_id", this.mediaUserId);
            if (this.payStatus != null) {
                // rawJson is a string, so pay_status is stored as text and parseExtraData rebuilds
                // it with fromString.
                extraJson.put("pay_status", this.payStatus.rawJson);
            }
        } catch (JSONException e) {
            // A failed put is logged, and extraData still receives the keys added before it.
            Logger.d("ArticleDetail", "exception in appendExtraData : " + e.toString());
        }
        this.extraData = extraJson.toString();
    }

    /**
     * Inverse of buildExtraData: restores the fields from extraData alone. An empty extraData
     * leaves every field unchanged, and a parse error stops the restore partway with the earlier
     * steps kept.
     */
    public void parseExtraData() {
        boolean isArticle1 = true;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8861, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8861, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(this.extraData)) {
            try {
                JSONObject json = new JSONObject(this.extraData);
                // A missing key gives an empty string, which parsePictureListString ignores.
                this.pictureListJson = json.optString("picture_list_item");
                parsePictureListString(this.pictureListJson);
                this.h5ExtraJson = json.optString("h5_extra");
                JSONObject h5Extra = null;
                if (!StringUtils.isEmpty(this.h5ExtraJson)) {
                    h5Extra = new JSONObject(this.h5ExtraJson);
                    this.isOriginal = h5Extra.optBoolean("is_original");
                }

                this.mediaInfoJson = json.optString("media_info");
                this.userInfoJson = json.optString("user_info");
                JSONObject mediaInfo = null;
                // media_info wins; only when it is empty does h5_extra.media supply the author,
                // praise and auth fields.
                if (!StringUtils.isEmpty(this.mediaInfoJson)) {
                    mediaInfo = new JSONObject(this.mediaInfoJson);
                } else if (h5Extra != null) {
                    mediaInfo = h5Extra.optJSONObject("media");
                }

                if (mediaInfo != null) {
                    this.mediaId = mediaInfo.optLong("media_id");
                    this.mediaName = mediaInfo.optString("name");
                    this.userVerified = mediaInfo.optBoolean("user_verified");
                    this.avatarUrl = mediaInfo.optString("avatar_url");
                    this.canBePraised = BaseApiRequest.optBoolean(mediaInfo, "can_be_praised", false);
                    this.userInfo = UgcUser.extractFromUserInfoJson(mediaInfo);
                    // user_auth_info is itself a JSON string; a malformed one is printed, the auth
                    // defaults stay, and the outer restore carries on.
                    String userAuthInfo = mediaInfo.optString("user_auth_info");
                    if (!TextUtils.isEmpty(userAuthInfo)) {
                        try {
                            JSONObject userAuthJson = new JSONObject(userAuthInfo);
                            this.authInfo = userAuthJson.optString("auth_info");
                            this.authType = userAuthJson.optString("auth_type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                JSONObject userInfo2 = null;
                if (!StringUtils.isEmpty(this.userInfoJson)) {
                    userInfo2 = new JSONObject(this.userInfoJson);
                }
                // Second source for praise and user info: when the step above left userInfo null,
                // h5_extra.media is read if it exists.
                if (!(this.userInfo != null || h5Extra == null || h5Extra.optJSONObject("media") == null)) {
                    JSONObject mediaJson = h5Extra.optJSONObject("media");
                    this.canBePraised = BaseApiRequest.optBoolean(mediaJson, "can_be_praised", false);
                    this.userInfo = UgcUser.extractFromUserInfoJson(mediaJson);
                }
                // Same rule as parseDetailJson: is_wenda 1 gives true, while 0 or a missing key
                // gives false.
                if (json.optInt("is_wenda") <= 0) {
                    isArticle1 = false;
                }
                this.isWenda = isArticle1;
                this.wendaEtag = json.optString("wenda_etag");
                this.wendaExtra = json.optString("wenda_extra");
                // wendaExtra is reparsed, which puts wd_version into it again; because put
                // replaces the key, repeated restores keep a single wd_version.
                parseWendaExtra(this.wendaExtra);
                // Video keys were saved at the top level of extraData, so the whole object is
                // passed.
                parseVideoExtra(json);
                this.mediaUserId = json.optLong("media_user_id");
                if (this.mediaUserId <= 0 && userInfo2 != null) {
                    this.mediaUserId = userInfo2.optLong("user_id");
                }
                parseBookInfo(json.optString("book_info"));

                String payStatusJson = json.optString("pay_status");
                if (!TextUtils.isEmpty(payStatusJson)) {
                    // Malformed pay text makes fromString return null and so clears payStatus; an
                    // empty value keeps the earlier payStatus.
                    this.payStatus = PayStatus.fromString(payStatusJson);
                }
            } catch (JSONException e2) {
                Logger.d("ArticleDetail", "exception in parseExtraData : " + e2.toString());
            }
        }
    }

    /**
     * Parses the wenda text, adds wd_version "1", and stores the augmented text back into
     * wendaExtra along with title, qid, show time, etag and user. Missing keys give empty strings,
     * and bad JSON leaves every field as it was.
     */
    private void parseWendaExtra(String wendaExtraJson) {
        if (PatchProxy.isSupport(new Object[]{wendaExtraJson}, this, quickRedirect, false, 8862, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{wendaExtraJson}, this, quickRedirect, false, 8862, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(wendaExtraJson)) {
            try {
                JSONObject wendaObject = new JSONObject(wendaExtraJson);
                wendaObject.put("wd_version", "1");
                this.wendaExtra = wendaObject.toString();
                this.wendaTitle = wendaObject.optString("title");
                this.wendaQid = wendaObject.optString("qid");
                this.wendaShowTime = wendaObject.optString("show_time");
                this.wendaEtag = wendaObject.optString("etag");
                wendaObject.optJSONObject("user");
                this.user = SpipeUser.parseUser(wendaObject.optJSONObject("user"));
            } catch (JSONException e) {}
        }
    }

    public boolean hasRelatedArticles() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 8863, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 8863, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True only when at least one valid picture item has been parsed.
        if (this.relatedArticles == null || this.relatedArticles.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Overwrites the four author fields from a media account, and a null account does nothing;
     * mediaInfoJson is not rewritten, so a later buildExtraData keeps the older JSON.
     */
    public void copyMediaInfo(MediaAccount account) {
        if (account != null) {
            this.mediaId = account.mediaId;
            this.mediaName = account.name;
            this.avatarUrl = account.avatarUrl;
            this.userVerified = account.verified;
        }
    }
}
