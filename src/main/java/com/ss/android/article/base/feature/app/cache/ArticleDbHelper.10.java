package com.ss.android.article.base.feature.app.cache;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorReporter;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.perf.PerfTracer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDbHelper extends BaseDbHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same order as the update_item columns created in onCreate.
     */
    static String[] updateItemColumns = {"user_id", "update_id", "cursor", "create_time", "flags", "reason",
            "item_json", "refresh_time"};
    /**
     * Same order as the forum_item columns created in onCreate.
     */
    static String[] forumItemColumns = {"id", "name", "extra", "fresh_time"};
    /**
     * Same order as the v38_category_meta columns created in onCreate.
     */
    public static final String[] CATEGORY_META_COLUMNS = {"_id", "concern_id", "category_name", "concern_info",
            "show_et_status", "post_content_hint", "refresh_time"};
    /**
     * Comma-joined for use as a column list inside SQL text.
     */
    static final String ARTICLE_COLUMNS_JOINED = TextUtils.join(",", ArticleDbHelper.articleColumns);
    static final String ESSAY_COLUMNS_JOINED = TextUtils.join(",", ArticleDbHelper.essayColumns);

    private static final String TAG = "DBHelper";

    private long lastCleanupTime = 0L;

    void shrinkSearchWordCache() {
        // When a patch is registered for this method, the patch runs instead and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8500, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8500, new Class[0], void.class);
            return;
        }
        PerfTracer tracer = PerfTracer.getInstance();
        tracer.start();
        try {
            String[] cols = {"timestamp"};
            Cursor cursor = db.query("search_word", cols, null, null, null, null,
                    "timestamp ASC", "50,1");
            long deleteBehot = 0;
            while (cursor.moveToNext()) {
                deleteBehot = cursor.getLong(0);
                break;
            }
            closeCursor(cursor);
            tracer.mark("doShrinkLocalCache#SearchWord#Query");
            String whereClause = "timestamp <= ? ";
            String[] whereArgs = {String.valueOf(deleteBehot)};
            // A cutoff of 0 means no row was found or the stored timestamp was not positive, and
            // nothing is deleted.
            if (deleteBehot > 0) {
                db.delete("search_word", whereClause, whereArgs);
            }
            tracer.mark("doShrinkLocalCache#SearchWord#Delete");
        } catch (Exception e) {
            Logger.d(TAG, "clean list exception: " + e);
        }
    }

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
            // Offset 1800, limit 1 picks the 1801st newest non-repinned essay. Deleting at or
            // below it keeps at most the 1800 newest. Rows tied with the cutoff are deleted too,
            // so fewer may remain. Repinned rows are left out of both the ranking and the delete.
            Cursor cursor = db.query("v30_essay", cols, selection, null, null, null,
                    "behot_time DESC", "1800,1");
            long deleteBehot = 0;
            while (cursor.moveToNext()) {
                deleteBehot = cursor.getLong(0);
                break;
            }
            cursor.close();
            tracer.mark("doShrinkLocalCache#Essay#Query");
            // Rows whose behot_time is NULL never satisfy the comparison, so they are kept.
            String whereClause = "behot_time <= ? AND user_repin != 1";
            String[] whereArgs = {String.valueOf(deleteBehot)};
            if (deleteBehot > 0) {
                db.delete("v30_essay", whereClause, whereArgs);
            }
            tracer.mark("doShrinkLocalCache#Essay#Delete");
        } catch (Exception e) {
            Logger.d(TAG, "clean list exception: " + e);
        }
    }

    /**
     * Throttled by lastCleanupTime, which this method only reads. It is set in reportDbSize, so
     * until that has run this check passes on every call. It starts at 0, so the first call always
     * passes.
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
        // Nothing is scheduled while ensureTables reports failure.
        if (!ensureTables()) {
            return;
        }
        sendEvent(123, ArticleDbHelper.class);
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
        // The timestamp is set before gathering, so a gather that fails still counts toward the
        // two-hour throttle that scheduleDbCleanup also checks.
        lastCleanupTime = System.currentTimeMillis();

        JSONObject dbInfo = new JSONObject();
        JSONObject tableInfo = new JSONObject();
        Cursor cursor = null;
        int dbSizeMb = 0;
        try {
            cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
            dbInfo.put("db_path", db.getPath());
            dbInfo.put("db_max_size", db.getMaximumSize());
            dbInfo.put("db_page_size", db.getPageSize());
            dbInfo.put("db_version", db.getVersion());

            File dbFile = new File(db.getPath());
            if (dbFile.exists()) {
                long dbSize = dbFile.length();
                dbInfo.put("db_size", dbSize);
                // Integer division truncates: 5,500,000 bytes gives 5, and anything under 1 MiB
                // reports 0.
                dbSizeMb = (int) (dbSize / 1024 / 1024);
            }
            // Only the rollback journal beside the database file is measured, and its size goes
            // into dbInfo only.
            File journalFile = new File(db.getPath() + "-journal");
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
                // Table names come from sqlite_master, so only existing tables are counted. They
                // are concatenated because identifiers cannot be bound as arguments.
                cursor = db.rawQuery("SELECT count(*) FROM " + table, null);
                if (cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        // count(*) returns a single row, and its value is stored as a string.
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
                // This lands in dbInfo, which is only written to the debug log. The monitor event
                // carries only dbSizeMb and tableInfo.
                dbInfo.put("db_gather_exception", t.toString());
            } catch (Throwable ignored) {
            }
        } finally {
            closeCursor(cursor);
        }
        if (Logger.isDebug()) {
            Logger.debug(TAG, "DB Basic Info: " + dbInfo + "\nDB Table Info: " + tableInfo);
        }
        // Sent even after a gather failure, with whatever tables were counted so far and dbSizeMb
        // possibly still 0.
        MonitorReporter.reportIntEvent("new_db_size", dbSizeMb, tableInfo);
    }

    /**
     * Returns null, never an empty map, when the tables are unavailable, the table is empty, or a
     * read fails, so callers must check for null. A later row with the same item_id replaces the
     * earlier entry.
     */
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
            cursor = db.query("tiktok_cache_path", cols, null, null, null, null, null);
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
            // A partly filled map is dropped, so callers get either every row or nothing.
            result = null;
        } finally {
            closeCursor(cursor);
        }
        return result;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing
     * ArticleDbHelper.
     */
    public class CacheEntry {
        public long itemId;
        public String localPath;
        public int width;
        public int height;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        public static ChangeQuickRedirect patchRedirect;

        public DbHelper(Context context) {
            // Version 47. A schema change needs a higher number so that SQLiteOpenHelper calls
            // onUpgrade on existing databases.
            super(context, "lite_article.db", null, 47);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.isSupport(new Object[]{db}, this, patchRedirect, false, 8506, new Class[]{SQLiteDatabase.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db}, this, patchRedirect, false, 8506, new Class[]{SQLiteDatabase.class}, Void.TYPE);
                return;
            }
            // All statements share one try, so the first failure skips every statement after it.
            // The exception is not rethrown, so opening still succeeds and the version is recorded
            // with only the tables created before the failure.
            try {
                // tables
                db.execSQL("CREATE TABLE v31_article ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, art_ad_id INTEGER NOT NULL DEFAULT 0,aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER NOT NULL, share_url VARCHAR, digg_count INTEGER NOT NULL, bury_count INTEGER NOT NULL, repin_count INTEGER NOT NULL, comment_count INTEGER NOT NULL, user_digg INTEGER, user_bury INTEGER, user_repin INTEGER, user_repin_time INTEGER, source VARCHAR, title VARCHAR, url VARCHAR, city VARCHAR, keywords VARCHAR, publish_time INTEGER, hot INTEGER NOT NULL DEFAULT 0, tip INTEGER NOT NULL DEFAULT 0, has_image INTEGER NOT NULL DEFAULT 0, has_video INTEGER NOT NULL DEFAULT 0, abstract TEXT, image_list TEXT, comment_json TEXT, large_image_json TEXT, middle_image_json TEXT, group_type INTEGER NOT NULL DEFAULT 0, subject_label VARCHAR, item_version INTEGER NOT NULL DEFAULT 0, subject_group_id INTEGER NOT NULL DEFAULT 0, article_type INTEGER NOT NULL DEFAULT 0, article_sub_type INTEGER NOT NULL DEFAULT 0, article_url VARCHAR, article_alt_url VARCHAR, display_url VARCHAR, display_title VARCHAR, preload_web INTEGER NOT NULL DEFAULT 0, ban_comment INTEGER NOT NULL DEFAULT 0, natant_level INTEGER NOT NULL DEFAULT 0,group_flags INTEGER NOT NULL DEFAULT 0,tc_head_text TEXT, open_url VARCHAR, read_timestamp INTEGER, web_type_loadtime INTEGER NOT NULL DEFAULT 0, web_tc_loadtime INTEGER NOT NULL DEFAULT 0, stats_timestamp INTEGER, from_stream INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, user_dislike_time INTEGER NOT NULL DEFAULT 0, flag_dislike INTEGER NOT NULL DEFAULT 0, flag_repin INTEGER NOT NULL DEFAULT 0, flag_digg INTEGER NOT NULL DEFAULT 0, user_digg_time INTEGER NOT NULL DEFAULT 0, ext_json TEXT )");
                db.execSQL(" CREATE TABLE v30_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL DEFAULT 0, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, content TEXT, timestamp INTEGER, expire_seconds INTEGER, cache_token VARCHAR, image_detail TEXT, thumb_image TEXT, ext_json TEXT, serial_data TEXT )");
                db.execSQL("CREATE TABLE v30_category_list (_id INTEGER PRIMARY KEY AUTOINCREMENT, category VARCHAR NOT NULL, cell_id VARCHAR NOT NULL, cell_type INTEGER NOT NULL DEFAULT -1, cell_data TEXT, ad_id INTEGER DEFAULT 0, cate_cursor INTEGER NOT NULL DEFAULT 0, cate_behot_time INTEGER NOT NULL DEFAULT 0 )");

                db.execSQL("CREATE INDEX idx_stream ON v31_article (item_id, group_item_id)");
                db.execSQL("CREATE INDEX idx_stream_rank ON v31_article (behot_time DESC)");
                db.execSQL("CREATE INDEX idx_category ON v30_category_list (category, cell_id, cell_type)");
                db.execSQL("CREATE INDEX idx_category_rank ON v30_category_list (category, cate_behot_time DESC)");
                db.execSQL("CREATE INDEX idx_max_behot ON v31_article ( max_behot_time DESC)");

                db.execSQL("CREATE TABLE v30_essay ( _id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR NOT NULL, item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, tag VARCHAR, level INTEGER NOT NULL DEFAULT 0, behot_time INTEGER, share_url VARCHAR, digg_count INTEGER, bury_count INTEGER, repin_count INTEGER, comment_count INTEGER , user_digg INTEGER, user_bury INTEGER,user_repin INTEGER,user_repin_time INTEGER, content TEXT, create_time INTEGER, large_image TEXT, middle_image TEXT, god_comments TEXT, group_flags INTERGER NOT NULL DEFAULT 0, display_type INTERGER NOT NULL DEFAULT 0, stats_timestamp INTEGER NOT NULL DEFAULT 0, user_dislike INTEGER NOT NULL DEFAULT 0, max_behot_time INTEGER NOT NULL DEFAULT 0, read_timestamp INTEGER NOT NULL DEFAULT 0 )");

                db.execSQL("CREATE TABLE city (name VARCHAR NOT NULL, pinyin VARCHAR NOT NULL )");

                // indexed columns
                db.execSQL("CREATE INDEX idx_essay ON v30_essay (item_id)");
                // Matches the behot_time DESC ordering that shrinkEssayCache queries by.
                db.execSQL("CREATE INDEX idx_essay_time ON v30_essay (behot_time DESC)");


                // The composite primary key rejects a second row with the same item_id,
                // group_item_id and action.
                db.execSQL("CREATE TABLE item_action (item_id INTEGER NOT NULL, group_item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, action INTEGER NOT NULL, timestamp INTEGER NOT NULL,  PRIMARY KEY (item_id, group_item_id, action) );");
                db.execSQL("CREATE TABLE item_action_v3 (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER NOT NULL, item_id INTEGER NOT NULL DEFAULT 0, aggr_type INTEGER NOT NULL DEFAULT 0, target_type INTEGER NOT NULL, action VARCHAR NOT NULL, timestamp INTEGER NOT NULL, extra_data TEXT NOT NULL );");
                db.execSQL("CREATE INDEX idx_action_time ON item_action (timestamp)");


                db.execSQL("CREATE TABLE article_category (category VARCHAR NOT NULL, last_refresh_time INTEGER NOT NULL DEFAULT 0, last_loadmore_time INTEGER NOT NULL DEFAULT 0, top_time INTEGER NOT NULL DEFAULT 0, bottom_time INTEGER NOT NULL DEFAULT 0  )");

                db.execSQL("CREATE TABLE update_list_meta ( user_id INTEGER PRIMARY KEY, top_cursor INTEGER NOT NULL, bottom_cursor INTEGER NOT NULL, refresh_time INTEGER NOT NULL )");

                db.execSQL("CREATE TABLE update_item ( user_id INTEGER NOT NULL DEFAULT 0, update_id INTEGER NOT NULL, cursor INTEGER NOT NULL, create_time INTEGER NOT NULL, flags INTEGER NOT NULL, reason VARCHAR, item_json TEXT, refresh_time INTEGER NOT NULL DEFAULT 0 )");

                db.execSQL("CREATE TABLE forum_item ( id INTEGER PRIMARY KEY, name VARCHAR NOT NULL, extra TEXT, fresh_time INTEGER NOT NULL DEFAULT 0 )");

                // IF NOT EXISTS here, and on net_request_queue and subscribed_video_pgc_user, lets
                // the statement pass when the table already exists. The other CREATE statements
                // would throw and end the block.
                db.execSQL("CREATE TABLE IF NOT EXISTS impression (key_name VARCHAR, list_type INTEGER NOT NULL DEFAULT 0, "
                        + "session_id INTEGER NOT NULL DEFAULT 0, impression TEXT, extra TEXT )");

                db.execSQL(" CREATE TABLE search_word ( " +
                        "id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, search_word VARCHAR, timestamp INTEGER )");
                // Serves the timestamp ordering used by shrinkSearchWordCache.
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
                // Exceptions are logged, not rethrown, so SQLiteOpenHelper still records
                // newVersion and a failed step is not retried on the next open.
                upgradeSchema(db, oldVersion, newVersion);
            } catch (Exception e) {
                Logger.e("DBHelper", "onUpgrade " + oldVersion + " to " + newVersion + " exception: " + e);
            }
        }
    }
}
