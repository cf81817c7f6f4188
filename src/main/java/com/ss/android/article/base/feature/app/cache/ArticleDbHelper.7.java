package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Message;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateRecord;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.FeedItem;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticleDbHelper extends BaseDbHelper {

    static String[] updateItemColumns = new String[] { "user_id",
            "update_id", "cursor", "create_time", "flags", "reason",
            "item_json", "refresh_time" };

    static String[] categoryColumns = new String[] { "id", "name", "extra",
            "fresh_time" };

    static final String entryGroupQuery = "SELECT " + entryColumnList
            + " FROM v27_entry_group JOIN v27_entry "
            + " ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id "
            + " ORDER BY v27_entry_group.e_list_order";

    public static final String[] settingColumns = new String[] {
            "name", "int_value", "str_value", "time_value", "ext_json"
    };

    public static final String[] categoryRefreshColumns = new String[] {
            "category", "last_refresh_time", "last_loadmore_time", "top_time", "bottom_time"
    };

    public static final String[] concernColumns = new String[] {
            "_id", "concern_id", "category_name", "concern_info", "show_et_status",
            "post_content_hint", "refresh_time"
    };

    static final String categoryMetaQuery = "SELECT " + concernColumnList
            + " FROM v38_category_meta ORDER BY v38_category_meta.refresh_time DESC ";

    public static ChangeQuickRedirect patchRedirect;

    private static ArticleDbHelper instance;

    private static final Object lock = new Object();
    private String cachedTag;
    private long lastCleanupTime = 0;

    public class Entry {
        public long id;
        public String name;
        public int type;
        public int status;
    }

    /**
     * Maps one row of entryGroupQuery to an Article. Each index must match the position of its
     * column in entryColumnList, so adding or reordering a column there means shifting every index
     * here. Index 23 is never read.
     */
    public Article cursorToItem(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, patchRedirect, false, 8463, new Class[]{Cursor.class}, Article.class)) {
            return (Article) PatchProxy.accessDispatch(new Object[]{cursor}, this, patchRedirect, false, 8463, new Class[]{Cursor.class}, Article.class);
        } else {
            Article value = null;

            long groupId = cursor.getLong(0);
            long itemId = cursor.getLong(1);
            int aggrType = cursor.getInt(2);
            long adId = cursor.getInt(3);
            value = new Article(groupId, itemId, aggrType);
            value.adId = adId;
            value.mTag = cursor.getString(4);
            value.mLevel = cursor.getInt(5);
            value.mBehotTime = cursor.getLong(6);
            value.mShareUrl = cursor.getString(7);
            value.mDiggCount = cursor.getInt(8);
            value.mBuryCount = cursor.getInt(9);
            value.mRepinCount = cursor.getInt(10);
            value.mCommentCount = cursor.getInt(11);
            value.mUserDigg = cursor.getLong(12) > 0;
            value.mUserBury = cursor.getLong(13) > 0;
            value.mUserRepin = cursor.getLong(14) > 0;
            value.mUserRepinTime = cursor.getLong(15);
            value.source = cursor.getString(16);
            value.title = cursor.getString(17);
            value.url = cursor.getString(18);
            value.city = cursor.getString(19);
            value.keywords = cursor.getString(20);
            value.publishTime = cursor.getLong(21);
            value.hot = cursor.getInt(22);
            // SQLite keeps booleans as integers, so any positive value counts as true.
            value.hasImage = cursor.getInt(24) > 0;
            value.hasVideo = cursor.getInt(25) > 0;
            value.abstractText = cursor.getString(26);
            String sImageList = cursor.getString(27);
            String sComment = cursor.getString(28);
            String sLargeImage = cursor.getString(29);
            String sMiddleImage = cursor.getString(30);
            value.groupType = cursor.getInt(31);
            value.subjectLabel = cursor.getString(32);
            value.itemVersion = cursor.getLong(33);
            value.subjectGroupId = cursor.getLong(34);
            value.articleType = cursor.getInt(35);
            value.articleSubType = cursor.getInt(36);
            value.articleUrl = cursor.getString(37);
            value.articleAltUrl = cursor.getString(38);
            value.displayUrl = cursor.getString(39);
            value.displayTitle = cursor.getString(40);
            value.preloadWeb = cursor.getInt(41);
            value.mBanComment = cursor.getInt(42) > 0;
            value.natantLevel = cursor.getInt(43);
            value.groupFlags = cursor.getInt(44);
            value.tcHeadText = cursor.getString(45);
            value.openUrl = cursor.getString(46);
            value.mReadTimestamp = cursor.getLong(47);
            value.updateTime = cursor.getLong(48);
            value.cooldownTime = cursor.getLong(49);
            value.mStatsTimestamp = cursor.getLong(50);
            value.mUserDislike = cursor.getInt(51)>0;
            value.extraDataJson = cursor.getString(52);
            value.parseExtraData();
            // The JSON fields are blanked before parsing, so a missing or malformed value leaves
            // an empty string. That empty string is what toContentValues later writes back, rather
            // than the malformed text.
            value.imageListJson = "";
            value.imageList = null;
            if (!StringUtils.a(sImageList)) {
                try {
                    JSONArray array = new JSONArray(sImageList);
                    value.parseImageList(array);
                } catch (Exception e) {
                    Logger.a("DBHelper", "parse image_list exception: " + e);
                }
            }
            value.commentJson = "";
            if (!StringUtils.a(sComment)) {
                try {
                    JSONObject jsonObj = new JSONObject(sComment);
                    value.setCommentFromJson(jsonObj);
                    // The raw text is kept only when it produced a comment. Otherwise commentJson
                    // stays empty, and the next save drops the unusable value.
                    if (value.comment != null) {
                        value.commentJson = sComment;
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            value.largeImageJson = "";
            // The large image is stored as a JSON array and only its first element is used. An
            // empty array leaves largeImage unset and largeImageJson empty.
            if (!StringUtils.a(sLargeImage)) {
                try {
                    JSONArray array = new JSONArray(sLargeImage);
                    if (array.length() > 0) {
                        value.largeImage = ImageInfo.fromJson(array.getJSONObject(0), true);
                        if (value.largeImage != null) {
                            value.largeImageJson = sLargeImage;
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            value.middleImageJson = "";
            // Unlike the large image, the middle image is stored as a single JSON object, not an
            // array.
            if (!StringUtils.a(sMiddleImage)) {
                try {
                    JSONObject array = new JSONObject(sMiddleImage);
                    value.middleImage = ImageInfo.fromJson(array, false);
                    if (value.middleImage != null) {
                        value.middleImageJson = sMiddleImage;
                    }
                } catch (Exception e) {
                    // ignore
                }
            }

            return value;
        }
    }

    /**
     * Only Article rows can be stored. Any other FeedItem yields null, so callers must handle a
     * null result.
     */
    public ContentValues toContentValues(FeedItem item, boolean skipArticleId) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8464, new Class[]{FeedItem.class, Boolean.TYPE}, ContentValues.class)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8464, new Class[]{FeedItem.class, Boolean.TYPE}, ContentValues.class);
        } else {
            if (item instanceof Article) {
                return toContentValues((Article) item, skipArticleId);
            }
            return null;
        }
    }

    public ContentValues toContentValues(Article item, boolean skipArticleId) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8465, new Class[]{Article.class, Boolean.TYPE}, ContentValues.class)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8465, new Class[]{Article.class, Boolean.TYPE}, ContentValues.class);
        } else {
            return toContentValuesWithFlags(item, skipArticleId, false);
        }
    }

    /**
     * When skipArticleId is true, the identity columns (item_id, key, group_item_id, behot_time,
     * art_ad_id) are left out. The result can then serve as the value set of an update without
     * changing which row it keys.
     */
    public ContentValues toContentValuesWithFlags(Article item, boolean skipArticleId, boolean fromStream) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0), new Byte(fromStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8466, new Class[]{Article.class, Boolean.TYPE, Boolean.TYPE}, ContentValues.class)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0), new Byte(fromStream ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8466, new Class[]{Article.class, Boolean.TYPE, Boolean.TYPE}, ContentValues.class);
        } else {
            ContentValues values = new ContentValues();
            if (!skipArticleId) {
                values.put("item_id", item.mGroupId);
                values.put("key", item.getItemKey());
                values.put("group_item_id", item.mItemId);
                values.put("behot_time", item.mBehotTime);
                values.put("art_ad_id", item.adId);
            }
            values.put("aggr_type", item.mAggrType);

            // from_stream is written only when true and is never set back to 0. An update built
            // with fromStream false leaves any earlier 1 in place.
            if (fromStream) {
                values.put("from_stream", 1);
            }
            // max_behot_time is written even when behot_time is skipped, so every save moves it to
            // the item's current time.
            values.put("max_behot_time", item.mBehotTime);
            values.put("tag", item.mTag);
            values.put("level", item.mLevel);
            values.put("share_url", item.mShareUrl);
            values.put("digg_count", item.mDiggCount);
            values.put("bury_count", item.mBuryCount);
            values.put("repin_count", item.mRepinCount);
            values.put("comment_count", item.mCommentCount);
            values.put("user_digg", boolToInt(item.mUserDigg));
            values.put("user_bury", boolToInt(item.mUserBury));
            values.put("user_repin", item.mUserRepin);
            values.put("user_repin_time", item.mUserRepinTime);
            values.put("source", item.source);
            values.put("title", item.title);
            values.put("url", item.url);
            values.put("city", item.city);
            values.put("keywords", item.keywords);
            values.put("publish_time", item.publishTime);
            values.put("hot", item.hot);
            values.put("has_image", boolToInt(item.hasImage));
            values.put("has_video", boolToInt(item.hasVideo));
            values.put("abstract", item.abstractText);
            values.put("image_list", item.imageListJson);
            values.put("comment_json", item.commentJson);
            values.put("large_image_json", item.largeImageJson);
            values.put("middle_image_json", item.middleImageJson);
            values.put("group_type", item.groupType);
            values.put("subject_label", item.subjectLabel);
            values.put("item_version", item.itemVersion);
            values.put("subject_group_id", item.subjectGroupId);
            values.put("article_type", item.articleType);
            values.put("article_sub_type", item.articleSubType);
            values.put("article_url", item.articleUrl);
            values.put("article_alt_url", item.articleAltUrl);
            values.put("display_url", item.displayUrl);
            values.put("display_title", item.displayTitle);
            values.put("preload_web", item.preloadWeb);
            values.put("ban_comment", boolToInt(item.mBanComment));
            values.put("natant_level", item.natantLevel);
            values.put("group_flags", item.groupFlags);
            values.put("tc_head_text", item.tcHeadText);
            values.put("open_url", item.openUrl);
            values.put("stats_timestamp", item.mStatsTimestamp);
            // This refreshes item.extraDataJson from the item's fields. It must run before the put
            // below, or a stale ext_json would be stored.
            item.appendExtraData();
            values.put("ext_json", item.extraDataJson);
            return values;
        }
    }

    /**
     * Synchronized with saveUpdateList, so a read never sees a meta row and an item set that
     * belong to different saves. outRefreshTime[0] is filled whenever a meta row exists, even if
     * null is returned afterwards. Returns null when there is no meta row, when the cursor window
     * is invalid, or on any exception.
     */
    public synchronized List<FeedCellWrapper<FeedCell>> queryUpdateList(
            long userId, long[] outRefreshTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), outRefreshTime}, this, patchRedirect, false, 8467, new Class[]{Long.TYPE, long[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(userId), outRefreshTime}, this, patchRedirect, false, 8467, new Class[]{Long.TYPE, long[].class}, List.class);
        } else if (!ensureTables()) {
            return null;
        } else {
            Cursor cursor = null;
            try {
                String[] columns = new String[] { "user_id", "top_cursor",
                        "bottom_cursor", "refresh_time" };
                String selection = "user_id=?";
                String[] args = new String[] { String.valueOf(userId) };
                cursor = database.query("update_list_meta", columns, selection,
                        args, null, null, null, "1");
                if (cursor.moveToNext()) {
                    long topCursor = cursor.getLong(1);
                    long bottomCursor = cursor.getLong(2);
                    if (outRefreshTime != null && outRefreshTime.length > 0) {
                        outRefreshTime[0] = cursor.getLong(3);
                    }
                    // The cursor is closed and nulled before it is reused, so the finally block
                    // only closes a cursor that is still open.
                    cursor.close();
                    cursor = null;
                    // The window must be non-negative with top strictly above bottom. For example,
                    // top 120 and bottom 80 selects cursors 80 through 120 inclusive, while equal
                    // cursors return null.
                    if (topCursor >= 0 && bottomCursor >= 0
                            && topCursor > bottomCursor) {
                        columns = new String[] { "user_id", "update_id",
                                "cursor", "create_time", "flags", "item_json",
                                "refresh_time", "reason" };
                        selection = "user_id=? AND cursor <= ? AND cursor >= ?";
                        args = new String[] { String.valueOf(userId),
                                String.valueOf(topCursor),
                                String.valueOf(bottomCursor) };
                        // At most 50 rows are read, newest cursor first.
                        cursor = database.query("update_item", columns,
                                selection, args, null, null, "cursor DESC",
                                "50");
                        List<FeedCellWrapper<FeedCell>> list = new ArrayList<FeedCellWrapper<FeedCell>>();
                        while (cursor.moveToNext()) {
                            long update_id = cursor.getLong(1);
                            String json_str = cursor.getString(5);
                            if (!StringUtils.a(json_str)) {
                                JSONObject json = new JSONObject(json_str);
                                FeedCell item = FeedCell.fromJson(json);
                                if (item != null) {
                                    // Rows whose JSON id differs from the update_id column, or
                                    // whose item is marked deleted, are dropped silently.
                                    if (item.itemId == update_id
                                            && !item.deleted) {
                                        item.refreshTime = cursor.getLong(6);
                                        FeedCellWrapper<FeedCell> wrapper = new FeedCellWrapper<FeedCell>(
                                                item);
                                        wrapper.time = cursor.getLong(2);
                                        // The "reason" column is read into wrapper.name because it
                                        // is the eighth entry of the column list above.
                                        wrapper.name = cursor.getString(7);
                                        list.add(wrapper);
                                    }
                                }
                            }
                        }
                        cursor.close();
                        cursor = null;

                        String[] originColumns = new String[] { "user_id",
                                "update_id", "item_json", "refresh_time" };
                        columns = originColumns;
                        selection = "user_id=? AND update_id=?";
                        args = new String[] { String.valueOf(userId), "0" };
                        // Each item that has an origin costs one extra single-row query. If the
                        // origin row is missing or its id does not match, originItem stays unset.
                        for (FeedCellWrapper<FeedCell> wrapper : list) {
                            FeedCell item = wrapper.item;
                            long origin_id = item.originId;
                            if (origin_id > 0) {
                                args[1] = String.valueOf(origin_id);
                                cursor = database.query("update_item", columns,
                                        selection, args, null, null, null, "1");
                                if (cursor.moveToNext()) {
                                    String json_str = cursor.getString(2);
                                    if (!StringUtils.a(json_str)) {
                                        JSONObject json = new JSONObject(
                                                json_str);
                                        FeedCell originItem = FeedCell
                                                .fromJson(json);
                                        if (originItem != null
                                                && originItem.itemId == origin_id) {
                                            originItem.refreshTime = cursor
                                                    .getLong(3);
                                            item.originItem = originItem;
                                        }
                                    }
                                }
                                cursor.close();
                                cursor = null;
                            }
                        }
                        return list;
                    }
                }
            } catch (Exception e) {
                Logger.d("DBHelper", "query update list exception: " + e);
            } finally {
                closeCursor(cursor);
            }
            return null;
        }
    }

    /**
     * Does nothing when either argument is null. The message is dispatched with feedCell as its
     * obj.
     */
    public void sendUpdateMessage(FeedCell feedCell, Message msg) {
        if (PatchProxy.isSupport(new Object[]{feedCell, msg}, this, patchRedirect, false, 8468, new Class[]{FeedCell.class, Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedCell, msg}, this, patchRedirect, false, 8468, new Class[]{FeedCell.class, Message.class}, Void.TYPE);
        } else if (feedCell != null && msg != null) {
            msg.obj = feedCell;
            handleEvent(109, msg);
        }
    }

    /**
     * Each FeedCell is stored as its own row under the same op key. The origin item is stored as a
     * separate row so that queryUpdateList can find it by update_id. Any exception is swallowed.
     * If the origin write fails, the main row has already been passed to insertValues.
     */
    public void saveUpdateItem(long userId, FeedCell item) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), item}, this, patchRedirect, false, 8469, new Class[]{Long.TYPE, FeedCell.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), item}, this, patchRedirect, false, 8469, new Class[]{Long.TYPE, FeedCell.class}, Void.TYPE);
            return;
        }
        if (item == null) {
            return;
        }
        try {
            JSONObject json = item.toJson();
            String str = json.toString();
            ContentValues values = new ContentValues();
            values.put("ss_op_key", 103);
            values.put("user_id", userId);
            values.put("update_id", item.itemId);
            values.put("refresh_time", item.refreshTime);
            values.put("item_json", str);
            insertValues(values);

            FeedCell originItem = item.originItem;
            if (originItem != null) {
                json = originItem.toJson();
                str = json.toString();
                values = new ContentValues();
                values.put("ss_op_key", 103);
                values.put("user_id", userId);
                values.put("update_id", originItem.itemId);
                values.put("refresh_time", originItem.refreshTime);
                values.put("item_json", str);
                insertValues(values);
            }

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Replaces the cached update list for one user inside a single transaction. An empty or null
     * list returns before anything is touched, so the previous cache and its cursors stay as they
     * were.
     */
    public synchronized void saveUpdateList(long userId, long topCursor,
                                            long bottomCursor, long refreshTime,
                                            List<UpdateRecord> updateRecords) {
        if (PatchProxy.isSupport(new Object[]{new Long(userId), new Long(topCursor), new Long(bottomCursor), new Long(refreshTime), updateRecords}, this, patchRedirect, false, 8470, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(userId), new Long(topCursor), new Long(bottomCursor), new Long(refreshTime), updateRecords}, this, patchRedirect, false, 8470, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE, List.class}, Void.TYPE);
            return;
        }
        if (updateRecords == null || updateRecords.isEmpty()) {
            return;
        }
        String table = null;
        String selection = null;
        String[] args = null;
        try {
            if (!ensureTables()) {
                return;
            }
            database.beginTransaction();

            // For a non-negative user, every non-negative meta row is removed first. This leaves
            // at most one such user's meta, and for user 0 it also clears the user-0 row.
            if (userId >= 0) {
                table = "update_list_meta";
                selection = "user_id >= 0";
                args = null;
                database.delete(table, selection, args);
            }

            table = "update_list_meta";
            selection = "user_id=?";
            args = new String[] { String.valueOf(userId) };
            ContentValues values = new ContentValues();
            values.put("top_cursor", topCursor);
            values.put("bottom_cursor", bottomCursor);
            values.put("refresh_time", refreshTime);
            // update returns the number of rows changed, not a row id. A result of 0 means no meta
            // row existed, so one is inserted with the user id added.
            long id = database.update(table, values, selection, args);
            if (id <= 0) {
                values.put("user_id", userId);
                database.insert(table, null, values);
            }

            table = "update_item";
            // Item rows are cleared by sign class, not by exact user. A positive user wipes all
            // positive-user rows, while zero or a negative user wipes all rows with user_id <= 0.
            selection = (userId > 0 ? "user_id > 0" : "user_id <= 0");
            args = null;
            database.delete(table, selection, args);

            // The set holds every update_id written so far. An origin that is already one of the
            // records, or an origin shared by several records, is written only once.
            HashSet<Long> updateIdSet = new HashSet<Long>();
            for (UpdateRecord record : updateRecords) {
                values = new ContentValues();
                values.put("user_id", userId);
                values.put("update_id", record.updateId);
                values.put("cursor", record.cursor);
                values.put("create_time", record.createTime);
                values.put("flags", record.flags);
                values.put("reason", record.reason);
                values.put("item_json", record.itemJson);
                values.put("refresh_time", record.refreshTime);
                database.insert("update_item", null, values);
                updateIdSet.add(record.updateId);
            }
            // insert or update origin item
            args = new String[] { String.valueOf(userId), "0" };
            for (UpdateRecord record : updateRecords) {
                // An origin is stored only when it has both a positive id and non-empty JSON.
                if (record.originId > 0 && !StringUtils.a(record.originItemJson)) {
                    if (!updateIdSet.contains(record.originId)) {
                        updateIdSet.add(record.originId);
                        args[1] = String.valueOf(record.originId);
                        table = "update_item";
                        selection = "user_id=? AND update_id=?";
                        values = new ContentValues();
                        values.put("item_json", record.originItemJson);
                        values.put("refresh_time", record.originRefreshTime);
                        // The update touches only item_json and refresh_time. The other columns
                        // are added only for the insert path below.
                        id = database.update(table, values, selection, args);
                        if (id <= 0) {
                            values.put("user_id", userId);
                            values.put("update_id", record.updateId);
                            values.put("create_time", record.createTime);
                            values.put("cursor", record.cursor);
                            values.put("flags", record.flags);
                            values.put("reason", record.reason);
                            database.insert(table, null, values);
                        }
                    }
                }
            }
            // This is reached only if no step threw. Any exception skips it, so the transaction is
            // never marked successful.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", "save update list exception: " + e);
        } finally {
            releaseResources(null, database);
        }
    }
}
