/*
 * Models one item of a feed update that can be built from server JSON, copied from another cell,
 * written back to JSON, or built from a comment. Parsing runs fromJson, then parseJson, which
 * branches on extras.cellType: cell type 1 fills the feed fields, nested origin item, images and
 * reply target, and cell type 2 fills a titled user list. After the thumbnail list or the image
 * type map changes, updateGifFlags must run again, so that each thumbnail's GIF flag matches its
 * entry in imageTypes. addComment and addDigg change the shared extras lists and the counters
 * together.
 */
package com.ss.android.article.base.feature.update.feed;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.SpipeUser;
import com.ss.android.action.comment.model.CommentItem;
import com.ss.android.action.comment.model.ReplyComment;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.config.ApiUrls;
import com.ss.android.article.common.share.model.ShareHttpResponse;
import com.ss.android.common.BaseApiRequest;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed cell model that also answers the share-response getters at the end of the class from its
 * own fields.
 */
public class FeedCell extends UpdateItem implements ShareHttpResponse {
    /**
     * Passed to every PatchProxy.isSupport check below. When a check succeeds, the method returns
     * what PatchProxy.accessDispatch gives and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    public boolean banFace;
    public String logParam;
    public boolean deleted;
    public boolean hasReplyToComment;
    public boolean hasShowMore = false;
    public String showMoreUrl = "";
    public String showMoreText = "";
    public ReplyComment replyToComment;
    public int showRepostEntrance;
    public int showRepostWeitoutiaoEntrance;
    public boolean userDigg;
    public int diggCount;
    public int commentCount;
    public String shareUrl = "";
    public String title;
    public ArrayList<SpipeUser> userList = new ArrayList();
    public List<ImageInfo> thumbImageList = new ArrayList();
    public List<ImageInfo> largeImageList = new ArrayList();
    /**
     * Set by parseFeedFields from origin_id, and by copyFrom only when the source has an
     * originItem. Otherwise it keeps its previous value.
     */
    @Deprecated
    public long originId;
    /**
     * Nested cell parsed from origin_item. toJson writes it recursively, along with its id as
     * origin_id.
     */
    public FeedCell originItem;
    /**
     * Maps an image URI to a nonzero type code. Parsing drops zero codes and empty keys, so a
     * missing key and a zero code both read as 0 in getImageType.
     */
    public Map<String, Integer> imageTypes = new HashMap();
    public int itemType;
    public int forwardNum;
    public boolean isAdmin;
    /** The update_item row's refresh_time (when the cell was last saved). */
    public long refreshTime;

    public FeedCell(long id) {
        super(id);
    }

    /**
     * Copies every field of other into this cell. It does nothing when both are the same object,
     * because clearing this.userList first would also empty the source list before addAll could
     * copy it.
     */
    public void copyFrom(FeedCell other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, quickRedirect, false, 14180, new Class[]{FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, quickRedirect, false, 14180, new Class[]{FeedCell.class}, Void.TYPE);
        } else {
            if (this != other) {
                super.copyFrom(other);
                this.userDigg = other.userDigg;
                this.banFace = other.banFace;
                this.showRepostEntrance = other.showRepostEntrance;
                this.showRepostWeitoutiaoEntrance = other.showRepostWeitoutiaoEntrance;
                this.diggCount = other.diggCount;
                this.commentCount = other.commentCount;
                this.shareUrl = other.shareUrl;
                this.title = other.title;
                // The list and map objects of this cell are kept and refilled, so outside holders
                // of thumbImageList and the other collections see the new contents. The elements
                // themselves are shared with other.
                this.userList.clear();
                this.userList.addAll(other.userList);
                this.hasShowMore = other.hasShowMore;
                this.showMoreUrl = other.showMoreUrl;
                this.showMoreText = other.showMoreText;
                // originItem, extras and replyToComment are shared references, not copies, so
                // later changes through either cell affect both.
                this.originItem = other.originItem;
                if (other.originItem != null) {
                    this.originId = other.originItem.itemId;
                }

                this.largeImageList.clear();
                this.largeImageList.addAll(other.largeImageList);
                this.thumbImageList.clear();
                this.thumbImageList.addAll(other.thumbImageList);
                this.imageTypes.clear();
                this.imageTypes.putAll(other.imageTypes);
                this.itemType = other.itemType;
                this.forwardNum = other.forwardNum;
                // isAdmin can only be raised to true here, never cleared: a source with false
                // leaves an existing true in place.
                if (other.isAdmin) {
                    this.isAdmin = other.isAdmin;
                }

                this.extras = other.extras;
                // Runs after imageTypes and thumbImageList have been copied, because it derives
                // the thumbnails' GIF flags from both.
                this.updateGifFlags();
                this.hasReplyToComment = other.hasReplyToComment;
                this.replyToComment = other.replyToComment;
            }

        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14181, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14181, new Class[0], JSONObject.class);
        } else {
            JSONObject json = new JSONObject();
            json.put("cell_type", this.extras.cellType);
            json.put("id", this.itemId);
            json.put("type", this.type);
            json.put("create_time", this.createTime);
            json.put("is_pgc_author", this.isPgcAuthor);
            json.put("dongtai_id", this.dongtaiId);
            json.put("modify_time", this.modifyTime);
            json.put("content", this.content);
            json.put("device_type", this.deviceType);
            json.put("device_model", this.deviceModel);
            // user_digg and ban_face are written as 1 or 0 here.
            json.put("user_digg", this.userDigg ? 1 : 0);
            json.put("ban_face", this.banFace ? 1 : 0);
            json.put("show_repost_entrance", this.showRepostEntrance);
            json.put("show_repost_weitoutiao_entrance", this.showRepostWeitoutiaoEntrance);
            json.put("digg_count", this.diggCount);
            json.put("comment_count", this.commentCount);
            json.put("comment_visible_count", this.extras.visibleCommentCount);
            json.put("action_desc", this.actionDesc);
            json.put("share_url", this.shareUrl);
            if (this.user != null) {
                json.put("user", this.user.toJson());
            }

            JSONArray array;
            Iterator iterator;
            if (!this.extras.diggs.isEmpty()) {
                array = new JSONArray();
                iterator = this.extras.diggs.iterator();

                while(iterator.hasNext()) {
                    FeedUser digg = (FeedUser)iterator.next();
                    array.put(digg.toJson());
                }

                json.put("digg_list", array);
            }

            if (!this.extras.comments.isEmpty()) {
                array = new JSONArray();
                iterator = this.extras.comments.iterator();

                while(iterator.hasNext()) {
                    UpdateComment comment = (UpdateComment)iterator.next();
                    array.put(comment.toJson());
                }

                json.put("comments", array);
            }

            json.put("digg_limit", this.extras.diggLimit);
            json.put("delete", this.deleted);
            if (this.originItem != null) {
                json.put("origin_id", this.originItem.itemId);
                json.put("origin_item", this.originItem.toJson());
            }

            // Writing to an existing key replaces it, so ban_face ends up as a boolean and
            // show_repost_entrance is written a second time with the same value.
            json.put("ban_face", this.banFace);
            json.put("show_repost_entrance", this.showRepostEntrance);
            json.put("item_type", this.itemType);
            json.put("forward_num", this.forwardNum);
            // Entries with empty keys are skipped, so such an entry is not restored when the JSON
            // is parsed again.
            if (!this.imageTypes.isEmpty()) {
                JSONObject imageTypeJson = new JSONObject();
                Iterator entryIterator = this.imageTypes.entrySet().iterator();

                while(entryIterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)entryIterator.next();
                    if (!TextUtils.isEmpty((CharSequence)entry.getKey())) {
                        imageTypeJson.put((String)entry.getKey(), entry.getValue());
                    }
                }

                json.put("image_type", imageTypeJson);
            }

            // Images whose toJsonObj returns null are left out of the array instead of stopping
            // the loop.
            if (!this.thumbImageList.isEmpty()) {
                array = new JSONArray();
                iterator = this.thumbImageList.iterator();

                while(iterator.hasNext()) {
                    ImageInfo thumbImage = (ImageInfo)iterator.next();
                    JSONObject thumbJson = thumbImage.toJsonObj();
                    if (thumbJson != null) {
                        array.put(thumbJson);
                    }
                }

                json.put("thumb_image_list", array);
            }

            if (!this.largeImageList.isEmpty()) {
                array = new JSONArray();
                iterator = this.largeImageList.iterator();

                while(iterator.hasNext()) {
                    ImageInfo largeImage = (ImageInfo)iterator.next();
                    JSONObject largeJson = largeImage.toJsonObj();
                    if (largeJson != null) {
                        array.put(largeJson);
                    }
                }

                json.put("large_image_list", array);
            }

            // The key is written only when the value is true, which matches parsing, where only a
            // true is ever applied.
            if (this.isAdmin) {
                json.put("is_admin", 1);
            }

            if (this.hasReplyToComment && this.replyToComment != null) {
                json.put("reply_to_comment", this.replyToComment.toJson());
            }

            return json;
        }
    }

    @Override
    public boolean parseJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 14182, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 14182, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            boolean result = false;
            super.parseJson(json);
            switch(this.extras.cellType) {
                case 1:
                    try {
                        result = this.parseFeedFields(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    result = this.parseUserList(json);
                    break;
                default:
                    result = true;
                    break;
            }

            return result;
        }
    }

    /**
     * Applies a feed-cell JSON object field by field. Each scalar is assigned only when its key is
     * present, so parsing a partial object onto an existing cell keeps the old values. Each list
     * is replaced only when its key holds an array. The method returns true on every path that
     * does not throw.
     */
    private boolean parseFeedFields(JSONObject json) throws JSONException {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 14183, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 14183, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            // A deleted cell stops here and reads nothing more, leaving counts, lists and images
            // as they were.
            this.deleted = BaseApiRequest.optBoolean(json, "delete", false);
            if (this.deleted) {
                return true;
            } else {
                JSONArray array;
                if (json.has("user_digg")) {
                    this.userDigg = BaseApiRequest.optBoolean(json, "user_digg", false);
                }

                if (json.has("ban_face")) {
                    this.banFace = BaseApiRequest.optBoolean(json, "ban_face", false);
                }

                if (json.has("show_repost_entrance")) {
                    this.showRepostEntrance = json.optInt("show_repost_entrance", 0);
                }

                if (json.has("show_repost_weitoutiao_entrance")) {
                    this.showRepostWeitoutiaoEntrance = json.optInt("show_repost_weitoutiao_entrance", 0);
                }

                if (json.has("digg_count")) {
                    this.diggCount = json.optInt("digg_count");
                }

                if (json.has("log_param")) {
                    JSONObject logParamJson = json.optJSONObject("log_param");
                    if (logParamJson != null) {
                        this.logParam = logParamJson.toString();
                    }
                }

                if (json.has("share_url")) {
                    this.shareUrl = json.optString("share_url");
                }

                if (json.has("comment_count")) {
                    this.commentCount = json.optInt("comment_count");
                }

                if (json.has("comment_visible_count")) {
                    this.extras.visibleCommentCount = json.optInt("comment_visible_count");
                }

                if (json.has("digg_list")) {
                    array = json.optJSONArray("digg_list");
                } else {
                    array = null;
                }

                FeedUser digg;
                // An empty array still clears the stored diggs, while a missing or non-array value
                // keeps them. Entries that FeedUser.fromJson rejects, such as a negative user id,
                // are skipped.
                if (array != null) {
                    this.extras.diggs.clear();
                    int index = 0;

                    for(int length = array.length(); index < length; ++index) {
                        digg = FeedUser.fromJson(array.optJSONObject(index), true);
                        if (digg != null) {
                            this.extras.diggs.add(digg);
                        }
                    }
                }

                if (json.has("comments")) {
                    array = json.optJSONArray("comments");
                } else {
                    array = null;
                }

                if (array != null) {
                    this.extras.comments.clear();
                    int index = 0;

                    for(int length = array.length(); index < length; ++index) {
                        UpdateComment comment = UpdateComment.fromJson(array.optJSONObject(index));
                        if (comment != null) {
                            this.extras.comments.add(comment);
                        }
                    }
                }

                if (json.has("digg_limit")) {
                    this.extras.diggLimit = json.optInt("digg_limit");
                }

                // Each count is raised to at least the number of entries held. For example,
                // digg_count 2 with 5 parsed diggs gives diggCount 5.
                if (this.diggCount < this.extras.diggs.size()) {
                    this.diggCount = this.extras.diggs.size();
                }

                if (this.commentCount < this.extras.comments.size()) {
                    this.commentCount = this.extras.comments.size();
                }

                // A negative digg_limit, whether parsed or left from before, falls back to
                // ApiUrls.pageSize.
                if (this.extras.diggLimit < 0) {
                    this.extras.diggLimit = ApiUrls.pageSize;
                }

                // The nested item goes through the full fromJson path, so an origin without a
                // positive id, or one whose parse fails, sets originItem to null.
                JSONObject originJson = json.optJSONObject("origin_item");
                if (originJson != null && this.extras.cellType == 1) {
                    this.originItem = fromJson(originJson);
                }

                Iterator keys;
                JSONObject imageTypeJson;
                if (json.has("image_type")) {
                    imageTypeJson = json.optJSONObject("image_type");
                } else {
                    imageTypeJson = null;
                }

                if (imageTypeJson != null) {
                    this.imageTypes.clear();

                    keys = imageTypeJson.keys();
                    while(keys != null && keys.hasNext()) {
                        String key = (String)keys.next();
                        if (!TextUtils.isEmpty(key)) {
                            int imageType = imageTypeJson.optInt(key, 0);
                            if (imageType != 0) {
                                this.imageTypes.put(key, imageType);
                            }
                        }
                    }
                }

                // Read after origin_item and kept separately, so originId comes only from this key
                // and not from the nested item's id.
                if (json.has("origin_id")) {
                    this.originId = json.optLong("origin_id");
                }

                if (json.has("item_type")) {
                    this.itemType = json.optInt("item_type");
                }

                if (json.has("forward_num")) {
                    this.forwardNum = json.optInt("forward_num");
                }

                if (json.has("thumb_image_list")) {
                    array = json.optJSONArray("thumb_image_list");
                } else {
                    array = null;
                }

                int imageIndex;
                // The loop stops at the first element that is not a JSON object. For example,
                // [img, 5, img] keeps only the first image, while ImageInfo.fromJson results that
                // are null are only skipped.
                if (array != null) {
                    this.thumbImageList.clear();

                    for(imageIndex = 0; imageIndex < array.length(); ++imageIndex) {
                        JSONObject thumbJson = array.optJSONObject(imageIndex);
                        if (thumbJson == null) {
                            break;
                        }

                        ImageInfo thumbImage = ImageInfo.fromJson(thumbJson, false);
                        if (thumbImage != null) {
                            this.thumbImageList.add(thumbImage);
                        }
                    }
                }

                if (json.has("large_image_list")) {
                    array = json.optJSONArray("large_image_list");
                } else {
                    array = null;
                }

                if (array != null) {
                    this.largeImageList.clear();

                    for(imageIndex = 0; imageIndex < array.length(); ++imageIndex) {
                        JSONObject largeJson = array.optJSONObject(imageIndex);
                        if (largeJson == null) {
                            break;
                        }

                        ImageInfo largeImage = ImageInfo.fromJson(largeJson, false);
                        if (largeImage != null) {
                            this.largeImageList.add(largeImage);
                        }
                    }
                }

                // A false or missing is_admin never clears an isAdmin that is already true.
                if (json.has("is_admin")) {
                    boolean admin = BaseApiRequest.optBoolean(json, "is_admin", false);
                    if (admin) {
                        this.isAdmin = admin;
                    }
                }

                // Must follow the image_type and thumb_image_list parsing so the flags use the new
                // map and list.
                this.updateGifFlags();
                // The flag follows only the key's presence. A fresh ReplyComment is built even
                // when the value is not an object, in which case fromJson receives null.
                if (json.has("reply_to_comment")) {
                    this.hasReplyToComment = true;
                    JSONObject replyJson = json.optJSONObject("reply_to_comment");
                    this.replyToComment = new ReplyComment();
                    this.replyToComment.fromJson(replyJson);
                } else {
                    this.hasReplyToComment = false;
                }

                return true;
            }
        }
    }

    /**
     * Fills title, the "show more" link and the user list for a user-list cell. It succeeds only
     * when at least one user parsed, so fromJson drops a cell whose user list is empty or wholly
     * unparseable.
     */
    private boolean parseUserList(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, quickRedirect, false, 14184, new Class[]{JSONObject.class}, Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{json}, this, quickRedirect, false, 14184, new Class[]{JSONObject.class}, Boolean.TYPE);
        } else {
            this.title = json.optString("title");
            JSONObject showMoreJson = json.optJSONObject("show_more");
            // When show_more is absent, only the flag is reset, and the old URL and text stay. The
            // flag is true only when both text and URL are non-empty.
            if (showMoreJson == null) {
                this.hasShowMore = false;
            } else {
                this.showMoreUrl = showMoreJson.optString("url");
                this.showMoreText = showMoreJson.optString("text");
                this.hasShowMore = !StringUtils.isEmpty(this.showMoreText) && !StringUtils.isEmpty(this.showMoreUrl);
            }

            this.userList.clear();
            JSONArray userArray = json.optJSONArray("user_list");
            int count = userArray != null ? userArray.length() : 0;

            for(int index = 0; index < count; ++index) {
                // Non-object entries are skipped. A JSONException from one user is printed and the
                // loop goes on to the next.
                JSONObject userJson = userArray.optJSONObject(index);
                if (userJson != null) {
                    try {
                        SpipeUser spipeUser = SpipeUser.parseUser(userJson);
                        if (spipeUser != null) {
                            this.userList.add(spipeUser);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            return !this.userList.isEmpty();
        }
    }

    /**
     * Returns a new cell only for a non-null object whose id is above 0 and whose parseJson
     * succeeds. A missing id reads as 0 and yields null.
     */
    public static FeedCell fromJson(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, (Object)null, quickRedirect, true, 14185, new Class[]{JSONObject.class}, FeedCell.class)) {
            return (FeedCell)PatchProxy.accessDispatch(new Object[]{json}, (Object)null, quickRedirect, true, 14185, new Class[]{JSONObject.class}, FeedCell.class);
        } else {
            if (json != null) {
                long id = json.optLong("id");
                if (id > 0L) {
                    FeedCell cell = new FeedCell(id);
                    if (cell.parseJson(json)) {
                        return cell;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Puts the comment at the front of the list and adds one to commentCount. A null comment, or a
     * null extras.comments, changes nothing.
     */
    public void addComment(UpdateComment comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, this, quickRedirect, false, 14186, new Class[]{UpdateComment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{comment}, this, quickRedirect, false, 14186, new Class[]{UpdateComment.class}, Void.TYPE);
        } else if (comment != null && this.extras.comments != null) {
            ++this.commentCount;
            this.extras.comments.add(0, comment);
        }
    }

    /**
     * Puts a digg at the front of extras.diggs. A user who is already listed, matched by userId,
     * is only moved to the front, with no counter change. For example, for diggs [A, B] with
     * diggCount 2, adding B gives [B, A] and count 2, while adding C gives [C, B, A], diggCount 3
     * and diggLimit plus one.
     */
    public void addDigg(FeedUser digg) {
        if (PatchProxy.isSupport(new Object[]{digg}, this, quickRedirect, false, 14188, new Class[]{FeedUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{digg}, this, quickRedirect, false, 14188, new Class[]{FeedUser.class}, Void.TYPE);
        } else if (digg != null && this.extras.diggs != null) {
            for(int index = 0; index < this.extras.diggs.size(); ++index) {
                FeedUser existing = this.extras.diggs.get(index);
                if (existing.userId == digg.userId) {
                    this.extras.diggs.remove(index);
                    this.extras.diggs.add(0, existing);
                    return;
                }
            }

            ++this.diggCount;
            ++this.extras.diggLimit;
            this.extras.diggs.add(0, digg);
        }
    }

    /**
     * Sets mIsGif on each thumbnail whose URI maps to type 2 in imageTypes, and clears it on all
     * other thumbnails. Large images are not touched. When imageTypes is empty, existing flags are
     * left unchanged.
     */
    private void updateGifFlags() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14189, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14189, new Class[0], Void.TYPE);
        } else {
            if (!this.imageTypes.isEmpty()) {
                Iterator iterator = this.thumbImageList.iterator();

                while(iterator.hasNext()) {
                    ImageInfo image = (ImageInfo)iterator.next();
                    image.mIsGif = this.getImageType(image) == 2;
                }
            }

        }
    }

    /**
     * Looks up the type code stored for the image's URI. It returns 0 when the map is empty, the
     * image or its URI is null or empty, or no key equals the URI.
     */
    private int getImageType(ImageInfo image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, quickRedirect, false, 14190, new Class[]{ImageInfo.class}, Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{image}, this, quickRedirect, false, 14190, new Class[]{ImageInfo.class}, Integer.TYPE);
        } else {
            int imageType;
            if (!this.imageTypes.isEmpty() && image != null && !TextUtils.isEmpty(image.mUri)) {
                imageType = 0;

                Iterator iterator = this.imageTypes.entrySet().iterator();

                while(iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    // The scan stops at the first key equal to the URI. Map keys are unique, so
                    // this gives the same result as a direct lookup.
                    if (image.mUri.equals(entry.getKey())) {
                        imageType = (Integer)entry.getValue();
                        break;
                    }
                }
            } else {
                imageType = 0;
            }

            return imageType;
        }
    }

    /**
     * Builds a display-only cell from a comment with id -1. It copies the author, counts, text,
     * time and reply target. Images, share data and extras are left at their defaults.
     */
    public static FeedCell fromCommentItem(CommentItem comment) {
        if (PatchProxy.isSupport(new Object[]{comment}, (Object)null, quickRedirect, true, 14191, new Class[]{CommentItem.class}, FeedCell.class)) {
            return (FeedCell)PatchProxy.accessDispatch(new Object[]{comment}, (Object)null, quickRedirect, true, 14191, new Class[]{CommentItem.class}, FeedCell.class);
        } else {
            FeedCell cell = new FeedCell(-1L);
            FeedUser author = new FeedUser(comment.userId);
            author.avatarUrl = comment.avatarUrl;
            author.screenName = comment.userName;
            author.verifiedReason = comment.verifiedReason;
            cell.user = author;
            cell.diggCount = comment.diggCount;
            // The comment's reply count becomes the cell's comment count.
            cell.commentCount = comment.replyCount;
            cell.content = comment.text;
            cell.createTime = comment.createTime;
            cell.hasReplyToComment = comment.hasReplyTo;
            cell.replyToComment = comment.replyTo;
            return cell;
        }
    }

    @Override
    public List<ImageInfo> getImageList() {
        return this.thumbImageList;
    }

    @Override
    public String getUserAvatar() {
        return this.user != null ? this.user.avatarUrl : null;
    }

    @Override
    public String getShareUrl() {
        return this.shareUrl;
    }

    @Override
    public int getShareCount() {
        // The share count comes from the global AppData value, not from this cell.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 14192, new Class[0], Integer.TYPE) ? (Integer)PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 14192, new Class[0], Integer.TYPE) : AppData.getInstance().getShareCount();
    }

    @Override
    public String getContent() {
        return this.content;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    @Override
    public long getId() {
        return this.itemId;
    }

    @Override
    public String getUserName() {
        return this.user != null ? this.user.screenName : null;
    }
}
