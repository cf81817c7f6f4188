package com.ss.android.article.base.feature.app.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model2.Article;
import com.ss.android.article.base.feature.model2.CellRef;
import com.ss.android.article.base.feature.subscribe.model.EntryGroup;
import com.ss.android.article.base.feature.subscribe.model.EntryItem;
import com.ss.android.article.base.feature.subscribe.model.EntryState;
import com.ss.android.model.FeedItem;
import com.ss.android.perf.PerfTracer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArticleDbHelper extends BaseDbHelper {

    /**
     * Every method first asks PatchProxy whether a patch handles it. If so, the dispatched result
     * replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;

    static String[] updateItemColumns = {"user_id", "update_id", "cursor", "create_time", "flags", "reason", "item_json", "refresh_time"};

    /**
     * Category table fields.
     */
    static String[] categoryColumns = {"id", "name", "extra", "fresh_time"};

    //------------ ↓↓↓ v27频道订阅相关 ↓↓↓ ------------//
    static final String[] entryColumns = {
            "id", "name", "description", "icon", "type", "tip_new", "subscribe_count", "is_subscribe", "wap_url", "group_id", "ext_json", "user_id"
    };

    static final String entryGroupQuery =
            "SELECT "
                    + entryColumnList
                    + " FROM v27_entry_group JOIN v27_entry " +
                    " ON v27_entry_group.e_group_id = ? AND v27_entry_group.e_entry_id = v27_entry.id " +
                    " ORDER BY v27_entry_group.e_list_order";

    final static public String[] settingColumns = {"name", "int_value", "str_value", "time_value", "ext_json"};

    /**
     * 关注tab数据库定义
     */
    public static final String[] concernColumns = new String[]{"_id", "concern_id", "category_name", "concern_info", "show_et_status", "post_content_hint", "refresh_time"};

    private String cachedTag;

    /**
     * Starting at 0 lets the first eligible createTables call on a background thread run the
     * shrink check.
     */
    long lastAccessTime = 0;

    public class CacheEntry {

        public long time;

        public String text;

        public int type;

        public int count;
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
                cursor = descText.query("v27_entry_group_meta", columns, null, null, null, null, "list_order");
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    // Rows without a positive id or a name are dropped. Failures yield an empty or
                    // partial list, never null.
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
                Logger.b("DBHelper", "queryEntryGroupList time " + duration);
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
                Logger.b("DBHelper", "begin queryEntryGroup");
            }

            long t = System.currentTimeMillis();
            List<EntryItem> list = new ArrayList<>();
            Cursor cursor = null;

            try {
                if (!ensureTables()) {
                    return list;
                }
                // The group id is bound as a parameter, and rows come back in e_list_order.
                cursor = descText.rawQuery(entryGroupQuery,
                        new String[]{String.valueOf(groupId)});
                while (cursor.moveToNext()) {
                    EntryItem entry = readEntryItem(cursor, 0);
                    // Entries read without a positive id are left out of the result.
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
                Logger.a("DBHelper", "end queryEntryGroup: time=" + duration + ", count=" + list.size());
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
            try {
                if (ensureTables()) {
                    if (entry.mId > 0) {
                        String whereClause = "id=?";
                        String[] whereArgs = {String.valueOf(entry.mId)};
                        ContentValues values = new ContentValues();
                        values.put("is_subscribe", boolToInt(isSubsribe));
                        // An update is tried first. Only a zero row count falls through to the
                        // insert branch.
                        int count = descText.update("v27_entry", values, whereClause, whereArgs);
                        if (count > 0) {
                            return true;
                        } else {
                            if (isSubsribe && !entry.isIdOnly()) {
                                // 取消订阅时如果无记录则不处理
                                // 订阅无记录则需要插入数据库
                                ContentValues entryValues = buildEntryValues(false, false, entry, false, isSubsribe);
                                descText.insert("v27_entry", null, entryValues);
                            }
                            // Returns true even when nothing was inserted, for example when
                            // unsubscribing an entry with no row, or when the insert itself fails.
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                // ignore
            }
            // Reached when the tables are unavailable, the id is not positive, or an exception was
            // thrown.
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
                if (ensureTables()) {
                    String selection = "id=?";
                    String[] selectionArgs = {String.valueOf(entryItemId)};

                    // The "1" limit reads at most one row. Null is returned when the row is
                    // absent, invalid or unreadable.
                    cursor = descText.query("v27_entry", entryColumns, selection,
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

    public void resetEntryState(EntryState state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 8485, new Class[]{EntryState.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 8485, new Class[]{EntryState.class}, void.class);
        } else if (state != null) {
            // The in-memory state is cleared before the database operation is queued, so readers
            // of this object see zero and false at once.
            state.value = 0;
            state.flag = false;
            postDbOperation(108, state);
        }
    }

    private void saveCellData(CellRef cellData) {
        if (PatchProxy.isSupport(new Object[]{cellData}, this, patchRedirect, false, 8487, new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cellData}, this, patchRedirect, false, 8487, new Class[]{CellRef.class}, void.class);
        } else {
            // Passing false lets a row be inserted when no existing row matched.
            upsertCellData(cellData, /* update only */ false);
        }
    }

    private void upsertCellData(CellRef cellData, boolean update_only) {
        if (PatchProxy.isSupport(new Object[]{cellData, new Byte(update_only ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8488, new Class[]{CellRef.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cellData, new Byte(update_only ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8488, new Class[]{CellRef.class, boolean.class}, void.class);
        } else {
            // Rows without an id, a positive behot time, cell data or a valid cell type are never
            // written.
            if (cellData == null || StringUtils.isEmpty(cellData.cellId) || cellData.behotTime <= 0 || StringUtils.isEmpty(cellData.cellData) || !CellRef.isValidCellType(cellData.cellType)) {
                return;
            }
            String whereClause = "cell_id =?  AND category =?  AND cell_type =?";
            String[] whereArgs = new String[]{"0", cellData.category, "0"};
            whereArgs[0] = cellData.cellId;
            whereArgs[2] = String.valueOf(cellData.cellType);
            ContentValues values = new ContentValues();
            values.put("cate_behot_time", cellData.behotTime);
            values.put("cate_cursor", cellData.cursor);
            values.put("cell_data", cellData.cellData);
            values.put("ad_id", cellData.getAdId());

            // An update is tried first on the (cell_id, category, cell_type) key. The key columns
            // are added to the values only for the insert path.
            int count = descText.update("v30_category_list", values, whereClause, whereArgs);
            if (count <= 0 && !update_only) {
                values.put("category", cellData.category);
                values.put("cell_type", cellData.cellType);
                values.put("cell_id", cellData.cellId);
                descText.insert("v30_category_list", null, values);
            }
        }
    }

    synchronized public boolean isRead(FeedItem data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, patchRedirect, false, 8491, new Class[]{FeedItem.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{data}, this, patchRedirect, false, 8491, new Class[]{FeedItem.class}, boolean.class);
        } else {
            Article article = queryArticle(data);
            // Unknown articles count as unread. Read means a read timestamp above zero.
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

            PerfTracer perfTracer = PerfTracer.getInstance();
            perfTracer.start();

            try {
                cursor = descText.rawQuery("SELECT COUNT(*) FROM v31_article", null);
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
                closeCursor(cursor);
                perfTracer.mark("shouldForceShrink");

                if (count >= 2250) {
                    forceShrink = true;
                }
            } catch (Exception e) {
                Logger.d("DBHelper", "clean list exception: " + e);
                // A failed count is treated as "too large", so an unreadable table still triggers
                // the shrink.
                forceShrink = true;
            }

            return forceShrink;
        }
    }

    void createTables() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8493, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8493, new Class[0], void.class);
        } else {
            long ts = System.currentTimeMillis();

            // at most once every 12 hours, and never on the main thread
            if ((ts - lastAccessTime > 12 * 60 * 60 * 1000) && (Looper.myLooper() != Looper.getMainLooper())) {
                // The timestamp is recorded before shrinking, so a failed or slow shrink is not
                // retried for another 43,200,000 ms (12 hours).
                lastAccessTime = ts;

                if (shouldForceShrink()) {
                    // 执行自动清理
                    shrinkArticles();
                    shrinkCategoryList();
                    shrinkEssayCache();
                    shrinkSearchWordCache();
                    shrinkCategoryMeta(ts);

                    long time = System.currentTimeMillis();
                    Logger.b("DBHelper", "shrink cache time: " + (time - ts));
                } else {
                    long time = System.currentTimeMillis();
                    Logger.b("DBHelper", "Skip force shrink. Use time: " + (time - ts));
                }
            }
        }
    }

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
                // All per-category deletes run in one transaction. The finally block closes the
                // last cursor assigned to this variable and ends the transaction.
                descText.beginTransaction();
                cursor = descText.rawQuery("SELECT DISTINCT(category) FROM v30_category_list", null);
                // A set drops duplicate names, and empty names are skipped so no category is
                // queried with an empty argument.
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
                for (String category : categories) {
                    whereArgs[0] = category;
                    cursor = queryCategoryList(category);
                    if (cursor.moveToNext()) {
                        // This cutoff comes from queryCategoryList. With 350 rows in a normal
                        // category it is the time of the 201st newest row, and deleting rows at or
                        // before it leaves at most 200. Rows sharing the cutoff time are removed
                        // too, so fewer may remain.
                        cutoffTime = cursor.getLong(0);
                    } else {
                        // Fewer rows than the limit means an empty cursor, and a zero cutoff skips
                        // the delete for this category.
                        cutoffTime = 0;
                    }
                    cursor.close();

                    if (cutoffTime > 0) {
                        whereArgs[1] = String.valueOf(cutoffTime);
                        descText.delete("v30_category_list", whereClause, whereArgs);
                    }
                }

                descText.setTransactionSuccessful();
                tracer.mark("doShrinkLocalCache#CATEGORY#Delete");
            } catch (Exception e) {
                Logger.d("DBHelper", "clean category exception: " + e);
            } finally {
                closeCursorAndEndTransaction(cursor, descText);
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
            // The base query without a LIMIT is built once and reused. Only the LIMIT differs per
            // category.
            if (cachedTag == null) {
                cachedTag =
                        SQLiteQueryBuilder.buildQueryString(false, "v30_category_list", new String[]{"cate_behot_time"},
                                "category=? ", null, null, "cate_behot_time DESC", null);
            }
            int limitCount = 200;
            if ("__all__".equals(category)) {
                limitCount = 500;
            }
            // The LIMIT clause is "offset, count", so this returns only the 201st newest row's
            // behot time (the 501st for "__all__"). If the category has no more rows than the
            // offset, the cursor is empty. The caller must close the cursor.
            return descText.rawQuery(cachedTag + " LIMIT " + limitCount + ", 1", new String[]{category});
        }
    }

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
            Cursor cursor = descText.query("v31_article",
                    new String[]{"max_behot_time"}, "user_repin != 1", null, null,
                    null, "max_behot_time DESC", "1800,1");
            if (cursor.moveToNext()) {
                cutoffTime = cursor.getLong(0);
            }
            cursor.close();
            tracer.mark("doShrinkLocalCache#Article#Query");
            if (cutoffTime > 0) {
                // An empty result leaves cutoffTime at 0 and count at 0, so neither this delete
                // nor the detail cleanup runs.
                count = descText.delete("v31_article", "max_behot_time <= ? AND user_repin != 1", new String[]{String.valueOf(cutoffTime)});
            }
            tracer.mark("doShrinkLocalCache#Article#Delete");
        } catch (Exception e) {
            Logger.d("DBHelper", "clean list exception: " + e);
        }

        // 只有在Article表中删除了数据,才去删除没用的Detail
        if (count > 0) {
            try {
                // Removes every detail row with no article whose item_id equals the detail's
                // group_id and whose group_item_id equals the detail's item_id.
                descText.execSQL("DELETE FROM v30_detail WHERE NOT EXISTS (SELECT * FROM v31_article WHERE v31_article.item_id = v30_detail.group_id AND v31_article.group_item_id = v30_detail.item_id)");
                tracer.mark("doShrinkLocalCache#ArticleDetail");
            } catch (Exception e) {
                Logger.d("DBHelper", "clean detail exception: " + e);
            }
        }
    }

    void shrinkCategoryMeta(long now) {
        if (PatchProxy.isSupport(new Object[]{new Long(now)}, this, patchRedirect, false, 8495, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Long(now)}, this, patchRedirect, false, 8495, new Class[]{long.class}, void.class);
        } else if (descText != null) {
            PerfTracer tracer = PerfTracer.getInstance();
            tracer.start();
            try {
                // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms. Categories whose meta was last
                // refreshed before this point are stale.
                long lastReadTimeLimit = now - 1000L * 60 * 60 * 24 * 7;//7天前
                String[] columns = {"category_name"};
                String whereClause = "refresh_time < " + lastReadTimeLimit;

                Cursor cursor = descText.query("v38_category_meta", columns, whereClause, null, null, null, "refresh_time DESC");
                StringBuilder sb = new StringBuilder();
                List<String> staleCategories = new ArrayList<>();

                while (cursor.moveToNext()) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    // one placeholder per stale category
                    sb.append("?");
                    // String.valueOf turns a null name into the text "null", so the placeholder
                    // count always matches the argument count.
                    staleCategories.add(String.valueOf(cursor.getString(0)));
                }
                tracer.mark("doShrinkLocalCache#CategoryMeta#Query");
                closeCursor(cursor);
                if (!staleCategories.isEmpty()) {
                    // List rows are deleted before the meta rows, because the meta query is the
                    // only source of the stale names. An exception here skips the meta delete
                    // below, so the same categories are found again next time.
                    descText.delete("v30_category_list", "category IN (" + sb + ")", staleCategories.toArray(new String[0]));
                }
                tracer.mark("doShrinkLocalCache#CategoryMeta#DeleteList");
                // The same where clause is reused, so exactly the rows selected above are removed,
                // as long as no refresh_time changed in between.
                descText.delete("v38_category_meta", whereClause, null);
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
        } else if (descText != null && !TextUtils.isEmpty(category)) {
            try {
                // With a single placeholder, IN (?) matches exactly this category. Null or empty
                // names are ignored.
                descText.delete("v30_category_list", "category IN (?)", new String[]{category});
            } catch (Exception e) {
                Logger.e("DBHelper", "shrink category metalocal");
            }
        }
    }
}
