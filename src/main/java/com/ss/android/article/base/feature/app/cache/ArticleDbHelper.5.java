package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedItem;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanFeedCell;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.db.CursorUtils;
import com.ss.android.db.loader.ItemHolder;
import com.ss.android.model.FeedItem;
import com.ss.android.model.ItemType;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

/**
 * The category and item queries are synchronized on this helper. queryFavor gets its locking
 * through queryItems, and the meta updates take no lock.
 */
public class ArticleDbHelper extends BaseDbHelper {
	public static ChangeQuickRedirect patchRedirect;

    static String[] updateItemColumns = new String[] { "user_id", "update_id",
            "cursor", "create_time", "flags", "reason", "item_json",
            "refresh_time" };

    static String[] categoryColumns = new String[] { "id", "name", "extra",
            "fresh_time" };

    /**
     * Column order matters: queryCategory reads indexes 1 to 4 by position, so reordering or
     * inserting columns here changes which timestamps it gets.
     */
    public static final String[] categoryRefreshColumns = new String[] {
            "category", "last_refresh_time", "last_loadmore_time", "top_time",
            "bottom_time" };

    final ItemHolder<Article> articleCache = new ArticleCacheLoader(this);

    /**
     * CacheEntry is an inner class, so each instance holds a reference to its helper.
     */
    public class CacheEntry {
        public long time;
        public String text;
        public int type;
        public int count;
    }

    /**
     * 查询频道内容
     */
    public synchronized List<CellRef> queryCategory(long time, int limit,
                                                    String category, boolean[] has_more, long[] ret_refresh_time) {
        // When a patch redirect supports this method, its result is returned and the body below
        // never runs. Every method here starts the same way.
        if (PatchProxy.isSupport(new Object[]{new Long(time), new Integer(limit), category, has_more, ret_refresh_time}, this, patchRedirect, false, 8428, new Class[]{Long.TYPE, Integer.TYPE, String.class, boolean[].class, long[].class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(time), new Integer(limit), category, has_more, ret_refresh_time}, this, patchRedirect, false, 8428, new Class[]{Long.TYPE, Integer.TYPE, String.class, boolean[].class, long[].class}, List.class);
        }
        List<CellRef> tmp = new ArrayList();
        // Missing tables, an empty category or a non-positive limit return an empty, modifiable
        // list.
        if (!ensureTables() || StringUtils.a(category) || limit <= 0) {
            return tmp;
        }
        long start = System.currentTimeMillis();
        Cursor cursor = null;
        long refresh_time = 0;
        long loadmore_time = 0;
        try {
            if (time <= 0) {
                cursor = this.descText.query("article_category",
                        categoryRefreshColumns, "category=?",
                        new String[]{category}, null, null, null, "1");
                if (cursor.moveToNext()) {
                    if (ret_refresh_time != null && ret_refresh_time.length > 0) {
                        long min = System.currentTimeMillis();
                        // The reported refresh time is the later of the last refresh and the last
                        // load-more, capped at the current clock so a stored future timestamp is
                        // never returned. For example, 5000 and 7000 with the clock at 6000 gives
                        // 6000.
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
            // A stored window continues only when both bounds are positive and top_time is
            // strictly after bottom_time. Every other case drops the lower bound and queries from
            // the caller's time. That includes every call with time > 0, which skips the lookup.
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
            Logger.a("DBHelper",
                    "queryRecent - Query TABLE_CATEGORY_REFRESH failed.", e);
        } finally {
            closeCursor(cursor);
        }
        // Each source may return up to limit cells, so up to four times limit are merged here. The
        // limit applies to the merged, sorted list, not to each source.
        tmp.addAll(queryCategoryCells(category, refresh_time, loadmore_time, limit, ItemType.ARTICLE));
        tmp.addAll(queryCategoryCells(category, refresh_time, loadmore_time, limit, ItemType.ESSAY));
        tmp.addAll(queryCategoryCells(category, refresh_time, loadmore_time, limit, ItemType.TOPIC));
        tmp.addAll(this.queryEmbeddedCells(category, refresh_time, loadmore_time, limit));
        Collections.sort(tmp, new CacheDatabaseHelper(0));
        Logger.a("DBHelper", "queryCategory time: " + (System.currentTimeMillis() - start) + " " + category + " " + tmp.size());
        // Load status is updated on every merged cell, including those trimmed off below.
        this.updateContentLoadStatus(tmp);
        // The returned list is a view backed by tmp, not a copy.
        List<CellRef> result = tmp.subList(0, Math.min(tmp.size(), limit));
        return result;
    }

    private List<CellRef> queryCategoryCells(String category, long refresh_time, long loadmore_time, int limit, ItemType itemType) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit), itemType}, this, patchRedirect, false, 8429, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE, ItemType.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit), itemType}, this, patchRedirect, false, 8429, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE, ItemType.class}, List.class);
        }
        List<CellRef> tmp = new ArrayList();
        if (!ensureTables() || StringUtils.a(category)) {
            return tmp;
        }
        Cursor cursor = null;
        try {
            String sql;
            // These defaults are placeholders. Slot 1 is always overwritten, slot 2 stays "0" when
            // there is no load-more bound, and slot 3 stays "100" for a non-positive limit. What
            // each slot means depends on the placeholder order of the chosen query string.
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
            if (loadmore_time > 0) {
                selectionArgs[2] = String.valueOf(loadmore_time);
            }
            if (limit > 0) {
                selectionArgs[3] = String.valueOf(limit);
            }
            cursor = this.descText.rawQuery(sql, selectionArgs);
            int cateCursorIndex = cursor.getColumnIndex("cate_cursor");
            while (cursor.moveToNext()) {
                CellRef cellRef = null;
                if (itemType == ItemType.ARTICLE) {
                    Article article = cursorToItem(cursor);
                    CellRef articleRef = new CellRef(category, article.mBehotTime, article);
                    // The row layout is the article columns, then the category column at
                    // articleColumns.length, then the cell JSON at the next index. These offsets
                    // assume the query selects the article columns first.
                    int i = articleColumns.length + 1;
                    articleRef.cateColumnValue = cursor.getLong(articleColumns.length);
                    int i2 = i + 1;
                    articleRef.cellData = cursor.getString(i);
                    JSONObject refer;
                    // Rows without cell JSON skip the ad check and are kept as plain article
                    // cells.
                    if (StringUtils.a(articleRef.cellData)) {
                        cellRef = articleRef;
                    } else {
                        // A malformed JSON row throws out of the loop, and the catch below returns
                        // only the cells collected before it.
                        refer = new JSONObject(articleRef.cellData);
                        if (isAdRow(cursor, refer)) {
                            continue;
                        }
                        CellRef.extractFields(articleRef, refer, false);
                        cellRef = articleRef;
                    }
                }
                if (cellRef != null) {
                    // cate_cursor is optional in the result set. When it is absent, the cell keeps
                    // its default cursor.
                    if (cateCursorIndex >= 0) {
                        cellRef.cateCursor = cursor.getLong(cateCursorIndex);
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
        // Example: ad_id 7 with raw_ad_data {"x":1} and none of the four ad keys is kept. The same
        // row with ad_button, or with empty raw_ad_data, is skipped.
        if (adId <= 0 || (rawAdJson != null && rawAdJson.length() != 0 && !json.has("ad_data") && !json.has("ad_display_type") && !json.has("video_channel_ad_type") && !json.has("ad_button"))) {
            return false;
        }
        return true;
    }

    private List<CellRef> queryEmbeddedCells(String category, long refresh_time, long loadmore_time, int limit) {
        if (PatchProxy.isSupport(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit)}, this, patchRedirect, false, 8430, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{category, new Long(refresh_time), new Long(loadmore_time), new Integer(limit)}, this, patchRedirect, false, 8430, new Class[]{String.class, Long.TYPE, Long.TYPE, Integer.TYPE}, List.class);
        }
        List<CellRef> result = new ArrayList();
        long mltt = refresh_time > 0 ? refresh_time : 1099511627776L;
        if (StringUtils.a(category)) {
            return result;
        }
        // mltt is always positive here, so this only requires the upper bound to exceed
        // loadmore_time. An empty or inverted window returns no cells without touching the
        // database.
        if (mltt <= 0 || mltt > loadmore_time) {
            Cursor cursor = null;
            try {
                if (!ensureTables()) {
                    return result;
                }
                String[] columns = new String[]{"cate_behot_time", "cell_type", "cell_id", "cell_data"};
                String cellTypes = CellRef.embeddedCellTypes;
                StringBuilder append = new StringBuilder().append("category=? AND cell_type IN (").append(cellTypes).append(")");
                // Both bounds are inclusive. With loadmore_time 0, the lower bound admits every
                // non-negative time.
                append.append("  AND cate_behot_time <= ? ");
                append.append(" AND cate_behot_time >= ? ");
                String selection = append.toString();
                String[] selectionArgs = new String[]{category, String.valueOf(mltt), String.valueOf(loadmore_time)};
                String limitStr = "100";
                if (limit > 0) {
                    limitStr = String.valueOf(limit);
                }
                cursor = this.descText.query("v30_category_list", columns, selection, selectionArgs, null, null, "cate_behot_time DESC", limitStr);
                while (cursor.moveToNext()) {
                    long cate_behot_time = cursor.getLong(0);
                    int cell_type = cursor.getInt(1);
                    // Rows are kept only for special cell types with a non-empty cell id and
                    // non-empty cell data.
                    if (CellRef.isSpecialType(cell_type) && !StringUtils.a(cursor.getString(2))) {
                        String cell_data = cursor.getString(3);
                        if (!StringUtils.a(cell_data)) {
                            CellRef entry;
                            // Types 48 and 49 get their own CellRef subclasses; every other
                            // special type uses the base class.
                            if (cell_type == 48) {
                                entry = new HuoshanFeedItem(cell_type, category, cate_behot_time);
                            } else if (cell_type == 49) {
                                entry = new HuoshanFeedCell(cell_type, category, cate_behot_time);
                            } else {
                                entry = new CellRef(cell_type, category, cate_behot_time);
                            }
                            entry.cellData = cell_data;
                            JSONObject jsonObject = new JSONObject(cell_data);
                            // A cell is added only when it is not an ad row and extractOther
                            // accepts it. extractFields runs only after both checks pass.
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

    public <T extends FeedItem> List<T> queryItems(ItemHolder<T> loader,
                                                   String category, long max_time, int limit) {
        if (PatchProxy.isSupport(new Object[]{loader, category, new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8432, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{loader, category, new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8432, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE}, List.class);
        }
        // This short overload always sets query_repin, so it returns repinned items only.
        return queryItems(loader, category, max_time, limit, true);
    }

    public synchronized <T extends FeedItem> List<T> queryItems(
            ItemHolder<T> loader, String category, long max_time, int limit,
            boolean query_repin) {
        if (PatchProxy.isSupport(new Object[]{loader, category, new Long(max_time), new Integer(limit), new Byte(query_repin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8433, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE, Boolean.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{loader, category, new Long(max_time), new Integer(limit), new Byte(query_repin ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8433, new Class[]{ItemHolder.class, String.class, Long.TYPE, Integer.TYPE, Boolean.TYPE}, List.class);
        }
        return queryItems(loader, category, max_time, limit, query_repin, null);
    }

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
                    // A loader with no table gives an empty list rather than an error; the cursor
                    // is still null at this point.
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
                        // In repin mode, rows are filtered on user_repin > 0, and both the
                        // max_time bound and the ordering use user_repin_time instead of
                        // behot_time.
                        if (query_repin) {
                            countByTime = "user_repin_time";
                        }
                        String[] args = null;
                        String orderBy = countByTime + " DESC";
                        // limit goes straight into LIMIT, so a limit of 0 returns no rows.
                        String limitStr = String.valueOf(limit);
                        StringBuilder where2 = new StringBuilder();
                        // With category "news", max_time 900 and repin on, the clause is "tag=?
                        // AND user_repin_time < ? AND user_repin > 0" with args {"news","900"}. An
                        // empty category, max_time 0 and repin off give no WHERE at all.
                        if (StringUtils.a(category)) {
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
                        // The extra clause is appended as given and takes no bound arguments, so
                        // any ? in it has no matching entry in args.
                        if (!StringUtils.a(where)) {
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
                        cursor = this.descText.query(tableName, columns, whereCause, args, null, null, orderBy, limitStr);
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

    public List<CellRef> queryFavor(long max_time, int limit) {
        if (PatchProxy.isSupport(new Object[]{new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8435, new Class[]{Long.TYPE, Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Long(max_time), new Integer(limit)}, this, patchRedirect, false, 8435, new Class[]{Long.TYPE, Integer.TYPE}, List.class);
        } else {
            // A null category with the default repin flag selects favorited articles across all
            // tags, latest repin first.
            List<Article> items = this.queryItems(this.articleCache, null, max_time, limit);
            List<CellRef> cells = new ArrayList();
            for (Article article : items) {
                // Each favorite is wrapped under the fixed "__favor__" category and keyed by its
                // behot time.
                cells.add(new CellRef("__favor__", article.mBehotTime, article));
            }
            this.updateContentLoadStatus(cells);
            // Results are re-sorted with comparator mode 1, so the final order can differ from the
            // repin-time order of the query.
            Collections.sort(cells, new CacheDatabaseHelper(1));
            List<CellRef> ret = new ArrayList();
            try {
                // A negative limit makes subList throw, and the catch then returns an empty list.
                // Copying into ret detaches the result from cells.
                ret.addAll(cells.subList(0, Math.min(limit, cells.size())));
            } catch (Exception expn) {
                Logger.e("DBHelper", "exception in queryFavor : " + expn.toString());
            }
            return ret;
        }
    }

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
            // Update, then insert if nothing matched. The key column is added only for the insert,
            // since the update already matches on it. The two steps are not in one transaction,
            // and errors are logged and swallowed.
            int update = this.descText.update("v38_category_meta", cv, "category_name=?", whereArgs);
            if (update <= 0) {
                cv.put("category_name", cateGory);
                this.descText.insert("v38_category_meta", null, cv);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "insert or update category meta exception: " + e);
        }
    }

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
            // The same update-then-insert, keyed by concern_id instead of category_name, and it
            // also overwrites concern_info.
            int update = this.descText.update("v38_category_meta", cv, "concern_id=?", whereArgs);
            if (update <= 0) {
                cv.put("concern_id", Long.valueOf(concernId));
                this.descText.insert("v38_category_meta", null, cv);
            }
        } catch (Exception e) {
            Logger.d("DBHelper", "insert or update category meta exception: " + e);
        }
    }
}
