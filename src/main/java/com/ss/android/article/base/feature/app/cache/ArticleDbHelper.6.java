package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.item.db.ItemDbHandler;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import java.util.ArrayList;
import java.util.List;

// Cache database helper: reads and writes category meta, queued item operations,
// search words and article statistics.
public class ArticleDbHelper extends BaseDbHelper {
    /**
     * Every public method first asks PatchProxy whether a Robust patch is installed for it; if so,
     * the call and its boxed arguments are forwarded and the body below does not run.
     */
    public static ChangeQuickRedirect patchRedirect;

    static String[] updateItemColumns = new String[]{"user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json", "refresh_time"};
    static String[] categoryColumns = new String[]{"id", "name", "extra", "fresh_time"};

    static final String[] entryExtColumns = {
            "e_int_value", "e_str_value", "e_time_value", "e_ext_json"
    };


    long lastAccessTime = 0;
    final ItemDbHandler<Article> articleHandler = new ArticleItemDbHandler(this);

    public int getShowEtStatus(String str, int category_type) {
        if (PatchProxy.isSupport(new Object[]{str, new Integer(category_type)}, this, patchRedirect, false, 8438, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{str, new Integer(category_type)}, this, patchRedirect, false, 8438, new Class[]{String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        Cursor cursor = null;
        int show_status = 0;

        String[] projection = {
                "show_et_status"
        };

        String where = "";
        // category_type 1 looks the key up by category name; every other value treats it as a
        // concern id.
        if (category_type == 1) {
            where = "category_name=?";
        } else {
            where = "concern_id=?";
        }

        String whereValue[] = new String[1];
        whereValue[0] = str;
        try {
            cursor = this.editor.query(
                    "v38_category_meta", projection, where, whereValue, null, null, null);
            // Missing row, null cursor or any query exception all give status 0.
            if (cursor == null || !cursor.moveToFirst()) {
                return 0;
            }
            show_status = cursor.getInt(0);
            closeCursor(cursor);
            return show_status;
        } catch (Exception e) {
            Logger.d("DBHelper", "query category show et status exception: " + e);
            return 0;
        }
    }

    public String getPostContentHint(String str, int category_type) {
        String hint = "";
        if (PatchProxy.isSupport(new Object[]{str, new Integer(category_type)}, this, patchRedirect, false, 8439, new Class[]{String.class, Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str, new Integer(category_type)}, this, patchRedirect, false, 8439, new Class[]{String.class, Integer.TYPE}, String.class);
        }
        Cursor cursor = null;
        String[] strArr = {
                "post_content_hint"
        };
        String str2 = "";
        if (category_type == 1) {
            str2 = "category_name=?";
        } else {
            str2 = "concern_id=?";
        }

        String strArr2[] = new String[1];
        strArr2[0] = str;
        try {
            cursor = this.editor.query(
                    "v38_category_meta", strArr, str2, strArr2, null, null, null);
            // With no matching row the empty hint is returned; a NULL column value comes back from
            // getString as null.
            if (cursor == null || !cursor.moveToFirst()) {
                return hint;
            }
            hint = cursor.getString(0);
            closeCursor(cursor);
            return hint;
        } catch (Exception e) {
            Logger.d("DBHelper", "query category show et status exception: " + e);
            return hint;
        }
    }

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
            cursor = this.editor.query("v38_category_meta", projection, where, whereArgs, null, null, null);
            // Returns null when no row matches, unlike getPostContentHint which falls back to an
            // empty string.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // The parameter is reused to hold the result.
            str = cursor.getString(0);
            closeCursor(cursor);
            return str;
        } catch (Exception e) {
            Logger.d("DBHelper", "query category concern info exception: " + e);
            return null;
        }
    }

    public void recordDefaultOp() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8443, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8443, new Class[0], Void.TYPE);
        } else {
            ContentValues values = new ContentValues();
            // Queues an operation holding nothing but op key 102.
            values.put("ss_op_key", Integer.valueOf(102));
            insertOperation(values);
        }
    }

    public synchronized void clearAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8444, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8444, new Class[0], Void.TYPE);
        } else if (ensureTables()) {
            Logger.d("DBHelper", "clear article category list");
            try {
                // Only the category tables are emptied; article rows are handled by
                // clearArticleData.
                this.editor.delete("v30_category_list", null, null);
                this.editor.delete("article_category", null, null);
            } catch (Exception e) {
                Logger.d("DBHelper", "clear article category list exception: " + e);
            }
        }
    }

    public synchronized void clearArticleData() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8445, new Class[0], Void.TYPE);
        } else if (ensureTables()) {
            try {
                // Rows whose user_repin is NULL are kept too, because in SQL a comparison with
                // NULL is not true.
                this.editor.delete("v31_article", "user_repin != 1", null);
                // Runs after the delete, so it only resets from_stream on the rows the delete
                // kept.
                ContentValues values = new ContentValues();
                values.put("from_stream", Integer.valueOf(0));
                this.editor.update("v31_article", values, null, null);
            } catch (Exception e) {
                Logger.d("DBHelper", "clear data exception: " + e);
            }
        }
    }

    /**
     * Plain field holder; as an inner class each instance keeps a reference to its
     * ArticleDbHelper.
     */
    public class CacheEntry {
        public long id;
        public String value;
        public int type;
        public int count;
    }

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
                // Only Article carries an ad id; other feed items record 0.
                values.put("art_ad_id", Long.valueOf(feedItem instanceof Article ? ((Article) feedItem).adId : 0));
                insertOperation(values);
            }
        }
    }


    public void recordCellOp(CellRef item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8449, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8449, new Class[]{CellRef.class}, Void.TYPE);
        } else {
            // A cell is queued only with a non-empty key and extra data; category may still be
            // null.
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

    public void recordArticleOp(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8450, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8450, new Class[]{Article.class}, Void.TYPE);
        } else {
            // Articles without a positive group id are dropped silently.
            if (item != null && item.mGroupId > 0) {
                // The article's own columns go in first, so the op fields put afterwards replace
                // any value with the same key.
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

    public void recordImpression(Article item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, patchRedirect, false, 8451, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, patchRedirect, false, 8451, new Class[]{Article.class}, Void.TYPE);
        } else {
            // Unlike the other record methods, there is no check on the group id here, so a 0 id
            // is queued as is.
            if (item != null) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(115));
                values.put("impression_timestamp", Long.valueOf(item.mImpressionTimestamp));
                values.put("group_id", Long.valueOf(item.mGroupId));
                insertOperation(values);
            }
        }
    }

    public void recordArticleStats(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 8452, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 8452, new Class[]{ArticleInfo.class}, Void.TYPE);
        } else {
            // The guard checks itemId, yet item_id is filled from groupId and group_item_id from
            // itemId, the same pairing the other record methods use.
            if (info != null && info.itemId > 0) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(1));
                values.put("op_item_type", Integer.valueOf(ItemType.ARTICLE.getValue()));
                values.put("item_id", Long.valueOf(info.groupId));
                values.put("group_item_id", Long.valueOf(info.itemId));
                values.put("art_ad_id", Long.valueOf(info.extendLinkId));
                // A stats record is queued only if it carries something: a digg or bury flag, a
                // non-negative count, or a non-empty URL or title. For example, with both flags
                // false, both counts at -1 and all three strings empty, nothing is inserted.
                boolean valid = true;
                // Digg wins over bury: when both flags are set only user_digg is written, and a
                // false flag is never written as 0.
                if (info.userDigg) {
                    values.put("user_digg", Integer.valueOf(booleanToInt(info.userDigg)));
                } else if (info.userBury) {
                    values.put("user_bury", Integer.valueOf(booleanToInt(info.userBury)));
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
                    // The timestamp is the moment of queuing, not of the stats themselves.
                    values.put("stats_timestamp", Long.valueOf(System.currentTimeMillis()));
                    insertOperation(values);
                }
            }
        }
    }

    public void recordCommentCount(long groupId, long itemId, int itemCount) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Integer.valueOf(itemCount)}, this, patchRedirect, false, 8453, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Integer.valueOf(itemCount)}, this, patchRedirect, false, 8453, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Group id must be positive, while an item id or count of 0 is still recorded.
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

    public void recordWebLoadTime(long groupId, long itemId, long time, boolean loadTc) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch dispatch, while the Class array
        // still declares Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Long.valueOf(time), Byte.valueOf(loadTc ? (byte) 1 : 0)}, this, patchRedirect, false, 8454, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId), Long.valueOf(itemId), Long.valueOf(time), Byte.valueOf(loadTc ? (byte) 1 : 0)}, this, patchRedirect, false, 8454, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
        } else {
            if (groupId > 0 && itemId >= 0) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(1));
                values.put("op_item_type", Integer.valueOf(ItemType.ARTICLE.getValue()));
                values.put("item_id", Long.valueOf(groupId));
                values.put("group_item_id", Long.valueOf(itemId));
                // Exactly one of the two load-time columns is written per record, chosen by
                // loadTc.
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
     * Search-word writes and reads are synchronized on this helper, while the item op recorders
     * are not.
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

    public synchronized void clearSearchWords(int searchWordType) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(searchWordType)}, this, patchRedirect, false, 8459, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(searchWordType)}, this, patchRedirect, false, 8459, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (ensureTables()) {
                ContentValues values = new ContentValues();
                values.put("ss_op_key", Integer.valueOf(106));
                values.put("type", Integer.valueOf(searchWordType));
                // Queues the same op key as recordSearchWord, differing only in the empty search
                // word.
                values.put("search_word", "");
                insertOperation(values);
            }
        }
    }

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
                    // Newest words first, capped by searchWordLimit passed as the SQL LIMIT. The
                    // list stays empty when tables are unavailable or the query fails.
                    cursor = this.editor.query("search_word", new String[]{"type", "search_word", "timestamp"}, "type=?", new String[]{String.valueOf(searchWordType)}, null, null, orderBy, String.valueOf(searchWordLimit));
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
                cursor = this.editor.query("search_word", new String[]{"id", "type", "search_word"}, selection, new String[]{String.valueOf(searchWordType), searchWord}, null, null, "timestamp DESC");
                // When several rows match, the newest by timestamp wins. No match, tables
                // unavailable or an error all yield -1.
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

    public synchronized void insertSearchWord(int searchWordType, String searchWord, long timesstamp) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(searchWordType), searchWord, new Long(timesstamp)}, this, patchRedirect, false, 8462, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(searchWordType), searchWord, new Long(timesstamp)}, this, patchRedirect, false, 8462, new Class[]{Integer.TYPE, String.class, Long.TYPE}, Void.TYPE);
        } else if (ensureTables()) {
            try {
                ContentValues values = new ContentValues();
                // Inserts use op key 105; recordSearchWord and clearSearchWords use 106.
                values.put("ss_op_key", Integer.valueOf(105));
                values.put("type", Integer.valueOf(searchWordType));
                // An empty word throws inside the try, so the exception is only logged: callers
                // never see it and nothing is queued.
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


}
