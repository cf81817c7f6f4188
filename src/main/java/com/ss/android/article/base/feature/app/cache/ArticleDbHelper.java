package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.item.holder.ItemHolder;
import com.ss.android.model.ItemType;
import java.util.ArrayList;
import org.json.JSONObject;

public class ArticleDbHelper extends BaseDbHelper {
    @Override
    public void dispatchUpdate(int opType, ContentValues values) {
        // When a patch is registered for this method, PatchProxy runs it instead and the body
        // below is skipped. The same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(opType), values}, this, patchRedirect, false, 8396, new Class[]{Integer.TYPE, ContentValues.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(opType), values}, this, patchRedirect, false, 8396, new Class[]{Integer.TYPE, ContentValues.class}, Void.TYPE);
            return;
        }
        // Null or empty values do nothing at all, and super.dispatchUpdate is not called either.
        if (values != null && values.size() != 0) {
            switch (opType) {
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
                        Integer itemTypeValue = values.getAsInteger("op_item_type");
                        if (itemTypeValue == null) {
                            return;
                        }
                        ItemType itemType = ItemType.fromValue(itemTypeValue);
                        if (itemType == null) {
                            return;
                        }
                        // Only ARTICLE has a holder, so other item types stop here.
                        ItemHolder<?> holder = this.getCacheForType(itemType);
                        if (holder == null) {
                            return;
                        }
                        String[] whereArgs;
                        String whereClause;
                        if (holder.hasTag()) {
                            String tag = values.getAsString("tag");
                            // Rows of a tagged holder are always matched by tag as well. When
                            // StringUtils.a(tag) holds, the whole operation is dropped.
                            if (StringUtils.a(tag)) {
                                return;
                            }
                            StringBuilder whereBuilder = new StringBuilder();
                            ArrayList<String> sqlArgs = new ArrayList<String>();
                            whereBuilder.append("tag =? AND (");
                            whereBuilder.append(" item_id = ? ");
                            sqlArgs.add(tag);
                            sqlArgs.add(String.valueOf(itemId));
                            // group_item_id widens the match only when it is positive. A missing
                            // key or a value of 0 matches on item_id alone.
                            if (groupItemId > 0L) {
                                whereBuilder.append(" or group_item_id = ? ");
                                sqlArgs.add(String.valueOf(groupItemId));
                            }
                            if (adId > 0L && itemType.getValue() == ItemType.ARTICLE.getValue()) {
                                whereBuilder.insert(0, "(");
                                whereBuilder.append(") and art_ad_id = ? ");
                                sqlArgs.add(String.valueOf(adId));
                            }
                            whereClause = whereBuilder.append(")").toString();
                            whereArgs = sqlArgs.toArray(new String[sqlArgs.size()]);
                            Logger.b("DBHelper", " favor or unfavor，" + " item_id:" + groupItemId + "; group_id:" + itemId + "; tag:" + tag);
                        } else {
                            final StringBuilder whereBuilder = new StringBuilder();
                            final ArrayList<String> sqlArgs = new ArrayList<String>();
                            whereBuilder.append(" item_id = ? ");
                            sqlArgs.add(String.valueOf(itemId));
                            if (groupItemId > 0L) {
                                whereBuilder.append(" or group_item_id = ? ");
                                sqlArgs.add(String.valueOf(groupItemId));
                            }
                            // Wrapping the OR in parentheses makes the ad filter cover both id
                            // branches. For example, " item_id = ?  or group_item_id = ? " becomes
                            // "( item_id = ?  or group_item_id = ? ) and art_ad_id = ? ", with
                            // args itemId, groupItemId, adId.
                            if (adId > 0L && itemType.getValue() == ItemType.ARTICLE.getValue()) {
                                whereBuilder.insert(0, "(");
                                whereBuilder.append(") and art_ad_id = ? ");
                                sqlArgs.add(String.valueOf(adId));
                            }
                            whereClause = whereBuilder.toString();
                            whereArgs = sqlArgs.toArray(new String[sqlArgs.size()]);
                            Logger.b("DBHelper", "no Tag favor or unfavor，" + " item_id:" + groupItemId + "; group_id:" + itemId);
                        }
                        // These keys only pick the target rows, so they are removed before the
                        // values are used as the column set. art_ad_id is not removed, so when
                        // present it is also written as a column.
                        values.remove("op_item_type");
                        values.remove("item_id");
                        values.remove("group_item_id");
                        values.remove("tag");
                        String tableName;
                        // When only the identifying keys were sent, there is no column left to set
                        // and nothing is written.
                        if (values.size() <= 0) {
                            return;
                        }
                        tableName = tableNameFor(itemType);
                        if (StringUtils.a(tableName)) {
                            return;
                        }
                        SQLiteDatabase db = this.mDatabase;
                        db.update(tableName, values, whereClause, whereArgs);
                        return;
                    }
                    return;
                }
                case 11:
                    // A row is identified by the type, key and time triple, so all three keys are
                    // required before anything is deleted.
                    if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                        int requestType = values.getAsInteger("type").intValue();
                        String key = values.getAsString("key");
                        long time = values.getAsLong("time").longValue();
                        SQLiteDatabase db = this.mDatabase;
                        String[] whereArgs = new String[]{String.valueOf(requestType), key, String.valueOf(time)};
                        int deleted = db.delete("net_request_queue", "type=? AND key =? AND time=? ", whereArgs);

                        Logger.b("NetRequestModel", "result of delete:" + ((long) deleted) + ";values:" + values);
                    }
                    return;
                case 12:
                    if (values.containsKey("type") && values.containsKey("key") && values.containsKey("time")) {
                        SQLiteDatabase db = this.mDatabase;
                        long rowId = db.replace("net_request_queue", null, values);
                        Logger.b("NetRequestModel", "result of insert or replace:" + rowId + ";values:" + values);
                        // after the replace the base class also handles this operation
                        break;
                    }
                    return;
                case 101:
                    // At least two entries are required: category plus at least one column to
                    // write.
                    if (values.size() >= 2) {
                        String category = values.getAsString("category");
                        if (!StringUtils.a(category)) {
                            // category is the match key, so it is removed from the column set for
                            // the update.
                            values.remove("category");
                            String[] whereVals = new String[]{category};
                            SQLiteDatabase db = this.mDatabase;
                            int updated = db.update("article_category", values, "category=?", whereVals);

                            // When no row matched, category is put back so the inserted row
                            // carries its key. The net effect is an insert-or-update keyed by
                            // category.
                            if (updated <= 0) {
                                values.put("category", category);
                                SQLiteDatabase db2 = this.mDatabase;
                                db2.insert("article_category", null, values);
                            }
                            return;
                        }
                    }
                    return;
                case 102:
                    clearAll();
                    return;
                case 103:
                    // user_id and update_id only select the row. After removal, item_json and any
                    // other keys are the columns written.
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
                case 104:
                    if (values.size() >= 1 && values.containsKey("update_id")) {
                        long updateId = values.getAsLong("update_id").longValue();

                        String[] whereArgs = new String[]{String.valueOf(updateId)};
                        SQLiteDatabase db = this.mDatabase;
                        db.delete("update_item", "update_id=?", whereArgs);
                    }
                    return;
                case 105:
                    if (values.size() >= 2) {
                        int wordType = values.getAsInteger("type").intValue();
                        String searchWord = values.getAsString("search_word");

                        // A returned -1 means no row exists for this type and word, so a new row
                        // is inserted. Otherwise the existing row is updated by its id and type.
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
                        // Without a usable search_word, every row of the given type is deleted.
                        if (StringUtils.a(searchWord)) {
                            whereClause = "type=?";
                        } else {
                            whereArgs = new String[]{String.valueOf(wordType), searchWord};
                            whereClause = "type=? and search_word=?";
                        }
                        final SQLiteDatabase db3 = this.mDatabase;
                        int deleted = db3.delete("search_word", whereClause, whereArgs);

                        if (Logger.b()) {
                            Logger.b("suggestion", "clearSearchWordList type = " + String.valueOf(wordType) + " count= " + String.valueOf(deleted));
                        }
                    }
                    return;
                case 107:
                    if (values.size() >= 1 && values.containsKey("item_id")) {
                        long itemId = values.getAsLong("item_id").longValue();
                        if (itemId > 0L) {
                            long groupItemId = 0;
                            // group_item_id defaults to 0 when absent. A value of 0 still passes
                            // the >= 0 check below, so a negative value is the only way to skip
                            // the save.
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
                case 110: {
                    String category = values.getAsString("category");
                    int cellType = values.getAsInteger("cell_type").intValue();
                    final String cellId = values.getAsString("cell_id");
                    if (!StringUtils.a(category) && !StringUtils.a(cellId)) {
                        String[] whereArgs = new String[]{cellId, category,
                                String.valueOf(cellType)};
                        // The three identifying keys are removed before the update. If nothing
                        // else was sent, no update runs.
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
                case 111:
                    if (values.size() >= 3 && values.containsKey("category") && values.containsKey("cell_type") && values.containsKey("cell_id")) {
                        String cell_id = values.getAsString("cell_id");
                        int cell_type = values.getAsInteger("cell_type").intValue();
                        String category = values.getAsString("category");
                        // Only rows whose cell_type passes CellRef.isSpecialType are deleted here.
                        // Other cells are left in place.
                        if (!StringUtils.a(cell_id) && !StringUtils.a(category) && CellRef.isSpecialType(cell_type)) {
                            final String[] whereArgs = new String[]{cell_id, category,
                                    String.valueOf(cell_type)};
                            SQLiteDatabase db = this.mDatabase;
                            db.delete("v30_category_list", "cell_id =? " +
                                    " AND category =? " +
                                    " AND cell_type =?", whereArgs);
                        }
                    }
                    return;
                case 115: {
                    long groupId = values.getAsLong("group_id").longValue();
                    if (groupId <= 0L) {
                        return;
                    }
                    // item_id and art_ad_id default to 0 when absent. The lookup then matches only
                    // rows whose stored values are 0.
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
                    // This is a read-modify-write of ext_json. It reads the newest matching row by
                    // max_behot_time, merges in the new fields, and writes the result back to
                    // every row that matches the same three ids. Any exception inside, including a
                    // malformed stored ext_json, is logged and the update is skipped.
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
                        // StringUtils.a, the merge starts from an empty object.
                        JSONObject json_obj = StringUtils.a(extJson) ? new JSONObject() : new JSONObject(extJson);
                        // Each field is merged only when it is positive or passes the
                        // StringUtils.a check. Otherwise the stored value is kept, so a 0
                        // timestamp never clears an existing one.
                        if (values.containsKey("impression_timestamp")) {
                            long impressionTimestamp = values.getAsLong("impression_timestamp").longValue();
                            if (impressionTimestamp > 0) {
                                json_obj.put("impression_timestamp", impressionTimestamp);
                            }
                        }

                        if (values.containsKey("video_id")) {
                            String videoId = values.getAsString("video_id");
                            if (!StringUtils.a(videoId)) {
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
                            if (!StringUtils.a(clickTrackUrls)) {
                                json_obj.put("ad_video_click_track_urls", clickTrackUrls);
                            }
                        }
                        if (values.containsKey("media_name")) {
                            String media_name = values.getAsString("media_name");
                            if (!StringUtils.a(media_name)) {
                                json_obj.put("media_name", media_name);
                            }
                        }
                        // The incoming keys are all consumed by the merge. Clearing them ensures
                        // the update writes ext_json and nothing else.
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
                case 116:
                    if (values.size() >= 1 && values.containsKey("ad_id")) {
                        long adId = values.getAsLong("ad_id").longValue();
                        // Ids of 0 or below are ignored.
                        if (adId > 0L) {
                            this.deleteAdById(adId);
                        }
                    }
                    return;
                // Unhandled op types go to the base class.
                default:
                    break;
            }
            super.dispatchUpdate(opType, values);
        }
    }

    public class CacheEntry {
        public int count;
        public long time;
        public String text;
        public int type;
    }

    private static ArticleDbHelper instance;
    private String cachedTag;
    private long lastCleanupTime;
    static String[] updateItemColumns = new String[]{"user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json", "refresh_time"};
    static String[] categoryColumns = new String[]{"id", "name", "extra", "fresh_time"};
    static final String[] entryExtColumns = new String[]{"e_int_value", "e_str_value", "e_time_value", "e_ext_json"};
    static final String[] entryColumns = new String[]{"id", "name", "description", "icon", "type", "tip_new", "subscribe_count", "is_subscribe", "wap_url", "group_id", "ext_json", "user_id"};
    static final String entryColumnList = TextUtils.join(",", entryColumns);
    /**
     * The one placeholder is the entry group id. Entries come back in e_list_order.
     */
    static final String entryGroupQuery = "SELECT " + entryColumnList + " FROM " + "v27_entry_group" + " JOIN " + "v27_entry" + " " + " ON " + "v27_entry_group.e_group_id = ?" + " AND " + "v27_entry_group.e_entry_id = " + "v27_entry.id" + " " + " ORDER BY " + "v27_entry_group.e_list_order";
    /**
     * The group id is fixed at -1 here, so this query takes no arguments.
     */
    static final String entryGroupQueryWithExt = "SELECT " + entryColumnList + "," + TextUtils.join(",", entryExtColumns) + " FROM " + "v27_entry_group" + " JOIN " + "v27_entry" + " " + " ON " + "v27_entry_group.e_group_id = " + "-1" + " AND " + "v27_entry_group.e_entry_id = " + "v27_entry.id" + " ORDER BY " + "v27_entry_group.e_list_order";
    public static final String[] settingColumns = new String[]{"name", "int_value", "str_value", "time_value", "ext_json"};
    public static final String[] categoryRefreshColumns = new String[]{"category", "last_refresh_time", "last_loadmore_time", "top_time", "bottom_time"};
    public static final String[] articleColumns = new String[]{"item_id", "group_item_id", "aggr_type", "art_ad_id", "tag", "level", "behot_time", "share_url", "digg_count", "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time", "source", "title", "url", "city", "keywords", "publish_time", "hot", "tip", "has_image", "has_video", "abstract", "image_list", "comment_json", "large_image_json", "middle_image_json", "group_type", "subject_label", "item_version", "subject_group_id", "article_type", "article_sub_type", "article_url", "article_alt_url", "display_url", "display_title", "preload_web", "ban_comment", "natant_level", "group_flags", "tc_head_text", "open_url", "read_timestamp", "web_type_loadtime", "web_tc_loadtime", "stats_timestamp", "user_dislike", "ext_json"};
    public static final String[] essayColumns = new String[]{"item_id", "tag", "level", "behot_time", "share_url", "digg_count", "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time", "content", "create_time", "large_image", "middle_image", "god_comments", "group_flags", "display_type", "stats_timestamp", "user_dislike", "read_timestamp"};
    public static final String[] postColumns = new String[]{"id", "title", "content", "schema", "inner_ui_flag", "behot_time", "share_url", "digg_count", "bury_count", "repin_count", "comment_count", "user_digg", "user_bury", "user_repin", "user_repin_time", "large_image_list", "thumb_image_list", "forum", "user", "friend_digg_list", "comments", "group_json", "position_json", "stats_timestamp", "user_dislike", "read_timestamp", "score"};
    public static final String[] concernColumns = new String[]{"_id", "concern_id", "category_name", "concern_info", "show_et_status", "post_content_hint", "refresh_time"};
    static final String articleColumnList = TextUtils.join(",", articleColumns);
    /**
     * The join keeps only cell_type 0 rows whose ad_id matches the article, and skips disliked
     * articles. Its placeholders are category, upper behot time, lower behot time and limit.
     * articleColumns holds 53 names, so the extra columns come at indices 53 to 56, and adding a
     * name shifts them.
     */
    static final String articleCategoryQuery = "SELECT " + articleColumnList + ",cate_behot_time,cell_data, ad_id, cate_cursor FROM v30_category_list JOIN v31_article ON v30_category_list.category = ?  AND v30_category_list.cate_behot_time <= ?  AND v30_category_list.cate_behot_time >= ?  AND v30_category_list.cell_type = 0  AND v30_category_list.cell_id = v31_article.key AND v31_article.user_dislike = 0  AND v30_category_list.ad_id = v31_article.art_ad_id ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    static final String articleColumnList2 = TextUtils.join(",", essayColumns);
    /**
     * Essay cells are cell_type 3 with the same four placeholders. The three extra columns follow
     * the 23 essayColumns.
     */
    static final String essayCategoryQuery = "SELECT " + articleColumnList2 + ",cate_behot_time, cell_data, cate_cursor FROM v30_category_list JOIN v30_essay ON v30_category_list.category = ?  AND v30_category_list.cate_behot_time <= ?  AND v30_category_list.cate_behot_time >= ?  AND v30_category_list.cell_type = 3  AND v30_category_list.cell_id = v30_essay.key AND v30_essay.user_dislike = 0  ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    static final String postColumnList = TextUtils.join(",", postColumns);
    /**
     * Post cells are cell_type 32, also with category, upper time, lower time and limit.
     */
    static final String postCategoryQuery = "SELECT " + postColumnList + ",cate_behot_time, cell_data, cate_cursor FROM v30_category_list JOIN v38_post ON v30_category_list.category = ?  AND v30_category_list.cate_behot_time <= ?  AND v30_category_list.cate_behot_time >= ?  AND v30_category_list.cell_type =  32 AND v30_category_list.cell_id = v38_post.key AND v38_post.user_dislike = 0  ORDER BY v30_category_list.cate_behot_time DESC LIMIT ?";
    static final String concernColumnList = TextUtils.join(",", concernColumns);
    static final String categoryMetaQuery = "SELECT " + concernColumnList + " FROM v38_category_meta ORDER BY v38_category_meta.refresh_time DESC ";
    static final String forumItemColumnList = TextUtils.join(",", categoryColumns);
    static final String forumItemQuery = "SELECT " + forumItemColumnList + " FROM " + "forum_item" + " ORDER BY " + "forum_item" + ".fresh_time " + "DESC" + " ";
    private static final Object lock;
    final ItemHolder<Article> articleCache;
    long lastAccessTime;
    public static ChangeQuickRedirect patchRedirect;


    private ArticleDbHelper(Context context) {
        super(context);
        this.lastCleanupTime = 0;
        this.lastAccessTime = 0;
        // The article cache loader is given this helper before the constructor returns.
        this.articleCache = new ArticleCacheLoader(this);
    }

    /**
     * Lazily creates the single shared instance under lock. Only the application context is kept,
     * so the first caller's context does not outlive it, and later contexts are ignored.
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

    static {
        lock = new Object();
    }

    /**
     * The instance is released under the same lock used for creation, so both cannot run at once.
     * The instance field stays set after release.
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
}
