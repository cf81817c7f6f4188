/*
 * Local SQLite cache for feed articles, article details, per-category cell lists, subscription
 * entries, search words, the update feed, impression groups and a queue of pending network
 * requests, shared through the single instance that getInstance builds. Reads run synchronously
 * against mDatabase. Many writes are instead packed into ContentValues tagged with an ss_op_key
 * and passed to insertOperation, or posted as numbered events through postDbOperation; those
 * numbers match the cases that dispatchUpdate and handleEvent carry out. Many public methods call
 * ensureTables first, which also triggers createTables and its throttled shrink of oversized
 * tables. DbHelper creates the schema at version 47 and upgrades older files step by step.
 */
package com.ss.android.article.base.feature.app.cache;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem;
import com.ss.android.article.base.feature.feed.presenter.ArticleQueryObj;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.model2.MediaAccount;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryState;
import com.ss.android.article.base.feature.update.feed.FeedCell;
import com.ss.android.article.base.feature.update.feed.FeedCellWrapper;
import com.ss.android.article.base.feature.update.feed.UpdateRecord;
import com.ss.android.database.CursorUtils;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.item.db.ItemDbHandler;
import com.ss.android.item.holder.ItemHolder;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import com.ss.android.model.PendingRequest;
import com.ss.android.action.impression.ActionInfo;
import com.ss.android.storage.ImpressionStore;
import com.ss.android.perf.PerfTracer;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Throughout this class the article table's item_id column holds FeedItem.mGroupId and its
 * group_item_id column holds mItemId, and v30_detail's group_id/item_id hold the same two values
 * in that order; every query and write below follows this pairing, so keep it when adding one.
 * Most methods start with a PatchProxy.isSupport check and, when it reports a redirect, return the
 * result of PatchProxy.accessDispatch instead of running their own body. The ImpressionStore side
 * is insertImpressions, updateImpressions and loadImpressions, which keep groups in the impression
 * table.
 */
public class ArticleDbHelper extends BaseDbHelper implements ImpressionStore {
    /**
     * Carries out one queued write: opType is the ss_op_key that the queuing method set, and
     * values holds the rest. Most cases read their keys, remove some of them and write what is
     * left, so values is changed in place and must not be reused by the caller. Cases that finish
     * return directly; only op 12, after its replace, and op numbers not handled here fall through
     * to super.dispatchUpdate. Null or empty values do nothing at all, not even the base call.
     */
    @Override
    public void dispatchUpdate(int opType, ContentValues values) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(opType), values}, this, patchRedirect, false, 8396, new Class[]{Integer.TYPE, ContentValues.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(opType), values}, this, patchRedirect, false, 8396, new Class[]{Integer.TYPE, ContentValues.class}, Void.TYPE);
            return;
        }
        if (values != null && values.size() != 0) {
            switch (opType) {
                // Op 1 updates article columns; recordItemOp, recordArticleOp, recordArticleStats,
                // recordCommentCount and recordWebLoadTime queue it. item_id carries the group id
                // and group_item_id the item id, and a row matches on either one, narrowed to its
                // art_ad_id only for articles with a positive ad id. Example: item_id 10,
                // group_item_id 20, no ad id and no tag gives the clause ' item_id = ?  or
                // group_item_id = ? ' with arguments 10 and 20.
                case 1: {
                    Long itemId = values.getAsLong("item_id");
                    if (itemId != null && itemId > 0) {
                        Long groupItemId = 0L;
                        if (values.containsKey("group_item_id")) {
                            groupItemId = values.getAsLong("group_item_id");
                        }
                        Long adId = 0L;
                        if (values.containsKey("art_ad_id")) {
                            adId = values.getAsLong("art_ad_id");
                        }
                        // Without op_item_type the target table cannot be chosen, so the op is
                        // dropped. getCacheForType then limits the op to types that have a holder,
                        // which is only ARTICLE, so ops for any other item type end here as well.
                        Integer itemTypeValue = values.getAsInteger("op_item_type");
                        if (itemTypeValue == null) {
                            return;
                        }
                        ItemType itemType = ItemType.fromValue(itemTypeValue);
                        if (itemType == null) {
                            return;
                        }
                        ItemHolder<?> holder = this.getCacheForType(itemType);
                        if (holder == null) {
                            return;
                        }
                        String[] whereArgs;
                        String whereClause;
                        if (holder.hasTag()) {
                            String tag = values.getAsString("tag");
                            // Rows of a tagged holder are always matched by tag as well. When
                            // StringUtils.isEmpty(tag) holds, the whole operation is dropped.
                            if (StringUtils.isEmpty(tag)) {
                                return;
                            }
                            // For a tagged holder the clause starts with the tag and keeps the id
                            // alternatives inside one pair of parentheses. Example with tag t, ids
                            // 10 and 20 and no ad id: 'tag =? AND ( item_id = ?  or group_item_id
                            // = ? )' with arguments t, 10, 20.
                            StringBuilder whereBuilder = new StringBuilder();
                            ArrayList<String> sqlArgs = new ArrayList<String>();
                            whereBuilder.append("tag =? AND (");
                            whereBuilder.append(" item_id = ? ");
                            sqlArgs.add(tag);
                            sqlArgs.add(String.valueOf(itemId));
                            if (groupItemId > 0L) {
                                whereBuilder.append(" or group_item_id = ? ");
                                sqlArgs.add(String.valueOf(groupItemId));
                            }
                            // With a positive ad id the leading parenthesis and the appended ad
                            // filter, followed by the closing parenthesis below, give '(tag =? AND
                            // ( item_id = ?  or group_item_id = ? ) and art_ad_id = ? )', so tag,
                            // one of the two ids and the ad id must all match.
                            if (adId > 0L && itemType.getValue() == ItemType.ARTICLE.getValue()) {
                                whereBuilder.insert(0, "(");
                                whereBuilder.append(") and art_ad_id = ? ");
                                sqlArgs.add(String.valueOf(adId));
                            }
                            whereClause = whereBuilder.append(")").toString();
                            whereArgs = sqlArgs.toArray(new String[sqlArgs.size()]);
                            Logger.debug("DBHelper", " favor or unfavor，" + " item_id:" + groupItemId + "; group_id:" + itemId + "; tag:" + tag);
                        } else {
                            final StringBuilder whereBuilder = new StringBuilder();
                            final ArrayList<String> sqlArgs = new ArrayList<String>();
                            whereBuilder.append(" item_id = ? ");
                            sqlArgs.add(String.valueOf(itemId));
                            if (groupItemId > 0L) {
                                whereBuilder.append(" or group_item_id = ? ");
                                sqlArgs.add(String.valueOf(groupItemId));
                            }
                            // Without a tag the inserted parenthesis keeps the OR grouped: '(
                            // item_id = ?  or group_item_id = ? ) and art_ad_id = ? ', so the ad
                            // filter applies to both id alternatives instead of only the second.
                            if (adId > 0L && itemType.getValue() == ItemType.ARTICLE.getValue()) {
                                whereBuilder.insert(0, "(");
                                whereBuilder.append(") and art_ad_id = ? ");
                                sqlArgs.add(String.valueOf(adId));
                            }
                            whereClause = whereBuilder.toString();
                            whereArgs = sqlArgs.toArray(new String[sqlArgs.size()]);
                            Logger.debug("DBHelper", "no Tag favor or unfavor，" + " item_id:" + groupItemId + "; group_id:" + itemId);
                        }
                        // The identifying keys are removed so that only column values remain to be
                        // written. art_ad_id is not removed; when present it is written back with
                        // the same value the rows were matched on, so it changes nothing.
                        values.remove("op_item_type");
                        values.remove("item_id");
                        values.remove("group_item_id");
                        values.remove("tag");
                        String tableName;
                        // If the op carried only identifiers there is nothing left to set, so no
                        // update is issued.
                        if (values.size() <= 0) {
                            return;
                        }
                        tableName = tableNameFor(itemType);
                        if (StringUtils.isEmpty(tableName)) {
                            return;
                        }
                        // The update only changes rows that already exist; an op for an article
                        // that was never cached affects zero rows and creates nothing.
                        SQLiteDatabase db = this.mDatabase;
                        db.update(tableName, values, whereClause, whereArgs);
                        return;
                    }
                    return;
                }
                // Op 11, queued by insertNetRequest, deletes the queue row whose (type, key, time)
                // primary key matches the three values. An op missing any of the three keys does
                // nothing; each present key must hold a value, because the numeric ones are
                // unboxed directly.
                case 11:
                    if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                        int requestType = values.getAsInteger("type").intValue();
                        String key = values.getAsString("key");
                        long time = values.getAsLong("time").longValue();
                        SQLiteDatabase db = this.mDatabase;
                        String[] whereArgs = new String[]{String.valueOf(requestType), key, String.valueOf(time)};
                        int deleted = db.delete("net_request_queue", "type=? AND key =? AND time=? ", whereArgs);

                        Logger.debug("NetRequestModel", "result of delete:" + ((long) deleted) + ";values:" + values);
                    }
                    return;
                // Op 12, queued by updateNetRequest, writes the whole request row with replace.
                // Because the table's primary key is (type, key, time), an existing row with the
                // same three values is replaced rather than duplicated.
                case 12:
                    if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                        SQLiteDatabase db = this.mDatabase;
                        long rowId = db.replace("net_request_queue", null, values);
                        Logger.debug("NetRequestModel", "result of insert or replace:" + rowId + ";values:" + values);
                        // after the replace the base class also handles this operation
                        break;
                    }
                    return;
                // Op 101 upserts a category refresh row: values must hold category plus at least
                // one column to set. The update runs first; only when it changes no row is
                // category put back into values and the row inserted.
                case 101:
                    if (values.size() >= 2) {
                        String category = values.getAsString("category");
                        if (!StringUtils.isEmpty(category)) {
                            values.remove("category");
                            String[] whereVals = new String[]{category};
                            SQLiteDatabase db = this.mDatabase;
                            int updated = db.update("article_category", values, "category=?", whereVals);

                            if (updated <= 0) {
                                values.put("category", category);
                                SQLiteDatabase db2 = this.mDatabase;
                                db2.insert("article_category", null, values);
                            }
                            return;
                        }
                    }
                    return;
                // Op 102, queued by recordDefaultOp, empties the category list and category
                // refresh tables through clearAll; values is ignored.
                case 102:
                    clearAll();
                    return;
                // Op 103, queued by saveUpdateItem, rewrites item_json and refresh_time of an
                // existing update_item row for that user and update id. It never inserts, so an
                // item that saveUpdateList did not store stays absent.
                case 103:
                    if (values.size() >= 3 && values.containsKey("user_id") && values.containsKey("update_id") && values.containsKey("item_json")) {
                        long userId = values.getAsLong("user_id").longValue();
                        long updateId = values.getAsLong("update_id").longValue();
                        values.remove("user_id");
                        values.remove("update_id");

                        String[] whereArgs = new String[]{String.valueOf(userId),
                                String.valueOf(updateId)};
                        SQLiteDatabase db = this.mDatabase;
                        db.update("update_item", values, "user_id=? AND update_id=?", whereArgs);
                    }
                    return;
                // Op 104 deletes every update_item row with the given update id, for all users at
                // once.
                case 104:
                    if (values.size() >= 1 && values.containsKey("update_id")) {
                        long updateId = values.getAsLong("update_id").longValue();

                        String[] whereArgs = new String[]{String.valueOf(updateId)};
                        SQLiteDatabase db = this.mDatabase;
                        db.delete("update_item", "update_id=?", whereArgs);
                    }
                    return;
                // Op 105, queued by insertSearchWord, keeps one row per word and type.
                // getSearchWordId returns -1 when no row exists, and then type, search_word and
                // timestamp are inserted; otherwise that row is updated, which moves its timestamp
                // forward so getSearchWords lists it first. values must hold type.
                case 105:
                    if (values.size() >= 2) {
                        int wordType = values.getAsInteger("type").intValue();
                        String searchWord = values.getAsString("search_word");

                        long wordId = this.getSearchWordId(wordType, searchWord);
                        if (wordId == -1) {
                            SQLiteDatabase db = this.mDatabase;
                            db.insert("search_word", null, values);
                        } else {
                            String[] whereArgs = new String[]{String.valueOf(wordId),
                                    String.valueOf(wordType)};
                            SQLiteDatabase db2 = this.mDatabase;
                            db2.update("search_word", values, "id=? and type=?", whereArgs);
                        }
                    }
                    return;
                // Op 106 deletes search words of one type. recordSearchWord passes a word,
                // deleting only that word; clearSearchWords passes an empty string, which the
                // StringUtils.isEmpty check turns into a delete of every word of the type. values
                // must hold type.
                case 106:
                    if (values.size() >= 1) {
                        int wordType = values.getAsInteger("type").intValue();
                        String searchWord;
                        String whereClause;
                        if (values.containsKey("search_word")) {
                            searchWord = values.getAsString("search_word");
                        } else {
                            searchWord = null;
                        }

                        String[] whereArgs = new String[]{String.valueOf(wordType)};
                        if (StringUtils.isEmpty(searchWord)) {
                            whereClause = "type=?";
                        } else {
                            whereArgs = new String[]{String.valueOf(wordType), searchWord};
                            whereClause = "type=? and search_word=?";
                        }
                        final SQLiteDatabase db3 = this.mDatabase;
                        int deleted = db3.delete("search_word", whereClause, whereArgs);

                        if (Logger.debug()) {
                            Logger.debug("suggestion", "clearSearchWordList type = " + String.valueOf(wordType) + " count= " + String.valueOf(deleted));
                        }
                    }
                    return;
                // Op 107, queued by insertItemAction, records an action row through
                // saveArticleCount. item_id again carries the group id and must be positive;
                // group_item_id defaults to 0 and aggr_type to 0 when absent.
                case 107:
                    if (values.size() >= 1 && values.containsKey("item_id")) {
                        long itemId = values.getAsLong("item_id").longValue();
                        if (itemId > 0L) {
                            long groupItemId = 0;
                            if (values.containsKey("group_item_id")) {
                                groupItemId = values.getAsLong("group_item_id").longValue();
                            }

                            int aggrType = 0;
                            if (groupItemId >= 0L) {
                                if (values.containsKey("aggr_type")) {
                                    aggrType = values.getAsInteger("aggr_type").intValue();
                                }
                                this.saveArticleCount(new Article(itemId,
                                        groupItemId, aggrType));
                            }
                        }
                    }
                    return;
                // Op 110, queued by recordCellOp, rewrites the stored data of one list cell
                // matched by cell id, category and cell type. category and cell_id must be
                // non-empty and cell_type present. After the three keys are removed, the remaining
                // values, cell_data from recordCellOp, are what gets written; an existing row is
                // required.
                case 110: {
                    String category = values.getAsString("category");
                    int cellType = values.getAsInteger("cell_type").intValue();
                    final String cellId = values.getAsString("cell_id");
                    if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(cellId)) {
                        String[] whereArgs = new String[]{cellId, category,
                                String.valueOf(cellType)};
                        values.remove("cell_type");
                        values.remove("category");
                        values.remove("cell_id");
                        if (values.size() <= 0) {
                            return;
                        }
                        SQLiteDatabase db = this.mDatabase;
                        db.update("v30_category_list", values, "cell_id =? " +
                                " AND category =? " +
                                " AND cell_type =?", whereArgs);
                    }
                    return;
                }
                // Op 111, queued by insertCellOp, deletes one list row, but only for a cell type
                // that CellRef.isSpecialType accepts; rows of other types are left alone even when
                // id and category match.
                case 111:
                    if (values.size() >= 3 && values.containsKey("category") && values.containsKey("cell_type") && values.containsKey("cell_id")) {
                        String cell_id = values.getAsString("cell_id");
                        int cell_type = values.getAsInteger("cell_type").intValue();
                        String category = values.getAsString("category");
                        if (!StringUtils.isEmpty(cell_id) && !StringUtils.isEmpty(category) && CellRef.isSpecialType(cell_type)) {
                            final String[] whereArgs = new String[]{cell_id, category,
                                    String.valueOf(cell_type)};
                            SQLiteDatabase db = this.mDatabase;
                            db.delete("v30_category_list", "cell_id =? " +
                                    " AND category =? " +
                                    " AND cell_type =?", whereArgs);
                        }
                    }
                    return;
                // Op 115, queued by recordImpression, merges fields into the ext_json of an
                // article row instead of overwriting it. group_id is required and used as the
                // item_id column; item_id and art_ad_id default to 0. recordImpression sends only
                // group_id, so for group 5 the match is item_id = 5, group_item_id = 0, art_ad_id
                // = 0.
                case 115: {
                    long groupId = values.getAsLong("group_id").longValue();
                    if (groupId <= 0L) {
                        return;
                    }
                    long itemId = 0;
                    if (values.containsKey("item_id")) {
                        itemId = values.getAsLong("item_id").longValue();
                    }
                    long adId = 0;
                    if (values.containsKey("art_ad_id")) {
                        adId = values.getAsLong("art_ad_id").longValue();
                    }

                    final String[] whereArgs = new String[]{String.valueOf(groupId), String.valueOf(itemId), String.valueOf(adId)};

                    final String[] columns = new String[]{"ext_json"};
                    // The read, merge and write do not run in one transaction. The read takes the
                    // matching row with the highest max_behot_time, while the update below writes
                    // the merged JSON to every row matching the same three values.
                    try {
                        String extJson;
                        final SQLiteDatabase db = this.mDatabase;
                        Cursor cursor = db.query("v31_article",
                                columns, "item_id =? " +
                                        " AND group_item_id = ? " +
                                        " AND art_ad_id =? ", whereArgs,
                                null, null, "max_behot_time DESC", "1");
                        if (cursor.moveToNext()) {
                            extJson = cursor.getString(0);

                        } else {
                            extJson = null;
                        }

                        closeCursor(cursor);

                        // When there is no matching row, or its stored ext_json is empty by
                        // StringUtils.isEmpty, the merge starts from an empty object.
                        JSONObject json_obj = StringUtils.isEmpty(extJson) ? new JSONObject() : new JSONObject(extJson);
                        // Each field is merged only when it is positive or passes the
                        // StringUtils.isEmpty check. Otherwise the stored value is kept, so a 0
                        // timestamp never clears an existing one.
                        if (values.containsKey("impression_timestamp")) {
                            long impressionTimestamp = values.getAsLong("impression_timestamp").longValue();
                            if (impressionTimestamp > 0) {
                                json_obj.put("impression_timestamp", impressionTimestamp);
                            }
                        }

                        if (values.containsKey("video_id")) {
                            String videoId = values.getAsString("video_id");
                            if (!StringUtils.isEmpty(videoId)) {
                                json_obj.put("video_id", videoId);
                            }
                        }

                        if (values.containsKey("video_duration")) {
                            int videoDuration = values.getAsInteger("video_duration").intValue();
                            if (videoDuration > 0) {
                                json_obj.put("video_duration", videoDuration);
                            }
                        }
                        if (values.containsKey("ad_video_click_track_urls")) {
                            String clickTrackUrls = values.getAsString("ad_video_click_track_urls");
                            if (!StringUtils.isEmpty(clickTrackUrls)) {
                                json_obj.put("ad_video_click_track_urls", clickTrackUrls);
                            }
                        }
                        if (values.containsKey("media_name")) {
                            String media_name = values.getAsString("media_name");
                            if (!StringUtils.isEmpty(media_name)) {
                                json_obj.put("media_name", media_name);
                            }
                        }
                        // values is emptied so the update sets ext_json alone; every key it held
                        // was input to the merge, not a column to store.
                        values.clear();
                        values.put("ext_json", json_obj.toString());

                        SQLiteDatabase db2 = this.mDatabase;
                        db2.update("v31_article", values,
                                "item_id =? " +
                                        " AND group_item_id = ? " +
                                        " AND art_ad_id =? ", whereArgs);

                    } catch (Exception e) {
                        Logger.d("DBHelper", "save article impression exception: " + e.toString());
                    }
                    return;
                }
                // Op 116, queued by insertAdAction, removes the category list rows of a positive
                // ad id through deleteAdById; article rows stay.
                case 116:
                    if (values.size() >= 1 && values.containsKey("ad_id")) {
                        long adId = values.getAsLong("ad_id").longValue();
                        if (adId > 0L) {
                            this.deleteAdById(adId);
                        }
                    }
                    return;
                default:
                    break;
            }
            // Reached by op 12 after its replace and by every op number this class does not handle
            // itself.
            super.dispatchUpdate(opType, values);
        }
    }

    /**
     * Holds one row for loadCachePaths, which fills only itemId, localPath, width and height; the
     * other fields keep their defaults.
     */
    public class CacheEntry {
        public long time;
        public String text;
        public int type;
        public int count;
        public long itemId;
        public String localPath;
        public int width;
        public int height;
    }

    /**
     * The single helper that getInstance builds and releaseAll releases; always read and written
     * under lock.
     */
    private static ArticleDbHelper instance;
    /**
     * SQL text built once by queryCategoryList for the per-category cutoff lookup; the LIMIT
     * clause is appended on each call, so it holds the query without one.
     */
    private String cachedTag;
    /**
     * Time of the last reportDbSize run. scheduleDbCleanup and reportDbSize both skip work within
     * two hours of it; it starts at 0, so the first check passes.
     */
    private long lastCleanupTime;

	/**
	 * Projection for update_item; handleEvent's event 109 uses it only to test whether a row
	 * exists.
	 */
	static String[] updateItemColumns = {
	        "user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json", "refresh_time"
	};
	static String[] categoryColumns = {
		"id", "name", "extra", "fresh_time"
	};
    /**
     * Appended after entryColumns in entryGroupQueryWithExt, so these land at cursor indexes 12 to
     * 15; querySubscribeList reads 12, 13 and 14 as the int, string and time values.
     */
    static final String[] entryExtColumns = new String[]{"e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
    /**
     * Column order matters: readEntryItem and querySubscribeList read these by position, id at 0
     * through user_id at 11, so new columns must go at the end or both readers must change.
     */
    static final String[] entryColumns = new String[]{"id", "name", "description", "icon", "type", "tip_new", "subscribe_count", "is_subscribe", "wap_url", "group_id", "ext_json", "user_id"};
    static final String entryColumnList = TextUtils.join(",", entryColumns);
    /**
     * Lists the entries of the group passed as the single argument, in their stored e_list_order;
     * queryEntryGroup reads each row from index 0 with readEntryItem.
     */
    static final String entryGroupQuery = "SELECT " + entryColumnList + " FROM " + "v27_entry_group" + " JOIN " + "v27_entry" + " " + " ON " + "v27_entry_group.e_group_id = ?" + " AND " + "v27_entry_group.e_entry_id = " + "v27_entry.id" + " " + " ORDER BY " + "v27_entry_group.e_list_order";
    /**
     * The same join with the group fixed at -1, where insertSubscribeList keeps the subscribed
     * entries, plus that group's per-entry values; it takes no arguments.
     */
    static final String entryGroupQueryWithExt = "SELECT " + entryColumnList + "," + TextUtils.join(",", entryExtColumns) + " FROM " + "v27_entry_group" + " JOIN " + "v27_entry" + " " + " ON " + "v27_entry_group.e_group_id = " + "-1" + " AND " + "v27_entry_group.e_entry_id = " + "v27_entry.id" + " ORDER BY " + "v27_entry_group.e_list_order";
    /**
     * Columns of misc_kv; index 2 is str_value, which querySubscribeList reads for the
     * subscribe_list key.
     */
    public static final String[] settingColumns = new String[]{"name", "int_value", "str_value", "time_value", "ext_json"};
    /**
     * Readers use positions: 1 last_refresh_time, 2 last_loadmore_time, 3 top_time, 4 bottom_time.
     * insertFeedList and queryCategory read top and bottom as the cached time range.
     */
    public static final String[] categoryRefreshColumns = new String[]{"category", "last_refresh_time", "last_loadmore_time", "top_time", "bottom_time"};
    /**
     * Order matters: cursorToItem reads these 53 columns by position, group id at 0 through
     * ext_json at 52, and articleCategoryQuery appends its extra columns at index 53 onward, which
     * queryCategoryCells reads as articleColumns.length and articleColumns.length + 1.
     */
    public static final String[] articleColumns = new String[]{"item_id", "group_item_id", "aggr_type", "art_ad_id", "tag", "level", "behot_time", "share_url", "digg_count", "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time", "source", "title", "url", "city", "keywords", "publish_time", "hot", "tip", "has_image", "has_video", "abstract", "image_list", "comment_json", "large_image_json", "middle_image_json", "group_type", "subject_label", "item_version", "subject_group_id", "article_type", "article_sub_type", "article_url", "article_alt_url", "display_url", "display_title", "preload_web", "ban_comment", "natant_level", "group_flags", "tc_head_text", "open_url", "read_timestamp", "web_type_loadtime", "web_tc_loadtime", "stats_timestamp", "user_dislike", "ext_json"};
    public static final String[] essayColumns = new String[]{"item_id", "tag", "level", "behot_time", "share_url", "digg_count", "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time", "content", "create_time", "large_image", "middle_image", "god_comments", "group_flags", "display_type", "stats_timestamp", "user_dislike", "read_timestamp"};
    public static final String[] postColumns = new String[]{"id", "title", "content", "schema", "inner_ui_flag", "behot_time", "share_url", "digg_count", "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time", "large_image_list", "thumb_image_list", "forum", "user", "friend_digg_list", "comments", "group_json", "position_json", "stats_timestamp", "user_dislike", "read_timestamp", "score"};
    public static final String[] concernColumns = new String[]{"_id", "concern_id", "category_name", "concern_info", "show_et_status", "post_content_hint", "refresh_time"};
    static final String articleColumnList = TextUtils.join(",", articleColumns);
    /**
     * Joins list rows of plain article cells (cell_type 0) to their article by key and ad id,
     * drops disliked articles, and keeps cate_behot_time between the third argument and the
     * second, inclusive. Example arguments (c, 2000, 1000, 20) give the 20 newest article cells of
     * c timed from 1000 to 2000.
     */
    static final String articleCategoryQuery = "SELECT " + articleColumnList + ",cate_behot_time,cell_data, ad_id, cate_cursor FROM v30_category_list JOIN v31_article ON v30_category_list.category = ?  AND v30_category_list.cate_behot_time <= ?  AND v30_category_list.cate_behot_time >= ?  AND v30_category_list.cell_type = 0  AND v30_category_list.cell_id = v31_article.key AND v31_article.user_dislike = 0  AND v30_category_list.ad_id = v31_article.art_ad_id ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    static final String articleColumnList2 = TextUtils.join(",", essayColumns);
    /**
     * Same window and ordering for essay cells, cell_type 3, joined to v30_essay by key, without
     * an ad id column.
     */
    static final String essayCategoryQuery = "SELECT " + articleColumnList2 + ",cate_behot_time, cell_data, cate_cursor FROM v30_category_list JOIN v30_essay ON v30_category_list.category = ?  AND v30_category_list.cate_behot_time <= ?  AND v30_category_list.cate_behot_time >= ?  AND v30_category_list.cell_type = 3  AND v30_category_list.cell_id = v30_essay.key AND v30_essay.user_dislike = 0  ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    static final String postColumnList = TextUtils.join(",", postColumns);
    /**
     * Same window and ordering for post cells, cell_type 32, joined to v38_post by key.
     */
    static final String postCategoryQuery = "SELECT " + postColumnList + ",cate_behot_time, cell_data, cate_cursor FROM v30_category_list JOIN v38_post ON v30_category_list.category = ?  AND v30_category_list.cate_behot_time <= ?  AND v30_category_list.cate_behot_time >= ?  AND v30_category_list.cell_type =  32 AND v30_category_list.cell_id = v38_post.key AND v38_post.user_dislike = 0  ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    static final String concernColumnList = TextUtils.join(",", concernColumns);
    static final String categoryMetaQuery = "SELECT " + concernColumnList + " FROM v38_category_meta ORDER BY v38_category_meta.refresh_time DESC ";
    static final String forumItemColumnList = TextUtils.join(",", categoryColumns);
    static final String forumItemQuery = "SELECT " + forumItemColumnList + " FROM " + "forum_item" + " ORDER BY " + "forum_item" + ".fresh_time " + "DESC" + " ";
    /**
     * Guards instance in getInstance and releaseAll; assigned in the static block below.
     */
    private static final Object lock;
    /**
     * The holder getCacheForType returns for ARTICLE, and the loader queryFavor passes to
     * queryItems.
     */
    final ItemHolder<Article> articleCache;
    /**
     * When createTables last ran its shrink check; more than 12 hours must pass before the next
     * check runs.
     */
    long lastAccessTime;
    /**
     * Redirect that most PatchProxy checks in this class pass.
     */
    public static ChangeQuickRedirect patchRedirect;


    /**
     * Private, so every caller shares the instance from getInstance.
     */
    private ArticleDbHelper(Context context) {
        super(context);
        this.lastCleanupTime = 0;
        this.lastAccessTime = 0;
        this.articleCache = new ArticleCacheLoader(this);
    }

    /**
     * Builds the helper once under lock, with the application context, so holding it does not keep
     * a shorter-lived context such as an activity alive.
     */
    public static ArticleDbHelper getInstance(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 8391, new Class[]{Context.class}, ArticleDbHelper.class)) {
            return (ArticleDbHelper) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 8391, new Class[]{Context.class}, ArticleDbHelper.class);
        }
        synchronized (lock) {
            if (instance == null) {
                instance = new ArticleDbHelper(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Opens lite_article.db through DbHelper, creating or upgrading it as needed; any failure
     * yields null instead of an exception.
     */
    @Override
    public SQLiteDatabase openDatabase(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 8393, new Class[]{Context.class}, SQLiteDatabase.class)) {
            return (SQLiteDatabase) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 8393, new Class[]{Context.class}, SQLiteDatabase.class);
        }
        SQLiteDatabase sqLiteDatabase = null;
        try {
            return new DbHelper(context).getWritableDatabase();
        } catch (Exception e) {
            return sqLiteDatabase;
        }
    }

    /**
     * Only ARTICLE has a holder; every other type yields null, which makes dispatchUpdate drop op
     * 1 for it.
     */
    @Override
    public ItemHolder<?> getCacheForType(ItemType itemType) {
        if (PatchProxy.isSupport(new Object[]{itemType}, this, patchRedirect, false, 8394, new Class[]{ItemType.class}, ItemHolder.class)) {
            return (ItemHolder) PatchProxy.accessDispatch(new Object[]{itemType}, this, patchRedirect, false, 8394, new Class[]{ItemType.class}, ItemHolder.class);
        }
        switch (itemType) {
            case ARTICLE:
                return this.articleCache;
            default:
                return null;
        }
    }

    /** The table of the items that getCacheForType holds: articles; other types have none. */
    private String tableNameFor(ItemType itemType) {
        return itemType == ItemType.ARTICLE ? "v31_article" : null;
    }

    static {
        lock = new Object();
    }

    /**
     * Releases the shared helper if one was built. instance itself is kept, so a later getInstance
     * returns the same object.
     */
    public static void releaseAll() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 8392, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 8392, new Class[0], Void.TYPE);
            return;
        }
        synchronized (lock) {
            if (instance != null) {
                instance.release();
            }
        }
    }

    /**
     * Builds on the base check and, only when it passes, calls createTables, which runs the shrink
     * at most every 12 hours and never on the main thread. Callers treat false as no database and
     * return empty or default results.
     */
    @Override
    public boolean ensureTables() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8395, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8395, new Class[0], Boolean.TYPE)).booleanValue();
        }
        boolean ret = super.ensureTables();
        if (ret) {
            createTables();
        }
        return ret;
    }
    static String[] idNameColumns = {"id", "name", "extra", "fresh_time"};
    public static final String[] keyValueColumns = {"name", "int_value", "str_value", "time_value", "ext_json"};
    static final String essayColumnList = TextUtils.join(",", essayColumns);

	/**
	 * Runs numbered events. Each case checks arg's type before casting and silently ignores a
	 * mismatch; event numbers not handled here go to the base class.
	 */
	@Override
	public void handleEvent(int what, Object arg)
	{
        if (PatchProxy.isSupport(new Object[]{new Integer(what), arg}, this, patchRedirect, false, 8397, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(what), arg}, this, patchRedirect, false, 8397, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            return;
        }
        switch (what) {
            // Event 108, posted by resetEntryState, zeroes e_int_value for that entry in the
            // subscribed group -1.
            case 108:
                if (arg instanceof EntryState) {
                    EntryState state = ((EntryState)arg);
                    String[] param = { String.valueOf(-1), String.valueOf(state.entryId)};
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("e_int_value", 0);
                    mDatabase.update("v27_entry_group", contentValues , "e_group_id=? AND e_entry_id=?",param);
                }
                break;
            // Event 109, from sendUpdateMessage: the message is sent to its handler only when
            // update_item already holds a row whose update_id equals the cell's itemId, so callers
            // get no message for a cell that was never stored. A query failure counts as no row.
            case 109:
                if (arg instanceof Message) {
                    boolean hasData = false;
                    Message msg = (Message)arg;
                    if(msg.obj instanceof FeedCell){
                        Cursor cursor = null;
                        try {
                            String[] params = {String.valueOf(((FeedCell)msg.obj).itemId)};
                            cursor = mDatabase.query("update_item", updateItemColumns, "update_id=?",params,null,null,"1");
                            hasData = cursor.moveToNext();
                        } catch (Exception e) {
                            // a failed lookup counts as no data
                        } finally {
                            closeCursor(cursor);
                        }
                    }
                    if (hasData && msg.getTarget() != null) {
                        msg.sendToTarget();
                    }
                }
                break;
            // Event 112 inserts or updates a special cell's list row; event 120 below only updates
            // an existing one.
            case 112:
                if (arg instanceof CellRef) {
                    saveCellData((CellRef) arg);
                }
                break;
            case 120:
                if (arg instanceof CellRef) {
                    upsertCellData((CellRef)arg, true);
                }
                break;
            // Event 123 comes from scheduleDbCleanup and event 122 from postShrinkEvent.
            case 123:
                reportDbSize();
                break;
            case 122:
                createTables();
                break;
            // Event 119 replaces the whole subscribed account table with the given list in one
            // transaction. If any step throws, setTransactionSuccessful is skipped and
            // endTransaction in finally rolls back, so the old rows survive.
            case 119:
                if(arg instanceof List){
                    try {
                        List<MediaAccount> mediaAccounts = (List<MediaAccount>) arg;

                        mDatabase.beginTransaction();
                        Logger.debug("SubscribedVideoPgcManager","video subscribe " + "，start" + " all replace");
                        mDatabase.delete("subscribed_video_pgc_user", "1", null);
                        Logger.debug("SubscribedVideoPgcManager","video subscribe" + "，1. have delete all old datas");
                        // sortKey counts down from the current time by one per account, so sorting
                        // by modify_time descending keeps the list order: with time 1000 the first
                        // three accounts get 1000, 999 and 998.
                        int i = 0;
                        long time = System.currentTimeMillis();
                        for(MediaAccount id : mediaAccounts){

                            ContentValues values = new ContentValues();
                            id.sortKey = time - i++;

                            values.put("id", id.mediaId);
                            values.put("modify_time", id.sortKey);
                            values.put("avatarUrl", id.avatarUrl);
                            values.put("description", id.description);
                            values.put("name", id.name);
                            values.put("scheme", id.openUrl);
                            values.put("user_verified", id.verified?1:0);
                            values.put("extraJson", id.getSubtitle());

                            Logger.debug("SubscribedVideoPgcManager","video subscribe" + "，add data:" + mDatabase.replace("subscribed_video_pgc_user", null, values)
                                    + "; id:" +id.mediaId + ",name:"+id.name);
                        }

                        mDatabase.setTransactionSuccessful();

                        Logger.debug("SubscribedVideoPgcManager","video subscribe" + "，2. have insert all datas");

                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.debug("SubscribedVideoPgcManager","video subscribe" + "，2. insert error");
                    } finally {
                        mDatabase.endTransaction();
                        Logger.debug("SubscribedVideoPgcManager","video subscribe" + "，3. insert or replace doene");
                    }
                }
                break;
            // Event 117 adds or refreshes one account: its old row is deleted by id first, then
            // replace inserts it with sortKey set to the current time, and that value is stored as
            // modify_time.
            case 117:
                if(arg instanceof MediaAccount){
                    MediaAccount mediaAccount = (MediaAccount) arg;

                    mediaAccount.sortKey = System.currentTimeMillis();

                    ContentValues values = new ContentValues();
                    values.put("id", mediaAccount.mediaId);
                    values.put("modify_time", mediaAccount.sortKey);
                    values.put("avatarUrl", mediaAccount.avatarUrl);
                    values.put("description", mediaAccount.description);
                    values.put("name", mediaAccount.name);
                    values.put("scheme", mediaAccount.openUrl);
                    values.put("user_verified", mediaAccount.verified?1:0);
                    values.put("extraJson", mediaAccount.getSubtitle());

                    mDatabase.delete("subscribed_video_pgc_user", "id=? ", new String[]{""+mediaAccount.mediaId});
                    Logger.debug("SubscribedVideoPgcManager","video subscribe" + "，add data:" + mDatabase.replace("subscribed_video_pgc_user", null, values)
                            + "; id:" + mediaAccount.mediaId + ",name:"+mediaAccount.name);
                }
                break;
            // Event 118 removes the account with that id; the log records whether any row was
            // deleted.
            case 118:
                if(arg instanceof MediaAccount){
                    MediaAccount mediaAccount = (MediaAccount) arg;

                    int delete = mDatabase.delete("subscribed_video_pgc_user", "id=? ", new String[]{""+mediaAccount.mediaId});

                    Logger.debug("SubscribedVideoPgcManager","video subscribe" + "，delete data:" + (delete > 0)
                            + "; id:" + mediaAccount.mediaId+ ",name:"+mediaAccount.name);
                }
                break;
            default:
                super.handleEvent(what, arg);
                break;
        }
	}

    /**
     * Returns every cached article row whose item_id column, which holds group ids, equals itemId,
     * across all ad ids, or an empty list when none match. Returns null for a non-positive id,
     * missing tables or a query failure, so callers must handle both null and empty.
     */
    public synchronized List<Article> queryArticlesByItemId(long itemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(itemId)}, this, patchRedirect, false, 8399, new Class[]{Long.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(itemId)}, this, patchRedirect, false, 8399, new Class[]{Long.TYPE}, List.class);
        } else if (itemId <= 0) {
            return null;
        } else {
            if (!ensureTables()) {
                return null;
            }
            String[] params = {String.valueOf(itemId)};
            List<Article> result = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = mDatabase.query("v31_article", articleColumns, "item_id =?", params, null, null, null, null);
                while (cursor.moveToNext()) {
                    Article item = cursorToItem(cursor);
                    if (item != null) {
                        result.add(item);
                    }
                }
                cursor.close();
                cursor = null;
                return result;
            } catch (Exception e) {
                Logger.d("DBHelper", "get base article exception: " + e);
                return null;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    /**
     * Looks up the one article row for data's (group id, item id, ad id), where the ad id is 0
     * unless data is an Article. Returns null for non-articles, non-positive group ids, no match
     * or a failure.
     */
    public synchronized Article queryArticle(FeedItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 8402, new Class[]{FeedItem.class}, Article.class)) {
            return (Article) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 8402, new Class[]{FeedItem.class}, Article.class);
        } else if (data == null || data.getItemType() != ItemType.ARTICLE || data.mGroupId <= 0) {
            return null;
        } else {
            if (!ensureTables()) {
                return null;
            }
            long adId = 0;
            if (data instanceof Article) {
                Article article = (Article) data;
                adId = article.adId;
            }
            String[] params = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId), String.valueOf(adId)};
            Cursor cursor = null;
            try {
                cursor = mDatabase.query("v31_article", articleColumns, "item_id =? " + " AND group_item_id = ? " + " AND art_ad_id =? ", params, null, null, null, "1");
                if (cursor.moveToNext()) {
                    Article item = cursorToItem(cursor);
                    // Closing and nulling before returning leaves finally's closeCursor nothing to
                    // close; on an exception the cursor is still set, so finally closes it. The
                    // same pattern recurs through this class.
                    cursor.close();
                    cursor = null;
                    return item;
                }
                cursor.close();
                cursor = null;
                return null;
            } catch (Exception e) {
                Logger.d("DBHelper", "get base article exception: " + e);
                return null;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    /**
     * Builds an ArticleDetail from the v30_detail row for data's group and item ids. With
     * fullArticle the article row must exist too, otherwise null is returned. A missing detail row
     * still returns the result with only ids, display type and any article set, and any exception
     * returns null.
     */
    public synchronized ArticleDetail queryArticleDetail(FeedItem data, boolean fullArticle) {
        Cursor cursor;
        if (PatchProxy.isSupport(new Object[]{data, new Byte(fullArticle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8403, new Class[]{FeedItem.class, Boolean.TYPE}, ArticleDetail.class)) {
            return (ArticleDetail) PatchProxy.accessDispatch(new Object[]{data, new Byte(fullArticle ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8403, new Class[]{FeedItem.class, Boolean.TYPE}, ArticleDetail.class);
        } else if (data == null || data.getItemType() != ItemType.ARTICLE || data.mGroupId <= 0) {
            return null;
        } else {
            if (!ensureTables()) {
                return null;
            }
            ArticleDetail result = new ArticleDetail();
            result.groupId = data.mGroupId;
            result.itemId = data.mItemId;
            result.displayType = data.mAggrType;
            String[] params = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId)};
            cursor = null;
            try {
                if (fullArticle) {
                    long adId = data instanceof Article ? ((Article) data).adId : 0;
                    String[] articleParams = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId), String.valueOf(adId)};
                    cursor = mDatabase.query("v31_article", articleColumns, "item_id =? " + " AND group_item_id = ? " + " AND art_ad_id =? ", articleParams, null, null, null, "1");
                    Article item = null;
                    if (cursor.moveToNext()) {
                        item = cursorToItem(cursor);
                    }
                    cursor.close();
                    cursor = null;
                    if (item == null) {
                        return null;
                    }
                    result.article = item;
                }
                // Columns fill differently named fields: content goes to sourceUrl, cache_token to
                // articleTitle, timestamp to publishTime and expire_seconds to updateTime.
                // insertArticleDetail writes content from sourceUrl and timestamp from
                // publishTime, with cache_token and expire_seconds taken from its own arguments.
                String[] detailColumns = {"content", "cache_token", "timestamp", "expire_seconds", "image_detail",
                        "thumb_image", "ext_json", "serial_data"};
                cursor = mDatabase.query("v30_detail", detailColumns, "group_id =? "
                        + " AND item_id = ?", params, null, null, null, "1");
                if (cursor.moveToNext()) {
                    result.sourceUrl = CursorUtils.readString(cursor, "content");
                    result.articleTitle = CursorUtils.readString(cursor, "cache_token");
                    result.publishTime = CursorUtils.readLong(cursor, "timestamp");
                    result.updateTime = CursorUtils.readLong(cursor, "expire_seconds");
                    String imageListStr = CursorUtils.readString(cursor, "image_detail");
                    if (!StringUtils.isEmpty(imageListStr)) {
                        try {
                            result.galleryImages = ImageInfo.parseImageList(new JSONArray(imageListStr),false);
                        } catch (Exception e) {
                            // malformed image JSON leaves the list unset
                        }
                    }
                    imageListStr = CursorUtils.readString(cursor, "thumb_image");
                    if (!StringUtils.isEmpty(imageListStr)) {
                        try {
                            result.largeImages = ImageInfo.parseImageList(new JSONArray(imageListStr),false);
                        } catch (Exception e2) {
                            // malformed image JSON leaves the list unset
                        }
                    }
                    result.extraData = CursorUtils.readString(cursor, "ext_json");
                    // parseExtraData and parseNovelData run right after their strings are set, so
                    // the parsed fields reflect this row.
                    result.parseExtraData();

                    result.novelDataJson = CursorUtils.readString(cursor, "serial_data");
                    result.parseNovelData();
                }
                cursor.close();
                cursor = null;
                return result;
            } catch (Exception e3) {
                Logger.d("DBHelper", "get full article exception: " + e3);
                ArticleDetail result2 = null;
                return result2;
            } finally {
                closeCursor(cursor);
            }
        }
    }

    /**
     * Wraps the ids in a new Article and delegates to updateDetailToken; a non-positive groupId
     * does nothing.
     */
    public synchronized void saveArticleCache(long groupId,long itemId, final int displayType, String cacheToken, long publishTime, long updateTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(itemId), new Integer(displayType), cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8404, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(itemId), new Integer(displayType), cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8404, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if (groupId > 0) {
            updateDetailToken(new Article(groupId, itemId, displayType), cacheToken, publishTime, updateTime);
        }
    }

    /**
     * Updates only an existing detail row for the group and item ids; no row is inserted when none
     * exists. cache_token is kept when the new token is empty, while timestamp and expire_seconds
     * are always overwritten.
     */
    public synchronized void updateDetailToken(FeedItem data, String cacheToken, long publishTime, long updateTime) {
        if (PatchProxy.isSupport(new Object[]{data, cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8405, new Class[]{FeedItem.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data, cacheToken, new Long(publishTime), new Long(updateTime)}, this, patchRedirect, false, 8405, new Class[]{FeedItem.class, String.class, Long.TYPE, Long.TYPE}, Void.TYPE);
        } else if (data == null || data.getItemType() != ItemType.ARTICLE || data.mGroupId <= 0) {
        } else {
            if (ensureTables()) {
                try {
	                String[] params = {String.valueOf(data.mGroupId), String.valueOf(data.mItemId)};
	                ContentValues values = new ContentValues();
	                if (!StringUtils.isEmpty(cacheToken)) {
	                    values.put("cache_token", cacheToken);
	                }
	                values.put("timestamp", Long.valueOf(publishTime));
	                values.put("expire_seconds", Long.valueOf(updateTime));
	                mDatabase.update("v30_detail", values, "group_id =? "
	                        + " AND item_id = ?", params);
                } catch (Exception e) {
                    Logger.d("DBHelper", "update detail exception: " + e);
                }
            }
        }
    }

    /**
     * Replaces the detail row for the article's group and item ids: the old rows are deleted and
     * one new row inserted, so this path leaves one row per pair. Returns the new row id, 0 when
     * the input is rejected or an exception hits, and -1 when SQLite's insert itself fails. The
     * delete and insert are not in one transaction.
     */
    public synchronized long insertArticleDetail(Article article, ArticleDetail detail, String cacheToken, String imageDetail, String thumbImage, long expireSeconds) {
        if (PatchProxy.isSupport(new Object[]{article, detail, cacheToken, imageDetail, thumbImage, new Long(expireSeconds)}, this, patchRedirect, false, 8410, new Class[]{Article.class, ArticleDetail.class, String.class, String.class, String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{article, detail, cacheToken, imageDetail, thumbImage, new Long(expireSeconds)}, this, patchRedirect, false, 8410, new Class[]{Article.class, ArticleDetail.class, String.class, String.class, String.class, Long.TYPE}, Long.TYPE)).longValue();
        } else if (article == null || article.getItemType() != ItemType.ARTICLE || article.mGroupId <= 0 || detail == null) {
            return 0;
        } else {
            if (!ensureTables()) {
                return 0;
            }
            long id = 0;
            try {
                String[] params = {String.valueOf(article.mGroupId), String.valueOf(article.mItemId)};
                mDatabase.delete("v30_detail", "group_id =? " + " AND item_id = ?", params);
                ContentValues values = new ContentValues();
                values.put("group_id", Long.valueOf(article.mGroupId));
                values.put("item_id", Long.valueOf(article.mItemId));
                values.put("aggr_type", Integer.valueOf(article.mAggrType));
                values.put("content", detail.sourceUrl);
                // Null strings become empty strings, so these columns are never NULL; ext_json and
                // serial_data are instead left out when empty, which leaves them NULL in the new
                // row.
                if (imageDetail == null) {
                    imageDetail = "";
                }
                values.put("image_detail", imageDetail);
                if (thumbImage == null) {
                    thumbImage = "";
                }
                values.put("thumb_image", thumbImage);
                if (cacheToken == null) {
                    cacheToken = "";
                }
                values.put("cache_token", cacheToken);
                values.put("timestamp", Long.valueOf(detail.publishTime));
                values.put("expire_seconds", Long.valueOf(expireSeconds));
                if (!StringUtils.isEmpty(detail.extraData)) {
                    values.put("ext_json", detail.extraData);
                }
                if (!TextUtils.isEmpty(detail.novelDataJson)) {
                    values.put("serial_data", detail.novelDataJson);
                }
                id = mDatabase.insert("v30_detail", null, values);
            } catch (Exception e) {
                Logger.d("DBHelper", "insert detail exception: " + e);
            }
            return id;
        }
    }

    /**
     * Queues op 116 for a positive ad id; dispatchUpdate then deletes that ad's category list
     * rows.
     */
    public void insertAdAction(long adId) {
        if (PatchProxy.isSupport(new Object[]{new Long(adId)}, this, patchRedirect, false, 8412, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(adId)}, this, patchRedirect, false, 8412, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (adId > 0) {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", Integer.valueOf(116));
            values.put("ad_id", Long.valueOf(adId));
            insertOperation(values);
        }
    }

    /**
     * Queues op 107 for an article with a positive group id; the group id travels as item_id and
     * the item id as group_item_id, the same pairing the article table uses.
     */
    public void insertItemAction(FeedItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 8413, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 8413, new Class[]{FeedItem.class}, Void.TYPE);
        } else if (data != null && data.getItemType() == ItemType.ARTICLE && data.mGroupId > 0) {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", Integer.valueOf(107));
            values.put("item_id", Long.valueOf(data.mGroupId));
            values.put("group_item_id", Long.valueOf(data.mItemId));
            insertOperation(values);
        }
    }

    /** Stores impression groups to send later (table impression; session_id holds the group's time). */
    @Override
    public synchronized void insertImpressions(List<ActionInfo> infos) {
        if (infos == null || !ensureTables()) {
            return;
        }
        // One row per group. A null impression array is stored as '[]' so loadImpressions can
        // always parse it. Rows are added even when others with the same key and type exist;
        // updateImpressions is the path that removes them.
        for (ActionInfo info : infos) {
            ContentValues values = new ContentValues();
            values.put("key_name", info.keyName);
            values.put("list_type", info.listType);
            values.put("session_id", info.eventTime);
            values.put("impression", info.impression != null ? info.impression.toString() : "[]");
            values.put("extra", info.extra);
            mDatabase.insert("impression", null, values);
        }
    }

    /**
     * Packed groups: sent ones leave the table; with merge, the stored impressions of the same
     * list key and type are added to the group and the group is stored in their place.
     */
    @Override
    public synchronized void updateImpressions(List<ActionInfo> infos, boolean sent, boolean merge) {
        if (infos == null || !ensureTables()) {
            return;
        }
        for (ActionInfo info : infos) {
            String[] args = {info.keyName, String.valueOf(info.listType)};
            // Example with merge and not sent: stored rows for key k and type 1 hold [a] and [b],
            // so info.impression [c] becomes [c, a, b]; the stored rows are deleted below and the
            // combined group is inserted at the end. info.impression must not be null here.
            if (merge && !sent) {
                Cursor cursor = mDatabase.query("impression", new String[]{"impression"}, "key_name=? AND list_type=?", args, null, null, null);
                try {
                    while (cursor.moveToNext()) {
                        JSONArray stored = new JSONArray(cursor.getString(0));
                        for (int i = 0; i < stored.length(); i++) {
                            info.impression.put(stored.get(i));
                        }
                    }
                } catch (JSONException ignored) {
                } finally {
                    cursor.close();
                }
            }
            // This delete runs for every group, whether sent, merged or neither, so stored rows of
            // that key and type are always dropped; unsent groups come back through
            // insertImpressions below, as new rows.
            mDatabase.delete("impression", "key_name=? AND list_type=?", args);
        }
        if (!sent) {
            insertImpressions(infos);
        }
    }

    /** Adds to out each stored group recorded up to time, oldest first, but none whose list key and type out holds already. */
    @Override
    public synchronized void loadImpressions(long time, List<ActionInfo> out) {
        if (out == null || !ensureTables()) {
            return;
        }
        Cursor cursor = mDatabase.query("impression", new String[]{"key_name", "list_type", "session_id", "impression", "extra"},
                "session_id <= ?", new String[]{String.valueOf(time)}, null, null, "session_id ASC");
        try {
            // Keys join list type and key name, as in '1:feed', so a stored row is skipped when
            // out already has a group for that pair. present is not updated inside the loop, so
            // several stored rows of a pair new to out are all added.
            java.util.Set<String> present = new java.util.HashSet<>();
            for (ActionInfo info : out) {
                present.add(info.listType + ":" + info.keyName);
            }
            while (cursor.moveToNext()) {
                if (present.contains(cursor.getInt(1) + ":" + cursor.getString(0))) {
                    continue;
                }
                ActionInfo info = new ActionInfo();
                info.keyName = cursor.getString(0);
                info.listType = cursor.getInt(1);
                info.eventTime = cursor.getLong(2);
                info.impression = new JSONArray(cursor.getString(3));
                info.extra = cursor.getString(4);
                out.add(info);
            }
        } catch (JSONException ignored) {
        } finally {
            cursor.close();
        }
    }

    /** Records on the worker that the user acted on the item (op 107): its item_action row, stamped now. */
    void saveArticleCount(Article article) {
        // CONFLICT_REPLACE on the (item_id, group_item_id, action) primary key keeps one row per
        // article and action, with its timestamp refreshed on each call; action is always 0 here.
        ContentValues values = new ContentValues();
        values.put("item_id", article.mGroupId);
        values.put("group_item_id", article.mItemId);
        values.put("aggr_type", article.mAggrType);
        values.put("action", 0);
        values.put("timestamp", System.currentTimeMillis());
        mDatabase.insertWithOnConflict("item_action", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

  public class Record {
    public long id;
    public String key;
    public int type;
    public int count;
  }

  /**
   * Queues op 111 to delete one special cell's list row. Non-special types, empty cell ids and
   * empty categories are rejected before anything is queued.
   */
  public void insertCellOp(int cellType, String cellId,
      String category) {
    if (PatchProxy.isSupport(new Object[]{cellType, cellId, category}, this, patchRedirect, false, 8414, new Class[]{int.class, String.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{cellType, cellId, category}, this, patchRedirect, false, 8414, new Class[]{int.class, String.class, String.class}, void.class);
      return;
    }
    if (!CellRef.isSpecialType(cellType) || StringUtils.isEmpty(cellId)
        || StringUtils.isEmpty(category)) {
      return;
    }

    ContentValues values = new ContentValues();
    values.put("ss_op_key", 111);
    values.put("cell_type", cellType);
    values.put("cell_id", cellId);
    values.put("category", category);
    insertOperation(values);
  }

  /**
   * Deletes every category list row carrying this ad id, in all categories, synchronously; op 116
   * also calls it.
   */
  public synchronized void deleteAdById(long id) {
    if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, patchRedirect, false, 8415, new Class[]{long.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, patchRedirect, false, 8415, new Class[]{long.class}, void.class);
      return;
    }

    if (!ensureTables()) {
      return;
    }
    if (id > 0) {
      try {
        mDatabase.delete("v30_category_list", "ad_id =?", new String[] { String.valueOf(id) });
      } catch (Exception e) {
        Logger.d("DBHelper", "delete Ad exception: " + e);
      }
    }
  }

  /**
   * Removes an article's detail row, its exact (group, item, ad) article row, and every list row
   * of a plain article cell whose cell_id is the item key, in all categories. The three deletes
   * are separate, so a failure partway leaves the earlier ones done.
   */
  public synchronized void deleteArticle(FeedItem item) {
    if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8416, new Class[]{FeedItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8416, new Class[]{FeedItem.class}, void.class);
      return;
    }

    if (item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0
        || !ensureTables()) {
      return;
    }
    try {
      long ad_id = item instanceof Article ? ((Article) item).adId : 0;
      mDatabase.delete("v30_detail", "group_id =?  AND item_id = ?", new String[] { String.valueOf(
          item.mGroupId
      ), String.valueOf(item.mItemId) });
      mDatabase.delete("v31_article", "item_id =?  AND group_item_id = ?  AND art_ad_id =? ", new String[] {
          String.valueOf(item.mGroupId),
          String.valueOf(item.mItemId),
          String.valueOf(ad_id)
      });
      mDatabase.delete("v30_category_list", "cell_id=? AND cell_type=?", new String[] { item.getItemKey(),
          0 + ""
      });
    } catch (Exception e) {
      Logger.d("DBHelper", "delete article exception: " + e);
    }
  }

  /**
   * Drops only the cached detail and keeps the article and its list rows, so a later
   * queryArticleDetail finds no content fields.
   */
  public synchronized void deleteArticleContent(FeedItem item) {
    if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8417, new Class[]{FeedItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8417, new Class[]{FeedItem.class}, void.class);
      return;
    }

    if (item == null || item.getItemType() != ItemType.ARTICLE || item.mGroupId <= 0
        || !ensureTables()) {
      return;
    }
    try {
      mDatabase.delete("v30_detail", "group_id =?  AND item_id = ?", new String[] { String.valueOf(
          item.mGroupId
      ), String.valueOf(item.mItemId) });
    } catch (Exception e) {
      Logger.d("DBHelper", "delete article content exception: " + e);
    }
  }

  /**
   * Removes (stickAction 1) or un-pins (other positive actions) the previous pinned cells of a
   * category. The in-memory list from obj is used when it has entries; otherwise the database is
   * scanned only when forceClearStick is set. A non-positive stickAction or empty category does
   * nothing.
   */
  public synchronized void deleteOrCancelLastStick(ArticleQueryObj obj) {
    if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 8418, new Class[]{ArticleQueryObj.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 8418, new Class[]{ArticleQueryObj.class}, void.class);
      return;
    }
    if (obj == null || StringUtils.isEmpty(obj.category)) {
      return;
    }
    Logger.debug("tag_stick",
        "deleteOrCancelLastStickData; isRefreshing:" + obj.isRefreshing + ", category:"
            + obj.category + ", action: " +
            obj.stickAction);

    if (obj.stickAction <= 0 || !ensureTables()) {
      return;
    }
    int action = obj.stickAction;
    String category = obj.category;
    List<CellRef> memoryLastStickDatas = obj.lastStickCells;
    if (memoryLastStickDatas == null || memoryLastStickDatas.size() == 0) {
      Logger.debug("tag_stick", "in memory，no last stick data");
      if (obj.forceClearStick) {
        forceDeleteOrCancelStick(action, category);
      }
    } else {
      deleteOrCancelStickItems(memoryLastStickDatas, action, category);
    }
  }

  /**
   * force delete or cancel old stick data.
   */
  private void forceDeleteOrCancelStick(int action, String category) {
    if (PatchProxy.isSupport(new Object[]{new Integer(action), category}, this, patchRedirect, false, 8419, new Class[]{int.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Integer(action), category}, this, patchRedirect, false, 8419, new Class[]{int.class, String.class}, void.class);
      return;
    }
    Logger.debug("tag_stick", "force delete/cancel old data");
    List<CellRef.Extra> deleteList = new ArrayList<>();
    // 只关心前20条数据
    String[] columns = new String[] { "cell_data", "cell_type", "cell_id" };
    Cursor cursor = null;
    try {
      cursor = mDatabase.query("v30_category_list", columns, "category = ?", new String[] {
          category
      }, null, null, "cate_behot_time desc", "0,20");
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          String data = cursor.getString(0);
          int cellType = cursor.getInt(1);
          String cellId = cursor.getString(2);
          // Rows with empty cell_data or unparsable JSON are skipped too. The scan does not stop
          // at the first unpinned row; continue only moves on to the next one.
          if (!StringUtils.isEmpty(data)) {
            try {
              JSONObject json = new JSONObject(data);
              int stickyStyle = json.optInt("stick_style");
              if (stickyStyle <= 0) {
                // 非置顶的数据，跳过
                Logger.debug("tag_stick", "found the first non stick data");
                continue;
              }
              // 取消置顶,把置顶数据的标记全部抹去
              if (action == 2) {
                json.put("stick_style", 0);
                deleteList.add(new CellRef.Extra(json.toString(), cellId, cellType, category));
              } else {
                deleteList
                    .add(new CellRef.Extra(data, cellId, cellType, category));
              }
            } catch (JSONException e) {
              Logger.v(e);
            }
          }
        }
        closeCursor(cursor);
      }
    } catch (Exception e) {
      Logger.v(e);
    } finally {
      closeCursor(cursor);
    }

    Logger.debug("tag_stick", "found : " + deleteList.size() + " records to modify ");

    if (deleteList.size() > 0) {
      Logger.debug("tag_stick", "start delete/cancel old stick data");
      try {
        mDatabase.beginTransaction();
        // The loop reads extra.value as the cell id, extra.key as the cell data to write and
        // extra.type as the cell type, as they were set above.
        for (CellRef.Extra extra : deleteList) {
          String cellId = extra.value;
          if (!StringUtils.isEmpty(cellId)) {
            if (action == 1) {
              int count = mDatabase.delete("v30_category_list",
                  "cell_id =?  AND category =?  AND cell_type =?",
                  new String[] { cellId, category, String.valueOf(extra.type) });
              Logger.debug("tag_stick",
                  "delete last stick :" + cellId + ";result:" +
                      (count > 0));
            } else {
              ContentValues cv = new ContentValues();
              cv.put("cell_data", extra.key);
              int count = mDatabase.update("v30_category_list", cv,
                  "cell_id =?  AND category =?  AND cell_type =?",
                  new String[] { cellId, category, String.valueOf(extra.type) });
              Logger.debug("tag_stick",
                  "cancel last stick:" + cellId + ";result:" +
                      (count > 0));
            }
          }
        }
        // All deletes or rewrites commit together; an exception skips setTransactionSuccessful, so
        // none of them is committed.
        mDatabase.setTransactionSuccessful();
        Logger.debug("tag_stick", "all delete or cancel ,success");
      } catch (Exception e) {
        Logger.v(e);
        Logger.debug("tag_stick", "error：");
      } finally {
        closeCursorAndEndTransaction(null, mDatabase);
        Logger.debug("tag_stick", "done");
      }
    }
    Logger.debug("tag_stick", "all work is done");
  }

  /**
   * 根据CellRef提供的信息对数据库进行删除或者取消动作
   */
  private void deleteOrCancelStickItems(List<CellRef> refs, int action, String category) {
    if (PatchProxy.isSupport(new Object[]{refs, new Integer(action), category}, this, patchRedirect, false, 8420, new Class[]{List.class, int.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{refs, new Integer(action), category}, this, patchRedirect, false, 8420, new Class[]{List.class, int.class, String.class}, void.class);
      return;
    }
    Logger.debug("tag_stick", "start delete/cancel old stick datas");
    try {
      mDatabase.beginTransaction();
      for (CellRef ref : refs) {
        String cellId = ref.getCellKey();
        if (!StringUtils.isEmpty(cellId)) {
          if (action == 1) {
            int count = mDatabase.delete("v30_category_list",
                "cell_id =?  AND category =?  AND cell_type =?",
                new String[] { cellId, category, String.valueOf(ref.cellType) });
            Logger.debug("tag_stick",
                "delete last stick :" + cellId + ";result:" +
                    (count > 0));
          } else {
            CellRef.appendExtraInt(ref, "stick_style", 0);
            ContentValues cv = new ContentValues();
            cv.put("cell_data", ref.extraData);
            int count = mDatabase.update("v30_category_list", cv,
                "cell_id =?  AND category =?  AND cell_type =?",
                new String[] { cellId, category, String.valueOf(ref.cellType) });
            Logger.debug("tag_stick",
                "cancel last stick:" + cellId + ";result:" +
                    (count > 0));
          }
        }
      }
      mDatabase.setTransactionSuccessful();
      Logger.debug("tag_stick", "all delete or cancel actions, success");
    } catch (Exception e) {
      Logger.v(e);
      Logger.debug("tag_stick", "error");
    } finally {
      closeCursorAndEndTransaction(null, mDatabase);
      Logger.debug("tag_stick", "done");
    }
  }

  /**
   * Stores a fetched page of cells for a category in one transaction: article rows and their list
   * rows through insertArticleList, special cells through removeItems, then the category's cached
   * time range. b1 is passed on as insertArticleList's flag array. list is changed in place:
   * disliked articles and reback articles already read or shown are removed from it.
   */
  public synchronized void insertFeedList(List<CellRef> list,
      final String categoryName, long maxTime, long minTime, boolean isHead,
      boolean[] b1) {
    if (PatchProxy.isSupport(new Object[]{list, categoryName, new Long(maxTime), new Long(minTime), new Byte(isHead ? (byte) 1 : (byte) 0), b1}, this, patchRedirect, false, 8421, new Class[]{List.class, String.class, long.class, long.class, boolean.class, boolean[].class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{list, categoryName, new Long(maxTime), new Long(minTime), new Byte(isHead ? (byte) 1 : (byte) 0), b1}, this, patchRedirect, false, 8421, new Class[]{List.class, String.class, long.class, long.class, boolean.class, boolean[].class}, void.class);
      return;
    }

    if (list == null || list.isEmpty() || !ensureTables()) {
      return;
    }

    final int NUM = list.size();

    final long t_start = System.currentTimeMillis();
    Cursor cursor = null;
    try {
      mDatabase.beginTransaction();

      insertArticleList(list, categoryName, true, b1);

      removeItems(list, categoryName);

      if (!StringUtils.isEmpty(categoryName)) {
        long behot_time = 0;
        long last_behot_time = 0;
        // The range is recorded only for a valid window, maxTime > minTime > 0. Example: a stored
        // top 5000 and bottom 3000 with a new page 4000..2000 overlap, giving top 5000 and bottom
        // 2000; a new page 2500..2000 does not reach 3000, so the stored range is replaced by
        // 2500..2000.
        if (maxTime > 0 && minTime > 0 && maxTime > minTime) {
          final String ID_SELECTION = "category=?";
          final String[] ID_SELECTION_ARGS = {
              categoryName
          };
          cursor = mDatabase.query("article_category", categoryRefreshColumns, ID_SELECTION,
              ID_SELECTION_ARGS, null, null, null, "1");
          if (cursor.moveToNext()) {
            behot_time = cursor.getLong(3);
            last_behot_time = cursor.getLong(4);
          }
          long topTime = maxTime;
          long bottomTime = minTime;
          if (behot_time > 0 && last_behot_time > 0 && behot_time > last_behot_time
              && minTime <= behot_time && maxTime >= last_behot_time) {
            // this is overlapped
            topTime = Math.max(maxTime, behot_time);
            bottomTime = Math.min(minTime, last_behot_time);
          }
          if (Logger.debug()) {
            Logger.v("DBHelper", "update range " + categoryName + ": " + maxTime + " " + minTime
                + " " +
                behot_time + " " + last_behot_time + " " + topTime + " " + bottomTime);
          }

          ContentValues values = new ContentValues();
          values.put("top_time", topTime);
          values.put("bottom_time", bottomTime);
          long sysTime = System.currentTimeMillis();
          // isHead picks which timestamp this write sets, head refresh or load-more; queryCategory
          // reports the later of the two.
          if (isHead) {
            values.put("last_refresh_time", sysTime);
          } else {
            values.put("last_loadmore_time", sysTime);
          }
          // Upsert: the update runs first, and the row is inserted with its category only when
          // none existed.
          int ret = mDatabase.update("article_category", values, ID_SELECTION, ID_SELECTION_ARGS);
          if (ret <= 0) {
            values.put("category", categoryName);
            mDatabase.insert("article_category", null, values);
          }
        }
      }

      // An exception above is logged and leaves the transaction uncommitted. Exceptions inside
      // insertArticleList are caught there, so they do not stop this commit.
      mDatabase.setTransactionSuccessful();
    } catch (Exception e) {
      Logger.d("DBHelper", "insert list exception: " + e);
    } finally {
      closeCursorAndEndTransaction(cursor, mDatabase);
    }

    long t_end = System.currentTimeMillis();
    Logger.v("DBHelper",
        "insert list: " + NUM + " in " + (t_end - t_start) + " ms");
  }

  /**
   * Inserts or updates the list row of each special cell in list through saveCellData; plain
   * article cells are rejected there. categoryName is only checked for emptiness, since each
   * cell's own impressionSuffix decides its category.
   */
  private void removeItems(List<CellRef> list, final String categoryName) {
    if (PatchProxy.isSupport(new Object[]{list, categoryName}, this, patchRedirect, false, 8422, new Class[]{List.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{list, categoryName}, this, patchRedirect, false, 8422, new Class[]{List.class, String.class}, void.class);
      return;
    }
    if (list == null || list.isEmpty()) {
      return;
    }
    if (StringUtils.isEmpty(categoryName)) {
      return;
    }
    for (CellRef ref : list) {
      saveCellData(ref);
    }
  }

  /**
   * Refreshes article rows for cells the caller holds, with no category, so no list rows are
   * written, and without removing disliked items from list. Checks only that the database is open
   * rather than calling ensureTables.
   */
  public synchronized void replaceItems(List<CellRef> list) {
    if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, 8423, new Class[]{List.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, 8423, new Class[]{List.class}, void.class);
      return;
    }

    if (list == null || list.isEmpty()) {
      return;
    }
    if (mDatabase == null || !mDatabase.isOpen()) {
      return;
    }

    try {
      mDatabase.beginTransaction();
      insertArticleList(list, null, false, null);
      mDatabase.setTransactionSuccessful();
    } finally {
      closeCursorAndEndTransaction(null, mDatabase);
    }
  }
    /**
     * Second redirect field: the PatchProxy checks of insertArticleList,
     * updateCategoryRefreshTime, updateContentLoadStatus, insertFavorList and the methods from
     * shrinkSearchWordCache to loadCachePaths read this one instead of patchRedirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Saves the article list to the local database.
     */
    private void insertArticleList(List<CellRef> articles, String category,
                                   boolean ignoreDislike, boolean[] hasRebackArts) {
        if (PatchProxy.isSupport(new Object[]{articles, category, new Byte(ignoreDislike ? (byte) 1 : (byte) 0), hasRebackArts},
                this, changeQuickRedirect, false, 8424,
                new Class[]{List.class, String.class, boolean.class, boolean[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articles, category, new Byte(ignoreDislike ? (byte) 1 : (byte) 0), hasRebackArts},
                    this, changeQuickRedirect, false, 8424,
                    new Class[]{List.class, String.class, boolean.class, boolean[].class}, void.class);
            return;
        }
        // For each plain article cell: merge user state from any stored row, update or insert the
        // article row, upsert its list row when a category is given, then set detailLoaded. Rows
        // written for the category '__all__' get from_stream 1. Both callers wrap this in a
        // transaction; it opens none itself. Any exception stops the loop and is only logged.
        boolean loadMore = "__all__".equals(category);
        boolean noCategory = StringUtils.isEmpty(category);
        Cursor cursor = null;
        try {
            // Cursor indexes used below: 0 user_repin, 1 user_digg, 2 user_bury, 3 digg_count, 4
            // bury_count, 5 user_repin_time, 6 read_timestamp, 7 max_behot_time, 8 user_dislike, 9
            // ban_comment, 10 web_type_loadtime, 11 web_tc_loadtime, 12 item_version, 13 ext_json.
            String[] artProjection = {"user_repin", "user_digg", "user_bury", "digg_count",
                    "bury_count", "user_repin_time", "read_timestamp", "max_behot_time", "user_dislike",
                    "ban_comment", "web_type_loadtime", "web_tc_loadtime", "item_version", "ext_json"};
            // These argument arrays are reused across iterations, with each slot overwritten per
            // item; categorySelectionArgs keeps the category and cell type 0 fixed.
            String[] artSelectionArgs = {"0", "0", "0"};
            String[] detailSelectionArgs = {"0", "0"};
            String[] categorySelectionArgs = {"0", category, String.valueOf(0)};
            String[] detailColumns = {"group_id", "item_id", "aggr_type",
                    "image_detail", "thumb_image"};
            ContentValues itemValues;
            boolean needResetDislikeAndRead;
            for (Iterator<CellRef> iterator = articles.iterator(); iterator.hasNext();) {
                CellRef cellRef = iterator.next();
                Article item = cellRef.article;
                // only plain article cells are cached here
                if (cellRef.cellType != 0) {
                    continue;
                }
                if (item == null) {
                    continue;
                }
                // mUserRepin is cleared and then taken only from a stored row, so the favorite
                // state comes from the database and never from the incoming item.
                item.mUserRepin = false;
                item.mStatsTimestamp = System.currentTimeMillis();
                // there could be duplicate articles, so we don't assume it's an insert.
                categorySelectionArgs[0] = item.getItemKey();
                artSelectionArgs[0] = String.valueOf(item.mGroupId);
                detailSelectionArgs[0] = String.valueOf(item.mGroupId);
                artSelectionArgs[1] = String.valueOf(item.mItemId);
                detailSelectionArgs[1] = String.valueOf(item.mItemId);
                artSelectionArgs[2] = String.valueOf(item.adId);
                // The lookup uses the full (group, item, ad) triple, so the same article under a
                // different ad id is a separate row.
                cursor = mDatabase.query("v31_article", artProjection,
                        "item_id =?  AND group_item_id = ?  AND art_ad_id =? ",
                        artSelectionArgs, null, null, null, "1");
                long behotTime = 0;
                boolean hasArticle = false;
                needResetDislikeAndRead = false;
                if (cursor.moveToNext()) {
                    hasArticle = true;
                    item.mReadTimestamp = cursor.getLong(6);
                    String extJson = cursor.getString(13);
                    if(!StringUtils.isEmpty(extJson)) {
                        try {
                            item.mImpressionTimestamp = new JSONObject(extJson).optLong("impression_timestamp");
                        } catch (JSONException e) {
                            //ignore
                        }
                        // A reback item already read or shown is dropped from the list without
                        // being written, and hasRebackArts[0] reports it. The test depends on
                        // mReadTimestamp and mImpressionTimestamp loaded from the stored row just
                        // above, which is why it follows those reads, and it only runs when the
                        // stored ext_json is non-empty.
                        if (item.hasRebackFlag() && item.hasReadOrImpression()) {
                            if (hasRebackArts != null && hasRebackArts.length > 0) {
                                hasRebackArts[0] = true;
                            }
                            iterator.remove();
                            closeCursor(cursor);
                            continue;
                        }
                    }
                    item.mUserRepin = cursor.getInt(0) > 0;
                    if (cursor.getInt(1) > 0) {
                        item.mUserDigg = true;
                    }
                    if (cursor.getInt(2) > 0) {
                        item.mUserBury = true;
                    }
                    // Counts never go down: the stored digg or bury count wins when larger, unless
                    // the item bans it. Example: stored digg 12 and incoming 10 gives 12; incoming
                    // 15 keeps 15.
                    int digg = cursor.getInt(3);
                    int bury = cursor.getInt(4);
                    if (digg > item.mDiggCount && !item.banDigg) {
                        item.mDiggCount = digg;
                    }
                    if (bury > item.mBuryCount && !item.banBury) {
                        item.mBuryCount = bury;
                    }
                    item.mUserRepinTime = cursor.getLong(5);
                    // A stored max_behot_time later than this copy's behot time is kept below, so
                    // an article seen before at a newer time keeps that ordering key;
                    // shrinkArticles orders by it.
                    behotTime = cursor.getLong(7);
                    item.mUserDislike = cursor.getInt(8) > 0;
                    if (cursor.getInt(9) > 0) {
                        item.mBanComment = true;
                    }
                    item.updateTime = cursor.getLong(10);
                    item.cooldownTime = cursor.getLong(11);
                    long itemVersion = cursor.getLong(12);
                    // When isOtherItem reports true for the stored item_version and the stored row
                    // was disliked or read, both marks are cleared, in memory and in the row
                    // written below.
                    needResetDislikeAndRead = item.isOtherItem(itemVersion) && (item.mUserDislike || item.mReadTimestamp > 0);
                }
                closeCursor(cursor);
                if (hasArticle) {
                    // Passing true leaves out the id columns, which the where clause supplies.
                    // read_timestamp, user_dislike and the two load times are never in these
                    // values, so an update keeps their stored values unless the reset below adds
                    // them.
                    itemValues = toContentValuesWithFlags(item, true, loadMore);
                    if (behotTime > item.mBehotTime) {
                        itemValues.put("max_behot_time", behotTime);
                    }
                    if (needResetDislikeAndRead) {
                        item.mReadTimestamp = 0;
                        item.mUserDislike = false;
                        itemValues.put("read_timestamp", 0L);
                        itemValues.put("user_dislike", 0);
                    }
                    mDatabase.update("v31_article", itemValues,
                            "item_id =?  AND group_item_id = ?  AND art_ad_id =? ",
                            artSelectionArgs);
                } else {
                    itemValues = toContentValuesWithFlags(item, false, loadMore);
                    if (behotTime > item.mBehotTime) {
                        itemValues.put("max_behot_time", behotTime);
                    }
                    mDatabase.insert("v31_article", null, itemValues);
                }
                // The list row key is (item key, category, cell_type 0). cate_behot_time and
                // cate_cursor come from the cell, not the article, so one article can sit at
                // different times in different categories.
                if (!noCategory) {
                    itemValues = new ContentValues();
                    itemValues.put("cate_behot_time", cellRef.cursorTime);
                    itemValues.put("cate_cursor", cellRef.timeL);
                    itemValues.put("cell_type", 0);
                    itemValues.put("cell_data", cellRef.extraData);
                    itemValues.put("ad_id", cellRef.getAdId());
                    if (mDatabase.update("v30_category_list", itemValues,
                            "cell_id =?  AND category =?  AND cell_type =?", categorySelectionArgs) <= 0) {
                        itemValues.put("category", category);
                        itemValues.put("cell_id", item.getItemKey());
                        mDatabase.insert("v30_category_list", null, itemValues);
                    }
                }
                // Disliked articles are still written and get a list row, but are removed from the
                // returned page when ignoreDislike is set.
                if (ignoreDislike && item.mUserDislike) {
                    iterator.remove();
                    continue;
                }

                // detailLoaded tells the caller a v30_detail row exists for the group and item
                // ids, whatever its content.
                cursor = mDatabase.query("v30_detail", detailColumns,
                        "group_id =?  AND item_id = ?",
                        detailSelectionArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    item.detailLoaded = true;
                }
                closeCursor(cursor);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "insert article list exception: " + e);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Stamps last_refresh_time on an existing category row only; a category never stored through
     * insertFeedList or op 101 gets no row.
     */
    synchronized public void updateCategoryRefreshTime(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, 8425,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, 8425,
                    new Class[]{String.class}, void.class);
            return;
        }
        if (StringUtils.isEmpty(category) || !ensureTables()) {
            return;
        }
        try {
            String[] selectionArgs = {category};
            ContentValues values = new ContentValues();
            values.put("last_refresh_time", System.currentTimeMillis());
            mDatabase.update("article_category", values, "category=?", selectionArgs);
        } catch (Exception e) {
            Logger.v("DBHelper", "updateCategoryRefreshTime exception: " + e);
        }
    }

    /**
     * Sets detailLoaded on plain article cells whose detail row exists; other cells, and cells
     * without a row, keep their current flag.
     */
    synchronized private void updateContentLoadStatus(List<CellRef> articles) {
        if (PatchProxy.isSupport(new Object[]{articles}, this, changeQuickRedirect, false, 8426,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articles}, this, changeQuickRedirect, false, 8426,
                    new Class[]{List.class}, void.class);
            return;
        }
        if (articles == null || articles.isEmpty() || !ensureTables()) {
            return;
        }
        Cursor cursor = null;
        try {
            String[] detailSelectionArgs = {"0", "0"};
            String[] detailColumns = {"group_id"};
            for (Iterator<CellRef> iterator = articles.iterator(); iterator.hasNext();) {
                CellRef cellRef = iterator.next();
                Article item = cellRef.article;
                // only plain article cells are checked here
                if (cellRef.cellType != 0) {
                    continue;
                }
                if (item == null) {
                    continue;
                }

                detailSelectionArgs[0] = String.valueOf(item.mGroupId);
                detailSelectionArgs[1] = String.valueOf(item.mItemId);
                cursor = mDatabase.query("v30_detail", detailColumns,
                        "group_id =?  AND item_id = ?",
                        detailSelectionArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    item.detailLoaded = true;
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "query content load status exception: " + e);
        } finally {
            closeCursorAndEndTransaction(cursor, mDatabase);
        }
    }

    /**
     * Marks each article as a favorite, inserting rows for unknown ones, in one transaction, and
     * returns how many were not already favorites in the cache. Rows are matched by group_item_id
     * when the item id is positive, otherwise by the item_id column, which holds the group id.
     */
    synchronized public int insertFavorList(List<Article> articles) {
        if (PatchProxy.isSupport(new Object[]{articles}, this, changeQuickRedirect, false, 8427,
                new Class[]{List.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{articles}, this, changeQuickRedirect, false, 8427,
                    new Class[]{List.class}, int.class);
        }
        if (articles == null || articles.isEmpty() || !ensureTables()) {
            return 0;
        }
        int count = 0;
        Cursor cursor = null;
        try {
            mDatabase.beginTransaction();
            String[] artProjection = {"user_repin", "user_repin_time", "user_dislike", "read_timestamp", "item_version"};
            String[] selectionArgs = new String[1];
            String selection;
            long repinTime;
            for (Iterator<Article> iterator = articles.iterator(); iterator.hasNext();) {
                Article favorArticle = iterator.next();
                favorArticle.mUserRepin = true;
                boolean hasArticle = false;
                boolean isNewFavor = true;
                boolean changed = false;
                boolean needResetDislikeAndRead = false;
                if (favorArticle.mItemId > 0) {
                    selection = "group_item_id =? ";
                    selectionArgs[0] = String.valueOf(favorArticle.mItemId);
                } else {
                    selection = "item_id =? ";
                    selectionArgs[0] = String.valueOf(favorArticle.mGroupId);
                }
                cursor = mDatabase.query("v31_article", artProjection,
                        selection, selectionArgs, null, null, null, "1");
                if (cursor.moveToNext()) {
                    boolean isRepin = cursor.getInt(0) > 0;
                    repinTime = cursor.getLong(1);
                    favorArticle.mUserDislike = cursor.getInt(2) > 0;
                    favorArticle.mReadTimestamp = cursor.getLong(3);
                    long articleItemVersion = cursor.getLong(4);

                    changed = true;
                    // A stored unfavorite newer than this favorite wins: with stored user_repin 0
                    // at time 200 and an incoming repin time of 100, the row is not changed for
                    // the favorite and it is not counted. A stored favorite with a newer time
                    // lends that time to the article.
                    if (!isRepin && repinTime > favorArticle.mUserRepinTime) {
                        changed = false;
                        isNewFavor = false;
                    } else if (isRepin && repinTime > favorArticle.mUserRepinTime) {
                        favorArticle.mUserRepinTime = repinTime;
                    }
                    needResetDislikeAndRead = favorArticle.isOtherItem(articleItemVersion) && (favorArticle.mUserDislike || favorArticle.mReadTimestamp > 0);
                    if (needResetDislikeAndRead) {
                        changed = true;
                    }
                    // A row already favorited in the cache is not counted as new, although it may
                    // still be updated below.
                    if (isRepin) {
                        isNewFavor = false;
                    }
                    hasArticle = true;
                }
                cursor.close();

                if (isNewFavor) {
                    count++;
                }
                if (hasArticle) {
                    if (changed) {
                        ContentValues values = new ContentValues();
                        values.put("user_repin", favorArticle.mUserRepin);
                        values.put("user_repin_time", favorArticle.mUserRepinTime);
                        if (needResetDislikeAndRead) {
                            favorArticle.mReadTimestamp = 0;
                            favorArticle.mUserDislike = false;
                            values.put("read_timestamp", 0L);
                            values.put("user_dislike", 0);
                        }
                        mDatabase.update("v31_article",
                                values, selection, selectionArgs);
                    }
                } else {
                    // Unknown articles are inserted with all columns, ids included, since false
                    // keeps the id columns in the values.
                    ContentValues values = toContentValues(favorArticle, false);
                    if (values != null) {
                        mDatabase.insert("v31_article", null, values);
                    }
                }
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", "insert favorlist: " + e);
        } finally {
            closeCursorAndEndTransaction(cursor, mDatabase);
        }
        return count;
    }

    /**
     * 查询频道内容
     */
    public synchronized List<CellRef> queryCategory(long time, int limit,
                                                    String category, boolean[] has_more, long[] ret_refresh_time) {
        if (PatchProxy.isSupport(new Object[]{new Long(time), new Integer(limit), category, has_more, ret_refresh_time}, this, patchRedirect, false, 8428, new Class[]{Long.TYPE, Integer.TYPE, String.class, boolean[].class, long[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(time), new Integer(limit), category, has_more, ret_refresh_time}, this, patchRedirect, false, 8428, new Class[]{Long.TYPE, Integer.TYPE, String.class, boolean[].class, long[].class}, List.class);
        }
        // Assembles one page of a category: article, essay and post cells and special cells are
        // each fetched up to limit within the same time window, merged, sorted with
        // CacheDatabaseHelper(0) and cut to limit. With time <= 0, the window and has_more come
        // from the stored category range; with time > 0, the window is everything at or below time
        // and has_more is false.
        List<CellRef> tmp = new ArrayList();
        if (!ensureTables() || StringUtils.isEmpty(category) || limit <= 0) {
            return tmp;
        }
        long start = System.currentTimeMillis();
        Cursor cursor = null;
        long refresh_time = 0;
        long loadmore_time = 0;
        try {
            if (time <= 0) {
                cursor = this.mDatabase.query("article_category",
                        categoryRefreshColumns, "category=?",
                        new String[]{category}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    if (ret_refresh_time != null && ret_refresh_time.length > 0) {
                        // ret_refresh_time gets the later of the last refresh and last load-more
                        // times, capped at the current time. Example: refresh 900, load-more 1200
                        // and now 1100 give 1100.
                        long min = System.currentTimeMillis();
                        ret_refresh_time[0] = Math.max(cursor.getLong(1),
                                cursor.getLong(2));
                        if (ret_refresh_time[0] > min) {
                            ret_refresh_time[0] = min;
                        }
                    }
                    refresh_time = cursor.getLong(3);
                    loadmore_time = cursor.getLong(4);
                }
                cursor.close();
                cursor = null;
            }
            // Example: top 2000 and bottom 1000 give has_more true and the window 1000..2000. A
            // missing, empty or inverted range falls back to no lower bound and an upper bound of
            // time, which queryCategoryCells replaces with its fixed bound when not positive.
            if (refresh_time > 0 && loadmore_time > 0 && refresh_time > loadmore_time) {
                if (!(has_more == null || has_more.length <= 0)) {
                    has_more[0] = true;
                }
            } else {
                loadmore_time = 0;
                if (!(has_more == null || has_more.length <= 0)) {
                    has_more[0] = false;
                }
                refresh_time = time;
            }
        } catch (Exception e) {
            Logger.v("DBHelper",
                    "queryRecent - Query TABLE_CATEGORY_REFRESH failed.", e);
        } finally {
            closeCursor(cursor);
        }
        // Each source may return up to limit cells, so up to four times limit are sorted before
        // the cut; the returned list is a subList view of tmp.
        tmp.addAll(queryCategoryCells(category, refresh_time, loadmore_time, limit, ItemType.ARTICLE));
        tmp.addAll(queryCategoryCells(category, refresh_time, loadmore_time, limit, ItemType.ESSAY));
        tmp.addAll(queryCategoryCells(category, refresh_time, loadmore_time, limit, ItemType.TOPIC));
        tmp.addAll(this.queryEmbeddedCells(category, refresh_time, loadmore_time, limit));
        Collections.sort(tmp, new CacheDatabaseHelper(0));
        Logger.v("DBHelper", "queryCategory time: " + (System.currentTimeMillis() - start) + " " + category + " " + tmp.size());
        // detailLoaded is refreshed on every collected cell, including those the cut below drops.
        this.updateContentLoadStatus(tmp);
        List<CellRef> result = tmp.subList(0, Math.min(tmp.size(), limit));
        return result;
    }

    /**
     * Runs the join query for the item type with arguments (category, upper bound, lower bound,
     * limit). Item types other than ARTICLE, ESSAY and TOPIC return an empty list without
     * querying.
     */
    private List<CellRef> queryCategoryCells(String category, long refresh_time, long loadmore_time, int limit, ItemType itemType) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit), itemType}, this, patchRedirect, false, 8429, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE, ItemType.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit), itemType}, this, patchRedirect, false, 8429, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE, ItemType.class}, List.class);
        }
        List<CellRef> tmp = new ArrayList();
        if (!ensureTables() || StringUtils.isEmpty(category)) {
            return tmp;
        }
        Cursor cursor = null;
        try {
            String sql;
            String[] selectionArgs = new String[4];
            selectionArgs[0] = category;
            selectionArgs[1] = "0";
            selectionArgs[2] = "0";
            selectionArgs[3] = "100";
            if (itemType == ItemType.ARTICLE) {
                sql = articleCategoryQuery;
            } else if (itemType == ItemType.ESSAY) {
                sql = essayCategoryQuery;
            } else if (itemType != ItemType.TOPIC) {
                return tmp;
            } else {
                sql = postCategoryQuery;
            }
            // Without a start time, a fixed upper bound is used.
            if (refresh_time > 0) {
                selectionArgs[1] = String.valueOf(refresh_time);
            } else {
                selectionArgs[1] = String.valueOf(1099511627776L);
            }
            // The lower bound stays '0' when loadmore_time is 0, and the limit stays 100 when
            // limit is not positive.
            if (loadmore_time > 0) {
                selectionArgs[2] = String.valueOf(loadmore_time);
            }
            if (limit > 0) {
                selectionArgs[3] = String.valueOf(limit);
            }
            cursor = this.mDatabase.rawQuery(sql, selectionArgs);
            // cate_cursor is found by name, since its index differs between the three join
            // queries.
            int cateCursorIndex = cursor.getColumnIndex("cate_cursor");
            while (cursor.moveToNext()) {
                CellRef cellRef = null;
                if (itemType == ItemType.ARTICLE) {
                    Article article = cursorToItem(cursor);
                    CellRef articleRef = new CellRef(category, article.mBehotTime, article);
                    // The extra columns follow the 53 article columns: index 53 is cate_behot_time
                    // and 54 is cell_data.
                    int i = articleColumns.length + 1;
                    articleRef.cursorTime = cursor.getLong(articleColumns.length);
                    articleRef.cellData = cursor.getString(i);
                    JSONObject refer;
                    if (StringUtils.isEmpty(articleRef.cellData)) {
                        cellRef = articleRef;
                    } else {
                        // With cell data present, rows that isAdRow flags are skipped, and the
                        // remaining fields are copied from the JSON onto the cell.
                        refer = new JSONObject(articleRef.cellData);
                        if (isAdRow(cursor, refer)) {
                            continue;
                        }
                        CellRef.extractFields(articleRef, refer, false);
                        cellRef = articleRef;
                    }
                }
                if (cellRef != null) {
                    if (cateCursorIndex >= 0) {
                        cellRef.timeL = cursor.getLong(cateCursorIndex);
                    }
                    tmp.add(cellRef);
                }
            }
            cursor.close();
            cursor = null;
        } catch (Exception e) {
            Logger.d("DBHelper", "querycategory exception " + e);
        } finally {
            closeCursor(cursor);
        }
        return tmp;
    }

    // Rows with an ad id are skipped when their raw ad data is missing or they carry ad fields.
    private boolean isAdRow(Cursor cursor, JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{cursor, json}, this, patchRedirect, false, 8431, new Class[]{Cursor.class, JSONObject.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{cursor, json}, this, patchRedirect, false, 8431, new Class[]{Cursor.class, JSONObject.class}, Boolean.TYPE)).booleanValue();
        }
        long adId = CursorUtils.getLong(cursor, "ad_id");
        JSONObject rawAdJson = json.optJSONObject("raw_ad_data");
        if (adId <= 0 || (rawAdJson != null && rawAdJson.length() != 0 && !json.has("ad_data") && !json.has("ad_display_type") && !json.has("video_channel_ad_type") && !json.has("ad_button"))) {
            return false;
        }
        return true;
    }

    /**
     * Fetches special cells, the types in CellRef.sortedTypesKey, of a category in the same window
     * as queryCategory, newest first, up to limit or 100 when limit is not positive. Each row
     * needs a non-empty cell id and data, must not be flagged by isAdRow, and must be accepted by
     * CellRef.extractOther.
     */
    private List<CellRef> queryEmbeddedCells(String category, long refresh_time, long loadmore_time, int limit) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit)}, this, patchRedirect, false, 8430, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit)}, this, patchRedirect, false, 8430, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, List.class);
        }
        List<CellRef> result = new ArrayList();
        // mltt is the upper bound: refresh_time, or the fixed bound when it is not positive. The
        // query runs only when mltt exceeds loadmore_time, so an empty window returns an empty
        // list.
        long mltt = refresh_time > 0 ? refresh_time : 1099511627776L;
        if (StringUtils.isEmpty(category)) {
            return result;
        }
        if (mltt <= 0 || mltt > loadmore_time) {
            Cursor cursor = null;
            try {
                if (!ensureTables()) {
                    return result;
                }
                String[] columns = new String[]{"cate_behot_time", "cell_type", "cell_id", "cell_data"};
                String cellTypes = CellRef.sortedTypesKey;
                StringBuilder append = new StringBuilder().append("category=? AND cell_type IN (").append(cellTypes).append(")");
                append.append("  AND cate_behot_time <= ? ");
                append.append(" AND cate_behot_time >= ? ");
                String selection = append.toString();
                String[] selectionArgs = new String[]{category, String.valueOf(mltt), String.valueOf(loadmore_time)};
                String limitStr = "100";
                if (limit > 0) {
                    limitStr = String.valueOf(limit);
                }
                cursor = this.mDatabase.query("v30_category_list", columns, selection, selectionArgs, null, null, "cate_behot_time DESC", limitStr);
                while (cursor.moveToNext()) {
                    long cate_behot_time = cursor.getLong(0);
                    int cell_type = cursor.getInt(1);
                    if (CellRef.isSpecialType(cell_type) && !StringUtils.isEmpty(cursor.getString(2))) {
                        String cell_data = cursor.getString(3);
                        if (!StringUtils.isEmpty(cell_data)) {
                            CellRef entry;
                            // Cell types 48 and 49 are built as their own CellRef subclasses; all
                            // other types as plain CellRef.
                            if (cell_type == 48) {
                                entry = new HuoshanFeedItem(cell_type, category, cate_behot_time);
                            } else if (cell_type == 49) {
                                entry = new HuoshanFeedCell(cell_type, category, cate_behot_time);
                            } else {
                                entry = new CellRef(cell_type, category, cate_behot_time);
                            }
                            entry.cellData = cell_data;
                            JSONObject jsonObject = new JSONObject(cell_data);
                            if (!isAdRow(cursor, jsonObject) && CellRef.extractOther(entry, jsonObject)) {
                                CellRef.extractFields(entry, jsonObject, false);
                                result.add(entry);
                            }
                        }
                    }
                }
                cursor.close();
                cursor = null;
            } catch (Exception e) {
                Logger.d("DBHelper", "query embeded cell exception: " + e);
            } finally {
                closeCursor(cursor);
            }
            return result;
        }
        return result;
    }

    /**
     * Passes query_repin true, so this form returns favorites only.
     */
    public <T extends FeedItem> List<T> queryItems(ItemHolder<T> loader,
                                                   String category, long max_time, int limit) {
        if (PatchProxy.isSupport(new Object[]{loader, category, new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8432, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{loader, category, new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8432, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE}, List.class);
        }
        return queryItems(loader, category, max_time, limit, true);
    }

    /**
     * Passes a null extra where clause.
     */
    public synchronized <T extends FeedItem> List<T> queryItems(
            ItemHolder<T> loader, String category, long max_time, int limit,
            boolean query_repin) {
        if (PatchProxy.isSupport(new Object[]{loader, category, new Long(max_time), new Integer(limit), new Byte(query_repin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8433, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{loader, category, new Long(max_time), new Integer(limit), new Byte(query_repin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8433, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE, Boolean.TYPE}, List.class);
        }
        return queryItems(loader, category, max_time, limit, query_repin, null);
    }

    /**
     * Builds the filter from optional parts joined by AND: tag equal to category, the time column
     * below max_time, user_repin > 0 for favorites, and the caller's where text appended as given.
     * Example: category 'news', max_time 500, query_repin true and no where give 'tag=? AND
     * user_repin_time < ? AND user_repin > 0', ordered by user_repin_time DESC. Failures return
     * the rows read so far.
     */
    public synchronized <T extends FeedItem> List<T> queryItems(ItemHolder<T> loader, String category, long max_time, int limit, boolean query_repin, String where) {
        List<T> result;
        if (PatchProxy.isSupport(new Object[]{loader, category, new Long(max_time), new Integer(limit), new Byte(query_repin ? (byte) 1 : (byte) 0), where}, this, patchRedirect, false, 8434, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE, Boolean.TYPE, String.class}, List.class)) {
            result = (List) PatchProxy.accessDispatch(new Object[]{loader, category, new Long(max_time), new Integer(limit), new Byte(query_repin ? (byte) 1 : (byte) 0), where}, this, patchRedirect, false, 8434, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE, Boolean.TYPE, String.class}, List.class);
        } else {
            result = new ArrayList();
            if (ensureTables()) {
                Cursor cursor = null;
                try {
                    String tableName = loader.getTableName();
                    if (tableName == null) {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e) {
                            }
                        }
                        return result;
                    } else {
                        String whereCause;
                        String countByTime = "behot_time";
                        if (query_repin) {
                            countByTime = "user_repin_time";
                        }
                        String[] args = null;
                        // The order column is the time column, so passing the last item's time as
                        // max_time continues the list after that item, since the bound is strict.
                        String orderBy = countByTime + " DESC";
                        String limitStr = String.valueOf(limit);
                        StringBuilder where2 = new StringBuilder();
                        if (StringUtils.isEmpty(category)) {
                            if (max_time > 0) {
                                where2.append(countByTime).append(" < ?");
                                args = new String[]{String.valueOf(max_time)};
                            }
                        } else if (max_time > 0) {
                            where2.append("tag=? AND ").append(countByTime).append(" < ?");
                            args = new String[]{category, String.valueOf(max_time)};
                        } else {
                            where2.append("tag=?");
                            args = new String[]{category};
                        }
                        if (query_repin) {
                            if (where2.length() > 0) {
                                where2.append(" AND ");
                            }
                            where2.append("user_repin").append(" > 0");
                        }
                        if (!StringUtils.isEmpty(where)) {
                            if (where2.length() > 0) {
                                where2.append(" AND ");
                            }
                            where2.append(where);
                        }
                        if (where2.length() > 0) {
                            whereCause = where2.toString();
                        } else {
                            whereCause = null;
                        }
                        String[] columns = loader.getColumns();
                        cursor = this.mDatabase.query(tableName, columns, whereCause, args, null, null, orderBy, limitStr);
                        while (cursor.moveToNext()) {
                            result.add(loader.fromCursor(cursor));
                        }
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Exception e2) {
                            }
                        }
                    }
                } catch (Exception e3) {
                    Logger.d("DBHelper", "queryRecentOrFavor exception " + e3);
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e4) {
                        }
                    }
                } catch (Throwable th) {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e5) {
                        }
                    }
                    throw th;
                }
            }
        }
        return result;
    }

    /**
     * Loads favorites across all tags, newest favorited first, wraps them as cells of the
     * '__favor__' category, refreshes detailLoaded and re-sorts with CacheDatabaseHelper(1) before
     * copying at most limit into a new list. A negative limit makes subList throw, and the catch
     * then returns an empty list.
     */
    public List<CellRef> queryFavor(long max_time, int limit) {
        if (PatchProxy.isSupport(new Object[]{new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8435, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8435, new Class[]{Long.TYPE, Integer.TYPE}, List.class);
        } else {
            List<Article> items = this.queryItems(this.articleCache, null, max_time, limit);
            List<CellRef> cells = new ArrayList();
            for (Article article : items) {
                cells.add(new CellRef("__favor__", article.mBehotTime, article));
            }
            this.updateContentLoadStatus(cells);
            Collections.sort(cells, new CacheDatabaseHelper(1));
            List<CellRef> ret = new ArrayList();
            try {
                ret.addAll(cells.subList(0, Math.min(limit, cells.size())));
            } catch (Exception expn) {
                Logger.e("DBHelper", "exception in queryFavor : " + expn.toString());
            }
            return ret;
        }
    }

    /**
     * Upserts the meta row keyed by category_name and stamps refresh_time with the current time;
     * shrinkCategoryMeta later removes rows not stamped for seven days.
     */
    public void updateCategoryMeta(String cateGory, int showETStatus, String hint) {
        if (PatchProxy.isSupport(new Object[]{cateGory, new Integer(showETStatus), hint}, this, patchRedirect, false, 8436, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cateGory, new Integer(showETStatus), hint}, this, patchRedirect, false, 8436, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        String[] whereArgs = new String[]{cateGory};
        ContentValues cv = new ContentValues();
        cv.put("show_et_status", Integer.valueOf(showETStatus));
        cv.put("post_content_hint", hint);
        cv.put("refresh_time", Long.valueOf(System.currentTimeMillis()));
        try {
            int update = this.mDatabase.update("v38_category_meta", cv, "category_name=?", whereArgs);
            if (update <= 0) {
                cv.put("category_name", cateGory);
                this.mDatabase.insert("v38_category_meta", null, cv);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "insert or update category meta exception: " + e);
        }
    }

    /**
     * Same upsert keyed by concern_id, also storing concern_info.
     */
    public void updateConcernMeta(long concernId, String concernInfo, int showETStatus, String hint) {
        if (PatchProxy.isSupport(new Object[]{new Long(concernId), concernInfo, new Integer(showETStatus), hint}, this, patchRedirect, false, 8437, new Class[]{Long.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(concernId), concernInfo, new Integer(showETStatus), hint}, this, patchRedirect, false, 8437, new Class[]{Long.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        String[] whereArgs = new String[]{String.valueOf(concernId)};
        ContentValues cv = new ContentValues();
        cv.put("concern_info", concernInfo);
        cv.put("show_et_status", Integer.valueOf(showETStatus));
        cv.put("post_content_hint", hint);
        cv.put("refresh_time", Long.valueOf(System.currentTimeMillis()));
        try {
            int update = this.mDatabase.update("v38_category_meta", cv, "concern_id=?", whereArgs);
            if (update <= 0) {
                cv.put("concern_id", Long.valueOf(concernId));
                this.mDatabase.insert("v38_category_meta", null, cv);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "insert or update category meta exception: " + e);
        }
    }
    final ItemDbHandler<Article> articleHandler = new ArticleItemDbHandler(this);

    /**
     * category_type 1 looks the key up as a category name, any other type as a concern id; with
     * several matching rows the first returned is used. Returns 0 when no row matches or on error.
     */
    public int getShowEtStatus(String key, int category_type) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(category_type)}, this, patchRedirect, false, 8438, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key, new Integer(category_type)}, this, patchRedirect, false, 8438, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        Cursor cursor = null;
        int show_status = 0;

        String[] projection = {
                "show_et_status"
        };

        String where = "";
        if (category_type == 1) {
            where = "category_name=?";
        } else {
            where = "concern_id=?";
        }

        String whereValue[] = new String[1];
        whereValue[0] = key;
        try {
            cursor = this.mDatabase.query(
                    "v38_category_meta", projection, where, whereValue, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            show_status = cursor.getInt(0);
            closeCursor(cursor);
            return show_status;
        } catch (Exception e) {
            Logger.d("DBHelper", "query category show et status exception: " + e);
            return 0;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Returns an empty string when no row matches or on error; a matching row can still give null.
     */
    public String getPostContentHint(String key, int category_type) {
        String hint = "";
        if (PatchProxy.isSupport(new Object[]{key, new Integer(category_type)}, this, patchRedirect, false, 8439, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, new Integer(category_type)}, this, patchRedirect, false, 8439, new Class[]{String.class, Integer.TYPE}, String.class);
        }
        Cursor cursor = null;
        String[] projection = {
                "post_content_hint"
        };
        String where = "";
        if (category_type == 1) {
            where = "category_name=?";
        } else {
            where = "concern_id=?";
        }

        String whereArgs[] = new String[1];
        whereArgs[0] = key;
        try {
            cursor = this.mDatabase.query(
                    "v38_category_meta", projection, where, whereArgs, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return hint;
            }
            hint = cursor.getString(0);
            closeCursor(cursor);
            return hint;
        } catch (Exception e) {
            Logger.d("DBHelper", "query category show et status exception: " + e);
            return hint;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Returns null when no row matches or on error.
     */
    public String getConcernInfo(String str, int category_type) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(category_type)}, this, patchRedirect, false, 8440, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, new Integer(category_type)}, this, patchRedirect, false, 8440, new Class[]{String.class, Integer.TYPE}, String.class);
        }
        Cursor cursor = null;
        String[] projection = {
                "concern_info"
        };

        String where = "";
        if (category_type == 1) {
            where = "category_name=?";
        } else {
            where = "concern_id=?";
        }

        String whereArgs[] = new String[1];
        whereArgs[0] = str;
        try {
            cursor = this.mDatabase.query("v38_category_meta", projection, where, whereArgs, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            str = cursor.getString(0);
            closeCursor(cursor);
            return str;
        } catch (Exception e) {
            Logger.d("DBHelper", "query category concern info exception: " + e);
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Queues op 102, whose handler clears the category list and category refresh tables.
     */
    public void recordDefaultOp() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8443, new Class[0], Void.TYPE);
        } else {
            ContentValues values = new ContentValues();
            values.put("ss_op_key", Integer.valueOf(102));
            insertOperation(values);
        }
    }

    /**
     * Empties every category's list and refresh range; article, detail and other tables are
     * untouched, so a later queryCategory finds no cells until new pages are stored.
     */
    public synchronized void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8444, new Class[0], Void.TYPE);
        } else if (ensureTables()) {
            Logger.d("DBHelper", "clear article category list");
            try {
                this.mDatabase.delete("v30_category_list", null, null);
                this.mDatabase.delete("article_category", null, null);
            } catch (Exception e) {
                Logger.d("DBHelper", "clear article category list exception: " + e);
            }
        }
    }

    /**
     * Deletes every article not stored as a favorite, then resets from_stream to 0 on the rows
     * left. In SQL a NULL user_repin fails the != 1 test, so such rows are kept. Detail rows are
     * not deleted here.
     */
    public synchronized void clearArticleData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8445, new Class[0], Void.TYPE);
        } else if (ensureTables()) {
            try {
                this.mDatabase.delete("v31_article", "user_repin != 1", null);
                ContentValues values = new ContentValues();
                values.put("from_stream", Integer.valueOf(0));
                this.mDatabase.update("v31_article", values, null, null);
            } catch (Exception e) {
                Logger.d("DBHelper", "clear data exception: " + e);
            }
        }
    }

    /**
     * Queues op 1 writing the item's read timestamp and ad id to its row; non-article types are
     * dropped later in dispatchUpdate, since only ARTICLE has a holder.
     */
    public void recordItemOp(FeedItem feedItem) {
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, patchRedirect, false, 8447, new Class[]{FeedItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, patchRedirect, false, 8447, new Class[]{FeedItem.class}, Void.TYPE);
        } else {
            if (feedItem != null) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(1));
                values.put("op_item_type", Integer.valueOf(feedItem.getItemType().getValue()));
                values.put("item_id", Long.valueOf(feedItem.mGroupId));
                values.put("group_item_id", Long.valueOf(feedItem.mItemId));
                values.put("read_timestamp", Long.valueOf(feedItem.mReadTimestamp));
                values.put("art_ad_id", Long.valueOf(feedItem instanceof Article ? ((Article) feedItem).adId : 0));
                insertOperation(values);
            }
        }
    }


    /**
     * Queues op 110 to rewrite one cell's stored data in its impressionSuffix category; cells
     * without an item key or extra data are skipped.
     */
    public void recordCellOp(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8449, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8449, new Class[]{CellRef.class}, Void.TYPE);
        } else {
            if (item != null && !StringUtils.isEmpty(item.itemKey) && !StringUtils.isEmpty(item.extraData)) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(110));
                values.put("cell_type", Integer.valueOf(item.cellType));
                values.put("category", item.impressionSuffix);
                values.put("cell_id", item.itemKey);
                values.put("cell_data", item.extraData);

                insertOperation(values);
            }
        }
    }

    /**
     * Queues op 1 with every column from toContentValues except the id columns, which are then
     * added as op keys; dispatchUpdate strips them again before the update. The article's tag
     * travels too and joins the match when the holder is tagged.
     */
    public void recordArticleOp(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8450, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8450, new Class[]{Article.class}, Void.TYPE);
        } else {
            if (item != null && item.mGroupId > 0) {
                ContentValues values = toContentValues(item, true);
                values.put("ss_op_key", Integer.valueOf(1));
                values.put("op_item_type", Integer.valueOf(ItemType.ARTICLE.getValue()));
                values.put("item_id", Long.valueOf(item.mGroupId));
                values.put("group_item_id", Long.valueOf(item.mItemId));
                values.put("art_ad_id", Long.valueOf(item.adId));
                insertOperation(values);
            }
        }
    }

    /**
     * Queues op 115 with only the impression timestamp and group id. dispatchUpdate merges it into
     * the ext_json of the row with that group id, item id 0 and ad id 0; a non-positive group id
     * is dropped there and a non-positive timestamp leaves the stored one.
     */
    public void recordImpression(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8451, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8451, new Class[]{Article.class}, Void.TYPE);
        } else {
            if (item != null) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(115));
                values.put("impression_timestamp", Long.valueOf(item.mImpressionTimestamp));
                values.put("group_id", Long.valueOf(item.mGroupId));
                insertOperation(values);
            }
        }
    }

    /**
     * Queues op 1 only when at least one field is worth writing. A digg is recorded in preference
     * to a bury; counts are written when zero or more, and the URL and title fields when
     * non-empty. Example: no digg or bury, diggCount -1 and buryCount 3 writes bury_count 3; with
     * buryCount -1 as well and empty strings, nothing is queued.
     */
    public void recordArticleStats(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 8452, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 8452, new Class[]{ArticleInfo.class}, Void.TYPE);
        } else {
            if (info != null && info.itemId > 0) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(1));
                values.put("op_item_type", Integer.valueOf(ItemType.ARTICLE.getValue()));
                values.put("item_id", Long.valueOf(info.groupId));
                values.put("group_item_id", Long.valueOf(info.itemId));
                values.put("art_ad_id", Long.valueOf(info.extendLinkId));
                boolean valid = true;
                if (info.userDigg) {
                    values.put("user_digg", Integer.valueOf(boolToInt(info.userDigg)));
                } else if (info.userBury) {
                    values.put("user_bury", Integer.valueOf(boolToInt(info.userBury)));
                } else {
                    valid = false;
                }
                if (info.diggCount >= 0) {
                    values.put("digg_count", Integer.valueOf(info.diggCount));
                    valid = true;
                }
                if (info.buryCount >= 0) {
                    values.put("bury_count", Integer.valueOf(info.buryCount));
                    valid = true;
                }
                if (!StringUtils.isEmpty(info.shareUrl)) {
                    values.put("share_url", info.shareUrl);
                    valid = true;
                }
                if (!StringUtils.isEmpty(info.displayUrl)) {
                    values.put("display_url", info.displayUrl);
                    valid = true;
                }
                if (!StringUtils.isEmpty(info.displayTitle)) {
                    values.put("display_title", info.displayTitle);
                    valid = true;
                }
                if (valid) {
                    values.put("stats_timestamp", Long.valueOf(System.currentTimeMillis()));
                    insertOperation(values);
                }
            }
        }
    }

    /**
     * Queues op 1 setting comment_count. No art_ad_id is sent, so the match uses the id pair
     * without narrowing by ad.
     */
    public void recordCommentCount(long groupId, long itemId, int itemCount) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Integer.valueOf(itemCount)}, this, patchRedirect, false, 8453, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Integer.valueOf(itemCount)}, this, patchRedirect, false, 8453, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            if (groupId > 0 && itemId >= 0 && itemCount >= 0) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(1));
                values.put("op_item_type", Integer.valueOf(ItemType.ARTICLE.getValue()));
                values.put("item_id", Long.valueOf(groupId));
                values.put("group_item_id", Long.valueOf(itemId));
                values.put("comment_count", Integer.valueOf(itemCount));
                insertOperation(values);
            }
        }
    }

    /**
     * loadTc chooses which of the two load-time columns receives time; the other keeps its stored
     * value.
     */
    public void recordWebLoadTime(long groupId, long itemId, long time, boolean loadTc) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Long.valueOf(time), Byte.valueOf(loadTc ? (byte) 1 : 0)}, this, patchRedirect, false, 8454, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Long.valueOf(time), Byte.valueOf(loadTc ? (byte) 1 : 0)}, this, patchRedirect, false, 8454, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            if (groupId > 0 && itemId >= 0) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(1));
                values.put("op_item_type", Integer.valueOf(ItemType.ARTICLE.getValue()));
                values.put("item_id", Long.valueOf(groupId));
                values.put("group_item_id", Long.valueOf(itemId));
                if (loadTc) {
                    values.put("web_tc_loadtime", Long.valueOf(time));
                } else {
                    values.put("web_type_loadtime", Long.valueOf(time));
                }
                insertOperation(values);
            }
        }
    }

    /**
     * Queues op 106 with the word, which deletes that word of that type; insertSearchWord is the
     * path that stores one.
     */
    public synchronized void recordSearchWord(int searchWordType, String searchWord) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(searchWordType), searchWord}, this, patchRedirect, false, 8458, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(searchWordType), searchWord}, this, patchRedirect, false, 8458, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else {
            if (ensureTables()) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(106));
                values.put("type", Integer.valueOf(searchWordType));
                values.put("search_word", searchWord);
                insertOperation(values);
            }
        }
    }

    /**
     * The empty word makes op 106 delete every word of the type.
     */
    public synchronized void clearSearchWords(int searchWordType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(searchWordType)}, this, patchRedirect, false, 8459, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(searchWordType)}, this, patchRedirect, false, 8459, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (ensureTables()) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(106));
                values.put("type", Integer.valueOf(searchWordType));
                values.put("search_word", "");
                insertOperation(values);
            }
        }
    }

    /**
     * Returns up to searchWordLimit words of the type, newest timestamp first; an error leaves the
     * words read so far, possibly none.
     */
    public synchronized List<String> getSearchWords(int searchWordType, int searchWordLimit) {
        List<String> searchWordList;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(searchWordType), Integer.valueOf(searchWordLimit)}, this, patchRedirect, false, 8460, new Class[]{Integer.TYPE, Integer.TYPE}, List.class)) {
            searchWordList = (List) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(searchWordType), Integer.valueOf(searchWordLimit)}, this, patchRedirect, false, 8460, new Class[]{Integer.TYPE, Integer.TYPE}, List.class);
        } else {
            searchWordList = new ArrayList<>();
            if (ensureTables()) {
                Cursor cursor = null;
                try {
                    String orderBy = "timestamp DESC";
                    cursor = this.mDatabase.query("search_word", new String[]{"type", "search_word", "timestamp"}, "type=?", new String[]{String.valueOf(searchWordType)}, null, null, orderBy, String.valueOf(searchWordLimit));
                    while (cursor.moveToNext()) {
                        searchWordList.add(cursor.getString(cursor.getColumnIndex("search_word")));
                    }
                } catch (Exception e) {
                    Logger.d("DBHelper", "get city list error:" + e);
                } finally {
                    closeCursor(cursor);
                }
            }
        }
        return searchWordList;
    }

    /**
     * Returns the id of the newest row with this type and word, or -1 when none exists, tables are
     * missing or the query fails; op 105 takes -1 as the cue to insert instead of update.
     */
    public synchronized long getSearchWordId(int searchWordType, String searchWord) {
        Cursor cursor;
        long searchWordId = -1;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(searchWordType), searchWord}, this, patchRedirect, false, 8461, new Class[]{Integer.TYPE, String.class}, Long.TYPE)) {
            searchWordId = ((Long) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(searchWordType), searchWord}, this, patchRedirect, false, 8461, new Class[]{Integer.TYPE, String.class}, Long.TYPE)).longValue();
        } else if (!ensureTables()) {
            return -1;
        } else {
            cursor = null;
            try {
                String selection = "type=? and search_word=?";
                cursor = this.mDatabase.query("search_word", new String[]{"id", "type", "search_word"}, selection, new String[]{String.valueOf(searchWordType), searchWord}, null, null, "timestamp DESC");
                if (cursor.getCount() >= 1) {
                    cursor.moveToFirst();
                    long value = cursor.getLong(cursor.getColumnIndex("id"));
                    return value;
                }
            } catch (Exception e) {
                Logger.d("DBHelper", "get search word list error:" + e);
                return -1;
            } finally {
                closeCursor(cursor);
            }
        }
        return searchWordId;
    }

    /**
     * Queues op 105; an empty word throws inside the try, is logged, and nothing is queued.
     */
    public synchronized void insertSearchWord(int searchWordType, String searchWord, long timesstamp) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(searchWordType), searchWord, new Long(timesstamp)}, this, patchRedirect, false, 8462, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(searchWordType), searchWord, new Long(timesstamp)}, this, patchRedirect, false, 8462, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE);
        } else if (ensureTables()) {
            try {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(105));
                values.put("type", Integer.valueOf(searchWordType));
                if (StringUtils.isEmpty(searchWord)) {
                    throw new IllegalArgumentException("searchword is empty");
                }
                values.put("search_word", searchWord);
                values.put("timestamp", Long.valueOf(timesstamp));
                insertOperation(values);
            } catch (Exception e) {
                Logger.d("DBHelper", "insert detail exception: " + e);
            }
        }
    }

    public class Entry {
        public long id;
        public String name;
        public int type;
        public int status;
    }

    /**
     * Reads an Article from a cursor whose first 53 columns follow articleColumns; column 23, tip,
     * is not read. Stored JSON that fails to parse leaves its object unset, and for the comment
     * and the large and middle images also leaves the matching *Json string empty, so a later save
     * through toContentValues writes empty strings for them.
     */
    public Article cursorToItem(Cursor cursor) {
        if (PatchProxy.isSupport(new Object[]{cursor}, this, patchRedirect, false, 8463, new Class[]{Cursor.class}, Article.class)) {
            return (Article) PatchProxy.accessDispatch(new Object[]{cursor}, this, patchRedirect, false, 8463, new Class[]{Cursor.class}, Article.class);
        } else {
            Article value = null;

            // Columns 0 and 1 are the item_id and group_item_id columns, which hold the group id
            // and the item id in that order.
            long groupId = cursor.getLong(0);
            long itemId = cursor.getLong(1);
            int aggrType = cursor.getInt(2);
            long adId = cursor.getLong(3);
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
            value.imageListJson = "";
            value.imageList = null;
            if (!StringUtils.isEmpty(sImageList)) {
                try {
                    JSONArray array = new JSONArray(sImageList);
                    value.parseImageList(array);
                } catch (Exception e) {
                    Logger.v("DBHelper", "parse image_list exception: " + e);
                }
            }
            value.commentJson = "";
            if (!StringUtils.isEmpty(sComment)) {
                try {
                    JSONObject jsonObj = new JSONObject(sComment);
                    value.setCommentFromJson(jsonObj);
                    if (value.comment != null) {
                        value.commentJson = sComment;
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
            value.largeImageJson = "";
            if (!StringUtils.isEmpty(sLargeImage)) {
                try {
                    JSONArray array = new JSONArray(sLargeImage);
                    // large_image_json holds an array of which only the first image is used;
                    // middle_image_json holds one object.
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
            if (!StringUtils.isEmpty(sMiddleImage)) {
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
     * Returns null for anything that is not an Article; insertFavorList checks for that before
     * inserting.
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

    /**
     * toContentValuesWithFlags without from_stream.
     */
    public ContentValues toContentValues(Article item, boolean skipArticleId) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8465, new Class[]{Article.class, Boolean.TYPE}, ContentValues.class)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{item, new Byte(skipArticleId ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8465, new Class[]{Article.class, Boolean.TYPE}, ContentValues.class);
        } else {
            return toContentValuesWithFlags(item, skipArticleId, false);
        }
    }

    /**
     * skipArticleId leaves out item_id (the group id), key, group_item_id, behot_time and
     * art_ad_id, for updates that match on them. fromStream only ever sets from_stream to 1, never
     * 0. max_behot_time is set to this behot time, which insertArticleList may raise to the stored
     * value. read_timestamp, user_dislike and the two load times are never included.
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

            if (fromStream) {
                values.put("from_stream", 1);
            }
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
            // appendExtraData runs before extraDataJson is read, so ext_json reflects the
            // article's current extra fields.
            item.appendExtraData();
            values.put("ext_json", item.extraDataJson);
            return values;
        }
    }

    /**
     * Rebuilds a user's cached update feed: the meta row gives the cursor range, up to 50 items in
     * it are read newest cursor first, and each item's origin is looked up separately. Items whose
     * JSON gives a different id, or that are marked deleted, are skipped. Returns null with no
     * meta row, an empty or inverted range, missing tables or any error; outRefreshTime is still
     * set when a meta row exists.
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
                cursor = mDatabase.query("update_list_meta", columns, selection,
                        args, null, null, null, "1");
                if (cursor.moveToNext()) {
                    long topCursor = cursor.getLong(1);
                    long bottomCursor = cursor.getLong(2);
                    if (outRefreshTime != null && outRefreshTime.length > 0) {
                        outRefreshTime[0] = cursor.getLong(3);
                    }
                    cursor.close();
                    cursor = null;
                    // Example: top_cursor 900 and bottom_cursor 100 read items with cursor from
                    // 100 to 900; equal cursors count as an empty range and return null.
                    if (topCursor >= 0 && bottomCursor >= 0
                            && topCursor > bottomCursor) {
                        columns = new String[] { "user_id", "update_id",
                                "cursor", "create_time", "flags", "item_json",
                                "refresh_time", "reason" };
                        selection = "user_id=? AND cursor <= ? AND cursor >= ?";
                        args = new String[] { String.valueOf(userId),
                                String.valueOf(topCursor),
                                String.valueOf(bottomCursor) };
                        cursor = mDatabase.query("update_item", columns,
                                selection, args, null, null, "cursor DESC",
                                "50");
                        List<FeedCellWrapper<FeedCell>> list = new ArrayList<FeedCellWrapper<FeedCell>>();
                        while (cursor.moveToNext()) {
                            long update_id = cursor.getLong(1);
                            String json_str = cursor.getString(5);
                            if (!StringUtils.isEmpty(json_str)) {
                                JSONObject json = new JSONObject(json_str);
                                FeedCell item = FeedCell.fromJson(json);
                                if (item != null) {
                                    if (item.itemId == update_id
                                            && !item.deleted) {
                                        item.refreshTime = cursor.getLong(6);
                                        FeedCellWrapper<FeedCell> wrapper = new FeedCellWrapper<FeedCell>(
                                                item);
                                        wrapper.time = cursor.getLong(2);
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
                        // args is reused with slot 1 set to each origin id; items without an
                        // origin id, or whose origin row is missing or mismatched, keep originItem
                        // unset.
                        for (FeedCellWrapper<FeedCell> wrapper : list) {
                            FeedCell item = wrapper.item;
                            long origin_id = item.originId;
                            if (origin_id > 0) {
                                args[1] = String.valueOf(origin_id);
                                cursor = mDatabase.query("update_item", columns,
                                        selection, args, null, null, null, "1");
                                if (cursor.moveToNext()) {
                                    String json_str = cursor.getString(2);
                                    if (!StringUtils.isEmpty(json_str)) {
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
     * Calls handleEvent directly on the caller's thread, so the update_item query runs before this
     * returns and msg is sent only when the cell is stored.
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
     * Queues op 103 for the item and, when present, its origin. op 103 only updates rows that
     * saveUpdateList stored, so cells never listed are not saved. Serialization errors are
     * swallowed, and one can hit after the first op is already queued.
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
            String itemJson = json.toString();
            ContentValues values = new ContentValues();
            values.put("ss_op_key", 103);
            values.put("user_id", userId);
            values.put("update_id", item.itemId);
            values.put("refresh_time", item.refreshTime);
            values.put("item_json", itemJson);
            insertOperation(values);

            FeedCell originItem = item.originItem;
            if (originItem != null) {
                json = originItem.toJson();
                itemJson = json.toString();
                values = new ContentValues();
                values.put("ss_op_key", 103);
                values.put("user_id", userId);
                values.put("update_id", originItem.itemId);
                values.put("refresh_time", originItem.refreshTime);
                values.put("item_json", itemJson);
                insertOperation(values);
            }

        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Replaces the cached update feed in one transaction: meta rows are reset, item rows of the
     * same user class cleared and the records inserted, then each origin not already stored in
     * this run is updated or inserted. An empty list does nothing, leaving the old feed.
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
            mDatabase.beginTransaction();

            // A non-negative userId clears every non-negative user's meta row first, so only one
            // such user's range remains.
            if (userId >= 0) {
                table = "update_list_meta";
                selection = "user_id >= 0";
                args = null;
                mDatabase.delete(table, selection, args);
            }

            table = "update_list_meta";
            selection = "user_id=?";
            args = new String[] { String.valueOf(userId) };
            ContentValues values = new ContentValues();
            values.put("top_cursor", topCursor);
            values.put("bottom_cursor", bottomCursor);
            values.put("refresh_time", refreshTime);
            long id = mDatabase.update(table, values, selection, args);
            if (id <= 0) {
                values.put("user_id", userId);
                mDatabase.insert(table, null, values);
            }

            table = "update_item";
            // Items are cleared by class: a logged-in user (id > 0) clears all positive ids, and a
            // guest clears ids at or below 0.
            selection = (userId > 0 ? "user_id > 0" : "user_id <= 0");
            args = null;
            mDatabase.delete(table, selection, args);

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
                mDatabase.insert("update_item", null, values);
                updateIdSet.add(record.updateId);
            }
            // insert or update origin item
            args = new String[] { String.valueOf(userId), "0" };
            // Example: records 1 and 2 both name origin 7, which is not itself in the list; the
            // first upserts 7, copying its own cursor, flags, reason and create time when
            // inserting, and the second is skipped through updateIdSet.
            for (UpdateRecord record : updateRecords) {
                if (record.originId > 0 && !StringUtils.isEmpty(record.originItemJson)) {
                    if (!updateIdSet.contains(record.originId)) {
                        updateIdSet.add(record.originId);
                        args[1] = String.valueOf(record.originId);
                        table = "update_item";
                        selection = "user_id=? AND update_id=?";
                        values = new ContentValues();
                        values.put("item_json", record.originItemJson);
                        values.put("refresh_time", record.originRefreshTime);
                        id = mDatabase.update(table, values, selection, args);
                        if (id <= 0) {
                            values.put("user_id", userId);
                            values.put("update_id", record.originId);
                            values.put("create_time", record.createTime);
                            values.put("cursor", record.cursor);
                            values.put("flags", record.flags);
                            values.put("reason", record.reason);
                            mDatabase.insert(table, null, values);
                        }
                    }
                }
            }
            mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.d("DBHelper", "save update list exception: " + e);
        } finally {
            closeCursorAndEndTransaction(null, mDatabase);
        }
    }

    /**
     * Rewrites the entry catalog in one transaction: every entry is upserted by id, then the group
     * meta and positive-group membership tables are rebuilt in list order. Subscription rows in
     * group -1 survive the e_group_id>0 delete. The count adds one per entry upsert and one per
     * membership row, so 2 groups of 3 entries return 12.
     */
    public synchronized int insertEntryGroupList(List<EntryGroup> list, boolean isLogin) {
        if (PatchProxy.isSupport(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8471, new Class[]{List.class, Boolean.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8471, new Class[]{List.class, Boolean.TYPE}, Integer.TYPE)).intValue();
        }
        if (Logger.isDebugEnabled()) {
            Logger.v("DBHelper", "begin insertEntryGroupList");
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (list == null || list.size() == 0) {
            return 0;
        }
        if (!ensureTables()) {
            return 0;
        }
        int count = 0;
        try {
            this.mDatabase.beginTransaction();
            String[] strArr = new String[]{"0"};
            for (EntryGroup entryGroup : list) {
                for (EntryItem entryItem : entryGroup.entries) {
                    strArr[0] = String.valueOf(entryItem.mId);
                    ContentValues buildEntryValues = buildEntryValues(true, isLogin, entryItem, false, entryItem.isSubscribed());
                    // Update-then-insert keeps one row per entry id; id is added only for the
                    // insert, since buildEntryValues with forUpdate true leaves it out.
                    if (this.mDatabase.update("v27_entry", buildEntryValues, "id=?", strArr) <= 0) {
                        buildEntryValues.put("id", Long.valueOf(entryItem.mId));
                        this.mDatabase.insert("v27_entry", null, buildEntryValues);
                    }
                    count++;
                }
            }
            this.mDatabase.delete("v27_entry_group_meta", null, null);
            this.mDatabase.delete("v27_entry_group", "e_group_id>0", null);
            ContentValues contentValues = new ContentValues();
            int groupOrder = 0;
            for (EntryGroup entryGroup2 : list) {
                contentValues.clear();
                contentValues.put("id", Long.valueOf(entryGroup2.id));
                contentValues.put("name", entryGroup2.name);
                contentValues.put("list_order", Integer.valueOf(groupOrder));
                groupOrder++;
                this.mDatabase.insert("v27_entry_group_meta", null, contentValues);
                int itemOrder = 0;
                for (EntryItem entryItem2 : entryGroup2.entries) {
                    contentValues.clear();
                    contentValues.put("e_group_id", Long.valueOf(entryGroup2.id));
                    contentValues.put("e_entry_id", Long.valueOf(entryItem2.mId));
                    contentValues.put("e_list_order", Integer.valueOf(itemOrder));
                    this.mDatabase.insert("v27_entry_group", null, contentValues);
                    count++;
                    itemOrder++;
                }
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w("DBHelper", "insert group list: " + e);
        } finally {
            closeCursorAndEndTransaction(null, this.mDatabase);
        }
        if (Logger.isDebugEnabled()) {
            Logger.i("DBHelper", "end insertEntryGroupList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + count);
        }
        return count;
    }

    // The id is only put when the values are not meant for an update by id.
    private ContentValues buildEntryValues(boolean forUpdate, boolean isLogin, EntryItem entryItem, boolean keepSubscribeState, boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(forUpdate ? (byte) 1 : (byte) 0), Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), entryItem, Byte.valueOf(keepSubscribeState ? (byte) 1 : (byte) 0), Byte.valueOf(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8472, new Class[]{Boolean.TYPE, Boolean.TYPE, EntryItem.class, Boolean.TYPE, Boolean.TYPE}, ContentValues.class)) {
            return (ContentValues) PatchProxy.accessDispatch(new Object[]{Byte.valueOf(forUpdate ? (byte) 1 : (byte) 0), Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), entryItem, Byte.valueOf(keepSubscribeState ? (byte) 1 : (byte) 0), Byte.valueOf(subscribed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8472, new Class[]{Boolean.TYPE, Boolean.TYPE, EntryItem.class, Boolean.TYPE, Boolean.TYPE}, ContentValues.class);
        }
        ContentValues contentValues = new ContentValues();
        if (!forUpdate) {
            contentValues.put("id", Long.valueOf(entryItem.mId));
        }
        contentValues.put("type", Integer.valueOf(entryItem.mType));
        contentValues.put("name", entryItem.mName);
        contentValues.put("description", entryItem.mDescription);
        contentValues.put("icon", entryItem.mIconUrl);
        contentValues.put("subscribe_count", Integer.valueOf(entryItem.mSubscribeCount));
        contentValues.put("tip_new", Integer.valueOf(entryItem.mShowNewTip ? 1 : 0));
        contentValues.put("wap_url", entryItem.mWapUrl);
        contentValues.put("group_id", Long.valueOf(entryItem.mGroupId));
        // user_id is written only when non-zero, so an update keeps a stored user id when the item
        // has none.
        if (entryItem.mUserId != 0) {
            contentValues.put("user_id", Long.valueOf(entryItem.mUserId));
        }
        // keepSubscribeState leaves is_subscribe untouched; every caller here passes false, so
        // subscribed always decides it.
        if (!keepSubscribeState) {
            contentValues.put("is_subscribe", Integer.valueOf(subscribed ? 1 : 0));
        }
        return contentValues;
    }

    /**
     * Reads the entryColumns order from startIndex, id through user_id; EntryItem.obtain supplies
     * the object for the id.
     */
    private EntryItem readEntryItem(Cursor cursor, int startIndex) {
        if (PatchProxy.isSupport(new Object[]{cursor, Integer.valueOf(startIndex)}, this, patchRedirect, false, 8473, new Class[]{Cursor.class, Integer.TYPE}, EntryItem.class)) {
            return (EntryItem) PatchProxy.accessDispatch(new Object[]{cursor, Integer.valueOf(startIndex)}, this, patchRedirect, false, 8473, new Class[]{Cursor.class, Integer.TYPE}, EntryItem.class);
        }
        int index = startIndex;
        EntryItem obtain = EntryItem.obtain(cursor.getLong(index++));
        obtain.mName = cursor.getString(index++);
        obtain.mDescription = cursor.getString(index++);
        obtain.mIconUrl = cursor.getString(index++);
        obtain.mType = cursor.getInt(index++);
        obtain.mShowNewTip = cursor.getInt(index++) > 0;
        obtain.mSubscribeCount = cursor.getInt(index++);
        obtain.setSubscribed(cursor.getInt(index++) > 0);
        obtain.mWapUrl = cursor.getString(index++);
        obtain.mGroupId = cursor.getLong(index++);
        // The column after group_id is not read.
        index++;
        obtain.mUserId = cursor.getLong(index);
        return obtain;
    }

    /**
     * In one transaction, drops the subscribed group -1, the stored subscribe_list value and every
     * entry's subscribed flag; a failure commits none of it.
     */
    public synchronized void clearSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8474, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8474, new Class[0], Void.TYPE);
            return;
        }
        try {
            if (!ensureTables()) {
                return;
            }
            Logger.i("DBHelper", "clearSubscribe");
            this.mDatabase.beginTransaction();
            String[] strArr = new String[]{String.valueOf(-1)};
            this.mDatabase.delete("v27_entry_group", "e_group_id=?", strArr);
            strArr[0] = "subscribe_list";
            this.mDatabase.delete("misc_kv", "name=?", strArr);
            ContentValues contentValues = new ContentValues();
            contentValues.put("is_subscribe", Integer.valueOf(0));
            this.mDatabase.update("v27_entry", contentValues, null, null);
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w("DBHelper", "clearSubscribe exception: " + e);
        } finally {
            closeCursorAndEndTransaction(null, this.mDatabase);
        }
    }

    /**
     * Appends the subscribed entries of group -1, in stored order, with their per-entry int,
     * string and time values, to list; subscribeListValue[0] gets the stored subscribe_list string
     * when the array has room and a row exists. Returns false for a null list, missing tables or
     * an error, true otherwise.
     */
    public synchronized boolean querySubscribeList(List<EntryState> list, String[] subscribeListValue) {
        if (PatchProxy.isSupport(new Object[]{list, subscribeListValue}, this, patchRedirect, false, 8475, new Class[]{List.class, String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list, subscribeListValue}, this, patchRedirect, false, 8475, new Class[]{List.class, String[].class}, Boolean.TYPE)).booleanValue();
        }
        if (list == null) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        Cursor cursor = null;
        try {
            if (!ensureTables()) {
                return false;
            }
            if (subscribeListValue != null && subscribeListValue.length > 0) {
                cursor = this.mDatabase.query("misc_kv", settingColumns, "name=?", new String[]{"subscribe_list"}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    subscribeListValue[0] = cursor.getString(2);
                }
                cursor.close();
            }
            cursor = null;
            cursor = this.mDatabase.rawQuery(entryGroupQueryWithExt, null);
            while (cursor.moveToNext()) {
                // Indexes 0 to 9 follow entryColumns; ext_json and user_id at 10 and 11 are not
                // read, and 12 to 14 are the group's extra values.
                EntryItem obtain = EntryItem.obtain(cursor.getLong(0));
                obtain.mName = cursor.getString(1);
                obtain.mDescription = cursor.getString(2);
                obtain.mIconUrl = cursor.getString(3);
                obtain.mType = cursor.getInt(4);
                obtain.mShowNewTip = cursor.getInt(5) > 0;
                obtain.mSubscribeCount = cursor.getInt(6);
                obtain.setSubscribed(cursor.getInt(7) > 0);
                obtain.mWapUrl = cursor.getString(8);
                obtain.mGroupId = cursor.getLong(9);
                EntryState entryState = new EntryState(obtain);
                entryState.intValue = cursor.getInt(12);
                entryState.strValue = cursor.getString(13);
                entryState.timeValue = cursor.getLong(14);
                list.add(entryState);
            }
        } catch (Exception e) {
            return false;
        } finally {
            closeCursor(cursor);
        }
        if (Logger.isDebugEnabled()) {
            Logger.i("DBHelper", "end querySubscribeList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + list.size());
        }
        return true;
    }

    /**
     * A stored flag wins; defaultValue is returned when the tables, the row or the query are
     * unavailable.
     */
    public synchronized boolean isEntrySubscribed(long entryId, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{new Long(entryId), Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8476, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(entryId), Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8476, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        Cursor query = null;
        try {
            if (!ensureTables()) {
                return defaultValue;
            }
            query = this.mDatabase.query("v27_entry", new String[]{"is_subscribe"}, "id=?", new String[]{Long.toString(entryId)}, null, null, null);
            if (query != null && query.moveToFirst()) {
                return CursorUtils.getInt(query, "is_subscribe", defaultValue ? 1 : 0) != 0;
            }
            return defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        } finally {
            closeCursor(query);
        }
    }

    @Override
    public PendingRequest getNetRequest(long afterTime) {
        if (PatchProxy.isSupport(new Object[]{new Long(afterTime)}, this, patchRedirect, false, 8477, new Class[]{Long.TYPE}, PendingRequest.class)) {
            return (PendingRequest) PatchProxy.accessDispatch(new Object[]{new Long(afterTime)}, this, patchRedirect, false, 8477, new Class[]{Long.TYPE}, PendingRequest.class);
        }
        if (!ensureTables()) {
            return null;
        }
        PendingRequest pendingRequest = null;
        String[] strArr = new String[]{String.valueOf(afterTime)};
        Cursor query = null;
        try {
            query = this.mDatabase.query("net_request_queue", new String[]{"key", "type", "url", "request_method", "entity_json", "extra", "retry_count", "time"}, "time> ?", strArr, null, null, "time ASC", String.valueOf(1));
            if (query.moveToNext()) {
                String key = query.getString(0);
                int type = query.getInt(1);
                String url = query.getString(2);
                int requestMethod = query.getInt(3);
                String entityJson = query.getString(4);
                String extraJson = query.getString(5);
                int retryCount = query.getInt(6);
                long time = query.getLong(7);
                pendingRequest = new PendingRequest(type, key, time);
                pendingRequest.mUrl = url;
                pendingRequest.mRequestMethod = requestMethod;
                pendingRequest.mEntityJson = entityJson;
                pendingRequest.mExtraJson = extraJson;
                pendingRequest.mRetryCount = retryCount;
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (query != null) {
                try {
                    query.close();
                } catch (Exception e2) {
                    Logger.logException(e2);
                }
            }
        }
        return pendingRequest;
    }

    @Override
    public void insertNetRequest(PendingRequest pendingRequest) {
        if (PatchProxy.isSupport(new Object[]{pendingRequest}, this, patchRedirect, false, 8478, new Class[]{PendingRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingRequest}, this, patchRedirect, false, 8478, new Class[]{PendingRequest.class}, Void.TYPE);
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("ss_op_key", Integer.valueOf(11));
        contentValues.put("type", Integer.valueOf(pendingRequest.mType));
        contentValues.put("key", pendingRequest.mKey);
        contentValues.put("time", Long.valueOf(pendingRequest.mTime));
        insertOperation(contentValues);
    }

    @Override
    public void updateNetRequest(PendingRequest pendingRequest) {
        if (PatchProxy.isSupport(new Object[]{pendingRequest}, this, patchRedirect, false, 8479, new Class[]{PendingRequest.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingRequest}, this, patchRedirect, false, 8479, new Class[]{PendingRequest.class}, Void.TYPE);
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("ss_op_key", Integer.valueOf(12));
        contentValues.put("type", Integer.valueOf(pendingRequest.mType));
        contentValues.put("key", pendingRequest.mKey);
        contentValues.put("url", pendingRequest.mUrl);
        contentValues.put("entity_json", pendingRequest.mEntityJson);
        contentValues.put("extra", pendingRequest.mExtraJson);
        contentValues.put("request_method", Integer.valueOf(pendingRequest.mRequestMethod));
        contentValues.put("retry_count", Integer.valueOf(pendingRequest.mRetryCount));
        contentValues.put("time", Long.valueOf(pendingRequest.mTime));
        insertOperation(contentValues);
    }

    @SuppressLint({"UseSparseArrays"})
    public synchronized int insertSubscribeList(List<EntryState> list, boolean isLogin, String subscribeListValue) {
        if (PatchProxy.isSupport(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), subscribeListValue}, this, patchRedirect, false, 8480, new Class[]{List.class, Boolean.TYPE, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list, Byte.valueOf(isLogin ? (byte) 1 : (byte) 0), subscribeListValue}, this, patchRedirect, false, 8480, new Class[]{List.class, Boolean.TYPE, String.class}, Integer.TYPE)).intValue();
        }
        if (Logger.isDebugEnabled()) {
            Logger.v("DBHelper", "begin insertSubscribeList, isLogin=" + isLogin);
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (list == null || list.isEmpty() || !ensureTables()) {
            return 0;
        }
        int count = 0;
        try {
            HashMap<Long, EntryState> hashMap = new HashMap<>();
            if (!list.isEmpty()) {
                for (EntryState entryState : list) {
                    hashMap.put(Long.valueOf(entryState.entryId), entryState);
                }
            }
            this.mDatabase.beginTransaction();
            // The subscribed entries are kept under group id -1.
            String[] strArr = new String[]{String.valueOf(-1)};
            String[] strArr2 = new String[]{"e_entry_id", "e_list_order", "e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
            // A stored e_int_value is kept when the incoming state has the same time value and a
            // positive int value. Example: stored int 0 at time 50 and incoming int 3 at time 50
            // keeps 0; incoming time 60 writes 3.
            if (!hashMap.isEmpty()) {
                Cursor query = this.mDatabase.query("v27_entry_group", strArr2, "e_group_id=?", strArr, null, null, null);
                Logger.w("DBHelper", "sub count " + query.getCount());
                while (query.moveToNext()) {
                    long entryId = query.getLong(0);
                    int storedIntValue = query.getInt(2);
                    long storedTimeValue = query.getLong(4);
                    EntryState entryState2 = entryId > 0 ? hashMap.get(Long.valueOf(entryId)) : null;
                    if (entryState2 != null && entryState2.timeValue == storedTimeValue && entryState2.intValue > 0) {
                        entryState2.intValue = storedIntValue;
                    }
                }
                query.close();
            }
            this.mDatabase.delete("v27_entry_group", "e_group_id=?", strArr);
            String[] strArr3 = new String[]{"0"};
            ContentValues contentValues = new ContentValues();
            // listOrder is raised before use, so orders run 1001, 1002 and on in list order.
            int listOrder = 1000;
            count = 0;
            for (EntryState entryState3 : list) {
                listOrder++;
                contentValues.clear();
                contentValues.put("e_group_id", Integer.valueOf(-1));
                contentValues.put("e_entry_id", Long.valueOf(entryState3.entryId));
                contentValues.put("e_list_order", Integer.valueOf(listOrder));
                contentValues.put("e_int_value", Integer.valueOf(entryState3.intValue));
                contentValues.put("e_str_value", entryState3.strValue);
                contentValues.put("e_time_value", Long.valueOf(entryState3.timeValue));
                this.mDatabase.insert("v27_entry_group", null, contentValues);
                EntryItem entryItem = entryState3.item;
                strArr3[0] = String.valueOf(entryItem.mId);
                ContentValues buildEntryValues = buildEntryValues(true, isLogin, entryItem, false, entryItem.isSubscribed());
                if (this.mDatabase.update("v27_entry", buildEntryValues, "id=?", strArr3) <= 0) {
                    buildEntryValues.put("id", Long.valueOf(entryItem.mId));
                    this.mDatabase.insert("v27_entry", null, buildEntryValues);
                }
                count++;
            }
            // The old value is always deleted; a new one is stored only when non-empty.
            strArr3[0] = "subscribe_list";
            this.mDatabase.delete("misc_kv", "name=?", strArr3);
            if (!StringUtils.isEmpty(subscribeListValue)) {
                contentValues.clear();
                contentValues.put("name", "subscribe_list");
                contentValues.put("str_value", subscribeListValue);
                this.mDatabase.insert("misc_kv", null, contentValues);
            }
            this.mDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.w("DBHelper", "insert subscribe list: " + e);
        } finally {
            closeCursorAndEndTransaction(null, this.mDatabase);
        }
        if (Logger.isDebugEnabled()) {
            Logger.i("DBHelper", "end insertSubscribeList: time=" + (System.currentTimeMillis() - currentTimeMillis) + ", count=" + count);
        }
        return count;
    }

    /**
     * 条目分类查询（不包含条目数据）
     */
    public synchronized List<EntryGroup> queryEntryGroupList(boolean isOverseaSubscribe) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOverseaSubscribe ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8481, new Class[]{boolean.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Byte(isOverseaSubscribe ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8481, new Class[]{boolean.class}, List.class);
        } else {
            List<EntryGroup> list = new ArrayList<>();
            Cursor cursor = null;

            long t = System.currentTimeMillis();
            try {
                if (!ensureTables()) {
                    return list;
                }
                String[] columns = {"id", "name"};
                // Groups come back in list_order, as insertEntryGroupList wrote them; ids <= 0 and
                // empty names are skipped.
                cursor = mDatabase.query("v27_entry_group_meta", columns, null, null, null, null, "list_order");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    if (id > 0 && !StringUtils.isEmpty(name)) {
                        EntryGroup entryGroup = new EntryGroup();
                        entryGroup.id = id;
                        entryGroup.name = name;
                        list.add(entryGroup);
                    }
                }
            } catch (Exception e) {
                Logger.d("DBHelper", "queryEntryGroupList exception: " + e);
            } finally {
                closeCursor(cursor);
            }
            long duration = System.currentTimeMillis() - t;
            if (Logger.debug()) {
                Logger.debug("DBHelper", "queryEntryGroupList time " + duration);
            }

            return list;
        }

    }

    /**
     * 查询一个条目分组下的所有条目
     */
    public synchronized List<EntryItem> queryEntryGroup(long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId)}, this, patchRedirect, false, 8482, new Class[]{long.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(groupId)}, this, patchRedirect, false, 8482, new Class[]{long.class}, List.class);
        } else {
            if (Logger.debug()) {
                Logger.debug("DBHelper", "begin queryEntryGroup");
            }

            long t = System.currentTimeMillis();
            List<EntryItem> list = new ArrayList<>();
            Cursor cursor = null;

            try {
                if (!ensureTables()) {
                    return list;
                }
                // Joins the group's membership rows to entries and reads each with readEntryItem
                // from index 0; entries with id <= 0 are dropped.
                cursor = mDatabase.rawQuery(entryGroupQuery,
                        new String[]{String.valueOf(groupId)});
                while (cursor.moveToNext()) {
                    EntryItem entry = readEntryItem(cursor, 0);
                    if (entry.mId > 0) {
                        list.add(entry);
                    }
                }
            } catch (Exception e) {
                Logger.d("DBHelper", "queryEntryGroup exception: " + e);
            } finally {
                closeCursor(cursor);
            }
            if (Logger.debug()) {
                long duration = System.currentTimeMillis() - t;
                Logger.v("DBHelper", "end queryEntryGroup: time=" + duration + ", count=" + list.size());
            }
            return list;
        }
    }

    /**
     * 修改条目订阅状态
     */
    public synchronized boolean updateSubscribe(EntryItem entry, boolean isSubsribe) {
        if (PatchProxy.isSupport(new Object[]{entry, new Byte(isSubsribe ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8483, new Class[]{EntryItem.class, boolean.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{entry, new Byte(isSubsribe ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8483, new Class[]{EntryItem.class, boolean.class}, boolean.class);
        } else {
            // Sets is_subscribe on an existing entry. With no row, subscribing a full entry (not
            // isIdOnly) inserts it with all fields, and unsubscribing does nothing; both no-row
            // cases still return true. false means missing tables, an id <= 0 or an error.
            try {
                if (ensureTables()) {
                    if (entry.mId > 0) {
                        String whereClause = "id=?";
                        String[] whereArgs = {String.valueOf(entry.mId)};
                        ContentValues values = new ContentValues();
                        values.put("is_subscribe", boolToInt(isSubsribe));
                        int count = mDatabase.update("v27_entry", values, whereClause, whereArgs);
                        if (count > 0) {
                            return true;
                        } else {
                            if (isSubsribe && !entry.isIdOnly()) {
                                // 取消订阅时如果无记录则不处理
                                // 订阅无记录则需要插入数据库
                                ContentValues entryValues = buildEntryValues(false, false, entry, false, isSubsribe);
                                mDatabase.insert("v27_entry", null, entryValues);
                            }
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            return false;

        }
    }

    /**
     * 查询单个条目
     */
    public synchronized EntryItem queryEntryItem(long entryItemId) {
        if (PatchProxy.isSupport(new Object[]{new Long(entryItemId)}, this, patchRedirect, false, 8484, new Class[]{long.class}, EntryItem.class)) {
            return (EntryItem) PatchProxy.accessDispatch(new Object[]{new Long(entryItemId)}, this, patchRedirect, false, 8484, new Class[]{long.class}, EntryItem.class);
        } else {
            Cursor cursor = null;
            try {
                // Returns null when no row exists, the id is <= 0, tables are missing or the query
                // fails.
                if (ensureTables()) {
                    String selection = "id=?";
                    String[] selectionArgs = {String.valueOf(entryItemId)};

                    cursor = mDatabase.query("v27_entry", entryColumns, selection,
                            selectionArgs, null, null, null, "1");

                    if (cursor.moveToNext()) {
                        EntryItem entry = readEntryItem(cursor, 0);
                        if (entry.mId > 0) {
                            return entry;
                        }
                    }
                }
            } catch (Exception e) {
                Logger.d("DBHelper", "queryEntryItem exception: " + e);
            } finally {
                closeCursor(cursor);
            }
            return null;
        }
    }

    /**
     * Clears the state's value and flag in memory at once, and posts event 108 to zero the stored
     * e_int_value.
     */
    public void resetEntryState(EntryState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 8485, new Class[]{EntryState.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 8485, new Class[]{EntryState.class}, void.class);
        } else if (state != null) {
            state.intValue = 0;
            state.flag = false;
            postDbOperation(108, state);
        }
    }

    /**
     * The insert-or-update form of upsertCellData.
     */
    private void saveCellData(CellRef cellData) {
        if (PatchProxy.isSupport(new Object[]{cellData}, this, patchRedirect, false, 8487, new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cellData}, this, patchRedirect, false, 8487, new Class[]{CellRef.class}, void.class);
        } else {
            upsertCellData(cellData, /* update only */ false);
        }
    }

    /**
     * Keeps one list row per (item key, impressionSuffix category, cell type) for special cells
     * with a positive cursor time and non-empty data; any other cell is ignored. update_only true
     * leaves a missing row absent.
     */
    private void upsertCellData(CellRef cellData, boolean update_only) {
        if (PatchProxy.isSupport(new Object[]{cellData, new Byte(update_only ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8488, new Class[]{CellRef.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cellData, new Byte(update_only ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8488, new Class[]{CellRef.class, boolean.class}, void.class);
        } else {
            if (cellData == null || StringUtils.isEmpty(cellData.itemKey) || cellData.cursorTime <= 0 || StringUtils.isEmpty(cellData.cellData) || !CellRef.isSpecialType(cellData.cellType)) {
                return;
            }
            String whereClause = "cell_id =?  AND category =?  AND cell_type =?";
            // Slots 0 and 2 start as placeholders and are filled with the key and the type next.
            String[] whereArgs = new String[]{"0", cellData.impressionSuffix, "0"};
            whereArgs[0] = cellData.itemKey;
            whereArgs[2] = String.valueOf(cellData.cellType);
            ContentValues values = new ContentValues();
            values.put("cate_behot_time", cellData.cursorTime);
            values.put("cate_cursor", cellData.timeL);
            values.put("cell_data", cellData.cellData);
            values.put("ad_id", cellData.getAdId());

            int count = mDatabase.update("v30_category_list", values, whereClause, whereArgs);
            if (count <= 0 && !update_only) {
                values.put("category", cellData.impressionSuffix);
                values.put("cell_type", cellData.cellType);
                values.put("cell_id", cellData.itemKey);
                mDatabase.insert("v30_category_list", null, values);
            }
        }
    }

    /**
     * True when the article row for data has a positive read timestamp; a null from queryArticle
     * counts as unread.
     */
    synchronized public boolean isRead(FeedItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 8491, new Class[]{FeedItem.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 8491, new Class[]{FeedItem.class}, boolean.class);
        } else {
            Article article = queryArticle(data);
            return article != null && article.mReadTimestamp > 0;
        }
    }

    /**
     * Returns true when the article table holds 2250 rows or more, or when counting fails.
     */
    boolean shouldForceShrink() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8492, new Class[0], boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8492, new Class[0], boolean.class);
        } else {
            boolean forceShrink = false;
            int count = 0;
            Cursor cursor;

            // PerfTracer marks only time this check and do not affect the result.
            PerfTracer perfTracer = PerfTracer.getInstance();
            perfTracer.start();

            try {
                cursor = mDatabase.rawQuery("SELECT COUNT(*) FROM v31_article", null);
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                closeCursor(cursor);
                perfTracer.mark("shouldForceShrink");

                // For example 2300 rows forces a shrink and 2249 does not.
                if (count >= 2250) {
                    forceShrink = true;
                }
            } catch (Exception e) {
                Logger.d("DBHelper", "clean list exception: " + e);
                forceShrink = true;
            }

            return forceShrink;
        }
    }

    /**
     * Runs the periodic shrink; called from ensureTables and event 122. Example: lastAccessTime 0
     * lets the first off-main-thread call pass, and any call within 12 hours after returns at
     * once. lastAccessTime is stamped before shouldForceShrink, so a small table also waits
     * another 12 hours.
     */
    void createTables() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8493, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8493, new Class[0], void.class);
        } else {
            long ts = System.currentTimeMillis();

            // at most once every 12 hours, and never on the main thread
            if ((ts - lastAccessTime > 12 * 60 * 60 * 1000) && (Looper.myLooper() != Looper.getMainLooper())) {
                lastAccessTime = ts;

                // Shrink order: articles and their orphaned details, category lists, essays,
                // search words, then stale category meta; each step catches its own errors, so one
                // failing step does not stop the next.
                if (shouldForceShrink()) {
                    // 执行自动清理
                    shrinkArticles();
                    shrinkCategoryList();
                    shrinkEssayCache();
                    shrinkSearchWordCache();
                    shrinkCategoryMeta(ts);

                    long time = System.currentTimeMillis();
                    Logger.debug("DBHelper", "shrink cache time: " + (time - ts));
                } else {
                    long time = System.currentTimeMillis();
                    Logger.debug("DBHelper", "Skip force shrink. Use time: " + (time - ts));
                }
            }
        }
    }

    /**
     * Posts event 122 so createTables runs from the event handler; the 12-hour and main-thread
     * checks there still apply.
     */
    public void postShrinkEvent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8494, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8494, new Class[0], void.class);
        } else {
            postDbOperation(122, ArticleDbHelper.class);
        }
    }

    /**
     * Keeps only the newest rows of each category in the category list table.
     */
    void shrinkCategoryList() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8498, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8498, new Class[0], void.class);
        } else {
            Cursor cursor = null;
            PerfTracer tracer = PerfTracer.getInstance();
            tracer.start();
            try {
                mDatabase.beginTransaction();
                // Distinct categories are collected first; the per-category deletes then run in
                // one transaction.
                cursor = mDatabase.rawQuery("SELECT DISTINCT(category) FROM v30_category_list", null);
                Set<String> categories = new HashSet<>();

                while (cursor.moveToNext()) {
                    String category = cursor.getString(0);
                    if (!StringUtils.isEmpty(category)) {
                        categories.add(category);
                    }
                }
                cursor.close();
                tracer.mark("doShrinkLocalCache#CATEGORY#Query");
                long cutoffTime = 0;
                String whereClause = "category=? AND cate_behot_time<=?";
                String[] whereArgs = new String[]{"", ""};
                // Example: a category with 250 rows has the row at offset 200 at time t, and rows
                // at or before t are deleted, leaving the 200 newest unless some share time t. A
                // category with 200 rows or fewer has no such row and keeps everything.
                for (String category : categories) {
                    whereArgs[0] = category;
                    cursor = queryCategoryList(category);
                    if (cursor.moveToNext()) {
                        cutoffTime = cursor.getLong(0);
                    } else {
                        cutoffTime = 0;
                    }
                    cursor.close();

                    if (cutoffTime > 0) {
                        whereArgs[1] = String.valueOf(cutoffTime);
                        mDatabase.delete("v30_category_list", whereClause, whereArgs);
                    }
                }

                mDatabase.setTransactionSuccessful();
                tracer.mark("doShrinkLocalCache#CATEGORY#Delete");
            } catch (Exception e) {
                Logger.d("DBHelper", "clean category exception: " + e);
            } finally {
                closeCursorAndEndTransaction(cursor, mDatabase);
            }
        }
    }

    /**
     * 根据Category查list
     */
    public Cursor queryCategoryList(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, 8499, new Class[]{String.class}, Cursor.class)) {
            return (Cursor) PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, 8499, new Class[]{String.class}, Cursor.class);
        } else {
            if (cachedTag == null) {
                cachedTag =
                        SQLiteQueryBuilder.buildQueryString(false, "v30_category_list", new String[]{"cate_behot_time"},
                                "category=? ", null, null, "cate_behot_time DESC", null);
            }
            int limitCount = 200;
            if ("__all__".equals(category)) {
                limitCount = 500;
            }
            return mDatabase.rawQuery(cachedTag + " LIMIT " + limitCount + ", 1", new String[]{category});
        }
    }

    /**
     * Keeps about the 1800 newest non-favorite articles by max_behot_time. Favorites are never
     * removed. Detail rows with no matching article are removed only when some articles were
     * deleted; the join pairs v30_detail.group_id with v31_article.item_id.
     */
    void shrinkArticles() {

        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8497, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8497, new Class[0], void.class);
            return;
        }

        PerfTracer tracer = PerfTracer.getInstance();
        tracer.start();

        int count = 0;
        try {
            long cutoffTime = 0;
            // Example: with 2000 non-favorites, the one at offset 1800, the 1801st newest, sets
            // the cutoff, and it and the 199 older ones are deleted, leaving 1800 unless times
            // tie.
            Cursor cursor = mDatabase.query("v31_article",
                    new String[]{"max_behot_time"}, "user_repin != 1", null, null,
                    null, "max_behot_time DESC", "1800,1");
            if (cursor.moveToNext()) {
                cutoffTime = cursor.getLong(0);
            }
            cursor.close();
            tracer.mark("doShrinkLocalCache#Article#Query");
            if (cutoffTime > 0) {
                count = mDatabase.delete("v31_article", "max_behot_time <= ? AND user_repin != 1", new String[]{String.valueOf(cutoffTime)});
            }
            tracer.mark("doShrinkLocalCache#Article#Delete");
        } catch (Exception e) {
            Logger.d("DBHelper", "clean list exception: " + e);
        }

        // 只有在Article表中删除了数据,才去删除没用的Detail
        if (count > 0) {
            try {
                mDatabase.execSQL("DELETE FROM v30_detail WHERE NOT EXISTS (SELECT * FROM v31_article WHERE v31_article.item_id = v30_detail.group_id AND v31_article.group_item_id = v30_detail.item_id)");
                tracer.mark("doShrinkLocalCache#ArticleDetail");
            } catch (Exception e) {
                Logger.d("DBHelper", "clean detail exception: " + e);
            }
        }
    }

    /**
     * Finds meta rows not refreshed in the last seven days, deletes the list rows of their
     * category names, then the meta rows themselves. Example: a row refreshed 10 days before now
     * is removed; one refreshed 3 days before stays.
     */
    void shrinkCategoryMeta(long now) {
        if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, patchRedirect, false, 8495, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, patchRedirect, false, 8495, new Class[]{long.class}, void.class);
        } else if (mDatabase != null) {
            PerfTracer tracer = PerfTracer.getInstance();
            tracer.start();
            try {
                long lastReadTimeLimit = now - 1000L * 60 * 60 * 24 * 7;//7天前
                String[] columns = {"category_name"};
                String whereClause = "refresh_time < " + lastReadTimeLimit;

                Cursor cursor = mDatabase.query("v38_category_meta", columns, whereClause, null, null, null, "refresh_time DESC");
                StringBuilder sb = new StringBuilder();
                List<String> staleCategories = new ArrayList<>();

                while (cursor.moveToNext()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    // one placeholder per stale category
                    sb.append("?");
                    staleCategories.add(String.valueOf(cursor.getString(0)));
                }
                tracer.mark("doShrinkLocalCache#CategoryMeta#Query");
                closeCursor(cursor);
                if (!staleCategories.isEmpty()) {
                    // Placeholders are built one per name, as '?,?' for two, so the names go in as
                    // bound arguments.
                    mDatabase.delete("v30_category_list", "category IN (" + sb + ")", staleCategories.toArray(new String[0]));
                }
                tracer.mark("doShrinkLocalCache#CategoryMeta#DeleteList");
                // Uses the same refresh_time bound as the query, so the meta rows listed above are
                // the ones removed.
                mDatabase.delete("v38_category_meta", whereClause, null);
                tracer.mark("doShrinkLocalCache#CategoryMeta#DeleteMeta");
            } catch (Exception e) {
                Logger.e("DBHelper", "shrink category metalocal");
            }

        }
    }

    /**
     * Deletes the cached list rows of one category.
     */
    public void deleteCategory(String category) {
        if (PatchProxy.isSupport(new Object[]{category}, this, patchRedirect, false, 8496, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{category}, this, patchRedirect, false, 8496, new Class[]{String.class}, void.class);
        } else if (mDatabase != null && !TextUtils.isEmpty(category)) {
            try {
                mDatabase.delete("v30_category_list", "category IN (?)", new String[]{category});
            } catch (Exception e) {
                Logger.e("DBHelper", "shrink category metalocal");
            }
        }
    }
    static String[] forumItemColumns = {"id", "name", "extra", "fresh_time"};
    public static final String[] CATEGORY_META_COLUMNS = {"_id", "concern_id", "category_name", "concern_info",
            "show_et_status", "post_content_hint", "refresh_time"};
    static final String ARTICLE_COLUMNS_JOINED = TextUtils.join(",", ArticleDbHelper.articleColumns);
    static final String ESSAY_COLUMNS_JOINED = TextUtils.join(",", ArticleDbHelper.essayColumns);

    private static final String TAG = "DBHelper";

    /**
     * Keeps about the 50 newest words across all types: the timestamp at offset 50 is the cutoff,
     * and rows at or before it are deleted. With 50 words or fewer nothing is deleted.
     */
    void shrinkSearchWordCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8500, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8500, new Class[0], void.class);
            return;
        }
        PerfTracer tracer = PerfTracer.getInstance();
        tracer.start();
        try {
            String[] cols = {"timestamp"};
            Cursor cursor = mDatabase.query("search_word", cols, null, null, null, null,
                    "timestamp DESC", "50,1");
            long deleteBehot = 0;
            while (cursor.moveToNext()) {
                deleteBehot = cursor.getLong(0);
                break;
            }
            closeCursor(cursor);
            tracer.mark("doShrinkLocalCache#SearchWord#Query");
            String whereClause = "timestamp <= ? ";
            String[] whereArgs = {String.valueOf(deleteBehot)};
            if (deleteBehot > 0) {
                mDatabase.delete("search_word", whereClause, whereArgs);
            }
            tracer.mark("doShrinkLocalCache#SearchWord#Delete");
        } catch (Exception e) {
            Logger.d(TAG, "clean list exception: " + e);
        }
    }

    /**
     * Same rule as shrinkArticles for essays: non-favorites at or before the behot time at offset
     * 1800 are deleted.
     */
    void shrinkEssayCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8501, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8501, new Class[0], void.class);
            return;
        }
        PerfTracer tracer = PerfTracer.getInstance();
        tracer.start();
        try {
            String[] cols = {"behot_time"};
            String selection = "user_repin != 1";
            Cursor cursor = mDatabase.query("v30_essay", cols, selection, null, null, null,
                    "behot_time DESC", "1800,1");
            long deleteBehot = 0;
            while (cursor.moveToNext()) {
                deleteBehot = cursor.getLong(0);
                break;
            }
            cursor.close();
            tracer.mark("doShrinkLocalCache#Essay#Query");
            String whereClause = "behot_time <= ? AND user_repin != 1";
            String[] whereArgs = {String.valueOf(deleteBehot)};
            if (deleteBehot > 0) {
                mDatabase.delete("v30_essay", whereClause, whereArgs);
            }
            tracer.mark("doShrinkLocalCache#Essay#Delete");
        } catch (Exception e) {
            Logger.d(TAG, "clean list exception: " + e);
        }
    }

    /**
     * Posts event 123 (reportDbSize) at most once per two hours. The time is stamped in
     * reportDbSize, so several calls before it runs can post several events, which reportDbSize's
     * own check then skips.
     */
    public void scheduleDbCleanup() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8502, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8502, new Class[0], void.class);
            return;
        }
        // at most once every two hours
        if (System.currentTimeMillis() - lastCleanupTime < 7200000L) {
            return;
        }
        if (!ensureTables()) {
            return;
        }
        postDbOperation(123, ArticleDbHelper.class);
    }

    // ==================== Maintenance ====================

    private void reportDbSize() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8503, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8503, new Class[0], void.class);
            return;
        }
        if (System.currentTimeMillis() - lastCleanupTime < 7200000L) {
            return;
        }
        if (!ensureTables()) {
            return;
        }
        lastCleanupTime = System.currentTimeMillis();

        JSONObject dbInfo = new JSONObject();
        JSONObject tableInfo = new JSONObject();
        Cursor cursor = null;
        int dbSizeMb = 0;
        try {
            cursor = mDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            dbInfo.put("db_path", mDatabase.getPath());
            dbInfo.put("db_max_size", mDatabase.getMaximumSize());
            dbInfo.put("db_page_size", mDatabase.getPageSize());
            dbInfo.put("db_version", mDatabase.getVersion());

            File dbFile = new File(mDatabase.getPath());
            if (dbFile.exists()) {
                long dbSize = dbFile.length();
                dbInfo.put("db_size", dbSize);
                dbSizeMb = (int) (dbSize / 1024 / 1024);
            }
            File journalFile = new File(mDatabase.getPath() + "-journal");
            if (journalFile.exists()) {
                dbInfo.put("db_journal_size", journalFile.length());
            }

            List<String> tables = new ArrayList<String>();
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    tables.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
            cursor.close();

            dbInfo.put("db_table_count", tables.size());
            for (String table : tables) {
                // Table names come from sqlite_master and are joined into the SQL, since SQLite
                // cannot bind a table name as an argument.
                cursor = mDatabase.rawQuery("SELECT count(*) FROM " + table, null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        tableInfo.put(table, cursor.getString(0));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        } catch (JSONException e) {
            // the partial info gathered so far is still reported
        } catch (Throwable t) {
            try {
                dbInfo.put("db_gather_exception", t.toString());
            } catch (Throwable ignored) {
            }
        } finally {
            closeCursor(cursor);
        }
        if (Logger.isDebug()) {
            Logger.debug(TAG, "DB Basic Info: " + dbInfo + "\nDB Table Info: " + tableInfo);
        }
        MonitorReporter.reportIntEvent("new_db_size", dbSizeMb, tableInfo);
    }

    @SuppressWarnings("unchecked")
    public synchronized Map<Long, CacheEntry> loadCachePaths() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8504, new Class[0], Map.class)) {
            return (Map<Long, CacheEntry>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    8504, new Class[0], Map.class);
        }
        if (!ensureTables()) {
            return null;
        }
        Cursor cursor = null;
        Map<Long, CacheEntry> result = null;
        try {
            String[] cols = {"item_id", "local_path", "width", "height"};
            cursor = mDatabase.query("tiktok_cache_path", cols, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                result = new HashMap<Long, CacheEntry>();
                while (cursor.moveToNext()) {
                    CacheEntry entry = new CacheEntry();
                    entry.itemId = cursor.getLong(0);
                    entry.localPath = cursor.getString(1);
                    entry.width = cursor.getInt(2);
                    entry.height = cursor.getInt(3);
                    result.put(entry.itemId, entry);
                }
            }
        } catch (Exception e) {
            Logger.d(TAG, "get cache path error:" + e);
            result = null;
        } finally {
            closeCursor(cursor);
        }
        return result;
    }
    /**
     * Opens lite_article.db at schema version 47; SQLiteOpenHelper calls onCreate for a new file
     * and onUpgrade for a file at a lower version.
     */
    private static class DbHelper extends SQLiteOpenHelper 
    {
        public static ChangeQuickRedirect patchRedirect;

        public DbHelper(Context context) {
            super(context, "lite_article.db", null, 47);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.isSupport(new Object[]{db}, this, patchRedirect, false, 8506, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db}, this, patchRedirect, false, 8506, new Class[]{SQLiteDatabase.class}, Void.TYPE);
                return;
            }
            try {
                // tables
                db.execSQL("CREATE TABLE v31_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");
                db.execSQL(" CREATE TABLE v30_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL DEFAULT 0, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT, ext_json TEXT, serial_data TEXT )");
                db.execSQL("CREATE TABLE v30_category_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, category VARCHAR NOT NULL, cell_id VARCHAR NOT NULL, cell_type INTEGER NOT NULL DEFAULT -1, cell_data TEXT, ad_id INTEGER DEFAULT 0, cate_cursor INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");

                // idx_stream serves lookups by the (item_id, group_item_id) pair that article
                // queries match on; idx_category covers the category, cell_id and cell_type key of
                // list rows.
                db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");
                db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");
                db.execSQL("CREATE INDEX idx_category ON v30_category_list (category, cell_id, cell_type)");
                db.execSQL("CREATE INDEX idx_category_rank ON v30_category_list (category, cate_behot_time DESC)");
                db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");

                db.execSQL("CREATE TABLE v30_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, god_comments TEXT, group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, stats_timestamp INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0 )");

                db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");

                // indexed columns
                db.execSQL("CREATE INDEX idx_essay ON v30_essay (item_id)");
                db.execSQL("CREATE INDEX idx_essay_time ON v30_essay (behot_time DESC)");


                // The (item_id, group_item_id, action) primary key is what lets saveArticleCount
                // replace instead of adding rows.
                db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, group_item_id, action) );");
                db.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
                db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");


                // article_category has no key; callers keep one row per category by updating first
                // and inserting only when nothing matched.
                db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");

                db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");

                db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");

                db.execSQL("CREATE TABLE forum_item ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, extra TEXT, fresh_time INTEGER NOT NULL DEFAULT 0 )");

                db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, "
                        + "session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");

                db.execSQL(" CREATE TABLE search_word ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
                db.execSQL("CREATE INDEX idx_suggestion_time ON search_word (timestamp DESC)");


                db.execSQL(" CREATE TABLE v27_entry ( " +
                        "id INTEGER PRIMARY KEY, " +
                        "type INTEGER NOT NULL DEFAULT 0, " +
                        "name VARCHAR NOT NULL, " +
                        "description VARCHAR, " +
                        "icon VARCHAR, " +
                        "subscribe_count INTEGER NOT NULL DEFAULT 0, " +
                        "tip_new INTEGER NOT NULL DEFAULT 0, " +
                        "is_subscribe INTEGER NOT NULL DEFAULT 0, " +
                        "wap_url VARCHAR, " +
                        "group_id INTEGER NOT NULL DEFAULT 0, " +
                        "ext_json VARCHAR, " +
                        "user_id INTEGER NOT NULL DEFAULT 0 " +
                        ")");

                db.execSQL(" CREATE TABLE v27_entry_group_meta ( " +
                        "id INTEGER PRIMARY KEY, " +
                        "name VARCHAR NOT NULL, " +
                        "list_order INTEGER NOT NULL DEFAULT 0 " +
                        ")");

                // The (e_group_id, e_entry_id) primary key allows one membership row per entry in
                // each group, including the subscription group -1.
                db.execSQL(" CREATE TABLE v27_entry_group ( " +
                        "e_group_id INTEGER NOT NULL, " +
                        "e_entry_id INTEGER NOT NULL, " +
                        "e_list_order INTEGER NOT NULL DEFAULT 0, " +
                        "e_int_value INTEGER, " +
                        "e_str_value VARCHAR, " +
                        "e_time_value INTEGER, " +
                        "e_ext_json VARCHAR, " +
                        " PRIMARY KEY (e_group_id, e_entry_id) " +
                        ")");

                db.execSQL(" CREATE TABLE misc_kv ( " +
                        "name VARCHAR PRIMARY KEY, " +
                        "int_value INTEGER, " +
                        "str_value VARCHAR, " +
                        "time_value INTEGER, " +
                        "ext_json VARCHAR )");

                // The (type, key, time) primary key is what makes op 12's replace overwrite a
                // request instead of duplicating it.
                db.execSQL("CREATE TABLE IF NOT EXISTS net_request_queue ( "
                        + "key VARCHAR NOT NULL, "
                        + "type INTEGER NOT NULL DEFAULT 0, "
                        + "url VARCHAR, "
                        + "request_method INTEGER, "
                        + "entity_json VARCHAR,"
                        + "time INTEGER NOT NULL,"
                        + "retry_count INTEGER,"
                        + "extra VARCHAR , "
                        + " PRIMARY KEY (type,key,time ) )");

                db.execSQL("CREATE TABLE IF NOT EXISTS subscribed_video_pgc_user ( "
                        + "id INTEGER PRIMARK KEY, "
                        + "avatarUrl VARCHAR, "
                        + "modify_time INTEGER DEFAULT 0, "
                        + "description VARCHAR, "
                        + "extraJson VARCHAR, "
                        + "name VARCHAR, "
                        + "scheme VARCHAR, "
                        + "user_verified INTEGER )");

                db.execSQL("CREATE TABLE v38_post ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, item_id INTEGER NOT NULL, key VARCHAR NOT NULL, title VARCHAR, content TEXT, schema TEXT, inner_ui_flag INTEGER, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, large_image_list TEXT, thumb_image_list TEXT, forum TEXT, user TEXT, friend_digg_list TEXT, comments TEXT, group_json TEXT, position_json TEXT, stats_timestamp INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0, score REAL NOT NULL DEFAULT 0.0 )");
                db.execSQL("CREATE INDEX idx_post_id ON v38_post (id)");
                db.execSQL("CREATE INDEX idx_post_item_id ON v38_post (item_id)");

                db.execSQL(" CREATE TABLE v38_category_meta ( _id INTEGER PRIMARY KEY AUTOINCREMENT, concern_id INTEGER, category_name VARCHAR, concern_info TEXT, show_et_status INTEGER, post_content_hint TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
                db.execSQL("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta (concern_id)");
                db.execSQL("CREATE INDEX idx_category_meta_category_name ON v38_category_meta (category_name)");
            } catch (Exception e) {
                Logger.e("DBHelper", "create db exception " + e);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, patchRedirect, false, 8507, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, patchRedirect, false, 8507, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            try {
                upgradeSchema(db, oldVersion, newVersion);
            } catch (Exception e) {
                Logger.e("DBHelper", "onUpgrade " + oldVersion + " to " + newVersion + " exception: " + e);
            }
        }


	    /**
	     * Applies, in order, each step whose condition holds for oldVer; newVer is not read.
	     * Example from 30: the <31 block rebuilds the article, detail, essay, list and action
	     * tables and clears article_category, the <36 branch is skipped as its else, and the later
	     * steps whose ranges include 30 follow, ending with another rebuild of v31_article.
	     */
	    private void upgradeSchema(SQLiteDatabase db, int oldVer, int newVer) 
	    {
	    	if (PatchProxy.isSupport(new Object[]{db, new Integer(oldVer), new Integer(newVer)}, this, patchRedirect, false, 8508, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
	    		PatchProxy.accessDispatch(new Object[]{db, new Integer(oldVer), new Integer(newVer)}, this, patchRedirect, false, 8508, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
	    	} else {
	        if(oldVer < 2)
	        {
	        	db.execSQL("DROP TABLE IF EXISTS detail");
	        	db.execSQL("DROP TABLE IF EXISTS article");
	        }
	        if(oldVer < 11)
	        {
	        	db.execSQL("DROP TABLE IF EXISTS category");
	        }
	        if(oldVer < 12)
	        {
	        	db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");
	        }
	        if (oldVer < 15) {
	        	db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");
	        }
	        if (oldVer < 22) {
	        	db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");
	        	db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
	        }
	        if (oldVer < 23) {
	        	db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");
	        	db.execSQL(" CREATE TABLE search_word ( id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
	    		db.execSQL("CREATE INDEX idx_suggestion_time ON search_word (timestamp DESC)");
	        }
	        // Only files from 22 on have an update_item table without reason; older files get it
	        // with reason at the <22 step.
	        if (oldVer < 24 && oldVer >= 22)
	        {
	        	db.execSQL("ALTER TABLE update_item ADD COLUMN reason VARCHAR");
	        }
	        if (oldVer < 25) {
	        	db.execSQL("DROP TABLE IF EXISTS essay");
	        	db.execSQL("DROP TABLE IF EXISTS image");
	        	db.execSQL("DROP TABLE IF EXISTS essay_category");
	        	db.execSQL("DROP TABLE IF EXISTS image_category");
	        	db.execSQL("DROP TABLE IF EXISTS info_article");
	        	db.execSQL("DROP TABLE IF EXISTS info_essay");
	        	db.execSQL("DROP TABLE IF EXISTS info_detail");
	        	db.execSQL("DROP TABLE IF EXISTS info_category_list");
	        	db.execSQL("DROP TABLE IF EXISTS info_category_refresh");
	        	db.execSQL("DROP TABLE IF EXISTS info_entry");
	        	db.execSQL("DROP TABLE IF EXISTS info_group_entry");
	        	db.execSQL("DROP TABLE IF EXISTS info_city_entry");
	        	db.execSQL("DROP TABLE IF EXISTS tag_list");
	        }
	        if (oldVer < 27) {
	        	db.execSQL(" CREATE TABLE v27_entry ( id INTEGER PRIMARY KEY, type INTEGER NOT NULL DEFAULT 0, name VARCHAR NOT NULL, description VARCHAR, icon VARCHAR, subscribe_count INTEGER NOT NULL DEFAULT 0, tip_new INTEGER NOT NULL DEFAULT 0, is_subscribe INTEGER NOT NULL DEFAULT 0, wap_url VARCHAR, group_id INTEGER NOT NULL DEFAULT 0, ext_json VARCHAR, user_id INTEGER NOT NULL DEFAULT 0 )");
	        	db.execSQL(" CREATE TABLE v27_entry_group_meta ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, list_order INTEGER NOT NULL DEFAULT 0 )");
	        	db.execSQL(" CREATE TABLE v27_entry_group ( e_group_id INTEGER NOT NULL, e_entry_id INTEGER NOT NULL, e_list_order INTEGER NOT NULL DEFAULT 0, e_int_value INTEGER, e_str_value VARCHAR, e_time_value INTEGER, e_ext_json VARCHAR,  PRIMARY KEY (e_group_id, e_entry_id) )");
	        	db.execSQL(" CREATE TABLE misc_kv ( name VARCHAR PRIMARY KEY, int_value INTEGER, str_value VARCHAR, time_value INTEGER, ext_json VARCHAR )");
	        	db.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
	        }
	        if (oldVer < 29) {
	        	db.execSQL("CREATE TABLE forum_item ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, extra TEXT, fresh_time INTEGER NOT NULL DEFAULT 0 )");
	        }
	        if (oldVer < 31) {
	            Logger.d("DBHelper", "upgrade v30");
	        	db.execSQL("DROP TABLE IF EXISTS new_article");
	        	db.execSQL("CREATE TABLE v31_article " +
	        			"( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, " +
	        			"group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, " +
	        			"tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
	        			"behot_time INTEGER NOT NULL, share_url VARCHAR, " +
	        			"digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, " +
	        			"user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, " +
	        			"source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, " +
	        			"publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, " +
	        			"abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, " +
	        			"group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, " +
	        			"article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, " +
	        			"article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, " +
	        			"preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, " +
	        			"natant_level INTEGER NOT NULL DEFAULT 0," +
	        			"group_flags INTEGER NOT NULL DEFAULT 0," +
	        			"tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, " +
	        			"web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, " +
	        			"from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
	        			"user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, " +
	        			"flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");//创建文章表
	        	db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");//为表v31_article添加索引
	        	db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");//为表v31_article添加索引
	    		db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");//为表v31_article添加索引
	        	db.execSQL("DROP TABLE IF EXISTS new_detail");
	        	
	        	db.execSQL(" CREATE TABLE v30_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL DEFAULT 0, " +
	        			"item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, content TEXT, " +
	        			"timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, " +
	        			"image_detail TEXT, thumb_image TEXT, ext_json TEXT, serial_data TEXT )");//创建文章详情表
	        	db.execSQL("DROP TABLE IF EXISTS v25_essay");
	        	db.execSQL("CREATE TABLE v30_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
	        			"key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, " +
					    "aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
					    "behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , " +
					    "user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, " +
					    "content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, god_comments TEXT, " +
					    "group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, " +
					    "stats_timestamp INTEGER NOT NULL DEFAULT 0, " +
					    "user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
					    "read_timestamp INTEGER NOT NULL DEFAULT 0 )");//创建v30_essay详情表
	        	db.execSQL("CREATE INDEX idx_essay ON v30_essay (item_id)");//为表v30_essay添加索引
	    		db.execSQL("CREATE INDEX idx_essay_time ON v30_essay (behot_time DESC)");//为表v30_essay添加索引
	    		
	    		db.execSQL("DROP TABLE IF EXISTS category_list");
	    		db.execSQL("CREATE TABLE v30_category_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, category VARCHAR NOT NULL, cell_id VARCHAR NOT NULL, cell_type INTEGER NOT NULL DEFAULT -1," +
	    					" cell_data TEXT, ad_id INTEGER DEFAULT 0, cate_cursor INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");
	    		db.execSQL("CREATE INDEX idx_category ON v30_category_list (category, cell_id, cell_type)");
	    		db.execSQL("CREATE INDEX idx_category_rank ON v30_category_list (category, cate_behot_time DESC)");
	    		
	    		db.execSQL("DROP TABLE IF EXISTS item_action");
	    		db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL, " +
	    					" PRIMARY KEY (item_id, group_item_id, action) );");
	    		db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");

	    		db.execSQL("DROP TABLE IF EXISTS item_action_v3");
	        	db.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
	        	
	        	// article_category exists only in files from 15 on; older files have just created
	        	// it empty at the <15 step.
	        	if (oldVer >= 15) {
		    		try {
		    			db.delete("article_category", null, null);
		    		} catch (Exception e) {
              Logger.d("DBHelper", "upgrade v30 exception " + oldVer + " : " + e);
		    		}
	        	}
	        } else if (oldVer < 36) {
	            Logger.d("DBHelper", "upgrade v36");
      		try {
      			db.execSQL("DROP TABLE IF EXISTS v31_article");
      			db.execSQL("CREATE TABLE v31_article " +
      					"( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, " +
  	        			"group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, " +
  	        			"tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
  	        			"behot_time INTEGER NOT NULL, share_url VARCHAR, " +
  	        			"digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, " +
  	        			"user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, " +
  	        			"source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, " +
  	        			"publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, " +
  	        			"abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, " +
  	        			"group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, " +
  	        			"article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, " +
  	        			"article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, " +
  	        			"preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, " +
  	        			"natant_level INTEGER NOT NULL DEFAULT 0," +
  	        			"group_flags INTEGER NOT NULL DEFAULT 0," +
  	        			"tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, " +
  	        			"web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, " +
  	        			"from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
  	        			"user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, " +
  	        			"flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");//创建文章表
      			db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");//为表v31_article添加索引
      			db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");//为表v31_article添加索引
      			db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");//为表v31_article添加索引
      		} catch (Throwable ex) {
	    			ex.printStackTrace();
	    			Logger.d("DBHelper", "upgrade v36 exception " + oldVer + " : " + ex);
      		}
        }
	        // Only a file at 31 needs ext_json added; detail tables built by the <31 step already
	        // have it.
	        if (oldVer >= 31 && oldVer < 32) {
	            db.execSQL("ALTER TABLE v30_detail ADD COLUMN ext_json TEXT");
	        }
	        // Files from 23 to 32 have an impression table created before the extra column
	        // existed.
	        if (oldVer >= 23 && oldVer < 33) {
		    	try {
		    		db.execSQL("alter table impression ADD COLUMN extra TEXT");
		    	} catch (Exception ex) {
		    		Logger.logException(ex);
		    		//couldn't add the column: drop the table and re-create it.
		    		db.execSQL("drop table if exists impression");
		        	db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");
		    	}
	        }
	        if (oldVer < 35) {
	        	//queue table for network requests
	        	StringBuilder sb = new StringBuilder();
	        	sb.append("CREATE TABLE IF NOT EXISTS net_request_queue ( key VARCHAR NOT NULL, type INTEGER NOT NULL DEFAULT 0, url VARCHAR, request_method INTEGER, entity_json VARCHAR,time INTEGER NOT NULL,retry_count INTEGER,extra VARCHAR , PRIMARY KEY (type,key,time ) )");
	        	db.execSQL(sb.toString())	;
	        }
	    	// Creating the account table also empties the cached details.
	    	if (oldVer < 37) {
	    		db.execSQL("CREATE TABLE IF NOT EXISTS subscribed_video_pgc_user ( id INTEGER PRIMARK KEY, "
	    		        + "avatarUrl VARCHAR, modify_time INTEGER DEFAULT 0, description VARCHAR, "
	    		        + "extraJson VARCHAR, name VARCHAR, "
	    		        + "scheme VARCHAR, user_verified INTEGER )");
	    	    db.delete("v30_detail", null, null);
	    	}
	    	if (oldVer < 38) {
	    	    // 创建文章表
	    	    db.execSQL("CREATE TABLE v38_post"
                    + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER NOT NULL, item_id INTEGER NOT NULL, "
                    + "key VARCHAR NOT NULL, title VARCHAR, content TEXT, schema TEXT, inner_ui_flag INTEGER, "
                    + "behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, "
                    + "repin_count INTEGER, comment_count INTEGER, user_digg INTEGER, user_bury INTEGER, "
                    + "user_repin INTEGER, user_repin_time INTEGER, large_image_list TEXT, "
                    + "thumb_image_list TEXT, forum TEXT, user TEXT, friend_digg_list TEXT, comments TEXT, "
                    + "group_json TEXT, position_json TEXT, stats_timestamp INTEGER NOT NULL DEFAULT 0,"
                    + " user_dislike INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0, "
                    + "score REAL NOT NULL DEFAULT 0.0"
                    + " )");
	    	    db.execSQL(" CREATE TABLE v38_category_meta ( _id INTEGER PRIMARY KEY AUTOINCREMENT, concern_id "
	    	            + "INTEGER, category_name VARCHAR, concern_info TEXT, show_et_status INTEGER, "
	    	            + "post_content_hint TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
	    	}
	    	
	    	if (oldVer < 39) {
	    	    StringBuilder builder = new StringBuilder();
	    	    builder.append("CREATE INDEX idx_post_id ON v38_post (id)");
	    	    db.execSQL(builder.toString());
	    	    
	    	    builder.setLength(0);
                builder.append("CREATE INDEX idx_post_item_id ON v38_post (item_id)");
                db.execSQL(builder.toString());
	    	    
	    	    builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta ("
                        + "concern_id)");
                db.execSQL(builder.toString());
	    	    
	    	    builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_category_name ON v38_category_meta ("
                        + "category_name)");
                db.execSQL(builder.toString());
	    	}
	    	// Files from 32 to 39 get cate_cursor; a list table built by the <31 step in the same
	    	// run already has it.
	    	if (oldVer > 31 && oldVer < 40) {
	    	    StringBuilder builder = new StringBuilder();
	    	    builder.append("ALTER TABLE v30_category_list ADD COLUMN cate_cursor INTEGER NOT NULL DEFAULT 0");
	    	    db.execSQL(builder.toString());
	    	}
	    	if (oldVer > 37 && oldVer < 41) {
	    	    StringBuilder builder = new StringBuilder();
                builder.append("ALTER TABLE v38_category_meta ADD COLUMN post_content_hint TEXT");
                db.execSQL(builder.toString());
            }
	    	
	    	// Drops the meta table outright, losing stored statuses and hints, and recreates it
	    	// with its indexes, after any column added to it above for the same file.
	    	if (oldVer < 42) {
	    	    db.execSQL("DROP TABLE IF EXISTS v38_category_meta");
	    	    db.execSQL(" CREATE TABLE v38_category_meta ( _id INTEGER PRIMARY KEY AUTOINCREMENT, concern_id "
                        + "INTEGER, category_name VARCHAR, concern_info TEXT, show_et_status INTEGER, "
                        + "post_content_hint TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");
	    	    
                StringBuilder builder = new StringBuilder();
                builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_concern_id ON v38_category_meta ("
                        + "concern_id)");
                db.execSQL(builder.toString());
                
                builder.setLength(0);
                builder.append("CREATE INDEX idx_category_meta_category_name ON v38_category_meta ("
                        + "category_name)");
                db.execSQL(builder.toString());
	    	}
	    	
	    	// serial_data is added to detail tables from 31 to 42; the <31 step's CREATE already
	    	// includes it.
	    	if (oldVer >= 31 && oldVer < 43) {
	    	    StringBuilder builder = new StringBuilder();
                builder.append("ALTER TABLE v30_detail ADD COLUMN serial_data TEXT");
                db.execSQL(builder.toString());
            }
	    	if (oldVer > 38 && oldVer < 44) {
	    	    StringBuilder builder = new StringBuilder();
                builder.append("ALTER TABLE v38_post ADD COLUMN score REAL NOT NULL DEFAULT 0.0");
                db.execSQL(builder.toString());
	    	}
            // Update tables from 22 to 44 are dropped and recreated, discarding the cached feed;
            // files below 22 created them at the <22 step.
            if (oldVer >= 22 && oldVer < 45) {
                db.execSQL("DROP TABLE IF EXISTS update_list_meta");
                db.execSQL("DROP TABLE IF EXISTS update_item");
                
                db.execSQL("CREATE TABLE update_list_meta "
                        + "( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER "
                        + "NOT NULL, refresh_time INTEGER NOT NULL )");
                
                db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id "
                        + "INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags "
                        + "INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL "
                        + "DEFAULT 0 )");
            }
            if (oldVer < 46) {
            	db.execSQL("ALTER TABLE v27_entry ADD COLUMN user_id INTEGER NOT NULL DEFAULT 0");
            }

			// Every upgrade from below 47 drops and recreates v31_article, so all cached articles,
			// favorites included, are lost, and its indexes are recreated with it.
			if (oldVer < 47) {
				db.execSQL("DROP TABLE IF EXISTS v31_article");
				db.execSQL("CREATE TABLE v31_article " +
						"( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, " +
						"group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, " +
						"tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, " +
						"behot_time INTEGER NOT NULL, share_url VARCHAR, " +
						"digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, " +
						"user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, " +
						"source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, " +
						"publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, " +
						"abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, " +
						"group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, " +
						"article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, " +
						"article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, " +
						"preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, " +
						"natant_level INTEGER NOT NULL DEFAULT 0," +
						"group_flags INTEGER NOT NULL DEFAULT 0," +
						"tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, " +
						"web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, " +
						"from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, " +
						"user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, " +
						"flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");//创建文章表
				db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");//为表v31_article添加索引
				db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");//为表v31_article添加索引
				db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");//为表v31_article添加索引
			}
    	  }
        }
    }
}
